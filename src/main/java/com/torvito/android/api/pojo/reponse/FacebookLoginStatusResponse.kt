/*
 * Carries a required access token string and an integer expiry value.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FacebookLoginStatusResponse(
        val accessToken: String,
        val expiresIn: Int

)
