package tv.zenbetix.people.data.network.pojo

import unnamed.JsonClass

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
