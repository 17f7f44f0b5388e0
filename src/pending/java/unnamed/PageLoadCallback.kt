/*
 * Turns a database page load into a Result.Page for the sink, with previous and next keys based on
 * the load position.
 */
package unnamed

class PageLoadCallback(
    val params: Database.LoadParams,
    val database: Database<Any>,
    val sink: ResultSink<Result.Page<Any>>
) : Database.Callback<Any>() {

    override fun onResult(list: List<Any>) {
        // Position 0 gives a null previous key, marking the first page.
        val integer = params.position.let { p ->
            if (p == 0) null else p
        }
        if (database.config.enablePlaceholders) {
            // With placeholders enabled, an empty page is sent and the loaded list is discarded.
            sink.resume(Result.Page(0, 0, null, null, emptyList()))
        } else {
            // Next key is the position after this page, e.g. position 20 with 10 items gives 30.
            val integer2 = list.size + params.position
            sink.resume(Result.Page(list, integer, integer2))
        }
    }
}
