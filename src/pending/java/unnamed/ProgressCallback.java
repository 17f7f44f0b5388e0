package unnamed;

/**
 * onPrepare is the only callback that can reject input, by throwing DataException.
 */
public interface ProgressCallback {
    void onBind(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator);

    void onEnd();

    void onPrepare(ParsableByteArray data) throws DataException;

    void onProgress(int value, long time);

    void onStart();
}
