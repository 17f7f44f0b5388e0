package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element identified by its [Key].
 */
public class SessionContextElement : AbstractCoroutineContextElement(Key) {
    /**
     * The companion is the key, so context[SessionContextElement] finds this element.
     */
    public companion object Key : CoroutineContext.Key<SessionContextElement>
}
