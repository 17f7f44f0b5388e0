/*
 * Factory function returning a new BatchTracker on every call.
 */
package unnamed

object NewInstanceProvider: () -> BatchTracker{
    override fun invoke(): BatchTracker {
        return BatchTracker()
    }
}
