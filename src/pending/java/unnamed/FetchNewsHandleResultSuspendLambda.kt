/*
 * Suspend lambda that stores fetched news items for a job. create copies the result and job onto a
 * new continuation. invoke builds such a copy and runs its body with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

internal class FetchNewsHandleResultSuspendLambda (
	private val result: ApiResult<ApiResponse<List<ArticleDetail>>?>?,
	private val job: FetchNewsOfPeopleAfterNewsJob,
	completion: Continuation<*>?
): SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

	override fun create (value: Any?, completion: Continuation<*>): Continuation<Unit> =
		FetchNewsHandleResultSuspendLambda (result, job, completion)

	override fun invoke (scope: Any?, completion: Any?): Any? =
		(create (scope as CoroutineScope, completion as Continuation<*>) as FetchNewsHandleResultSuspendLambda).invokeSuspend (Unit)

	override fun invokeSuspend (value: Any?): Any? {
		value.async()
		// Stores only for a non-null, successful, uncancelled result with items; a null
		// job.newsItem passes true.
		result?.takeIf { it.isSuccessful && !it.isCancelled }?.data?.data?.items?.let {
			job.dataSource.storeItems (it, job.newsItem == null)
		}
		return Unit
	}

}
