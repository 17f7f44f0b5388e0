package unnamed

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher that is also Closeable. context[Key] yields it only when the context's dispatcher
 * is this type.
 */
@OptIn(ExperimentalStdlibApi::class)
abstract class KeyedCloseable : CoroutineDispatcher(), Closeable {

    // Context key that finds this dispatcher type through the CoroutineDispatcher key
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, KeyedCloseable>(
        CoroutineDispatcher,
        { it as? KeyedCloseable }
    )
}
