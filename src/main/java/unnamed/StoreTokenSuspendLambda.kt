/*
 * Saves a sign-up token through torviTo with its session id, login type and username. When session
 * info is missing, the id is null and isSignup is false.
 */
package unnamed

import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.TokenUserSignUp

suspend fun PMCViewModel.storeToken(
    token: TokenUserSignUp,
    loginType: LoginType,
    username: String?,
) = torviTo.setPmcToken(
    token,
    token.sessionInfo?.id,
    loginType,
    token.sessionInfo?.isSignup ?: false,
    username,
)
