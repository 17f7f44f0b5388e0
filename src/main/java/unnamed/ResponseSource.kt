/*
 * Pairs a success check with a login response that wraps a graph response.
 */
package unnamed

import com.torvito.android.api.pojo.reponse.GraphResponse

interface ResponseSource<T> {
    fun isSuccess(): Boolean

    fun getResponse(): LoginResponse<GraphResponse<out T>>
}
