package unnamed

/**
 * Owners expose a state registry in addition to the component owner contract.
 */
public interface SavedStateOwner: ComponentOwner {
    val savedStateRegistry: StateRegistry
}
