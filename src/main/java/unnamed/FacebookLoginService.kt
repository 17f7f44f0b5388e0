package unnamed

import com.torvito.android.api.pojo.reponse.FacebookCodeResponse
import com.torvito.android.api.pojo.reponse.FacebookLoginStatusResponse
import retrofit2.http.Field as FormField
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST as PostRequest

/**
 * Form-encoded POSTs. The code polled in pollLoginStatus is obtained from loginDevice's
 * FacebookCodeResponse.
 */
interface FacebookLoginService {

  @FormUrlEncoded
  @PostRequest("device/login")
  suspend fun loginDevice(
    @FormField("access_token") accessToken: String,
    @FormField("scope") scope: String
  ): FacebookCodeResponse

  @FormUrlEncoded
  @PostRequest("device/login_status")
  suspend fun pollLoginStatus(
    @FormField("access_token") accessToken: String,
    @FormField("code") code: String
  ): FacebookLoginStatusResponse
}
