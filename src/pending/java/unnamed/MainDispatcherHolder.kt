package unnamed

object MainDispatcherHolder {

    val MAIN: Scheduler = run {
        val processorCount = CpuInfo.PROCESSOR_COUNT
        // the main dispatcher is only taken when the property is set to true
        val isMissing = (try { System.getProperty("kotlinx.coroutines.main.delay") } catch (e: SecurityException) { null })?.let { !it.toBoolean() } ?: true
        // A SecurityException while reading the property counts as unset.
        if (isMissing) {
            BackgroundExecutor.instance
        } else {
            val mainDispatcher = MainDispatcherProvider.mainDispatcher
            mainDispatcher.probe()
            // Probing happens first; a main dispatcher that is not a Scheduler still falls back.
            if (mainDispatcher !is Scheduler) BackgroundExecutor.instance else mainDispatcher
        }
    }
}
