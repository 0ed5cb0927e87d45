// Stand-in for Play services Api.AbstractClientBuilder.
package N3;

public class b_2 {}
