/*
 * Loads the first page from a PagingSource, using the given refresh params, as a resumable
 * coroutine body and returns that Page. An Error result is thrown as its throwable, and any other
 * LoadResult subtype throws ServiceBindException(1). create ignores the scope it is handed and
 * copies only the source and the params.
 */
package unnamed

import androidx.paging.PagingSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "androidx.paging.PagedList\$Companion\$create\$resolvedInitialPage\$1", f = "PagedList.kt", l = [184], m = "invokeSuspend")
class PagedListInitialPageCoroutine(
    val pagedSource: PagingSource<Any, Any>,
    val initialParams: PagingSource.LoadParams.Refresh<Any>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before loading; 1 after a suspended load resumes, when the loaded value arrives as
     * invokeSuspend's result.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PagedListInitialPageCoroutine(pagedSource, initialParams, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as PagedListInitialPageCoroutine).invokeSuspend(Unit)

    public override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (label) {
            0 -> {
                KotlinHelpers.throwOnFailure(outcome)
                label = 1
                // If load returns without suspending, its result is used straight away below;
                // otherwise it comes back on the label 1 run.
                outcome = CoroutineHelpers.load(pagedSource, initialParams, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> KotlinHelpers.throwOnFailure(outcome)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val loadResult = outcome as PagingSource.LoadResult<Any, Any>
        return when (loadResult) {
            is PagingSource.LoadResult.Page -> loadResult
            is PagingSource.LoadResult.Error -> throw loadResult.throwable
            else -> throw ServiceBindException(1)
        }
    }
}
