/*
 * Immutable login outcome: access token, optional authentication token, and newly granted and
 * denied permissions.
 */
package unnamed

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult(
	val accessToken: AccessToken,
	val authenticationToken: AuthenticationToken?,
	val recentlyGrantedPermissions: Set<String>,
	val recentlyDeniedPermissions: Set<String>
)
