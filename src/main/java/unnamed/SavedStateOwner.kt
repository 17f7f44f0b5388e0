/*
 * A lifecycle owner that also exposes a SavedStateRegistry for saving state.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

public interface SavedStateOwner: LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
