/*
 * An article record that joins the meta and media traits, with one data class that implements
 * them. Impl holds the text, the date, the flags and the image fields, and it can build a share
 * link with tracking parameters.
 */
package unnamed

import android.net.Uri

interface Article2 : ArticleMeta, ArticleMedia {

    /**
     * Equality and hashCode use every constructor property, which includes the stored hash and the
     * private flags.
     */
    data class Impl(
        override val id: Long,
        override val apiId: String,
        val title: String?,
        override val titleSeo: String?,
        val lead: String?,
        val body: String?,
        val subTitle: String?,
        val publicationDate: Long,
        override val url: String,
        override val path: String?,
        private val hasVideo: Boolean,
        private val hasSlideshow: Boolean,
        private val hasPictures: Boolean,
        val authorId: String?,
        val slideshowId: String?,
        override val category: String?,
        override val keywords: List<String>?,
        override val imageUrl: String?,
        override val imageUrlTemplate: String?,
        override val width: Int,
        override val height: Int,
        val hash: Int,
        override val mainPeopleId: String?,
        val liveInProgress: Boolean
    ) : Article2 {

        override fun hasVideo(): Boolean {
            return this.hasVideo
        }

        override fun hasSlideshow(): Boolean {
            return this.hasSlideshow
        }

        fun buildShareUrl(): String {
            return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("utm_source", "app_voici")
                .appendQueryParameter("utm_medium", "android")
                .build()
                .toString()
        }
    }
}
