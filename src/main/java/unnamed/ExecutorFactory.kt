package unnamed

/**
 * Creates the executor that a module hands to its users, so the module decides the threading
 * (how many threads, which thread factory) in one place.
 */
interface ExecutorFactory {
    fun createExecutor(): Any
}
