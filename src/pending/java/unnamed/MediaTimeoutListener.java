/*
 * Handles a playback timeout by reporting error code -1 with a timeout message to the holder's
 * error listener, if there is one. It then stops the holder's MediaPlayer, if one exists.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaTimeoutListener implements PlaybackTimer.TimeoutListener {
    public final MediaPlayerHolder player;

    public MediaTimeoutListener(MediaPlayerHolder holder) {
        this.player = holder;
    }

    @Override
    public final void onTimeout() {
        VideoPlayer.ErrorHandler errorHandler;
        errorHandler = this.player.listener;
        if (errorHandler != null) {
            ((ErrorReporter) errorHandler).onError(-1, "MEDIA_FILE_TIMEOUT_ERROR");
        }
        MediaPlayer mediaPlayer = this.player.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
