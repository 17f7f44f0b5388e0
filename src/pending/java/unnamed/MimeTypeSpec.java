package unnamed;

public final class MimeTypeSpec {
    public final long[] durations;
    public final String subtype;
    public final String type;
    public final TrackEntry[] tracks;

    public MimeTypeSpec(String str, String str2, long[] jArr, TrackEntry[] trackEntries) {
        this.type = str;
        this.subtype = str2;
        this.durations = jArr;
        this.tracks = trackEntries;
    }

    public final String mimeType() {
        return this.type + "/" + this.subtype;
    }
}
