package unnamed

/**
 * Each upstream query is handed to a NotNullCollector bound to the given scope.
 */
class NotNullMappingFlow(val upstream:QueryFlow, val scope:kb0) : SuspendFlow<Any?> {
    override suspend fun collect(collector: l71<Any?>) {
        upstream.collect(NotNullCollector(collector,scope))
    }
}
