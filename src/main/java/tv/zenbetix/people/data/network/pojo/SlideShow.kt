package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * The answer of `ContentApi.fetchSlideShow`, which the slideshow job hands whole to
 * `ContentRepository.saveSlideShow`. No caller of the tree reads a field of it, so it declares
 * none yet: the slideshow screens give it the fields they show.
 */
@JsonClass(generateAdapter = true)
class SlideShow
