package unnamed

/** A piece of suspending work that CoroutineUtils.launch starts in a scope. */
interface SuspendBlock {
    suspend operator fun invoke()
}
