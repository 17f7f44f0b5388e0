/*
 * Returns a coroutine block that saves one article detail through the host's news data source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import tv.zenbetix.people.data.network.pojo.ArticleDetail

fun handleResultContinuation2(host: ArticleDetailFetcher, article: ArticleDetail): suspend CoroutineScope.() -> Unit = {
	host.newsDataSource.saveArticleDetails(listOf(article))
}
