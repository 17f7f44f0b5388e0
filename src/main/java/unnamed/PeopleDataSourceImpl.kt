package unnamed

import android.database.sqlite.SQLiteDatabase
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import com.squareup.sqldelight.runtime.rx.mapToOneNonNull
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import okio.buffer
import okio.sink
import okio.source
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.pojo.People
import tv.zenbetix.people.data.network.pojo.PeopleDetail

/**
 * [PeopleDataSource] on the app's database: the people table (with its favourite and pending
 * favourite columns) and the article-to-person links. Writes follow the tree's upsert pattern: an
 * update guarded by the row's hash, then an insert when the update changed nothing, so an
 * unchanged person costs no write.
 */
class PeopleDataSourceImpl(val database: ServiceLocator) : PeopleDataSource {

    private val peopleQueries get() = database.peopleQueries

    override fun hasPerson(apiId: String): Boolean = peopleQueries.peopleExist(apiId).executeAsOne()

    /**
     * Re-runs the favourite query on the io scheduler whenever a write notifies it; the rows are
     * [PersonInfo.Impl]s.
     */
    override fun favoritePeople(): Observable<List<PersonInfo>> =
        peopleQueries.selectFavoritePeople().asObservable().mapToList()
            .map { rows -> rows.map { it as PersonInfo } }

    override fun savePeople(people: List<PeopleDetail>) {
        peopleQueries.transaction {
            people.forEach(::savePersonDetail)
        }
    }

    override fun savePeople(article: ArticleDetail) {
        // The main star first, then the related ones; a star named twice is stored and linked once.
        val stars = listOfNotNull(article.mainPeople) + article.peoples.orEmpty()
        peopleQueries.transaction {
            stars.distinctBy { it.resource.id }.forEach { person ->
                savePerson(person)
                database.newsToPeopleQueries.insertNewsToPeople(person.resource.id, article.resource.id)
            }
        }
    }

    override fun peopleOfNews(newsId: String): List<PersonInfo> =
        peopleQueries.shortPeopleOfNews(newsId).executeAsList().map { it as PersonInfo }

    override fun getPeopleById(apiId: String?): Observable<MediaItem> =
        peopleQueries.selectPeople(apiId ?: "").asObservable().mapToOneNonNull().map(::toMediaItem)

    override fun getPeopleByPath(path: String): Observable<MediaItem> =
        peopleQueries.selectPeopleFromPath(path).asObservable().mapToOneNonNull().map(::toMediaItem)

    override fun getAssociatedPeople(apiId: String?): Observable<List<PersonInfo>> =
        peopleQueries.relationshipOfPeople(apiId ?: "").asObservable().mapToList().map { rows -> rows.map { it as PersonInfo } }

    /**
     * A stored person as a person's page reads it: birth and death dates as the item's times, the
     * biography as its text, the site path as its source.
     */
    private fun toMediaItem(row: Any): MediaItem {
        val person = row as unnamed.People
        return MediaItem.MediaItemData(
            person.id, person.apiId, person.fullName, person.url, person.path, person.jobs,
            person.born, person.die, person.biography, person.favorite, person.userFavorites,
            person.imageUrl, person.imageUrlTemplate, person.width, person.height
        )
    }

    override fun saveFavorites(apiIds: List<String>) {
        peopleQueries.transaction {
            apiIds.forEach { peopleQueries.updateFavoriteFlag(it, true) }
        }
    }

    override fun pendingFavorites(): List<PendingFavoritePeople> =
        peopleQueries.selectPendingFavoritePeople().executeAsList()

    override fun updateSaveState(apiId: String, favorite: Boolean) {
        // The confirmed state becomes the stored favourite flag and the user's override is cleared.
        peopleQueries.updateFavoriteFlag(apiId, favorite)
    }

    override fun saveUserFavorite(apiId: String, favorite: Boolean) {
        peopleQueries.updateUserFavorite(apiId, favorite)
    }

    override fun favoriteCount(): Int = peopleQueries.countFavoritePeople().executeAsOne().toInt()

    override fun clearUserData() {
        peopleQueries.transaction {
            peopleQueries.clearFavorites()
            peopleQueries.deleteUnreferencedPeople()
        }
    }

    override fun deleteAll() {
        peopleQueries.deleteUnreferencedPeople()
    }

    override fun migrate(oldPeopleIdProvider: OldPeopleIdProvider) {
        // People kept by nothing are dropped first, so they are never looked up in the mapping.
        peopleQueries.deleteUnreferencedPeople()
        peopleQueries.selectAllPeopleIds().executeAsList().forEach { oldId ->
            val mapping = oldPeopleIdProvider.database ?: openMapping(oldPeopleIdProvider)
            var newId: String? = null
            mapping.query("people_mapping", arrayOf("new_id"), "old_id = ?", arrayOf(oldId), null, null, null).use { cursor ->
                // Only a single match is trusted; none or several leave the person as it is.
                if (cursor.count == 1 && cursor.moveToFirst()) {
                    newId = cursor.getString(0)
                }
            }
            // Each person moves in its own transaction; the article links of the old id are
            // dropped and come back with the next article fetch.
            newId?.let { id ->
                peopleQueries.transaction {
                    AppLog.forest.logDebug("migrate people %s", oldId)
                    database.newsToPeopleQueries.deleteByPeopleId(oldId)
                    peopleQueries.updateApiId(id, oldId)
                }
            }
        }
    }

    /**
     * Unpacks the bundled mapping database (the first entry of the zip asset) into the cache
     * directory and opens it read-only on the provider, which closes it after the migration.
     */
    private fun openMapping(oldPeopleIdProvider: OldPeopleIdProvider): SQLiteDatabase {
        val context = oldPeopleIdProvider.context
        val file = File(context.cacheDir, "migration.db")
        try {
            ZipInputStream(context.assets.open(MAPPING_ASSET)).use { zip ->
                if (zip.nextEntry == null) throw IOException("empty $MAPPING_ASSET")
                zip.source().use { source -> file.sink().buffer().use { sink -> sink.writeAll(source) } }
            }
        } catch (exception: IOException) {
            AppLog.forest.logThrowableWithMessage(exception, "open mapping db")
            throw exception
        }
        return SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
            .also { oldPeopleIdProvider.database = it }
    }

    private fun savePerson(person: People) {
        val picture = person.picture
        val bookmark = person.resource.actions?.bookmark
        val hash = person.hashCode()
        peopleQueries.updatePeopleCore(
            person.firstname, person.lastname, person.fullname, person.resource.url, person.resource.path,
            picture?.original?.url, picture?.urlTemplate, picture?.original?.width ?: 0, picture?.original?.height ?: 0,
            bookmark?.contentId, bookmark?.actionName, hash, person.resource.id, hash
        )
        if (peopleQueries.hasNoChanges().executeAsOne()) {
            peopleQueries.insertPersonBasic(
                person.resource.id, person.firstname, person.lastname, person.fullname, person.jobs,
                person.resource.url, person.resource.path, picture?.original?.url, picture?.urlTemplate,
                picture?.original?.width ?: 0, picture?.original?.height ?: 0,
                bookmark?.contentId, bookmark?.actionName, hash
            )
        }
    }

    private fun savePersonDetail(person: PeopleDetail) {
        val picture = person.picture
        val bookmark = person.resource.actions?.bookmark
        val hash = person.hashCode()
        // Dates are stored as epoch milliseconds, 0 when unknown.
        val born = (person.borned?.toEpochDay() ?: 0L) * MILLIS_PER_DAY
        val died = (person.died?.toEpochDay() ?: 0L) * MILLIS_PER_DAY
        peopleQueries.updatePeopleDetailsExtended(
            person.firstname, person.lastname, person.fullname, person.resource.url, person.resource.path,
            person.jobs, person.country, born, died, person.biography,
            picture?.original?.url, picture?.urlTemplate, picture?.original?.width ?: 0, picture?.original?.height ?: 0,
            bookmark?.contentId, bookmark?.actionName, hash, person.resource.id, hash
        )
        if (peopleQueries.hasNoChanges().executeAsOne()) {
            peopleQueries.insertPerson(
                person.resource.id, person.firstname, person.lastname, person.fullname, person.jobs,
                person.resource.url, person.resource.path, person.country, born, died, person.biography,
                picture?.original?.url, picture?.urlTemplate, picture?.original?.width ?: 0, picture?.original?.height ?: 0,
                bookmark?.contentId, bookmark?.actionName, hash
            )
        }
    }

    private companion object {
        const val MAPPING_ASSET = "data/migration/people_mapping.db.zip"
        const val MILLIS_PER_DAY = 86_400_000L
    }
}
