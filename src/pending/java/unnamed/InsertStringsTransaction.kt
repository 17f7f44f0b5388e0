package unnamed

/**
 * Transaction body: calls [beginTransaction] on the driver, then marks each name as favorite.
 */
class InsertStringsTransaction(
    names: ArrayList<String>,
    private val repository: PeopleRepositoryImpl
) : (DatabaseTransaction) -> Unit {
    private val names: List<String> = names

    /**
     * beginTransaction is called before any name is marked. An empty list still calls it.
     */
    override fun invoke(transaction: DatabaseTransaction) {
        repository.database.driver.beginTransaction()
        names.forEach {
            repository.setFavorite(it, true)
        }
    }
}
