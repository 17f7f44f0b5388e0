package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * Category object
 */
@JsonClass(generateAdapter = true)
data class Category(
    val title: String,
    val resource: Resource
)
