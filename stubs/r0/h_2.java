// Stand-in for Media3 DataSource.
package r0;

public interface h_2 {}
