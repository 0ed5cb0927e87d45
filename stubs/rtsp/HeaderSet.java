// Stand-in for Media3 RtspHeaders: the headers built from a header builder, under canonical names.
package rtsp;

import com.google.common.collect.ImmutableListMultimap;

public class HeaderSet {
    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection", "Content-Base",
        "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
        "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval",
        "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    private final ImmutableListMultimap namesAndValues;

    public HeaderSet(app.profile.TaggedHolder builder) {
        namesAndValues = ((ImmutableListMultimap.Builder) builder.value).build();
    }

    public static String normalizeName(String name) {
        for (String standardName : STANDARD_NAMES) {
            if (standardName.equalsIgnoreCase(name)) {
                return standardName;
            }
        }
        return name;
    }
}
