// Stand-in for Play services internal holder.
package common;

public class InternalHolder {}
