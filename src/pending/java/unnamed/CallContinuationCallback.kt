package unnamed

class CallContinuationCallback(continuation: CancellableContImpl<Any?>) : ResponseCallback<Any> {
  val continuation: CancellableCont<Any?> = continuation

  /**
   * Every outcome resumes the continuation. A successful response with a null body becomes
   * Failure(NullPointerException). Non-success responses become HttpFailure with the raw response.
   */
  override fun onResponse(call: ApiCall<Any>?, response: HttpResponse<Any>) {
    val result = try {
      if (response.isSuccessful()) {
        val body = response.body
        if (body == null) {
          val e = NullPointerException("Response body is null")
          LoginResponse.Failure(e)
        } else {
          LoginResponse.Success(body, response.raw)
        }
      } else {
        val errorBody = HttpError(response)
        LoginResponse.HttpFailure(errorBody, response.raw)
      }
    } catch (t: Throwable) {
      CoroutineUtils.createFailure(t)
    }

    continuation.resumeWith(result)
  }

  override fun onFailure(call: ApiCall<Any>, t: Throwable) {
    // A cancelled continuation is not resumed again.
    if (continuation.isCancelled()) return
    continuation.resumeWith(LoginResponse.Failure(t))
  }
}
