// Stand-in for Play services Api.AbstractClientBuilder.
package common;

public class AbstractClientBuilder {}
