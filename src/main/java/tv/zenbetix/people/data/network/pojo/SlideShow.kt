package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonClass

/**
 * The answer of `ContentApi.fetchSlideShow`, which the slideshow job hands whole to
 * `ContentRepository.saveSlideShow`: that stores its pictures ([medias]' images). The slideshow
 * screens give it the other fields they show.
 */
@JsonClass(generateAdapter = true)
class SlideShow(val medias: Media? = null)
