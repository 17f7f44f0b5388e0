/*
 * Retrofit service for a device login flow. Both calls POST form-encoded fields with an access
 * token: loginDevice adds a scope, and pollLoginStatus adds a code.
 */
package unnamed

import com.torvito.android.api.pojo.reponse.FacebookCodeResponse
import com.torvito.android.api.pojo.reponse.FacebookLoginStatusResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FacebookLoginService {

  @FormUrlEncoded
  @POST("device/login")
  suspend fun loginDevice(
    @Field("access_token") accessToken: String,
    @Field("scope") scope: String
  ): FacebookCodeResponse

  /**
   * As suspend functions, both calls return the parsed body or throw on a non-2xx reply.
   */
  @FormUrlEncoded
  @POST("device/login_status")
  suspend fun pollLoginStatus(
    @Field("access_token") accessToken: String,
    @Field("code") code: String
  ): FacebookLoginStatusResponse
}
