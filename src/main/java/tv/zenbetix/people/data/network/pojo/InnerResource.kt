package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * Inner Resource object
 *
 * @param resource - resource
 */

@JsonClass(generateAdapter = true)
data class InnerResource(

        val resource: Resource

) {

}
