/*
 * Abstract base that keeps the state a subclass needs while reading packets: a scratch OggPacket,
 * the track and extractor outputs, an OggSeeker, a numeric state, byte and sample counters, and
 * time and position values. Subclasses supply readData, which takes a ParsableByteArray, and
 * processData, which also takes a length and an ExtractorState holder and may throw
 * ParserException. reset either starts over, replacing the holder, zeroing bytesRead and setting
 * state 0, or only sets state 1. Both paths set timeUs to -1 and position to 0.
 */
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public abstract class BaseExtractor {

    public final OggPacket scratch = new OggPacket();
    public ExtractorState currentHolder;
    public TrackOutput dataSource;
    public ExtractorOutput output;
    public OggSeeker seekMap;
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

    public abstract long readData(ParsableByteArray slot);

    public abstract boolean processData(ParsableByteArray slot, long length, ExtractorState holder) throws ParserException;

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
        public Format trackOutput;
        public OggSeeker outputFormat;
    }

    public static final class UnseekableSeekMap implements OggSeeker {

        @Override
        public final void startSeek(long dataTime) {
        }

        @Override
        public final SeekMap createSeekMap() {
            // The reported duration is -9223372036854775807, which equals Long.MIN_VALUE + 1.
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public final long read(ExtractorInput input) {
            return -1L;
        }
    }
}
