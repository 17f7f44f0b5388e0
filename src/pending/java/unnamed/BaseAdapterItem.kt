package unnamed

/**
 * Declares nothing of its own. It is a shared abstract supertype over AdapterItemBase.
 */
abstract class BaseAdapterItem : AdapterItemBase()
