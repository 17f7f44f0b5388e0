/*
 * Writes one Article into the news tables. It inserts a news row built from the article, rewrites
 * that row with more fields when dual write is on, then hands a CoverTransaction to the database
 * transacter. The repository supplies both the database and the dual-write flag, and the wb4
 * argument is not read. Missing nested values become null, false or 0, so every column gets a
 * value.
 */
package unnamed

import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.pojo.ContentUtil

class ArticleTransaction(private val repository: NewsDataSourceImpl, private val article: Article) :
    Function1<wb4,Unit>
{

    override fun invoke(
        p1: wb4
    ) {
        val database = repository.database.newsQueries

        val writeDate = article.slideshow
        val editDate = article.titleSeo
        val valueToSearch = article.subhead
        val contentTypes = article.contentTypes

        // A null contentTypes counts as false; for ["video"], contains is true and contains1 is
        // false.
        val contains = contentTypes?.contains("video") ?: false

        val contents = article.contentTypes
        val contains1 = contents?.contains("slideshow") ?: false
        val        scheduled = ContentUtil.isScheduled(article)

        val currentId = article.slideshow2?.resource?.resourceId

        val caller = article.category
        val from = caller?.title

        val appRuntimeResource = article.cover?.original
        val url = appRuntimeResource?.url

        val appRuntimeUtility = article.cover
        val validateHttpsHost = appRuntimeUtility?.urlTemplate

        val value2 = article.cover
        // A missing cover or original falls back to 0 for both width and height.
        val width = value2?.original?.width ?: 0

        val app = article.cover
        val height = app?.original?.height ?: 0

        val resourceId1 = article.resource.resourceId

        // Passes thirteen values in insertNews parameter order; the update below reuses writeDate,
        // editDate and valueToSearch from here.
        database.insertNews(
            writeDate, editDate, valueToSearch, contains, contains1, scheduled,
            currentId, from, url, validateHttpsHost, width,
            height, resourceId1
        )


        val isDualWriteEnabled = repository.isDualWriteEnabled()

        val resSchemeSpecific = repository.database

        if (isDualWriteEnabled) {
            val execute = resSchemeSpecific.newsQueries

            val instanceImage = article.resource.resourceId

            // A null publishDate yields 0, so category is also 0.
            val valueToHash = article.resource.publishDate?.toEpochSecond() ?: 0L
            // epoch seconds to milliseconds
            val category = valueToHash * 1000

            val appData = article.resource
            // A null url is sent as an empty string, unlike the nullable values elsewhere.
            val agreement = appData.url ?: ""
            val launchedPackage = article.resource.path

            val status = article.contentTypes?.contains("video") ?: false

            val started = article.contentTypes?.contains("slideshow") ?: false

            val partHeadersOnNetworkCapabilities = ContentUtil.isScheduled(article)

            val previewInfo = article.slideshow2?.resource?.resourceId

            val resStaticFieldViewResStaticMethodAct = article.category?.title

            val validateHttpsHost1 = article.cover?.original?.url
            val urlTemplate = article.cover?.urlTemplate

            val value = article.cover?.original?.width ?: 0

            val classInfo = article.cover?.original?.height ?: 0


            val hashCode = article.hashCode()


            // Passes seventeen values: the resource id first, then fields mostly recomputed as for
            // the insert, plus publish time, url and path, with the article hashCode last.
            execute.updateNews(
                instanceImage, writeDate, editDate, valueToSearch, category, agreement,
                launchedPackage, status, started, partHeadersOnNetworkCapabilities, previewInfo,
                resStaticFieldViewResStaticMethodAct, validateHttpsHost1, urlTemplate,
                value, classInfo, hashCode
            )

        }

        val getUnderUploadMutex = resSchemeSpecific.transacter

        val mapCheckBox = article.cover

        // falls back to the first media cover when the article has none
        val listener =

            if (mapCheckBox == null) {
                // With no medias, or with empty or null imageResources, listener is null and
                // CoverTransaction receives null.
                val medias = article.medias

                if (medias != null) {
                    medias.imageResources?.firstOrNull()
                } else null
            } else
                article.cover

        // Passes the CoverTransaction and false to the f of transacter, only after the news writes
        // above.
        getUnderUploadMutex.f(
            CoverTransaction(
                repository, article,
                listener
            ), false
        )
    }
}
