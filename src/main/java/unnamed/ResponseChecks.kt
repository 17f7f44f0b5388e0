package unnamed

import com.torvito.android.api.pojo.reponse.GraphResponse
import retrofit2.Response

/**
 * Checks on the account API's answers. The GraphQL server answers HTTP 200 even when the request
 * failed and puts the failure in the body's error list, so a caller that only looked at the HTTP
 * status would take a refused request for a done one.
 */
object ResponseChecks {

    /**
     * Throws [ApiException] when the body carries an error. The error's type holds the status
     * (for example "401"); without one the HTTP status is used.
     */
    @JvmStatic
    fun check(response: Response<out GraphResponse<*>>) {
        val error = response.body()?.errors?.firstOrNull() ?: return
        val code = error.errorType?.toIntOrNull() ?: error.errorInfo?.code?.toIntOrNull() ?: response.code()
        throw ApiException(code, error.message ?: error.errorInfo?.msg)
    }
}
