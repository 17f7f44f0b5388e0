package unnamed

/**
 * Passes each paging state it is invoked with to the view model's detailResult.
 */
class EventForwarder(private val host: PeopleDetailViewModel) : (PagingState) -> Unit {
    override fun invoke(pagingState: PagingState) {
        host.detailResult.update(pagingState)
    }
}
