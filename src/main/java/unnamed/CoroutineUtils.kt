package unnamed

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookSdk
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine launching in the form the screens call it: [launch] takes the scope, an optional
 * context, the start mode's ordinal, the work and a mask of the arguments left at their default
 * (bit 1: the context, bit 2: the start mode).
 */
object CoroutineUtils {
    /**
     * Starts [block] in [scope]: either a [SuspendBlock], or a suspend lambda object (a Function2
     * taking the scope and the continuation).
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, defaults: Int): Job {
        val coroutineContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        val startMode = if (defaults and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.values()[start]
        return scope.launch(coroutineContext, startMode) {
            if (block is SuspendBlock) {
                block.invoke()
            } else {
                @Suppress("UNCHECKED_CAST")
                (block as suspend CoroutineScope.() -> Unit).invoke(this)
            }
        }
    }

    /** The coroutine scope of a lifecycle owner, cancelled when it is destroyed. */
    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    /**
     * True when the Facebook SDK is not set up for this app (no Facebook app id, so the SDK was
     * never initialized): the sign-in view model then registers no Facebook login.
     */
    @JvmStatic
    fun shouldSkipFacebookSetup(application: Application): Boolean = !FacebookSdk.isInitialized()
}
