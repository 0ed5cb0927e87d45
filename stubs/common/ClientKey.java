// Stand-in for Play services Api.ClientKey.
package common;

public class ClientKey {}
