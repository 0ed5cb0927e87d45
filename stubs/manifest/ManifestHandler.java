// Stand-in for Media3 SsManifestParser.SmoothStreamingMediaParser: reads the SmoothStreamingMedia element and its StreamIndex types.
package manifest;

import format.ParseFailure;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ManifestHandler {
    public ManifestHandler(String baseUri) {}

    /** Returns null when the document has no SmoothStreamingMedia element, as upstream does. */
    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        StreamManifest manifest = null;
        int rootDepth = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (manifest == null && "SmoothStreamingMedia".equals(parser.getName())) {
                    rootDepth = parser.getDepth();
                    long timeScale = number(parser, "TimeScale", "10000000");
                    long duration = number(parser, "Duration", null);
                    manifest = new StreamManifest((int) number(parser, "MajorVersion", null), (int) number(parser, "MinorVersion", null),
                            duration == 0 ? -9223372036854775807L : duration / timeScale * 1000000 + duration % timeScale * 1000000 / timeScale,
                            Boolean.parseBoolean(parser.getAttributeValue(null, "IsLive")));
                } else if (manifest != null && parser.getDepth() == rootDepth + 1 && "StreamIndex".equals(parser.getName())) {
                    manifest.streamTypes.add(required(parser, "Type"));
                }
            } else if (event == XmlPullParser.END_TAG && manifest != null && parser.getDepth() == rootDepth) {
                return manifest;
            }
        }
        return manifest;
    }

    private static long number(XmlPullParser parser, String name, String defaultValue) throws ParseFailure {
        String value = defaultValue == null ? required(parser, name) : parser.getAttributeValue(null, name);
        try {
            return Long.parseLong(value != null ? value : defaultValue);
        } catch (NumberFormatException e) {
            throw ParseFailure.malformedManifest(null, e);
        }
    }

    private static String required(XmlPullParser parser, String name) throws ParseFailure {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            throw ParseFailure.malformedManifest("Missing required field: " + name, null);
        }
        return value;
    }
}
