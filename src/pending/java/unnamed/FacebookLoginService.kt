package unnamed

import com.torvito.android.api.pojo.reponse.FacebookCodeResponse
import com.torvito.android.api.pojo.reponse.FacebookLoginStatusResponse

/**
 * Form-encoded POSTs. The code polled in pollLoginStatus is obtained from loginDevice's
 * FacebookCodeResponse.
 */
interface FacebookLoginService {

  @PostRequest("device/login")
  suspend fun loginDevice(
    @FormField("access_token") accessToken: String,
    @FormField("scope") scope: String
  ): FacebookCodeResponse

  @PostRequest("device/login_status")
  suspend fun pollLoginStatus(
    @FormField("access_token") accessToken: String,
    @FormField("code") code: String
  ): FacebookLoginStatusResponse
}
