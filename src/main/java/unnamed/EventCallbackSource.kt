/*
 * View callbacks that can also be given a MediaItem through setCallback.
 */
package unnamed

interface EventCallbackSource:ViewCallbacks{
    fun setCallback(callbacks: MediaItem)
}
