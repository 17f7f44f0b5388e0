package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// Only the io dispatcher is kept; ui is accepted but not stored
class CoroutineDispatchers(
    io: CoroutineDispatcher = Dispatchers.IO,
    ui: CoroutineDispatcher = Dispatchers.Main,
) {

    /**
     * Dispatchers.IO is used when no dispatcher is passed in.
     */
    val ioDispatcher: CoroutineDispatcher =
        io

    /** The io dispatcher, as the view models name it. */
    val io: CoroutineDispatcher
        get() = ioDispatcher
}
