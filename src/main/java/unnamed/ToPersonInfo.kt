package unnamed

import tv.zenbetix.people.data.network.pojo.PeopleDetail

/**
 * This person of the content API as a card of the people grids (the suggested stars, which are not
 * stored): not followed, its id derived from its API id so that the grid's stable ids stay
 * distinct.
 */
fun PeopleDetail.toPersonInfo(): PersonInfo = PersonInfo.Impl(
    id = resource.id.hashCode().toLong(),
    apiId = resource.id,
    fullName = fullname,
    jobs = jobs,
    path = resource.path,
    url = resource.url,
    favorite = false,
    userFavorites = null,
    imageUrl = picture?.original?.url,
    imageUrlTemplate = picture?.urlTemplate,
    width = picture?.original?.width ?: 0,
    height = picture?.original?.height ?: 0
)
