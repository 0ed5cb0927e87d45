// Stand-in for Media3 ParsingLoadable.Parser (parse).
package parsing;

public interface ResourceParser { Object parseXmlResource(android.net.Uri uri, datasource.SourceInputStream input) throws java.io.IOException; }
