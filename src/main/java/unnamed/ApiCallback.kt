/*
 * Resumes a suspended coroutine from a Retrofit call: a successful response with a body resumes it
 * with that body, while HTTP errors, missing bodies and transport failures resume it with an
 * exception. Each callback takes exactly one branch, so the continuation is resumed once per call.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resumeWithException

class ApiCallback(
    cont: CancellableContinuation<Any>
) : Callback<Any> {

  private val cont: CancellableContinuation<Any> = cont

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    // When isSuccessful is false, the continuation fails with the response wrapped in HttpException.
    if (!response.isSuccessful) {
      cont.resumeWithException(HttpException(response))
      return
    }

    val body = response.body()
    // A successful response with no body, such as a 204, fails instead, and the message names the
    // service class and method from the request's Invocation tag.
    if (body == null) {
      val invocation = call.request().tag(Invocation::class.java)
      // Throws NullPointerException if the request has no Invocation tag.
      val service = invocation!!.method().declaringClass
      val method = invocation.method()

      cont.resumeWithException(
          KotlinNullPointerException(
              "Response from ${service.name}.${method.name} was null but response body type was declared as non-null"
          )
      )
      return
    }

    cont.resume(body)
  }

  override fun onFailure(call: Call<Any>, t: Throwable) {
    cont.resumeWithException(t)
  }
}
