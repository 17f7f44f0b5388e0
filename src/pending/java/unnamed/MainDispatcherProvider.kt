/*
 * Picks the main dispatcher once, on first access to the object. It loads all dispatcher factories
 * and asks the one with the highest priority to create the dispatcher, passing it the full factory
 * list. If creation throws, that factory's onCreateFailed runs. Either that or finding no factory
 * makes initialization fail with IllegalStateException.
 */
package unnamed

object MainDispatcherProvider {
    @JvmField
    val mainDispatcher: UiDispatcher

    init {
        SystemProps.availableProcessors
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoader?.toBoolean()
        val factories = DispatcherFactoryLoader.load().asSequence().toList()
        // The factory with the highest priority provides the dispatcher.
        val factory = factories.maxByOrNull { it.priority() }
        var dispatcher: UiDispatcher? = null
        if (factory != null) {
            try {
                dispatcher = factory.createDispatcher(factories)
            } catch (e: Throwable) {
                factory.onCreateFailed()
            }
        }
        mainDispatcher = dispatcher
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
