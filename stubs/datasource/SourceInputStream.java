// Stand-in for Media3 DataSourceInputStream.
package datasource;

public abstract class SourceInputStream extends java.io.InputStream {}
