package unnamed

class ListConsumerLambda(private val owner: FavoritePeopleViewModel) : Function1<List<NewsItem2?>?, Unit> {
    override operator fun invoke(items: List<NewsItem2?>?) {
        // Null lists and null entries are passed straight on to peopleList.
        owner.peopleList.submitItems(items)
    }
}
