package unnamed

import tv.zenbetix.people.data.network.pojo.Cover
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.pojo.Resource

/**
 * This person of the content API as a card of the people grids (the suggested stars, which are not
 * stored): not followed, its id derived from its API id so that the grid's stable ids stay
 * distinct.
 */
fun PeopleDetail.toPersonInfo(): PersonInfo = personCard(resource, fullname, jobs, picture, false)

/**
 * This person of the content API's people lists as a card of the people search's grid, followed
 * or not as [favorite] says; its id derived from its API id as above.
 */
fun People.toPersonInfo(favorite: Boolean): PersonInfo = personCard(resource, fullname, jobs, picture, favorite)

private fun personCard(resource: Resource, fullName: String?, jobs: String?, picture: Cover?, favorite: Boolean): PersonInfo =
    PersonInfo.Impl(
        id = resource.id.hashCode().toLong(),
        apiId = resource.id,
        fullName = fullName,
        jobs = jobs,
        path = resource.path,
        url = resource.url,
        favorite = favorite,
        userFavorites = null,
        imageUrl = picture?.original?.url,
        imageUrlTemplate = picture?.urlTemplate,
        width = picture?.original?.width ?: 0,
        height = picture?.original?.height ?: 0
    )
