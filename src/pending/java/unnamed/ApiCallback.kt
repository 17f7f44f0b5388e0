package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ApiCallback(
    cont: kx<Any>
) : ow<Any> {

  private val cont: jx<Any> = cont

  override fun d(call: gw<Any>, response: hk3<Any>) {
    // When c() is false, the continuation fails with the response wrapped in ij1.
    if (!response.c()) {
      cont.resumeWithException(ij1(response))
      return
    }

    val body = response.b
    if (body == null) {
      val invocation = call.request().tag(fr1::class.java)
      // Throws NullPointerException if the request has no fr1 tag.
      val service = invocation!!.a.declaringClass
      val method = invocation.a

      // A null body fails the call instead of resuming with null.
      cont.resumeWithException(
          kx1(
              "Response from ${service.name}.${method.name} was null but response body type was declared as non-null"
          )
      )
      return
    }

    cont.resume(body)
  }

  override fun a(call: gw<Any>, t: Throwable) {
    cont.resumeWithException(t)
  }
}
