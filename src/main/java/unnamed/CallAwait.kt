package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

/**
 * Sends an account server call and suspends until it is answered, with the outcome as a
 * [LoginResponse]: the decoded body, the HTTP error or the failure. Unlike retrofit2.await, it
 * never throws for a failed call. Cancelling the coroutine cancels the call.
 */
suspend fun <T : Any> Call<T>.await(): LoginResponse<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(CallContinuationCallback(continuation))
}
