package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    // Choreographer shared instance.
    @Volatile
    private var choreographer: Choreographer? = null

    // Wrapper around the main looper handler, or null if creating it failed.
    private val holder: HandlerDispatcher? =
            runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

    /**
     * Creates an asynchronous handler for [looper]: [Handler.createAsync] on API 28+,
     * otherwise the hidden async constructor, falling back to a plain handler.
     */
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return when {
            Build.VERSION.SDK_INT >= 28 -> {
                // createAsync is static, so the receiver is null.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
            }
            else -> {
                try {
                    // Passing true as the third argument makes the handler asynchronous.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType!!
                    ).newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to a plain handler.
                    Handler(looper)
                }
            }
        }
    }
}
