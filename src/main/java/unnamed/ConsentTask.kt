package unnamed

/**
 * Work to run once a consent update has reached the ready ad providers
 * ([ConsentUpdateCollector]).
 */
fun interface ConsentTask {
    fun execute()
}
