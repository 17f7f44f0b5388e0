package unnamed;

public abstract class BaseExtractor {

    public final ScratchBuffer scratch = new ScratchBuffer();
    public ExtractorState currentHolder;
    public InputSource dataSource;
    public OutputSink output;
    public SeekMap seekMap;
    public int state;
    public long bytesRead;
    public boolean seeking;
    public long timeUs;
    public int sampleCount;
    public boolean sawEnd;
    public long position;
    public long pendingLength;

    public void setPosition(long position) {
        this.position = position;
    }

    public abstract long readData(DataBuffer slot);

    public abstract boolean processData(DataBuffer slot, long length, ExtractorState holder) throws DataException;

    /**
     * With lazyInit, a new state holder is made, bytesRead is cleared and state returns to 0.
     * Otherwise only state is set to 1. Both paths set timeUs to -1 and position to 0.
     */
    public void reset(boolean lazyInit) {
        if (lazyInit) {
            this.currentHolder = new ExtractorState();
            this.bytesRead = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }

        this.timeUs = -1L;
        this.position = 0L;
    }

    public static final class ExtractorState {
        public TrackOutput trackOutput;
        public TrackFormat.OutputFormat outputFormat;
    }

    /**
     * Seek map for streams that cannot seek: times are ignored, and the position is always -1.
     */
    public static final class UnseekableSeekMap implements SeekMap {

        @Override
        public final void setDataTimeUs(long dataTime) {
        }

        @Override
        public final SeekPoints getSeekPoints() {
            // The single seek point is Long.MIN_VALUE + 1.
            return new SeekPoints.Single(-9223372036854775807L);
        }

        @Override
        public final long getPosition(ExtractorInput input) {
            return -1L;
        }
    }
}
