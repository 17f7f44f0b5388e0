/*
 * Holds a MIME type split into type and subtype, together with an array of durations and an array
 * of EventMessage entries. The arrays are stored as given, without copying.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

public final class MimeTypeSpec {
    public final long[] durations;
    public final String subtype;
    public final String type;
    public final EventMessage[] tracks;

    public MimeTypeSpec(String str, String str2, long[] jArr, EventMessage[] trackEntries) {
        this.type = str;
        this.subtype = str2;
        this.durations = jArr;
        this.tracks = trackEntries;
    }

    /**
     * Joins the parts with a slash, so type "video" and subtype "mp4" give "video/mp4".
     */
    public final String mimeType() {
        return this.type + "/" + this.subtype;
    }
}
