/*
 * Author data read from JSON; only resource lacks a default and must be present.
 */
package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
  val fullname: String? = null,
  val avatar: Cover? = null,
  val resource: Resource
)
