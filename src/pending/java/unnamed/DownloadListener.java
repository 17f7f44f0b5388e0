/*
 * Callback base for download events: pending, progress, paused, error, warn and completed must be
 * implemented, while started, connected, retry and blockComplete do nothing by default and
 * isInvalid returns false.
 */
package unnamed;

public abstract class DownloadListener {

    public DownloadListener() {
    }

    /**
     * Ignores its argument and reports through DownloadLog that priority is no longer handled; the
     * no-argument constructor does nothing.
     */
    @SuppressWarnings("unused")
    public DownloadListener(int ignored) {
        DownloadLog.reportUnsupported(this, "not handle priority any more");
    }

    public boolean isInvalid() {
        return false;
    }

    public void started(final Download task) {
    }

    public void connected(final Download task, final String etag, final boolean isContinue,
                          final int blockCount, final int retryingTimes) {
    }

    public abstract void pending(Download task, final int soFarBytes, final int totalBytes);

    public void retry(Download task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
    }

    public abstract void progress(Download task, final int currentBytes, final int totalBytes);

    public abstract void paused(Download task, final int soFarBytes, final int totalBytes);

    public abstract void error(Download task, final Throwable ex);

    public abstract void warn(Download task);

    public abstract void completed(final Download task);

    public void blockComplete(Download task) {
    }
}
