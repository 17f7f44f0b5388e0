package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.paging.PagingSource;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Suspending calls in the form that hand-written coroutine state machines make them: with their
 * own continuation as the last argument, returning COROUTINE_SUSPENDED when they suspend.
 */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    public static Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    public static <T> Object collect(Flow<T> flow, FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }

    public static <K, V> Object load(PagingSource<K, V> source, PagingSource.LoadParams<K> params,
            Continuation<? super PagingSource.LoadResult<K, V>> continuation) {
        return source.load(params, continuation);
    }
}
