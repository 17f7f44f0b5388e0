package unnamed

/**
 * Equality covers all four fields. authenticationToken may be absent.
 */
data class LoginResult(
	val accessToken: AccessToken,
	val authenticationToken: AuthenticationToken?,
	val recentlyGrantedPermissions: Set<String>,
	val recentlyDeniedPermissions: Set<String>
)
