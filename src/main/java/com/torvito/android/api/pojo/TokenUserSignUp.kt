/*
 * Extends TokenUser with session info from "_user" and legal info from "_legal", both null by
 * default; the token values go to the parent constructor.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TokenUserSignUp(
        @Json(name = "jwt") jwt: String?,
        @Json(name = "jwtRefresh") jwtRefresh: String?,
        @Json(name = "_user") val sessionInfo: SessionInfo? = null,
        @Json(name = "_legal") val legals: LegalUserInfo? = null
) : TokenUser(jwt, jwtRefresh)
