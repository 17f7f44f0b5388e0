package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonClass

/**
 * Facebook's answer to a device login request ("device/login"): the code to poll the login status
 * with, the code and address the user enters on another device, how many seconds the code stays
 * valid and how many seconds to wait between polls. Its adapter reads the snake_case keys code,
 * user_code, verification_uri, expires_in and interval, and all five are required.
 */
@JsonClass(generateAdapter = true)
class FacebookCodeResponse(
    val code: String,
    val userCode: String,
    val verificationUri: String,
    val expiresIn: Int,
    val interval: Int
)
