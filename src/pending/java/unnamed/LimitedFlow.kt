package unnamed

class LimitedFlow<T>(val source: Flow<T>) : Flow<T> {
    
    /**
     * Count handed to TakeCollector; its abort for this collector ends collect quietly.
     */
    val limit = 1
    
    override suspend fun collect(collector: FlowCollector<T>) {
        val counter = TakeCounter()
        
        try {
            source.collect(TakeCollector(counter, limit, collector))
        } catch (e: AbortFlowException) {
            // An abort raised for another collector is passed on.
            if (e.owner !== collector) {
                throw e
            }
        }
    }
}
