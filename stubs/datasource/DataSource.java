// Stand-in for Media3 DataSource.
package datasource;

public interface DataSource {}
