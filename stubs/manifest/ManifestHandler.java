// Stand-in for Media3 SsManifestParser.SmoothStreamingMediaParser: checks the SmoothStreamingMedia element's required numbers.
package manifest;

import format.ParseFailure;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ManifestHandler {
    public ManifestHandler(String baseUri) {}

    /** Returns null when the document has no SmoothStreamingMedia element, as upstream does. */
    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "SmoothStreamingMedia".equals(parser.getName())) {
                for (String name : new String[] {"MajorVersion", "MinorVersion", "Duration"}) {
                    String value = parser.getAttributeValue(null, name);
                    if (value == null) {
                        throw ParseFailure.malformedManifest("Missing required field: " + name, null);
                    }
                    try {
                        Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        throw ParseFailure.malformedManifest(null, e);
                    }
                }
                // Only the three attributes are checked; the manifest has null stream keys, while
                // Media3 builds full stream elements.
                return new StreamManifest(null);
            }
        }
        return null;
    }
}
