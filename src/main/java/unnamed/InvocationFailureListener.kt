/*
 * A coroutine context element, found under the Factory key, that is called with the context and
 * the throwable when an invocation fails.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

interface InvocationFailureListener : CoroutineContext.Element {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun onInvocationFailed(context: CoroutineContext, throwable: Throwable)
        companion object Factory : CoroutineContext.Key<InvocationFailureListener>
    }
