package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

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
}
