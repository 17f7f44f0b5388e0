/*
 * Declares a Channel that both sends and receives. It also holds a default buffer size, read once
 * from a system property through the coroutines library's internal systemProp, defaulting to 64
 * within 1..2147483646.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.internal.systemProp

public interface Channel<E> : SendChannel<E>, ReceiveChannel<E> {

    public companion object {
        /**
         * Default buffer capacity, configurable through the
         * `kotlinx.coroutines.channels.defaultBuffer` system property.
         */
        public val defaultBuffer: Int = systemProp(
            "kotlinx.coroutines.channels.defaultBuffer", 64,
            1, 2147483646
        ).toInt()
    }
}
