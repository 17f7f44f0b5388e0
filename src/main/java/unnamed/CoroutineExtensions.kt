/*
 * suspendAndThrow always suspends its caller. It then rethrows the given exception into the
 * caller, through the continuation's own interceptor, once Dispatchers.Default runs the queued
 * resume.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

suspend fun suspendAndThrow(exception: Exception) {
  suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
    // Resumes with the exception from the default dispatcher
    Dispatchers.Default.dispatch(continuation.context, Runnable {
      continuation.intercepted().resumeWithException(exception)
    })
    // Returning COROUTINE_SUSPENDED makes the caller wait for that resume.
    COROUTINE_SUSPENDED
  }
}
