/*
 * Maps a NewsDetail with a peopleId to a scheduled person lookup wrapped by f02; a null detail or
 * peopleId yields a new yd2.
 */
package unnamed

class SearchResultMapper<I, O> (val newsDetailViewModel: NewsDetailViewModel, val schedulers: AppSchedulers) : qc1 {

    override fun apply (t: Any?): Any {
        val t = t as NewsDetail?
        t?.peopleId?.let {
            val peopleById = newsDetailViewModel.peopleDataSource.getPeopleById(it)
            return peopleById.applySchedulers(schedulers)
                    .l(5).let {
                return f02(it)
            }
        }
        return yd2<Any>()
    }
}
