/*
 * Holds one track's description as copied from a TrackSpec, together with DRM init data and an
 * RtpMap. Equality and hashing cover all ten fields. The copied fields are read once in the
 * constructor, so later changes to the spec's fields do not reach this object.
 */
package rtsp;

import m4.W;

public final class TrackFormat {
    public final int bitrate;
    public final String codecName;
    public final int defaultTrackSelectionFlags;
    public final W drmInitData;
    public final int maxInputSize;
    public final String rawTrackId;
    public final RtpMap rtpMap;
    public final String sampleMimeType;
    public final String label;
    public final String language;

    /**
     * drmInitData and rtpMap are later dereferenced directly in equals and hashCode, so both must
     * be non-null.
     */
    public TrackFormat(TrackSpec trackSpec, W drmInitData, RtpMap rtpMap) {
        this.sampleMimeType = trackSpec.sampleMimeType;
        this.rawTrackId = trackSpec.rawTrackId;
        this.codecName = trackSpec.codecName;
        this.bitrate = trackSpec.bitrate;
        this.maxInputSize = trackSpec.maxInputSize;
        this.defaultTrackSelectionFlags = trackSpec.defaultTrackSelectionFlags;
        this.label = trackSpec.label;
        this.language = trackSpec.language;
        this.drmInitData = drmInitData;
        this.rtpMap = rtpMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackFormat.class != obj.getClass()) {
            return false;
        }
        TrackFormat trackFormat = (TrackFormat) obj;
        // sampleMimeType, codecName and rtpMap are compared by calling equals on this object's
        // values, so those values must be non-null. rawTrackId, label and language go through
        // media.Util.a, and drmInitData goes through m4.v_2.i.
        return this.sampleMimeType.equals(trackFormat.sampleMimeType) && this.maxInputSize == trackFormat.maxInputSize && this.codecName.equals(trackFormat.codecName) && this.bitrate == trackFormat.bitrate && this.defaultTrackSelectionFlags == trackFormat.defaultTrackSelectionFlags && m4.v_2.i(this.drmInitData, trackFormat.drmInitData) && this.rtpMap.equals(trackFormat.rtpMap) && media.Util.a(this.rawTrackId, trackFormat.rawTrackId) && media.Util.a(this.label, trackFormat.label) && media.Util.a(this.language, trackFormat.language);
    }

    @Override
    public final int hashCode() {
        int hash = ((e7.g_2.h((e7.g_2.h(217, 31, this.sampleMimeType) + this.maxInputSize) * 31, 31, this.codecName) + this.bitrate) * 31 + this.defaultTrackSelectionFlags) * 31;
        // drmInitData and rtpMap are folded in after the scalar fields, each step multiplying by
        // 31.
        int hash2 = (this.rtpMap.hashCode() + ((this.drmInitData.hashCode() + hash) * 31)) * 31;
        String str = this.rawTrackId;
        // A null rawTrackId, label or language contributes 0, matching the null handling of those
        // three fields in equals.
        int hash3 = (hash2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.label;
        int hash4 = (hash3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.language;
        return hash4 + (str3 != null ? str3.hashCode() : 0);
    }
}
