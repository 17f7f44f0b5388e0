package unnamed

import androidx.lifecycle.LifecycleOwner as ComponentOwner
import androidx.savedstate.SavedStateRegistry as StateRegistry

/**
 * Owners expose a state registry in addition to the component owner contract.
 */
public interface SavedStateOwner: ComponentOwner {
    val savedStateRegistry: StateRegistry
}
