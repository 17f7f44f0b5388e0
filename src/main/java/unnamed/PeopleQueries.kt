/*
 * Gives typed access to a people table and its link tables (people_to_people, news_to_people,
 * people_rate) over a SqlDriver. Each read method returns a Query that registers with one of the
 * listener lists held here. Each write runs one SQL statement through the driver and then calls
 * notifyQueries with the lists whose results the statement may have changed, so registered queries
 * re-run. Many selects share one favorite rule: a non-NULL userFavorites overrides the favorite
 * column, and a NULL userFavorites lets favorite decide. Writes also reach lists owned by
 * database.newsQueries, so people changes refresh those queries too.
 */
package unnamed

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extending TransacterImpl provides notifyQueries and transaction support over the same driver.
 * Notifications read the lists through database.peopleQueries, while queries built here register
 * in this instance's own lists, so database must expose this same instance for updates to reach
 * them.
 */
class PeopleQueries(
  val database: NewsDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each list holds the live Query objects of one select, which are added while something listens
   * to them; notifyQueries walks these lists to tell listeners to re-query. CopyOnWriteArrayList
   * lets listeners register or leave while a notification iterates the list.
   */
  val shortPeopleOfNewsListeners = CopyOnWriteArrayList<Query<*>>()

  val shortPeopleSelectListeners = CopyOnWriteArrayList<Query<*>>()

  val selectPeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val selectPeopleFromPathListeners = CopyOnWriteArrayList<Query<*>>()

  val favoritePeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val favoriteApiIdListeners = CopyOnWriteArrayList<Query<*>>()

  val pendingFavoritePeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val favoritePeopleCountListeners = CopyOnWriteArrayList<Query<*>>()

  val relationshipToFavoritePeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val relationshipOfPeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val findPeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val topRatedPeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val allPeopleListeners = CopyOnWriteArrayList<Query<*>>()

  val peopleOfRelatedListeners = CopyOnWriteArrayList<Query<*>>()

  /**
   * None of the notification blocks written out in this class include this list, so a hasNoChanges
   * query is not re-run by those writes.
   */
  val noChangesListeners = CopyOnWriteArrayList<Query<*>>()

  val peopleExistListeners = CopyOnWriteArrayList<Query<*>>()

  val allPeopleIdListeners = CopyOnWriteArrayList<Query<*>>()

  /**
   * Moves a person from oldId to newId in the people table only. If no row has oldId, nothing
   * changes but the listeners below are still notified.
   */
  public fun updateApiId(newId: String, oldId: String): Unit {
    // The number passed to execute identifies the statement so the driver can reuse its prepared
    // form; notifyQueries receives the same number.
    driver.execute(-1042273865, """UPDATE people SET apiId = ? WHERE apiId = ?""") {
      bindString(1, newId)
      bindString(2, oldId)
    }
    // The same nineteen lists appear after every people write except insertRelationship, covering
    // every select on people in this class apart from noChanges, plus three lists owned by
    // newsQueries.
    notifyQueries(-1042273865) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * SQLite's changes() counts rows touched by the latest INSERT, UPDATE or DELETE on the
   * connection, so this is only meaningful when read right after a write on the same connection.
   * For example, after insertPerson hits an existing row, OR IGNORE inserts nothing and this
   * returns true.
   */
  public fun hasNoChanges() = Query(784498022, noChangesListeners, driver,
      "People.sq", "noChanges", "SELECT changes() == 0", BooleanCursorMapper)

  /**
   * Rows with a non-NULL userFavorites carry a local override of the favorite column, and this
   * select returns exactly those rows.
   */
  public fun selectPendingFavoritePeople() = Query(1032686182,
      pendingFavoritePeopleListeners, driver, "People.sq", "pendingFavoritePeople",
      "SELECT apiId, path, userFavorites, bookmarkContentId, followAction FROM people WHERE userFavorites IS NOT NULL",
      PendingFavoritePeopleMapper)

  /**
   * The statement always returns one row, so an unknown apiId gives a false result, not an empty
   * result.
   */
  public fun peopleExist(peopleApiId: String) = PeopleExistQuery(peopleApiId,
      BooleanCursorMapper)

  /**
   * Lists the children linked to one parent through people_to_people, sorted by name without
   * regard to case.
   */
  public fun relationshipOfPeople(parentPeopleId: String) =
      RelationshipOfPeopleQuery(parentPeopleId, PersonCursorMapper())

  /**
   * Returns people linked as children of any favorite parent who are not favorites themselves,
   * sorted by name without regard to case. The outer WHERE's unqualified favorite and
   * userFavorites refer to the child row. DISTINCT collapses a child linked to two favorite
   * parents into one row. Example: parent P has favorite = 1 and userFavorites NULL, and child C
   * has favorite = 1 and userFavorites = 0, so C is listed, because its override makes it a
   * non-favorite.
   */
  public fun selectRelationshipToFavoritePeoples() = Query(1238551769,
      relationshipToFavoritePeopleListeners, driver, "People.sq", "relationshipToFavoritePeoples",
      """
      |SELECT
      |DISTINCT people.id,
      |people.apiId,
      |people.fullName,
      |people.jobs,
      |people.path,
      |people.url,
      |people.favorite,
      |people.userFavorites,
      |people.imageUrl,
      |people.imageUrlTemplate,
      |people.width,
      |people.height
      |FROM people
      |JOIN people_to_people ON people.apiId = people_to_people.people_id
      |WHERE people_to_people.parent_people_id IN (SELECT DISTINCT apiId FROM people WHERE (favorite = 1 AND userFavorites IS NULL) OR (userFavorites = 1))
      |AND ((favorite = 0 AND userFavorites IS NULL) OR userFavorites = 0)
      |ORDER BY fullName COLLATE NOCASE ASC
      """.trimMargin(), PersonCursorMapper())

  /**
   * Returns the apiId of every row that passes the favorite rule, as plain strings.
   */
  public fun selectFavoriteApiIds() = Query(-1868853378, favoriteApiIdListeners,
      driver, "People.sq", "select_favorite_peoples_apiId",
      "SELECT apiId FROM people WHERE (favorite = 1 AND userFavorites IS NULL) OR (userFavorites = 1)",
      CursorStringExtractor)

  /**
   * Fetches every column of the row with this apiId.
   */
  public fun selectPeople(apiId: String) = SelectPeopleQuery(apiId, CursorMapper2())

  /**
   * A null path selects a row whose path is NULL.
   */
  public fun selectPeopleFromPath(path: String?) = SelectPeopleFromPathQuery(path,
      CursorMapper2())

  /**
   * Returns the people joined to one news item through news_to_people, with no ORDER BY, so row
   * order is left to SQLite.
   */
  public fun shortPeopleOfNews(newsId: String) = ShortPeopleOfNewsQuery(newsId,
      PersonCursorMapper())

  /**
   * Returns the same twelve columns as the other person lists, for the single row with this apiId.
   */
  public fun shortPeopleSelect(apiId: String) = ShortPeopleSelectQuery(apiId, PersonCursorMapper())

  /**
   * Only people with a people_rate row whose position is not -1 appear, so -1 keeps a rated person
   * out of this list. Lower positions come first. For example, positions 3, -1 and 1 give the
   * order 1, then 3.
   */
  public fun selectTopRatedPeople() = Query(-820824710,
      topRatedPeopleListeners, driver, "People.sq", "topRatedPeople",
      """
      |SELECT
      |people.id,
      |people.apiId,
      |people.fullName,
      |people.jobs,
      |people.path,
      |people.url,
      |people.favorite,
      |people.userFavorites,
      |people.imageUrl,
      |people.imageUrlTemplate,
      |people.width,
      |people.height
      |FROM people
      |JOIN people_rate ON people.apiId = people_rate.id
      |AND people_rate.position != -1
      |ORDER BY people_rate.position ASC
      """.trimMargin(), PersonCursorMapper())

  /**
   * Links a related person to its parent; a link already stored is kept as it is
   * (UNIQUE(parent_people_id, people_id)).
   */
  public fun insertRelationship(parentPeopleId: String, peopleId: String) {
    driver.execute(-1463019950, """INSERT OR IGNORE INTO people_to_people(parent_people_id, people_id) VALUES (?, ?)""") {
      bindString(1, parentPeopleId)
      bindString(2, peopleId)
    }
    // Only the two selects that read people_to_people are refreshed, since no people row changes
    // here.
    notifyQueries(-1463019950) {
      database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Clears the favorite column only. Rows with userFavorites = 1 stay favorites under the favorite
   * rule, and pending overrides are kept.
   */
  public fun resetFavorites() {
    driver.execute(2017331336, """UPDATE people SET favorite = 0 WHERE favorite = 1""", null)
    notifyQueries(2017331336) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Drops both the favorite column and any user override, so afterwards no row passes the favorite
   * rule and selectPendingFavoritePeople returns nothing.
   */
  public fun clearFavorites() {
    driver.execute(-314072957, """UPDATE people SET favorite = 0, userFavorites = NULL WHERE favorite = 1 OR userFavorites IS NOT NULL""", null)
    notifyQueries(-314072957) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Rewrites the listed columns of one row while leaving country, born, die and biography as they
   * were. The row is written only when its stored hash differs from hash_, and hash becomes the
   * new stored value.
   */
  public fun updatePeopleDetails(
    firstName: String?,
    lastName: String?,
    fullName: String?,
    jobs: String?,
    url: String?,
    path: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
    apiId: String,
    hash_: Int,
  ) {
    // Example: the stored hash is 42 and hash_ is 42, so no row matches, nothing is written and
    // the listeners are still notified. A stored NULL hash also matches nothing, because NULL !=
    // 42 is not true in SQL.
    driver.execute(-1315368083, "UPDATE people SET firstName = ?, lastName = ?, fullName = ?, jobs = ?, url = ?, path = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, bookmarkContentId = ?, followAction = ?, hash = ? WHERE apiId = ? AND hash != ?") {
      bindString(1, firstName)
      bindString(2, lastName)
      bindString(3, fullName)
      bindString(4, jobs)
      bindString(5, url)
      bindString(6, path)
      bindString(7, imageUrl)
      bindString(8, imageUrlTemplate)
      bindLong(width.toLong(), 9)
      bindLong(height.toLong(), 10)
      bindString(11, bookmarkContentId)
      bindString(12, followAction)
      bindLong(hash.toLong(), 13)
      bindString(14, apiId)
      bindLong(hash_.toLong(), 15)
    }
    notifyQueries(-1315368083) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Same guarded rewrite as updatePeopleDetails, but also sets country, born, die and biography,
   * so it covers the columns written by insertPerson.
   */
  public fun updatePeopleDetailsExtended(
    firstName: String?,
    lastName: String?,
    fullName: String?,
    url: String?,
    path: String?,
    jobs: String?,
    country: String?,
    born: Long,
    die: Long,
    biography: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
    apiId: String,
    hash_: Int,
  ) {
    driver.execute(1129692515, "UPDATE people SET firstName = ?, lastName = ?, fullName = ?, url = ?, path = ?, jobs = ?, country = ?, born = ?, die = ?, biography= ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, bookmarkContentId = ?, followAction = ?, hash = ? WHERE apiId = ? AND hash != ?") {
      bindString(1, firstName)
      bindString(2, lastName)
      bindString(3, fullName)
      bindString(4, url)
      bindString(5, path)
      bindString(6, jobs)
      bindString(7, country)
      bindLong(born, 8)
      bindLong(die, 9)
      bindString(10, biography)
      bindString(11, imageUrl)
      bindString(12, imageUrlTemplate)
      bindLong(width.toLong(), 13)
      bindLong(height.toLong(), 14)
      bindString(15, bookmarkContentId)
      bindString(16, followAction)
      bindLong(hash.toLong(), 17)
      bindString(18, apiId)
      bindLong(hash_.toLong(), 19)
    }
    notifyQueries(1129692515) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Same guarded rewrite, but leaves jobs untouched along with country, born, die and biography,
   * matching the columns written by insertPersonMinimal.
   */
  public fun updatePeopleCore(
    firstName: String?,
    lastName: String?,
    fullName: String?,
    url: String?,
    path: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
    apiId: String,
    hash_: Int,
  ) {
    driver.execute(1424602449, "UPDATE people SET firstName = ?, lastName = ?, fullName = ?, url = ?, path = ?, imageUrl = ?, imageUrlTemplate = ?, width = ?, height = ?, bookmarkContentId = ?, followAction = ?, hash = ? WHERE apiId = ? AND hash != ?") {
      bindString(1, firstName)
      bindString(2, lastName)
      bindString(3, fullName)
      bindString(4, url)
      bindString(5, path)
      bindString(6, imageUrl)
      bindString(7, imageUrlTemplate)
      bindLong(width.toLong(), 8)
      bindLong(height.toLong(), 9)
      bindString(10, bookmarkContentId)
      bindString(11, followAction)
      bindLong(hash.toLong(), 12)
      bindString(13, apiId)
      bindLong(hash_.toLong(), 14)
    }
    notifyQueries(1424602449) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Stores the per-user override. Under the favorite rule, 1 or 0 here wins over the favorite
   * column, and NULL lets favorite decide again. Both the binding and the choice of lists to
   * notify are delegated to helper objects built from the arguments and this instance.
   */
  public fun updateUserFavorite(apiId: String, userFavorites: Boolean?) {
    driver.execute(1773415387, """UPDATE people SET userFavorites = ? WHERE apiId = ?""",
        UserFavoriteBinder(apiId, userFavorites))
    notifyQueries(1773415387, PeopleQueriesNotifier(this@PeopleQueries))
  }

  /**
   * Sets the favorite column and drops any user override in one statement, so the new flag decides
   * the favorite rule straight away. This also removes the row from selectPendingFavoritePeople.
   */
  public fun updateFavoriteFlag(apiId: String, favorite: Boolean) {
    driver.execute(419243688, "UPDATE people SET userFavorites = NULL, favorite = ? WHERE apiId = ?",
        BindStatementAction(favorite, apiId))
    notifyQueries(419243688, PeopleQueriesNotifier(this@PeopleQueries))
  }

  /**
   * Returns every apiId in the people table, in no set order.
   */
  public fun selectAllPeopleIds() = Query(-213351569, allPeopleIdListeners, driver,
      "People.sq", "allPeopleId", """SELECT apiId FROM people""", CursorStringExtractor)

  /**
   * Deletes people with favorite = 0, no userFavorites = 1 override, no news_to_people link and no
   * link where they are the child (people_id) in people_to_people. Being only a parent in
   * people_to_people does not keep a row. A row with favorite = 0 and userFavorites = 1 is kept.
   */
  public fun deleteUnreferencedPeople() {
    driver.execute(1119706935, """
        |DELETE FROM people WHERE apiId IN
        |(SELECT people.apiId AS apiId
        |FROM people
        |LEFT OUTER JOIN news_to_people ON news_to_people.people_id = people.apiId
        |LEFT OUTER JOIN people_to_people ON people_to_people.people_id = people.apiId
        |WHERE favorite = 0
        |AND (userFavorites = 0 OR userFavorites IS NULL)
        |AND news_to_people.news_id IS NULL
        |AND people_to_people.parent_people_id IS NULL)
        """.trimMargin(), null)
    // Notification fires even when the DELETE removed nothing.
    notifyQueries(1119706935) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Returns the twelve list columns for every row that passes the favorite rule, sorted by name
   * without regard to case.
   */
  public fun selectFavoritePeople() = Query(-1696494041, favoritePeopleListeners,
      driver, "People.sq", "favoritePeople", """
  |SELECT people.id,
  |       people.apiId,
  |       people.fullName,
  |       people.jobs,
  |       people.path,
  |       people.url,
  |       people.favorite,
  |       people.userFavorites,
  |       people.imageUrl,
  |       people.imageUrlTemplate,
  |       people.width,
  |       people.height
  | FROM people WHERE (favorite = 1 AND userFavorites IS NULL) OR (userFavorites = 1) ORDER BY fullName COLLATE NOCASE ASC
  """.trimMargin(), PersonCursorMapper())

  /**
   * Counts the same rows as selectFavoritePeople, which makes the result equal to that list's
   * size. COUNT(id) skips rows with a NULL id.
   */
  public fun countFavoritePeople() = Query(-2011520314, favoritePeopleCountListeners,
      driver, "People.sq", "favorite_people_count", """SELECT COUNT(id) FROM people WHERE (favorite = 1 AND userFavorites IS NULL) OR (userFavorites = 1)""",
      CountCursorMapper)

  /**
   * Matches names that start or end with the given text.
   */
  public fun findPeople(name: String?) = FindPeopleQuery(name, PersonCursorMapper())

  /**
   * Inserts a person without country, born, die or biography, which take their column defaults.
   */
  public fun insertPersonBasic(
    apiId: String,
    firstName: String?,
    lastName: String?,
    fullName: String?,
    jobs: String?,
    url: String?,
    path: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
  ) {
    // OR IGNORE leaves an existing row untouched when the new row would break a uniqueness
    // constraint, so this cannot refresh stale data. The update methods do that, and hasNoChanges
    // tells whether the insert was skipped.
    driver.execute(-845070467, "INSERT OR IGNORE INTO people(apiId, firstName, lastName, fullName, jobs, url, path, imageUrl, imageUrlTemplate, width, height, bookmarkContentId, followAction,  hash) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      bindString(1, apiId)
      bindString(2, firstName)
      bindString(3, lastName)
      bindString(4, fullName)
      bindString(5, jobs)
      bindString(6, url)
      bindString(7, path)
      bindString(8, imageUrl)
      bindString(9, imageUrlTemplate)
      bindLong(width.toLong(), 10)
      bindLong(height.toLong(), 11)
      bindString(12, bookmarkContentId)
      bindString(13, followAction)
      bindLong(hash.toLong(), 14)
    }
    notifyQueries(-845070467) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Widest insert, also setting country, born, die and biography. born and die are bound as Long
   * values.
   */
  public fun insertPerson(
    apiId: String,
    firstName: String?,
    lastName: String?,
    fullName: String?,
    jobs: String?,
    url: String?,
    path: String?,
    country: String?,
    born: Long,
    die: Long,
    biography: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
  ) {
    driver.execute(1075240787, "INSERT OR IGNORE INTO people(apiId, firstName, lastName, fullName, jobs, url, path, country, born, die, biography, imageUrl, imageUrlTemplate, width, height, bookmarkContentId, followAction, hash) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      bindString(1, apiId)
      bindString(2, firstName)
      bindString(3, lastName)
      bindString(4, fullName)
      bindString(5, jobs)
      bindString(6, url)
      bindString(7, path)
      bindString(8, country)
      bindLong(born, 9)
      bindLong(die, 10)
      bindString(11, biography)
      bindString(12, imageUrl)
      bindString(13, imageUrlTemplate)
      bindLong(width.toLong(), 14)
      bindLong(height.toLong(), 15)
      bindString(16, bookmarkContentId)
      bindString(17, followAction)
      bindLong(hash.toLong(), 18)
    }
    notifyQueries(1075240787) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Like insertPersonBasic but also leaves out jobs. Under OR IGNORE, a clash with an existing row
   * inserts nothing.
   */
  public fun insertPersonMinimal(
    apiId: String,
    firstName: String?,
    lastName: String?,
    fullName: String?,
    url: String?,
    path: String?,
    imageUrl: String?,
    imageUrlTemplate: String?,
    width: Int,
    height: Int,
    bookmarkContentId: String?,
    followAction: String?,
    hash: Int,
  ) {
    driver.execute(1370150721, "INSERT OR IGNORE INTO people(apiId, firstName, lastName, fullName, url, path, imageUrl, imageUrlTemplate, width, height, bookmarkContentId, followAction,  hash) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)") {
      bindString(1, apiId)
      bindString(2, firstName)
      bindString(3, lastName)
      bindString(4, fullName)
      bindString(5, url)
      bindString(6, path)
      bindString(7, imageUrl)
      bindString(8, imageUrlTemplate)
      bindLong(width.toLong(), 9)
      bindLong(height.toLong(), 10)
      bindString(11, bookmarkContentId)
      bindString(12, followAction)
      bindLong(hash.toLong(), 13)
    }
    notifyQueries(1370150721) {
      database.peopleQueries.favoritePeopleCountListeners +
          database.peopleQueries.favoriteApiIdListeners +
          database.peopleQueries.peopleOfRelatedListeners +
          database.peopleQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipOfPeopleListeners +
          database.peopleQueries.topRatedPeopleListeners +
          database.newsQueries.countFavoritePeopleListeners +
          database.peopleQueries.allPeopleIdListeners +
          database.peopleQueries.allPeopleListeners +
          database.peopleQueries.selectPeopleFromPathListeners +
          database.newsQueries.favoritePeopleWindowListeners +
          database.peopleQueries.findPeopleListeners +
          database.peopleQueries.peopleExistListeners +
          database.peopleQueries.shortPeopleOfNewsListeners +
          database.peopleQueries.shortPeopleSelectListeners +
          database.peopleQueries.pendingFavoritePeopleListeners +
          database.peopleQueries.selectPeopleListeners +
          database.newsQueries.favoritePeopleListeners +
          database.peopleQueries.relationshipToFavoritePeopleListeners
    }
  }

  /**
   * Query for the people of one news item. The newsId is fixed at construction, so a different
   * item needs a new query object.
   */
  public inner class ShortPeopleOfNewsQuery<out T : Any>(
    public val newsId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(shortPeopleOfNewsListeners, mapper) {
    /**
     * The 1 after the SQL text is the number of ? parameters the binder fills.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(646149881, """
    |SELECT
    |people.id,
    |people.apiId,
    |people.fullName,
    |people.jobs,
    |people.path,
    |people.url,
    |people.favorite,
    |people.userFavorites,
    |people.imageUrl,
    |people.imageUrlTemplate,
    |people.width,
    |people.height
    |FROM people
    |JOIN news_to_people ON people.apiId = news_to_people.people_id
    |WHERE news_to_people.news_id = ?
    """.trimMargin(), 1) {
      bindString(1, newsId)
    }

    public override fun toString(): String = "People.sq:shortPeopleOfNews"
  }

  /**
   * Single-person lookup returning the short column set used by the list queries.
   */
  public inner class ShortPeopleSelectQuery<out T : Any>(
    public val apiId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(shortPeopleSelectListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(760636075, """
    |SELECT
    |people.id,
    |people.apiId,
    |people.fullName,
    |people.jobs,
    |people.path,
    |people.url,
    |people.favorite,
    |people.userFavorites,
    |people.imageUrl,
    |people.imageUrlTemplate,
    |people.width,
    |people.height
    |FROM people
    |WHERE people.apiId = ?
    """.trimMargin(), 1) {
      bindString(1, apiId)
    }

    public override fun toString(): String = "People.sq:shortPeopleSelect"
  }

  /**
   * SELECT * hands the mapper every column in the table's own order, so a change in the table's
   * columns changes what the mapper receives.
   */
  public inner class SelectPeopleQuery<out T : Any>(
    public val apiId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectPeopleListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1057919190, """SELECT * FROM people WHERE apiId = ?""", 1) {
      bindString(1, apiId)
    }

    public override fun toString(): String = "People.sq:select_people"
  }

  /**
   * LIMIT 1 returns at most one row even when several people share a path, and which one SQLite
   * returns first is not fixed by an ORDER BY.
   */
  public inner class SelectPeopleFromPathQuery<out T : Any>(
    public val path: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectPeopleFromPathListeners, mapper) {
    // A NULL path can only be matched with IS, so the statement text varies and is not cached.
    public override fun execute(): SqlCursor = driver.executeQuery(null, "SELECT * FROM people WHERE path ${ if (path == null) "IS" else "=" } ? LIMIT 1", 1) {
      // With a null path the statement reads IS ?, so binding NULL here matches rows whose path is
      // NULL.
      bindString(1, path)
    }

    public override fun toString(): String = "People.sq:select_people_from_path"
  }

  /**
   * The parent id is fixed per query object. The children come back sorted by name without regard
   * to case.
   */
  public inner class RelationshipOfPeopleQuery<out T : Any>(
    public val parentPeopleId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(relationshipOfPeopleListeners, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1163327622, """
    |SELECT
    |people.id,
    |people.apiId,
    |people.fullName,
    |people.jobs,
    |people.path,
    |people.url,
    |people.favorite,
    |people.userFavorites,
    |people.imageUrl,
    |people.imageUrlTemplate,
    |people.width,
    |people.height
    |FROM people
    |JOIN people_to_people ON people.apiId = people_to_people.people_id
    |WHERE people_to_people.parent_people_id = ?
    |ORDER BY fullName COLLATE NOCASE ASC
    """.trimMargin(), 1) {
      bindString(1, parentPeopleId)
    }

    public override fun toString(): String = "People.sq:relationshipOfPeople"
  }

  /**
   * Both placeholders take the same name: one as a suffix pattern and one as a prefix pattern.
   */
  public inner class FindPeopleQuery<out T : Any>(
    public val name: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(findPeopleListeners, mapper) {
    /**
     * Example with name "Ann": "Ann Lee" matches by prefix and "Lee Ann" by suffix, but "Lee Anna"
     * matches neither. A null name makes both patterns NULL, so no rows match. SQLite's LIKE
     * ignores ASCII case by default, and % or _ inside the name act as wildcards.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(258162308, """
    |SELECT id, apiId, fullName, jobs, path, url, favorite, userFavorites, imageUrl, imageUrlTemplate, width, height
    |FROM people
    |WHERE fullName LIKE '%' || ? OR fullName LIKE ? || '%'
    |ORDER BY fullName COLLATE NOCASE
    """.trimMargin(), 2) {
      bindString(1, name)
      bindString(2, name)
    }

    public override fun toString(): String = "People.sq:findPeople"
  }

  /**
   * Existence check bound to one apiId, refreshed through peopleExistListeners whenever the people
   * rows change.
   */
  public inner class PeopleExistQuery<out T : Any>(
    public val apiId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(peopleExistListeners, mapper) {
    /**
     * COUNT(id) > 0 yields 1 or 0 in one row. Rows with a NULL id would not be counted.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(377654348, """SELECT COUNT(id) > 0 FROM people WHERE apiId = ?""", 1) {
      bindString(1, apiId)
    }

    public override fun toString(): String = "People.sq:peopleExist"
  }
}
