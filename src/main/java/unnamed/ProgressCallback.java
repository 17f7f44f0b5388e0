package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * onPrepare is the only callback that can reject input, by throwing ParserException.
 */
public interface ProgressCallback {
    void onBind(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator);

    void onEnd();

    void onPrepare(ParsableByteArray data) throws ParserException;

    void onProgress(int value, long time);

    void onStart();
}
