/*
 * Resumes a suspended coroutine with the Retrofit response whatever its status, so the caller
 * checks status and body; only call failures resume with an exception.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DirectCallback(val deferred: CancellableContinuation<Response<Any?>>) : Callback<Any?> {
	override fun onFailure(call: Call<Any?>, t: Throwable) {
		deferred.resumeWithException(t)
	}

	override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
		deferred.resume(response)
	}
}
