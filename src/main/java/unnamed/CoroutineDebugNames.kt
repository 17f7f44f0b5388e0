/*
 * Resolves two class names once, when the object initializes. If reflection throws, it falls back
 * to fixed strings.
 */
package unnamed

@Suppress("EXPERIMENTAL_API_USAGE")
internal object CoroutineDebugNames {
    private val baseContinuationImplClass = try {
        BaseContinuationImpl::class.java.canonicalName
    } catch (t: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    private val stackTraceRecoveryClass = try {
        CoroutineDebugNames::class.java.canonicalName
    } catch (t: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }
}
