/*
 * Describes playback state as a DiComponent: a key, a mutable position, a timestamp, an enabled
 * flag and a volume setter.
 */
package unnamed

interface StoredPlayback : DiComponent {
    val key: String?
    var position: Int
    val timestamp: Long
    fun setVolume(volume: Int)
    val isEnabled: Boolean
}
