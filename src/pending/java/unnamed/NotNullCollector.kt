package unnamed

class NotNullCollector(val collector:l71<Any?>,val scope:kb0):l71<SqlQuery>{
    override suspend fun b(value: SqlQuery) {
       val mapper= MapToOneNotNullSuspend(value, null)
       val mapped= CoroutineUtils.runInContext(scope,mapper )
        // Null mapping results are dropped instead of being emitted downstream.
        if (mapped!=null){
            collector.b(mapped)
        }
    }
}
