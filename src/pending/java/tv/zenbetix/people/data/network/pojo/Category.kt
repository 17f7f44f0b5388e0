package tv.zenbetix.people.data.network.pojo

import unnamed.JsonClass

/**
 * Category object
 */
@JsonClass(generateAdapter = true)
data class Category(
    val title: String,
    val resource: Resource
)
