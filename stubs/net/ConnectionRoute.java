// Stand-in for OkHttp Route (final upstream): a route kept in a route set; type only.
package net;

public class ConnectionRoute {}
