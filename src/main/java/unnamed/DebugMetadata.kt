package unnamed

/**
 * Where a hand-written coroutine state machine comes from: its class, source file, line numbers
 * of its suspension points and method. Kept for debugging only.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DebugMetadata(val c: String = "", val f: String = "", val l: IntArray = [], val m: String = "")
