package unnamed

import io.reactivex.Observable
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.pojo.PeopleDetail

/**
 * The people the app keeps in its database: the stars of the saved articles, the user's favourite
 * stars and the follow changes not yet sent to the account. The background jobs (AppService, the
 * favourite upload worker, the news cache) read and write people only through it;
 * [PeopleRepositoryImpl] keeps them in [NewsDatabase].
 */
interface PeopleDataSource {

    /**
     * Whether the person with this API id is already stored.
     */
    fun hasPerson(apiId: String): Boolean

    /**
     * Stores the full profiles of these people, replacing the changed ones.
     */
    fun savePeople(people: List<PeopleDetail>)

    /**
     * Stores these people as the content API's people lists give them (the people search's
     * pages), updating the stored ones, so that a follow from those lists marks a stored person.
     */
    fun savePersonList(people: List<People>)

    /**
     * Stores the stars named by an article (its main star and the related ones) and links them to
     * the article.
     */
    fun savePeople(article: ArticleDetail)

    /**
     * The user's favourite stars, sorted by name; emits the current list on subscription and again
     * each time the stored favourites change (the my stars space follows it).
     */
    fun favoritePeople(): Observable<List<PersonInfo>>

    /**
     * Marks these people as favourites, as the account's bookmarks list them.
     */
    fun saveFavorites(apiIds: List<String>)

    /**
     * The favourite changes made by the user that the account has not confirmed yet.
     */
    fun pendingFavorites(): List<PendingFavoritePeople>

    /**
     * Records that the account now holds this favourite state, so it is no longer pending.
     */
    fun updateSaveState(apiId: String, favorite: Boolean)

    /**
     * Records the user's follow choice for the person: it is the person's favourite state at once
     * and stays pending until the account confirms it ([updateSaveState]).
     */
    fun saveUserFavorite(apiId: String, favorite: Boolean)

    /**
     * The follow choice [showMoreToggled] (true: follow) for the person [peopleId] as a signed-out
     * user makes it: a follow is recorded as [saveUserFavorite] does; an unfollow while signed out
     * ([bookmarkToggled] false) drops the pending choice instead, since no account holds it.
     */
    fun setPeopleFlag(peopleId: String, bookmarkToggled: Boolean, showMoreToggled: Boolean)

    /**
     * How many stars the user follows, pending choices included.
     */
    fun favoriteCount(): Int

    /**
     * Forgets the user's favourites and the people that were kept only for them.
     */
    fun clearUserData()

    /**
     * Drops the people that no article, relation or favourite keeps.
     */
    fun deleteAll()

    /**
     * Moves the stored people from the ids of the old API to the new ones, through the bundled
     * mapping database that [oldPeopleIdProvider] opens.
     */
    fun migrate(oldPeopleIdProvider: OldPeopleIdProvider)

    /** The people linked to the article [newsId] (its api id), as stored with the article. */
    fun peopleOfNews(newsId: String): List<PersonInfo>

    /**
     * The stored person with the API id [apiId], as a person's page shows it; emits once the person
     * is stored and again each time the stored person changes.
     */
    fun getPeopleById(apiId: String?): Observable<MediaItem>

    /** The same as [getPeopleById] for the person whose page of the publisher's site is [path]. */
    fun getPeopleByPath(path: String): Observable<MediaItem>

    /** The stars associated with the person [apiId], by name; emits again on each change. */
    fun getAssociatedPeople(apiId: String?): Observable<List<PersonInfo>>
}
