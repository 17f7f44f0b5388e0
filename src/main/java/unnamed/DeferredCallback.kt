/*
 * Bridges a Retrofit callback to a suspended coroutine: a successful response resumes it with the
 * body, while a failure, an error status or a null body resumes it with an exception.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resumeWithException

class DeferredCallback(val deferred: CancellableContinuation<Any?>) : Callback<Any?> {
	override fun onFailure(call: Call<Any?>, t: Throwable) {
		if(deferred.isCancelled) return

		deferred.resumeWithException(t)
	}

	override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
		val result: Result<Any?> = runCatching {
			if(response.isSuccessful) response.body() ?: throw NullPointerException("Response body is null: $response")
			else throw HttpException(response)
		}

		deferred.resumeWith(result)
	}
}
