/*
 * Session flags; both Booleans default to false and id to null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SessionInfo(
  val id: String? = null,
  val isSignup: Boolean? = false,
  val hasPMSAccount: Boolean? = false
)
