/*
 * Password update reply; message defaults to null, actionToken has no default.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatePassword(
  val message: String? = null,
  val actionToken: String?
)
