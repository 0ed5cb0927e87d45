// Stand-in for Play services Api.ClientKey.
package M3;

public class C_2 {}
