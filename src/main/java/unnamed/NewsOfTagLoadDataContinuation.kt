/*
 * Copies each list from repository.getNews(tag) into news until the collection ends or is
 * cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

suspend fun NewsOfTagViewModel.loadData() {
  repository.getNews(tag).collectLatest { items ->
    news.value = items
  }
}
