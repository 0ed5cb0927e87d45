/*
 * Parses a text of the form "<payload type> <value>/<clock rate>[/<encoding parameters>]" into
 * four fields and compares them by value. "96 H264/90000" yields payload type 96, value "H264",
 * clock rate 90000 and encoding parameters -1. "97 opus/48000/2" yields 2 for the last field.
 */
package rtsp;

import java.util.regex.Pattern;

public final class RtpMap {
    public final int clockRate;
    public final int payloadType;
    public final String value;
    public final int encodingParameters;

    // Parses "<payload type> <value>/<clock rate>[/<encoding parameters>]".
    public static RtpMap parse(String str) throws m0.I_2 {
        int ignored = media.Util.a;
        // Limit 2 splits only at the first space, so any later spaces stay in the second part,
        // which is trimmed below.
        String[] split = str.split(" ", 2);
        media.Assertions.e(split.length == 2);
        String payloadTypeText = split[0];
        Pattern pattern = RtpPatterns.PATTERN;
        int payloadType;
        try {
            payloadType = Integer.parseInt(payloadTypeText);
        } catch (NumberFormatException e) {
            // A non-numeric payload type is thrown as the exception built by m0.I_2.b from the
            // offending text.
            throw m0.I_2.b(payloadTypeText, e);
        }
        int encodingParameters = -1;
        // Limit -1 keeps trailing empty parts, so "H264/90000/" yields three parts with an empty
        // third, and that part then fails parseInt.
        String[] split2 = split[1].trim().split("/", -1);
        media.Assertions.e(split2.length >= 2);
        String clockRateText = split2[1];
        int clockRate;
        try {
            clockRate = Integer.parseInt(clockRateText);
        } catch (NumberFormatException e) {
            throw m0.I_2.b(clockRateText, e);
        }
        // Only exactly three parts are read. With four or more, as in "a/1/2/3",
        // encodingParameters stays -1.
        if (split2.length == 3) {
            String encodingParametersText = split2[2];
            try {
                encodingParameters = Integer.parseInt(encodingParametersText);
            } catch (NumberFormatException e) {
                throw m0.I_2.b(encodingParametersText, e);
            }
        }
        return new RtpMap(payloadType, split2[0], clockRate, encodingParameters);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RtpMap.class != obj.getClass()) {
            return false;
        }
        RtpMap rtpMap = (RtpMap) obj;
        return this.payloadType == rtpMap.payloadType && this.value.equals(rtpMap.value) && this.clockRate == rtpMap.clockRate && this.encodingParameters == rtpMap.encodingParameters;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares.
        return (e7.g_2.h((217 + this.payloadType) * 31, 31, this.value) + this.clockRate) * 31 + this.encodingParameters;
    }

    /**
     * Arguments are the payload type, the value, the clock rate and the encoding parameters, in
     * that order.
     */
    public RtpMap(int i, String str, int i2, int i3) {
        this.payloadType = i;
        this.value = str;
        this.clockRate = i2;
        this.encodingParameters = i3;
    }
}
