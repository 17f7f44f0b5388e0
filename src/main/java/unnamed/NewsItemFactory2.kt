/*
 * Acts as a callable reference to the 18-argument NewsItem2.Impl constructor, so code that expects
 * a Function18 can build news items from positional values.
 */
package unnamed

import kotlin.jvm.functions.Function18
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.NewsItem2.Impl as NewsItemImpl

object NewsItemFactory2 : FunctionReferenceImpl(18, NewsItemImpl::class.java, "<init>", "<init>(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;ZZZZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;)V", 0), Function18<Long, String, String, String, String, Long, String, Boolean, Boolean, Boolean, Boolean, String, String, String, String, Int, Int, String, Any?> {
    /**
     * Arguments pass through in the same order. If the Impl constructor's parameter order changes,
     * both this call and the descriptor above must change with it.
     */
    override fun invoke(id: Long, apiId: String, title: String, titleSeo: String, category: String, publicationDate: Long, subTitle: String, hasPictures: Boolean, hasVideo: Boolean, hasSlideshow: Boolean, liveInProgress: Boolean, path: String, imageUrl: String, imageUrlTemplate: String, url: String, pictureCount: Int, videoCount: Int, videoProvider: String): NewsItemImpl {
        return NewsItemImpl(id, apiId, title, titleSeo, category, publicationDate, subTitle, hasPictures, hasVideo, hasSlideshow, liveInProgress, path, imageUrl, imageUrlTemplate, url, pictureCount, videoCount, videoProvider)
    }
}
