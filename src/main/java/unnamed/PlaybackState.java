/*
 * Three playback states. Each constant has an empty body, which gives it its own anonymous
 * subclass.
 */
package unnamed;

public enum PlaybackState {
    PLAY {},
    PAUSE {},
    STOP {}
}
