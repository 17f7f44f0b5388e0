/*
 * Waits delayMillis as a resumable coroutine body, then sets the view model's state to
 * AdState.TIMEOUT. If the wait comes back with a failure, throwOnFailure rethrows it and the state
 * is left unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@DebugMetadata(c = "tv.zenbetix.people.ui.splash.SplashViewModel\$loadInterstitial\$2", f = "SplashViewModel.kt", l = [156], m = "invokeSuspend")
class SplashInterstitialTimeout(
    val delayMillis: Long,
    val viewModel: AdInterstitialViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the wait, 1 when resuming after it; setting 1 before the delay makes the resumed
     * run go straight to setting the state.
     */
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SplashInterstitialTimeout(delayMillis, viewModel, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as SplashInterstitialTimeout).invokeSuspend(Unit)

    public override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                KotlinHelpers.throwOnFailure(result)
                label = 1
                if (CoroutineHelpers.delay(delayMillis, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> KotlinHelpers.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached both when delay returns without suspending and after a successful resume.
        viewModel.state.value = AdState.TIMEOUT
        return Unit
    }
}
