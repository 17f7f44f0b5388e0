/*
 * Bridges a Retrofit Callback to a waiting coroutine. onResponse maps the Response to Success,
 * HttpFailure or Failure, and onFailure resumes with a Failure that carries the thrown error.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Resumes the coroutine that waits on an account server call ([await]) with the call's outcome as
 * a [LoginResponse].
 */
class CallContinuationCallback<T : Any>(continuation: CancellableContinuation<LoginResponse<T>>) : Callback<T> {
  val continuation: CancellableContinuation<LoginResponse<T>> = continuation

  override fun onResponse(call: Call<T>, response: Response<T>) {
    // runCatching turns any exception raised while building the result into a failed Result, and
    // resumeWith then throws it into the waiting coroutine.
    val result = runCatching {
      if (response.isSuccessful) {
        val body = response.body()
        // A 2xx reply with no body, such as a 204, becomes Failure rather than Success.
        if (body == null) {
          val e = NullPointerException("Response body is null")
          LoginResponse.Failure(e)
        } else {
          LoginResponse.Success(body, response.raw())
        }
      } else {
        val errorBody = HttpException(response)
        LoginResponse.HttpFailure(errorBody, response.raw())
      }
    }

    continuation.resumeWith(result)
  }

  override fun onFailure(call: Call<T>, t: Throwable) {
    // If the waiting coroutine is already cancelled, nothing is resumed.
    if (continuation.isCancelled) return
    continuation.resume(LoginResponse.Failure(t))
  }
}
