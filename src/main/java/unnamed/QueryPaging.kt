package unnamed

import androidx.paging.PagingData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The article cache's queries as paged lists (NewsDataSourceImpl): a query is run on a dispatcher
// again each time its tables change, and each result is handed on as one page of PagingData.

/** The query's rows, read on [dispatcher] now and again each time the query's tables change. */
fun <T : Any> Query<T>.onDispatcher(dispatcher: CoroutineDispatcher): Flow<List<T>> =
    asFlow().mapToList(dispatcher)

/** Each list of rows as the PagingData of a paged list that holds them all. */
fun <T : Any> Flow<List<T>>.pagingFlow(): Flow<PagingData<T>> = map { rows -> PagingData.from(rows) }
