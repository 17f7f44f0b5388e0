/*
 * A suspending action that stores the given articles as the owner user's associated news through
 * the owner's local source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import tv.zenbetix.people.data.network.pojo.Article

class SaveAssociatedArticlesContinuation(val owner: PagedDataFetcher,
										 val articles: List<Article>) : suspend (CoroutineScope) -> Unit
{
	override suspend fun invoke(scope: CoroutineScope)
	{
		owner.localSource.saveAssociatedNews(owner.userId, articles)
	}
}
