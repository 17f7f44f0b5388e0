package unnamed

import okhttp3.Response
import retrofit2.HttpException

/**
 * Outcome of one call to the account server, as the account view model hands it to its screens:
 * a decoded body, a body built locally to report an error, an HTTP error status, or a failure
 * before any answer (network, decoding).
 */
sealed class LoginResponse<out T> {

    /** A 2xx answer and its decoded body, which may still carry GraphQL errors. */
    class Success<out T>(val body: T, val rawResponse: Response) : LoginResponse<T>()

    /** A body that reports an error the caller met while handling the call. */
    class Error<out T>(val response: T, val rawResponse: Response) : LoginResponse<T>()

    /** A non-2xx answer: the error status with its body. */
    class HttpFailure(val exception: HttpException, val rawResponse: Response) : LoginResponse<Nothing>()

    /** No answer: the call threw before a response could be decoded. */
    class Failure(val throwable: Throwable) : LoginResponse<Nothing>()

    /** The decoded body of a successful answer, else null. */
    fun getOrNull(): T? = (this as? Success<T>)?.body
}
