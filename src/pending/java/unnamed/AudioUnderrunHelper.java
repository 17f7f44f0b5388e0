/*
 * Passes audio underrun reports to the player's internal error listener. The deprecated variant
 * drops them, and the track variant forwards the buffer size, buffer duration and time since the
 * last feed while ignoring the event info.
 */
package unnamed;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

public final class AudioUnderrunHelper {
  @Deprecated
  public static void notifyAudioUnderrun(
      ExoPlayerVideoDisplayComponent.InternalErrorListener internalErrorListener,
      int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    // Intentionally does nothing.
  }

  public static void notifyAudioUnderrunWithTrack(
      ExoPlayerVideoDisplayComponent.InternalErrorListener internalErrorListener,
      PlaybackAnalytics.EventInfo eventInfo, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
  }
}
