package unnamed

/**
 * An answer of the account API that came back with an error in its body although the HTTP call
 * went through. [code] is the error's code (an HTTP-like status such as 401), so that the callers
 * can tell an error that a retry won't mend (401 to 500) from one worth retrying.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
