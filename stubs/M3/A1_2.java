// Stand-in for Play services internal holder.
package M3;

public class A1_2 {}
