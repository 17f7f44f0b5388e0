package unnamed

import android.net.Uri

/** Helpers over an article of the database. */
object ArticleHelper {

    /**
     * The article's file name, the last segment of its path ("a/b/c.html" gives "c.html"), or
     * null when it has no path.
     */
    @JvmStatic
    fun fileName(article: Article2.Impl): String? =
        article.path?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it).lastPathSegment }
}
