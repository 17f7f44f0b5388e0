/*
 * Callbacks for the start, stop and integer progress of some work.
 */
package unnamed

public interface StateListener{

    fun onStart()

    fun onStop()

    public fun onProgress(progress: Int)
}
