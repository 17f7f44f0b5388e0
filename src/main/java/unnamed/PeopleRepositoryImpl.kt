/*
 * Stores and reads people in the SQLDelight database. Network People, PeopleDetail and
 * ArticleDetail objects are written through update-then-insert pairs inside transactions, and
 * favourite flags are set per id. Reads come back either as one-shot lists or as Rx Observables
 * and coroutine Flows that re-run their query when the tables change. The batch save methods wrap
 * savePerson or savePersonDetail in an outer transaction, so a whole batch commits together.
 * migrate rewrites stored person ids from a read-only mapping database bundled as an asset, which
 * is opened once and kept on the passed provider.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import com.squareup.sqldelight.runtime.rx.mapToOne
import com.squareup.sqldelight.runtime.rx.mapToOneNonNull
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.pojo.Resource

/**
 * Only withIoContext uses appDispatchers, while appSchedulers sets the thread for the observe
 * methods that pass it to asObservable.
 */
class PeopleRepositoryImpl(val database: NewsDatabase,
                           private val appDispatchers: AppDispatcher,
                           private val appSchedulers: AppSchedulers) : PeopleRepository {

    /**
     * Custom getters, so each access reads the query object from database again instead of caching
     * it in a field.
     */
    private val peopleQueries get() = database.peopleQueries
    private val peopleIdQueries get() = database.newsToPeopleQueries

    /**
     * SQLite counts arrive as Long and are narrowed to Int here.
     */
    override fun favoriteCount(): Int = peopleQueries.countFavoritePeople().executeAsOne().toInt()

    override fun hasPerson(apiId: String) = peopleQueries.peopleExist(apiId).executeAsOne()

    override fun pendingFavorites(): List<PendingFavoritePeople> = peopleQueries.selectPendingFavoritePeople().executeAsList()

    /**
     * Favourites are cleared before deleteAll runs, so the delete of unreferenced people sees the
     * cleared flags.
     */
    override fun clearUserData() {
        peopleQueries.clearFavorites()
        deleteAll()
    }

    override fun deleteAll() {
        peopleQueries.deleteUnreferencedPeople()
    }

    /**
     * Upsert of one person in its own transaction, or joined to an enclosing one: the update runs
     * first, and the insert runs only when hasNoChanges then reports true. The jobs-less variants
     * take no jobs value, so a person seen only in short form passes no null for it. A missing
     * picture width or height is stored as 0, and hashCode is passed with each write.
     */
    fun savePerson(people: People) {
        peopleQueries.transaction {
            // Chooses between the two query pairs: updatePeopleCore with insertPersonMinimal when
            // jobs is null, else updatePeopleDetails with insertPersonBasic.
            if (people.jobs == null) {
                peopleQueries.updatePeopleCore(
                  people.firstname,
                  people.lastname,
                  people.fullname,
                  people.resource.url,
                  people.resource.path,
                  people.picture?.original?.url,
                  people.picture?.urlTemplate,
                  people.picture?.original?.width ?: 0,
                  people.picture?.original?.height ?: 0,
                  people.resource.actions?.bookmark?.contentId,
                  people.resource.actions?.bookmark?.actionName,
                  people.hashCode(),
                  people.resource.id,
                  people.hashCode())
            } else {
                peopleQueries.updatePeopleDetails(
                  people.firstname,
                  people.lastname,
                  people.fullname,
                  people.jobs!!,
                  people.resource.url,
                  people.resource.path,
                  people.picture?.original?.url,
                  people.picture?.urlTemplate,
                  people.picture?.original?.width ?: 0,
                  people.picture?.original?.height ?: 0,
                  people.resource.actions?.bookmark?.contentId,
                  people.resource.actions?.bookmark?.actionName,
                  people.hashCode(),
                  people.resource.id,
                  people.hashCode())
            }

            // Must follow the update inside the same transaction, since it reports on the
            // statement that just ran.
            if (database.peopleQueries.hasNoChanges().executeAsOne()) {
                if (people.jobs == null) {
                    peopleQueries.insertPersonMinimal(people.resource.id,
                      people.firstname,
                      people.lastname,
                      people.fullname,
                      people.resource.url,
                      people.resource.path,
                      people.picture?.original?.url,
                      people.picture?.urlTemplate,
                      people.picture?.original?.width ?: 0,
                      people.picture?.original?.height ?: 0,
                      people.resource.actions?.bookmark?.contentId,
                      people.resource.actions?.bookmark?.actionName,
                      people.hashCode())
                } else {
                    peopleQueries.insertPersonBasic(people.resource.id,
                      people.firstname,
                      people.lastname,
                      people.fullname,
                      people.jobs!!,
                      people.resource.url,
                      people.resource.path,
                      people.picture?.original?.url,
                      people.picture?.urlTemplate,
                      people.picture?.original?.width ?: 0,
                      people.picture?.original?.height ?: 0,
                      people.resource.actions?.bookmark?.contentId,
                      people.resource.actions?.bookmark?.actionName,
                      people.hashCode())
                }
            }

        }
    }

    /**
     * One outer transaction for the whole list; each savePerson transaction nests inside it, so
     * the list is written as a unit.
     */
    override fun savePersonList(list: List<People>) = database.peopleQueries.transaction {
        list.forEach(::savePerson)
    }

    /**
     * Sets the favourite flag to true for every id in one transaction; a duplicate id is just set
     * twice.
     */
    override fun saveFavorites(ids: List<String>) {
        peopleQueries.transaction {
            ids.forEach { updateSaveState(it, true) }
        }
    }

    /**
     * Flags at most maxCount resources as favourites, in list order, counting only those with a
     * non-empty id. For example, with maxCount 2 and ids "a", "", "b", "c", only a and b are
     * flagged. The loop still walks the rest of the list once the limit is reached.
     */
    fun savePeoplePage(maxCount: Int, actors: List<Resource>) {
        peopleIdQueries.transaction {
            var count = 0
            actors.forEach {
                if (count < maxCount) {
                    if (!it.id.isNullOrEmpty()) {
                        peopleQueries.updateFavoriteFlag(it.id, true)
                        count++
                    }
                }
            }
        }
    }

    override fun savePeople(details: List<PeopleDetail>) = database.peopleQueries.transaction {
        details.forEach(::savePersonDetail)
    }

    override fun savePeople(article: ArticleDetail) {
        // The main star first, then the related ones; a star named twice is stored and linked once.
        val stars = listOfNotNull(article.mainPeople) + article.peoples.orEmpty()
        peopleQueries.transaction {
            stars.distinctBy { it.resource.id }.forEach { person ->
                savePerson(person)
                // The link row is written after savePerson, so the person already exists when it
                // is linked to the article's id.
                database.newsToPeopleQueries.insertNewsToPeople(person.resource.id, article.resource.id)
            }
        }
    }

    /**
     * Same update-then-insert upsert as savePerson, for the full detail with country, dates and
     * biography. A birth date of 1970-01-02 has epoch day 1 and is stored as 86400000. Its related
     * persons are saved and linked afterwards.
     */
    fun savePersonDetail(people: PeopleDetail) {
        peopleQueries.transaction {

            // dates are stored as epoch milliseconds, 0 when unknown
            peopleQueries.updatePeopleDetailsExtended(people.firstname,
              people.lastname,
              people.fullname,
              people.resource.url,
              people.resource.path,
              people.jobs,
              people.country,
              (people.borned?.toEpochDay() ?: 0L) * 86400000L,
              (people.died?.toEpochDay() ?: 0L) * 86400000L,
              people.biography,
              people.picture?.original?.url,
              people.picture?.urlTemplate,
              people.picture?.original?.width?:0,
              people.picture?.original?.height?:0,
              people.resource.actions?.bookmark?.contentId,
              people.resource.actions?.bookmark?.actionName,
              people.hashCode(),
              people.resource.id,
              people.hashCode())

            // No row matched the id, so the full row is inserted with the same values as the
            // update.
            if (database.peopleQueries.hasNoChanges().executeAsOne()) {
                peopleQueries.insertPerson(people.resource.id,
                  people.firstname,
                  people.lastname,
                  people.fullname,
                  people.jobs,
                  people.resource.url,
                  people.resource.path,
                  people.country,
                  (people.borned?.toEpochDay() ?: 0L) * 86400000L,
                  (people.died?.toEpochDay() ?: 0L) * 86400000L,
                  people.biography,
                  people.picture?.original?.url,
                  people.picture?.urlTemplate,
                  people.picture?.original?.width?:0,
                  people.picture?.original?.height?:0,
                  people.resource.actions?.bookmark?.contentId,
                  people.resource.actions?.bookmark?.actionName,
                  people.hashCode())
            }

            // Related persons join the same transaction as the detail row, each linked to it, and
            // a null list saves nothing.
            database.peopleQueries.transaction {
                people.relationships?.forEach {
                    savePerson(it.people)
                    // Written after savePerson(it.people), linking the detail's id as the first
                    // argument to the related person's id as the second.
                    peopleQueries.insertRelationship(people.resource.id, it.people.resource.id)
                }
            }

        }
    }

    /**
     * When either toggle is set, the user favourite becomes showMoreToggled, so a bookmark toggle
     * alone stores false. When neither is set, the value is cleared to null.
     */
    override fun setPeopleFlag(peopleId: String, bookmarkToggled: Boolean, showMoreToggled: Boolean) {
        if (showMoreToggled || bookmarkToggled) {
            peopleQueries.updateUserFavorite(peopleId, showMoreToggled)
        } else {
            peopleQueries.updateUserFavorite(peopleId, null)
        }
    }

    /**
     * Writes the favourite flag through updateFavoriteFlag, a separate query from the user
     * favourite set by saveUserFavorite and setPeopleFlag.
     */
    override fun updateSaveState(id: String, isFav: Boolean) {
        peopleQueries.updateFavoriteFlag(id, isFav)
    }

    override fun saveUserFavorite(apiId: String, favorite: Boolean) {
        peopleQueries.updateUserFavorite(apiId, favorite)
    }

    /**
     * Suspends the caller while pendingFavorites runs on the io dispatcher.
     */
    suspend fun withIoContext() = withContext(appDispatchers.io) { pendingFavorites() }

    /**
     * Clears unreferenced people, then, for each stored person id, looks up its new id in the
     * mapping table and rewrites the rows. The mapping database is opened lazily on the first id
     * and cached in context.database for the remaining ids.
     */
    override fun migrate(context: OldPeopleIdProvider) {
        deleteAll()
        database.peopleQueries.selectAllPeopleIds().executeAsList().forEach { persons ->
            var newId: String? = null
            // Opens the mapping database only when the provider holds none yet, so the asset is
            // unpacked at most once per provider.
            if (context.database == null) {
                val appContext = context.context
                AppLog.forest.logVerbose()
                // the bundled mapping database is unzipped into the cache directory before opening it
                val path = try {
                    val input: InputStream = appContext.assets.open("data/migration/people_mapping.db.zip")
                    val file = File(appContext.cacheDir, "migration.db")
                    // If the asset has a zip entry, the stream is positioned at it. Otherwise the
                    // raw asset stream is copied as it is.
                    val stream: InputStream = ZipInputStream(input).takeIf { it.nextEntry != null } ?: input
                    stream.source().use { source ->
                        file.sink().buffer().use { sink -> sink.writeAll(source) }
                    }
                    file.absolutePath
                } catch (e: IOException) {
                    AppLog.forest.logThrowableWithMessage(e, "open mapping db")
                    // Logged, then rethrown, so a missing or unreadable asset aborts the whole
                    // migration.
                    throw e
                }
                path?.let {
                    context.database = SQLiteDatabase.openDatabase(it, null, SQLiteDatabase.OPEN_READONLY)
                }
            }
            // Parameterised lookup of the old id, reading only the new_id column.
            context.database!!.query("people_mapping", arrayOf("new_id"), "old_id = ?", arrayOf(persons), null, null, null).run {
                // An id is migrated only when exactly one mapping row matches. No match or several
                // matches leave newId null, and the person is skipped.
                if (count == 1 && moveToFirst()) {
                    newId = getString(0)
                }
                close()
            }

            // Each person's three rewrites share one transaction, so they are applied together or
            // not at all.
            newId?.let {
                database.peopleQueries.transaction {
                    try {
                        AppLog.forest.logDebug("migrate people $persons")
                        peopleIdQueries.updatePeopleId(it, persons)
                        database.newsToPeopleQueries.deleteByPeopleId(persons)
                        database.peopleQueries.updateApiId(it, persons)
                    } catch (e: Exception) {
                        AppLog.forest.logThrowableWithMessage(e, "migrateOldPeopleId")
                        // Rolls back this person's transaction and raises MigrationException,
                        // which ends the loop for the remaining ids.
                        rollback()
                        throw MigrationException()
                    }
                }
            }
        }
    }

    /**
     * Emits the list of people related to id again whenever the tables behind relationshipOfPeople
     * change.
     */
    fun observePerson(id: String): Flow<List<PersonInfo>> = peopleQueries.relationshipOfPeople(id).asFlow().mapToList()

    fun observeNews(newsId: String): Flow<List<PersonInfo>> = peopleQueries.shortPeopleOfNews(newsId).asFlow().mapToList()

    /**
     * One-shot read of the same shortPeopleOfNews query that observeNews keeps live.
     */
    override fun peopleOfNews(newsId: String): List<PersonInfo> =
        peopleQueries.shortPeopleOfNews(newsId).executeAsList()

    /**
     * A null apiId is still passed to the query as an empty string. mapToOneNonNull emits nothing
     * while no row matches, so the Observable waits instead of failing.
     */
    override fun getPeopleById(apiId: String?): Observable<MediaItem> =
        peopleQueries.selectPeople(apiId ?: "").asObservable().mapToOneNonNull().map(::toMediaItem)

    override fun getPeopleByPath(path: String): Observable<MediaItem> =
        peopleQueries.selectPeopleFromPath(path).asObservable().mapToOneNonNull().map(::toMediaItem)

    override fun getAssociatedPeople(apiId: String?): Observable<List<PersonInfo>> =
        peopleQueries.relationshipOfPeople(apiId ?: "").asObservable().mapToList()

    /**
     * A stored person as a person's page reads it: the selectPeople row's columns through
     * [ItemRowMapper] (birth and death dates as the item's times, the biography as its text, the
     * site path as its source).
     */
    private fun toMediaItem(row: Any): MediaItem = with(row as unnamed.People) {
        ItemRowMapper(id, apiId, firstName, lastName, fullName, url, path, jobs, country, born, die, biography,
            favorite, userFavorites, imageUrl, imageUrlTemplate, width, height, hash, bookmarkContentId, followAction)
    }

    /**
     * Uses mapToOne rather than mapToOneNonNull, so it has no skip for an id with no stored row.
     */
    fun observeCredits(id: String): Observable<unnamed.People> = peopleQueries.selectPeople(id).asObservable(appSchedulers.io).mapToOne()

    fun observeListItems(peopleId: String): Observable<unnamed.People> = peopleQueries.selectPeopleFromPath(peopleId).asObservable(appSchedulers.io).mapToOne()

    fun observeTotal(): Flow<List<PersonInfo>> = peopleQueries.selectFavoritePeople().asFlow().mapToList()

    /**
     * Re-runs the favourite query on the io scheduler whenever a write notifies it; the rows are
     * [PersonInfo.Impl]s.
     */
    override fun favoritePeople(): Observable<List<PersonInfo>> =
        peopleQueries.selectFavoritePeople().asObservable().mapToList()

    fun observePeopleList() = peopleQueries.selectRelationshipToFavoritePeoples().asObservable(appSchedulers.io).mapToList()

    /**
     * The count Flow emits a new Int on each change to the tables behind countFavoritePeople.
     */
    fun observesPeopleListCount(): Flow<Int> = peopleQueries.countFavoritePeople().asFlow().mapToOne().map(Long::toInt)

    fun observeLatest(peopleId: String): Observable<List<PersonInfo>> = peopleQueries.findPeople(peopleId).asObservable(appSchedulers.io).mapToList()

    fun observePersonInfo(peopleId: String): Observable<PersonInfo> =
      peopleQueries.shortPeopleSelect(peopleId)
      .asObservable(appSchedulers.io)
      .mapToOne()

    fun observeBookmarks(): Observable<List<PersonInfo>> = peopleQueries.selectTopRatedPeople().asObservable(appSchedulers.io).mapToList()

    // QUERY MAPPERS -------------------------------------------------------------------------------

    private object ItemRowMapper : (Long, String, String?, String?, String?, String?, String?, String?, String?, Long, Long,
                                    String?, Boolean, Boolean?, String?, String?, Int, Int, Int, String?, String?) -> MediaItem {
        // Builds MediaItemData from fifteen of the twenty-one row values, in the order they
        // arrive. The path, listId, caption, duration, originalSection and metaId values are
        // accepted but not passed on.
        override fun invoke(id: Long,
                            remoteId: String,
                            path: String?,
                            listId: String?,
                            name: String?,
                            description: String?,
                            url: String?,
                            externalUrl: String?,
                            caption: String?,
                            createdAt: Long,
                            modifiedAt: Long,
                            mimeType: String?,
                            isPublic: Boolean,
                            featuredFlag: Boolean?,
                            previewUrl: String?,
                            originalUrl: String?,
                            width: Int,
                            height: Int,
                            duration: Int,
                            originalSection: String?,
                            metaId: String?) = MediaItem.MediaItemData(id,
          remoteId,
          name,
          description,
          url,
          externalUrl,
          createdAt,
          modifiedAt,
          mimeType,
          isPublic,
          featuredFlag,
          previewUrl,
          originalUrl,
          width,
          height)
    }

    private object ItemGridMapper : (Long, String, String, String?, String, String?, String?, String, String?, Long, Long,
                                     String?, Boolean, Boolean?, String?, String?, Int, Int, Int, String?, String?) -> MediaItem {
        /**
         * Same mapping as ItemRowMapper, but path, name and externalUrl are typed as non-null
         * here, so rows with null in those columns do not fit this signature.
         */
        override fun invoke(id: Long,
                            remoteId: String,
                            path: String,
                            listId: String?,
                            name: String,
                            description: String?,
                            url: String?,
                            externalUrl: String,
                            caption: String?,
                            createdAt: Long,
                            modifiedAt: Long,
                            mimeType: String?,
                            isPublic: Boolean,
                            featuredFlag: Boolean?,
                            previewUrl: String?,
                            originalUrl: String?,
                            width: Int,
                            height: Int,
                            duration: Int,
                            originalSection: String?,
                            metaId: String?) = MediaItem.MediaItemData(id,
          remoteId,
          name,
          description,
          url,
          externalUrl,
          createdAt,
          modifiedAt,
          mimeType,
          isPublic,
          featuredFlag,
          previewUrl,
          originalUrl,
          width,
          height)
    }

    private object PersonInfoMapper : (Long, String, String, String?, String?, String?, Boolean, Boolean?, String,
                                       String?, Int, Int) -> PersonInfo {
        /**
         * Passes all twelve columns straight into PersonInfo.Impl in the same order, with
         * originalUrl required to be non-null.
         */
        override fun invoke(id: Long,
                            apiId: String,
                            fullname: String,
                            jobs: String?,
                            path: String?,
                            url: String?,
                            favorite: Boolean,
                            userFavorite: Boolean?,
                            originalUrl: String,
                            urlTemplate: String?,
                            width: Int,
                            height: Int) = PersonInfo.Impl(id,
          apiId,
          fullname,
          jobs,
          path,
          url,
          favorite,
          userFavorite,
          originalUrl,
          urlTemplate,
          width,
          height)
    }


}
