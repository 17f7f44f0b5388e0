/*
 * Builds the app's SQLite storage on SQLDelight: NewsDatabase is a transacter over one SqlDriver
 * that creates all of its query and DAO objects up front and exposes them, most through
 * ServiceLocator. SchemaCallback is the schema the driver runs. create lays down the version-23
 * tables, indexes and trigger on an empty database. migrate walks numbered upgrade blocks from top
 * to bottom, running each block whose number N satisfies oldVersion <= N < newVersion. Many blocks
 * drop and rebuild a table instead of altering it, so that table's rows do not survive. For each
 * table, create writes the same columns in the same order that the upgrade chain ends with, so a
 * schema change needs matching SQL in both places and a new version number.
 */
package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The SQL below is held in plain strings and run through SqlDriver, so the IDE's SQL inspections
 * have no data source to check the table and column names against.
 */
@Suppress("SqlNoDataSourceInspection", "SqlResolve")
class NewsDatabase constructor(
    localDatabase: SqlDriver,
    val config: MenuAdapter,
    val newsAdapter: NewsAdapter
) : TransacterImpl(localDatabase), ServiceLocator {

    /**
     * Each query and DAO object here is built once, while NewsDatabase is still being constructed,
     * in declaration order, and each gets this database as its Transacter plus the one shared
     * driver. Because `this` is handed out before construction ends, the constructor of one of
     * these classes must not read another of these properties: any property declared below it is
     * still null at that point.
     */
    override val authorDao: AuthorDaoImpl = AuthorDaoImpl(this, localDatabase)
    override val slideshowQueries: SlideshowQueries = SlideshowQueries(this, localDatabase)
    override val tagDao: TagDaoImpl = TagDaoImpl(this, localDatabase)
    override val peopleQueries: PeopleQueries = PeopleQueries(this, localDatabase)
    override val newsDao: NewsDaoImpl = NewsDaoImpl(this, localDatabase)
    override val slideshowItemQueries: SlideshowItemQueries = SlideshowItemQueries(this, localDatabase)
    override val newsQueries: NewsQueries = NewsQueries(this, localDatabase)
    override val videoQueries: VideoQueries = VideoQueries(this, localDatabase)
    override val menuQueries: MenuQueries = MenuQueries(this, localDatabase)
    override val newsOrderingDao: NewsOrderingDaoImpl = NewsOrderingDaoImpl(this, localDatabase)
    override val authorQueries: AuthorQueries = AuthorQueries(this, localDatabase)
    override val slideshowLinkDao: SlideshowLinkDao = SlideshowLinkDao(this, localDatabase)
    override val tagNewsDao: TagNewsDao = TagNewsDao(this, localDatabase)
    override val newsToNewsQueries: NewsToNewsQueries = NewsToNewsQueries(this, localDatabase)
    override val newsToPeopleQueries: NewsToPeopleQueries = NewsToPeopleQueries(this, localDatabase)
    /**
     * These four lack override, so ServiceLocator declares none of them, and code that holds only
     * a ServiceLocator cannot reach them. They are built the same way as the properties above.
     */
    val flags: NextPageFlagQueries = NextPageFlagQueries(this, localDatabase)
    val cacheQueries: CacheQueries = CacheQueries(this, localDatabase)
    val categoryQueries: CategoryQueries = CategoryQueries(this, localDatabase)
    val peopleRateQueries: PeopleRateQueries = PeopleRateQueries(this, localDatabase)

    /**
     * The schema object handed to the driver. version is the number a fresh database gets, create
     * runs once on an empty database, and migrate runs when a stored database reports a lower
     * version. The two shared table strings are fields so that create and the version-22 upgrade
     * run the very same SQL.
     */
    object SchemaCallback : SqlDriver.Schema {
        /** The tables of version 23, made by [create] and by the upgrade from 22. */
        private val CREATE_NEXT_PAGE_FLAG = """
            CREATE TABLE IF NOT EXISTS next_page_flag(
                list_type TEXT NOT NULL,
                list_key TEXT NOT NULL,
                has_next INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(list_type, list_key)
            )
            """.trimIndent()

        // A category row is keyed by its text id, and title may be null. Like next_page_flag, it
        // is made with IF NOT EXISTS, so running it where the table already exists does nothing
        // instead of failing.
        private val CREATE_CATEGORY = """
            CREATE TABLE IF NOT EXISTS category(
                id TEXT NOT NULL PRIMARY KEY,
                title TEXT
            )
            """.trimIndent()

        /**
         * The schema version the onUpgrade chain ends with: its last block runs for versions up
         * to 22, so a fresh database is version 23.
         */
        override val version: Int = 23

        // Builds the version-23 schema: tables first, then indexes and the story read trigger.
        // Link tables are created before the news, people or story tables they reference; SQLite
        // accepts a foreign key to a table that does not exist yet and only checks the reference
        // when rows are written. Several CREATE TABLE statements lack IF NOT EXISTS and would fail
        // where the table already exists, so this method expects an empty database.
        override fun create(sqlExecutor: SqlDriver) {
            // apiId is UNIQUE but nullable, and SQLite treats NULLs as distinct, so any number of
            // stories may lack an apiId. readStatus starts at 0 and is recomputed by the
            // update_story_read_status trigger made near the end of this method.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE story(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    apiId TEXT UNIQUE,
                    title TEXT,
                    publicationDate INTEGER NOT NULL,
                    modificationDate INTEGER,
                    readStatus INTEGER NOT NULL DEFAULT 0
                )
                """.trimIndent(),
                null
            )
            // Each (news_id, tag_path) pair is stored once. news_id holds an article's apiId, not
            // its integer id. When the connection enforces foreign keys, deleting an article also
            // deletes its tag rows.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS tag_to_news(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    news_id TEXT NOT NULL,
                    tag_path TEXT NOT NULL,
                    UNIQUE(news_id, tag_path),
                    FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // Links one article that has a slideshow to another such article, both by news apiId.
            // The pair is unique in its order, so a link from A to B and a link from B to A are
            // two separate rows.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE db_slideshow_link(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    news_with_slideshow_id TEXT NOT NULL,
                    associated_news_with_slideshow_id TEXT NOT NULL,
                    UNIQUE(news_with_slideshow_id, associated_news_with_slideshow_id),
                    FOREIGN KEY (news_with_slideshow_id) REFERENCES news(apiId) ON DELETE CASCADE,
                    FOREIGN KEY (associated_news_with_slideshow_id) REFERENCES news(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // author is keyed by a text id instead of an autoincrement number. width, height and
            // hash become 0 when an insert leaves them out.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS author(
                    id TEXT NOT NULL PRIMARY KEY,
                    fullname TEXT,
                    imageUrl TEXT,
                    imageUrlTemplate TEXT,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    hash INTEGER NOT NULL DEFAULT 0
                )
                """.trimIndent(),
                null
            )

            // A many-to-many link between people and news, both by apiId. The UNIQUE pair stops
            // one person being linked to the same article twice.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS news_to_people(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    people_id TEXT NOT NULL,
                    news_id TEXT NOT NULL,
                    FOREIGN KEY (people_id) REFERENCES people(apiId) ON DELETE CASCADE,
                    FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                    UNIQUE(people_id, news_id)
                )
                """.trimIndent(),
                null
            )
            // id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so an inserted id is kept
            // as given, and an insert without one gets the next rowid. color defaults to -1.
            // Unlike the other flag columns here, hidden is nullable.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE db_menu(
                    id INTEGER NOT NULL PRIMARY KEY,
                    title TEXT,
                    filter TEXT,
                    infeedAdAlias TEXT,
                    analyticsId TEXT,
                    color INTEGER NOT NULL DEFAULT -1,
                    position INTEGER NOT NULL DEFAULT 0,
                    hash_code INTEGER NOT NULL DEFAULT 0,
                    hidden INTEGER DEFAULT 0,
                    deeplink TEXT
                )
                """.trimIndent(),
                null
            )
            // Places an article in a menu at a position, -1 by default. A menu holds a given
            // article at most once. With foreign key enforcement on, deleting either the menu or
            // the article removes the row.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE news_to_menu_table(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    menu_id INTEGER NOT NULL,
                    news_id TEXT NOT NULL,
                    position INTEGER NOT NULL DEFAULT -1,
                    UNIQUE(menu_id, news_id),
                    FOREIGN KEY (menu_id) REFERENCES db_menu(id) ON DELETE CASCADE,
                    FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // people is looked up by apiId, which is required and unique; born, die and the image
            // size fields default to 0, and userFavorites is nullable. bookmarkContentId and
            // followAction come last because the version-18 upgrade appends them with ALTER TABLE
            // in this order, so fresh and upgraded tables have the same column positions.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS people(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    apiId TEXT NOT NULL,
                    firstName TEXT,
                    lastName TEXT,
                    fullName TEXT,
                    url TEXT,
                    path TEXT,
                    jobs TEXT,
                    country TEXT,
                    born INTEGER NOT NULL DEFAULT 0,
                    die INTEGER NOT NULL DEFAULT 0,
                    biography TEXT,
                    favorite INTEGER NOT NULL DEFAULT 0,
                    userFavorites INTEGER,
                    imageUrl TEXT,
                    imageUrlTemplate TEXT,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    hash INTEGER NOT NULL DEFAULT 0,
                    bookmarkContentId TEXT,
                    followAction TEXT,
                    UNIQUE(apiId),
                    UNIQUE(apiId, hash)
                )
                """.trimIndent(),
                null
            )
            // Slideshow pictures, ordered by position and tied to a slideshow through slideshowId.
            // The same imageUrl may be stored more than once only with a different hash. Both
            // position and hash are required and have no default, so every insert must supply
            // them.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE db_slideshow_item(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    title TEXT,
                    copyright TEXT,
                    imageUrl TEXT,
                    description TEXT,
                    isFromSlideshow INTEGER NOT NULL DEFAULT 0,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    imageUrlTemplate TEXT,
                    position INTEGER NOT NULL,
                    hash INTEGER NOT NULL,
                    slideshowId TEXT,
                    UNIQUE(imageUrl, hash)
                )
                """.trimIndent(),
                null
            )
            // Places articles inside a story in position order, with a read value for each row.
            // The trigger below turns these values into the story's readStatus. One article
            // appears in a story at most once.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS news_to_story(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    story_id TEXT NOT NULL,
                    news_id TEXT NOT NULL,
                    position INTEGER NOT NULL DEFAULT -1,
                    read INTEGER NOT NULL DEFAULT 0,
                    FOREIGN KEY (story_id) REFERENCES story(apiId) ON DELETE CASCADE,
                    FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                    UNIQUE(story_id, news_id)
                )
                """.trimIndent(),
                null
            )
            // A slideshow is keyed by its text id and needs a url. hash defaults to -1 here, where
            // author and people default it to 0.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE db_slideshow(
                    id TEXT NOT NULL PRIMARY KEY,
                    title TEXT,
                    url TEXT NOT NULL,
                    websiteUrl TEXT,
                    publication_timestamp INTEGER NOT NULL DEFAULT 0,
                    imageUrl TEXT,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    imageUrlTemplate TEXT,
                    hash INTEGER NOT NULL DEFAULT -1
                )
                """.trimIndent(),
                null
            )

            // One row per id, with position -1 until it is set.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS people_rate(
                    id TEXT NOT NULL PRIMARY KEY,
                    position INTEGER NOT NULL DEFAULT -1)
                """.trimIndent(),
                null
            )
            // A parent-to-child link between two people, by apiId; each ordered pair is stored
            // once.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE people_to_people(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    parent_people_id TEXT NOT NULL,
                    people_id TEXT NOT NULL,
                    UNIQUE(parent_people_id, people_id),
                    FOREIGN KEY (parent_people_id) REFERENCES people(apiId) ON DELETE CASCADE,
                    FOREIGN KEY (people_id) REFERENCES people(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // The video table as of version 23. At most one video exists per newsId. duration has
            // no default, so every insert must give it. parentVideoId is a bare integer with no
            // foreign key.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE video(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    newsId TEXT UNIQUE,
                    title TEXT,
                    duration INTEGER NOT NULL,
                    pictureUrl TEXT,
                    embedHtml TEXT,
                    directUrl TEXT,
                    htlmUrl TEXT,
                    provider TEXT,
                    providerId TEXT,
                    parentVideoId INTEGER
                )
                """.trimIndent(),
                null
            )
            // A parent-to-child link between two articles by apiId. With foreign key enforcement
            // on, deleting either article removes the link.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE news_to_news(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    parent_news_id TEXT NOT NULL,
                    news_id TEXT NOT NULL,
                    UNIQUE(parent_news_id, news_id),
                    FOREIGN KEY (parent_news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                    FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // id is the local row number, while apiId (required and unique) is the key that each
            // link table here points at. mainPeopleId and liveInProgress come last, in the same
            // order that the version-20 and version-21 upgrades append them, so fresh and upgraded
            // news tables line up column for column.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE news(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    apiId TEXT NOT NULL,
                    title TEXT,
                    titleSeo TEXT,
                    lead TEXT,
                    body TEXT,
                    subTitle TEXT,
                    publicationDate INTEGER NOT NULL DEFAULT 0,
                    url TEXT NOT NULL,
                    path TEXT,
                    hasVideo INTEGER NOT NULL DEFAULT 0,
                    hasSlideshow INTEGER NOT NULL DEFAULT 0,
                    hasPictures INTEGER NOT NULL DEFAULT 0,
                    authorId TEXT,
                    slideshowId TEXT,
                    category TEXT,
                    keywords TEXT,
                    imageUrl TEXT,
                    imageUrlTemplate TEXT,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    hash INTEGER NOT NULL DEFAULT -1,
                    mainPeopleId TEXT,
                    liveInProgress INTEGER NOT NULL DEFAULT 0,
                    UNIQUE(apiId),
                    UNIQUE(apiId, hash)
                )
                """.trimIndent(),
                null
            )
            // One ordering row per article, through UNIQUE newsApiId. contentType is required and
            // has no default, so each insert must provide it.
            sqlExecutor.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS news_ordering(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    position INTEGER NOT NULL DEFAULT 0,
                    newsApiId TEXT NOT NULL,
                    contentType INTEGER NOT NULL,
                    UNIQUE(newsApiId),
                    FOREIGN KEY (newsApiId) REFERENCES news(apiId) ON DELETE CASCADE
                )
                """.trimIndent(),
                null
            )
            // One row a stored article list: list_type names the kind of list, list_key the list
            // (a tag path, a menu id, empty for home); has_next is 1 while the server has a page
            // after the one stored last.
            sqlExecutor.execute(null, CREATE_NEXT_PAGE_FLAG, null)
            // After the tables come the indexes and then the trigger. All of them use IF NOT
            // EXISTS, and each index has the same name and columns as the one the upgrade chain
            // leaves behind.
            sqlExecutor.execute(null, CREATE_CATEGORY, null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS story_idx_api_id ON story(apiId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_tag_to_news_path ON tag_to_news(tag_path)", null)
            // The names match the ones block 4 gave to its slideshow-to-slideshow link table.
            // Block 11 reused those names on these news-based columns, and create follows block
            // 11.
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_slideshow_id ON db_slideshow_link(news_with_slideshow_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_associated_slideshow_id ON db_slideshow_link(associated_news_with_slideshow_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_people_people_id ON news_to_people(people_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_people_news_id ON news_to_people(news_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS db_menu_idx_position ON db_menu(position)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_menu_idx_menu_id_news_id ON news_to_menu_table(menu_id, news_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_menu_idx_menu_id_news_id_position ON news_to_menu_table(menu_id, news_id, position)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_favorites ON people(userFavorites, favorite)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_api_id ON people(apiId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_bookmark_content_id ON people(bookmarkContentId)", null)
            // The name says news_id, but the column is slideshowId. Block 11 creates this index
            // under the same name on the same column, so the two paths agree.
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_news_id ON db_slideshow_item(slideshowId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_position ON db_slideshow_item(position)", null)
            // idx_news_to_story_id serves the trigger below, which looks up a story's rows by
            // story_id whenever read changes. The trigger sets readStatus to COUNT(news_id) ==
            // SUM(read), which SQLite evaluates to 1 or 0. Three rows with read values 1, 1 and 0
            // give 3 == 2, so 0; once the last one becomes 1, it gives 3 == 3, so 1. The trigger
            // fires only on UPDATE OF read, so inserting or deleting a row leaves readStatus
            // unchanged until read is next updated.
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_story_id ON news_to_story(story_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_story_position ON news_to_story(position)", null)
            // Trigger to update readStatus when read changes
            sqlExecutor.execute(
                null,
                """
                CREATE TRIGGER IF NOT EXISTS update_story_read_status AFTER UPDATE OF read ON news_to_story
                BEGIN
                UPDATE story SET readStatus = (SELECT COUNT(news_to_story.news_id) == SUM(news_to_story.read) FROM news_to_story WHERE story_id = old.story_id) WHERE apiId = old.story_id;
                END
                """.trimIndent(),
                null
            )
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_rate_position ON people_rate(id, position)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS people_to_people_idx_parent_people_id_people_id ON people_to_people(parent_people_id, people_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS people_to_people_idx_parent_people_id ON people_to_people(parent_people_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_news_id ON video(newsId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_provider_id ON video(providerId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_to_news_idx_parent_news_id_news_id ON news_to_news(parent_news_id, news_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_to_news_idx_parent_news_id ON news_to_news(parent_news_id)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id ON news(apiId)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_path ON news(path)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id_hash ON news(apiId, hash)", null)
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_main_people ON news(mainPeopleId)", null)
            // The ordering index leads with position and then contentType, the shape block 18
            // creates when it replaces block 15's position-only index.
            sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_ordering_position ON news_ordering(position, contentType)", null)
        }

        // Each block upgrades version N to N + 1 and runs when oldVersion <= N < newVersion. The
        // blocks are checked from top to bottom, so a database moves forward one version at a
        // time. For example, oldVersion 20 with newVersion 23 runs blocks 20, 21 and 22:
        // mainPeopleId, then liveInProgress, then the two new tables. oldVersion 1 runs every
        // block, and later blocks often drop what earlier ones made. No block copies rows into a
        // rebuilt table, so each rebuilt table starts empty.
        override fun migrate(sqlExecutor: SqlDriver, oldVersion: Int, newVersion: Int) {
            // Block for 2 to 3. It removes db_comment and makes the first db_slideshow_item, with
            // snake_case image_url, url_template and news_id columns. This CREATE TABLE has no IF
            // NOT EXISTS, so it fails if the table is already there. On a path from here to 23,
            // block 8 and then block 11 drop and rebuild this table, so its final columns come
            // from block 11.
            if (oldVersion <= 2 && newVersion > 2) {
                // Drop the comment table
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_comment", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow_item(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        title TEXT,
                        copyright TEXT,
                        image_url TEXT,
                        description TEXT,
                        isFromSlideshow INTEGER NOT NULL DEFAULT 0,
                        width INTEGER NOT NULL,
                        height INTEGER NOT NULL,
                        url_template TEXT,
                        position INTEGER NOT NULL,
                        hash INTEGER NOT NULL,
                        news_id TEXT,
                        UNIQUE(image_url, hash)
                    )
                    """.trimIndent(),
                    null
                )
                // Create index on db_slideshow_item(news_id)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_news_id ON db_slideshow_item(news_id)", null)
                // Create index on db_slideshow_item(position)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_position ON db_slideshow_item(position)", null)
            }
            // Block for 3 to 4. It drops db_comment again. For oldVersion 2 or lower, the block
            // above has already removed it, and IF EXISTS turns this statement into a no-op.
            if (oldVersion <= 3 && newVersion > 3) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_comment", null)
            }
            // Block for 4 to 5. It adds the first db_slideshow, with snake_case image columns and
            // a news_id, plus a db_slideshow_link whose two columns point at db_slideshow(id).
            // Block 11 later replaces the link table with one that points at news(apiId).
            if (oldVersion <= 4 && newVersion > 4) {
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow(
                        id TEXT NOT NULL PRIMARY KEY,
                        title TEXT,
                        url TEXT NOT NULL,
                        websiteUrl TEXT,
                        publication_timestamp INTEGER NOT NULL DEFAULT 0,
                        image_url TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        image_url_template TEXT,
                        news_id TEXT,
                        hash INTEGER NOT NULL DEFAULT -1
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow_link(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        slideshow_id TEXT NOT NULL,
                        associated_slideshow_id TEXT NOT NULL,
                        UNIQUE(slideshow_id, associated_slideshow_id),
                        FOREIGN KEY (slideshow_id) REFERENCES db_slideshow(id) ON DELETE CASCADE,
                        FOREIGN KEY (associated_slideshow_id) REFERENCES db_slideshow(id) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )

                // Create index on db_slideshow(news_id)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_idx_news_id ON db_slideshow(news_id)", null)

                // Block 8 drops these two indexes but keeps the link table. Block 11 then
                // recreates them under the same names on its rebuilt link table.
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_slideshow_id ON db_slideshow_link(slideshow_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_associated_slideshow_id ON db_slideshow_link(associated_slideshow_id)", null)
            }
            // Block for 5 to 6. It adds the first db_video, where newsId is not yet unique and
            // there is no duration. Block 7 rebuilds it, and block 19 replaces it with the video
            // table.
            if (oldVersion <= 5 && newVersion > 5) {
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_video(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        newsId TEXT,
                        title TEXT,
                        pictureUrl TEXT,
                        embedHtml TEXT,
                        directUrl TEXT,
                        htlmUrl TEXT,
                        provider TEXT,
                        providerId TEXT,
                        parentVideoId INTEGER
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_news_id ON db_video(newsId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_provider_id ON db_video(providerId)", null)
            }
            // Block for 6 to 7. ALTER TABLE appends deeplink to the end of db_menu as nullable
            // TEXT, and existing menu rows get null. Block 13 later rebuilds db_menu with deeplink
            // as its last column as well.
            if (oldVersion <= 6 && newVersion > 6) {
                sqlExecutor.execute(null, "ALTER TABLE db_menu ADD COLUMN deeplink TEXT", null)
            }
            // Block for 7 to 8. It rebuilds db_video so that newsId is UNIQUE, which discards the
            // stored video rows. The two indexes are then created again under their earlier names.
            if (oldVersion <= 7 && newVersion > 7) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_video", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS video_idx_news_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS video_idx_provider_id", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_video(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        newsId TEXT UNIQUE,
                        title TEXT,
                        pictureUrl TEXT,
                        embedHtml TEXT,
                        directUrl TEXT,
                        htlmUrl TEXT,
                        provider TEXT,
                        providerId TEXT,
                        parentVideoId INTEGER
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_news_id ON db_video(newsId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_provider_id ON db_video(providerId)", null)
            }
            // Block for 8 to 9, the largest step. It adds author, news, the menu, news and tag
            // link tables, and people with its link tables and people_rate, and it replaces both
            // slideshow tables. This news table still has tagName and tagPath and no lead column.
            // Block 10 rebuilds news with lead and without those two columns, and block 11
            // rebuilds it again with slideshowId.
            if (oldVersion <= 8 && newVersion > 8) {
                // author table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS author(
                        id TEXT NOT NULL PRIMARY KEY,
                        fullname TEXT,
                        imageUrl TEXT,
                        imageUrlTemplate TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        hash INTEGER NOT NULL DEFAULT 0
                    )
                    """.trimIndent(),
                    null
                )
                // news table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        apiId TEXT NOT NULL,
                        title TEXT,
                        titleSeo TEXT,
                        body TEXT,
                        subTitle TEXT,
                        publicationDate INTEGER NOT NULL DEFAULT 0,
                        url TEXT NOT NULL,
                        path TEXT,
                        hasVideo INTEGER NOT NULL DEFAULT 0,
                        hasSlideshow INTEGER NOT NULL DEFAULT 0,
                        hasPictures INTEGER NOT NULL DEFAULT 0,
                        authorId TEXT,
                        tagName TEXT,
                        tagPath TEXT,
                        category TEXT,
                        keywords TEXT,
                        imageUrl TEXT,
                        imageUrlTemplate TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        hash INTEGER NOT NULL DEFAULT -1,
                        UNIQUE(apiId),
                        UNIQUE(apiId, hash)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id ON news(apiId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_path ON news(path)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id_hash ON news(apiId, hash)", null)
                // newsToMenu table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE news_to_menu_table(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        menu_id INTEGER NOT NULL,
                        news_id TEXT NOT NULL,
                        position INTEGER NOT NULL DEFAULT -1,
                        UNIQUE(menu_id, news_id),
                        FOREIGN KEY (menu_id) REFERENCES db_menu(id) ON DELETE CASCADE,
                        FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_menu_idx_menu_id_news_id ON news_to_menu_table(menu_id, news_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_menu_idx_menu_id_news_id_position ON news_to_menu_table(menu_id, news_id, position)", null)
                // news_to_news table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE news_to_news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        parent_news_id TEXT NOT NULL,
                        news_id TEXT NOT NULL,
                        UNIQUE(parent_news_id, news_id),
                        FOREIGN KEY (parent_news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                        FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_to_news_idx_parent_news_id_news_id ON news_to_news(parent_news_id, news_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_to_news_idx_parent_news_id ON news_to_news(parent_news_id)", null)
                // tag_to_news table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS tag_to_news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        news_id TEXT NOT NULL,
                        tag_path TEXT NOT NULL,
                        UNIQUE(news_id, tag_path),
                        FOREIGN KEY (news_id) REFERENCES news(id) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                // This tag_to_news points news_id at news(id). Block 9 drops it and creates it
                // again pointing at news(apiId), the form create uses, so tag rows stored at
                // version 9 are lost in that step.
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_tag_to_news_path ON tag_to_news(tag_path)", null)
                // Drop old slideshow tables
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_slideshow_item", null)
                // db_slideshow_link from block 4 is not dropped here. It stays in place, still
                // declared against db_slideshow(id), until block 11 replaces it.
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_slideshow", null)
                // Drop indexes
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_item_idx_news_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_item_idx_position", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_idx_news_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_link_idx_slideshow_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_link_idx_associated_slideshow_id", null)
                // Create db_slideshow table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow(
                        id TEXT NOT NULL PRIMARY KEY,
                        title TEXT,
                        url TEXT NOT NULL,
                        websiteUrl TEXT,
                        publication_timestamp INTEGER NOT NULL DEFAULT 0,
                        imageUrl TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        imageUrlTemplate TEXT,
                        news_id TEXT,
                        hash INTEGER NOT NULL DEFAULT -1
                    )
                    """.trimIndent(),
                    null
                )
                // Create index on db_slideshow(news_id)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_idx_news_id ON db_slideshow(news_id)", null)
                // Create db_slideshow_item table
                sqlExecutor.execute(
                    null,
                    """
                CREATE TABLE db_slideshow_item(
                    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                    title TEXT,
                    copyright TEXT,
                    imageUrl TEXT,
                    description TEXT,
                    isFromSlideshow INTEGER NOT NULL DEFAULT 0,
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    imageUrlTemplate TEXT,
                    position INTEGER NOT NULL,
                    hash INTEGER NOT NULL,
                    news_id TEXT,
                    UNIQUE(imageUrl, hash)
                )
                """.trimIndent(),
                    null
                )
                // Create index on db_slideshow_item(news_id)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_news_id ON db_slideshow_item(news_id)", null)
                // Create index on db_slideshow_item(position)
                sqlExecutor.execute(
                    null,
                    "CREATE INDEX IF NOT EXISTS slideshow_item_idx_position ON db_slideshow_item(position)",
                    null
                )
                // Create people table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS people(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        apiId TEXT NOT NULL,
                        firstName TEXT,
                        lastName TEXT,
                        fullName TEXT,
                        url TEXT,
                        path TEXT,
                        jobs TEXT,
                        country TEXT,
                        born INTEGER NOT NULL DEFAULT 0,
                        die INTEGER NOT NULL DEFAULT 0,
                        biography TEXT,
                        favorite INTEGER NOT NULL DEFAULT 0,
                        userFavorites INTEGER,
                        imageUrl TEXT,
                        imageUrlTemplate TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        hash INTEGER NOT NULL DEFAULT 0,
                        UNIQUE(apiId),
                        UNIQUE(apiId, hash)
                    )
                    """.trimIndent(),
                    null
                )
                // Create index on people(userFavorites, favorite)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_favorites ON people(userFavorites, favorite)", null)
                // Create newsToPeople table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS news_to_people(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        people_id TEXT NOT NULL,
                        news_id TEXT NOT NULL,
                        FOREIGN KEY (people_id) REFERENCES people(apiId) ON DELETE CASCADE,
                        FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                        UNIQUE(people_id, news_id)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_people_people_id ON news_to_people(people_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_people_news_id ON news_to_people(news_id)", null)
                // Create people_to_people table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE people_to_people(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        parent_people_id TEXT NOT NULL,
                        people_id TEXT NOT NULL,
                        UNIQUE(parent_people_id, people_id),
                        FOREIGN KEY (parent_people_id) REFERENCES people(apiId) ON DELETE CASCADE,
                        FOREIGN KEY (people_id) REFERENCES people(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS people_to_people_idx_parent_people_id_people_id ON people_to_people(parent_people_id, people_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS people_to_people_idx_parent_people_id ON people_to_people(parent_people_id)", null)
                // Create people_rate table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS people_rate(
                        id TEXT NOT NULL PRIMARY KEY,
                        position INTEGER NOT NULL DEFAULT -1)
                    """.trimIndent(),
                    null
                )
                // people_rate and the people tables are made with IF NOT EXISTS, so where a table
                // with that name is already present, it and its rows are left as they are.
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_rate_position ON people_rate(id, position)", null)
            }
            // Block for 9 to 10. It replaces tag_to_news with the form whose news_id references
            // news(apiId), as in create. The old rows go with the dropped table.
            if (oldVersion <= 9 && newVersion > 9) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS tag_to_news", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS tag_to_news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        news_id TEXT NOT NULL,
                        tag_path TEXT NOT NULL,
                        UNIQUE(news_id, tag_path),
                        FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_tag_to_news_path ON tag_to_news(tag_path)", null)
            }
            // Block for 10 to 11. It rebuilds news with a lead column and without tagName and
            // tagPath, which discards every stored article. The three indexes are dropped and then
            // recreated under the same names.
            if (oldVersion <= 10 && newVersion > 10) {
                // If the connection enforces foreign keys, SQLite runs an implicit DELETE before
                // dropping a parent table. Link rows declared ON DELETE CASCADE against
                // news(apiId) then go with it.
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS news", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_path", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_id_hash", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        apiId TEXT NOT NULL,
                        title TEXT,
                        titleSeo TEXT,
                        lead TEXT,
                        body TEXT,
                        subTitle TEXT,
                        publicationDate INTEGER NOT NULL DEFAULT 0,
                        url TEXT NOT NULL,
                        path TEXT,
                        hasVideo INTEGER NOT NULL DEFAULT 0,
                        hasSlideshow INTEGER NOT NULL DEFAULT 0,
                        hasPictures INTEGER NOT NULL DEFAULT 0,
                        authorId TEXT,
                        category TEXT,
                        keywords TEXT,
                        imageUrl TEXT,
                        imageUrlTemplate TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        hash INTEGER NOT NULL DEFAULT -1,
                        UNIQUE(apiId),
                        UNIQUE(apiId, hash)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id ON news(apiId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_path ON news(path)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id_hash ON news(apiId, hash)", null)
            }

            // Block for 11 to 12. It drops the three slideshow tables and news, then rebuilds them
            // in their version-23 shape. Items now find their slideshow through slideshowId, news
            // gains slideshowId, and db_slideshow_link now joins two articles by news apiId
            // instead of two slideshows.
            if (oldVersion <= 11 && newVersion > 11) {
                // Drop slideshow_link table
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_slideshow_link", null)
                // Drop db_slideshow_item table
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_slideshow_item", null)
                // Drop db_slideshow table
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_slideshow", null)
                // Drop news table
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS news", null)

                // Drop indexes
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_path", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS news_idx_id_hash", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_link_idx_slideshow_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_link_idx_associated_slideshow_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_item_idx_news_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS slideshow_item_idx_position", null)

                // db_slideshow loses its news_id column here; the slideshowId column on news and
                // on each item carries the slideshow's id instead.
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow(
                        id TEXT NOT NULL PRIMARY KEY,
                        title TEXT,
                        url TEXT NOT NULL,
                        websiteUrl TEXT,
                        publication_timestamp INTEGER NOT NULL DEFAULT 0,
                        imageUrl TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        imageUrlTemplate TEXT,
                        hash INTEGER NOT NULL DEFAULT -1
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow_item(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        title TEXT,
                        copyright TEXT,
                        imageUrl TEXT,
                        description TEXT,
                        isFromSlideshow INTEGER NOT NULL DEFAULT 0,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        imageUrlTemplate TEXT,
                        position INTEGER NOT NULL,
                        hash INTEGER NOT NULL,
                        slideshowId TEXT,
                        UNIQUE(imageUrl, hash)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_news_id ON db_slideshow_item(slideshowId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_item_idx_position ON db_slideshow_item(position)", null)

                // This is the news table that later blocks extend: blocks 20 and 21 append
                // mainPeopleId and liveInProgress to it with ALTER TABLE instead of rebuilding it,
                // so articles stored from here on survive those steps.
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE news(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        apiId TEXT NOT NULL,
                        title TEXT,
                        titleSeo TEXT,
                        lead TEXT,
                        body TEXT,
                        subTitle TEXT,
                        publicationDate INTEGER NOT NULL DEFAULT 0,
                        url TEXT NOT NULL,
                        path TEXT,
                        hasVideo INTEGER NOT NULL DEFAULT 0,
                        hasSlideshow INTEGER NOT NULL DEFAULT 0,
                        hasPictures INTEGER NOT NULL DEFAULT 0,
                        authorId TEXT,
                        slideshowId TEXT,
                        category TEXT,
                        keywords TEXT,
                        imageUrl TEXT,
                        imageUrlTemplate TEXT,
                        width INTEGER NOT NULL DEFAULT 0,
                        height INTEGER NOT NULL DEFAULT 0,
                        hash INTEGER NOT NULL DEFAULT -1,
                        UNIQUE(apiId),
                        UNIQUE(apiId, hash)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id ON news(apiId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_path ON news(path)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_id_hash ON news(apiId, hash)", null)

                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_slideshow_link(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        news_with_slideshow_id TEXT NOT NULL,
                        associated_news_with_slideshow_id TEXT NOT NULL,
                        UNIQUE(news_with_slideshow_id, associated_news_with_slideshow_id),
                        FOREIGN KEY (news_with_slideshow_id) REFERENCES news(apiId) ON DELETE CASCADE,
                        FOREIGN KEY (associated_news_with_slideshow_id) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )

                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_slideshow_id ON db_slideshow_link(news_with_slideshow_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS slideshow_link_idx_associated_slideshow_id ON db_slideshow_link(associated_news_with_slideshow_id)", null)
            }
            // Block for 12 to 13. It sets every menu row that has the one stored color value to
            // the other value. Rows with any other color are left as they are. OR IGNORE makes
            // SQLite skip, rather than abort on, a row whose change would break a constraint.
            if (oldVersion <= 12 && newVersion > 12) {
                sqlExecutor.execute(null, "UPDATE OR IGNORE db_menu SET color = 15538994 WHERE color = 1624760", null)
            }
            // Block for 13 to 14. It rebuilds db_menu in its version-23 shape, adding hidden. The
            // stored menu rows are discarded. With foreign key enforcement on, the
            // news_to_menu_table rows that cascade from db_menu are discarded too.
            if (oldVersion <= 13 && newVersion > 13) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_menu", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS db_menu_idx_position", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE db_menu(
                        id INTEGER NOT NULL PRIMARY KEY,
                        title TEXT,
                        filter TEXT,
                        infeedAdAlias TEXT,
                        analyticsId TEXT,
                        color INTEGER NOT NULL DEFAULT -1,
                        position INTEGER NOT NULL DEFAULT 0,
                        hash_code INTEGER NOT NULL DEFAULT 0,
                        hidden INTEGER DEFAULT 0,
                        deeplink TEXT
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS db_menu_idx_position ON db_menu(position)", null)
            }
            // Block for 14 to 15. It sets analyticsId on the menu row whose id is 2 and does
            // nothing when no such row exists. On a path from version 13 or lower, block 13 has
            // just emptied db_menu, so this update matches no row.
            if (oldVersion <= 14 && newVersion > 14) {
                sqlExecutor.execute(null, "UPDATE db_menu SET analyticsId = 'photos' WHERE id = 2", null)
            }
            // Block for 15 to 16. It adds the first news_ordering, indexed on position alone and
            // without contentType. Block 18 drops it and rebuilds it.
            if (oldVersion <= 15 && newVersion > 15) {
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS news_ordering(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        position INTEGER NOT NULL DEFAULT 0,
                        newsApiId TEXT NOT NULL,
                        UNIQUE(newsApiId),
                        FOREIGN KEY (newsApiId) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_ordering_position ON news_ordering(position)", null)
            }

            // Block for 16 to 17. It adds story, news_to_story, their indexes and the read
            // trigger, exactly as create makes them.
            if (oldVersion <= 16 && newVersion > 16) {
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE story(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        apiId TEXT UNIQUE,
                        title TEXT,
                        publicationDate INTEGER NOT NULL,
                        modificationDate INTEGER,
                        readStatus INTEGER NOT NULL DEFAULT 0
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS story_idx_api_id ON story(apiId)", null)

                // news_to_story table
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS news_to_story(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        story_id TEXT NOT NULL,
                        news_id TEXT NOT NULL,
                        position INTEGER NOT NULL DEFAULT -1,
                        read INTEGER NOT NULL DEFAULT 0,
                        FOREIGN KEY (story_id) REFERENCES story(apiId) ON DELETE CASCADE,
                        FOREIGN KEY (news_id) REFERENCES news(apiId) ON DELETE CASCADE,
                        UNIQUE(story_id, news_id)
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_story_id ON news_to_story(story_id)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_to_story_position ON news_to_story(position)", null)

                // Trigger to update readStatus when read changes
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TRIGGER IF NOT EXISTS update_story_read_status AFTER UPDATE OF read ON news_to_story
                    BEGIN
                    UPDATE story SET readStatus = (SELECT COUNT(news_to_story.news_id) == SUM(news_to_story.read) FROM news_to_story WHERE story_id = old.story_id) WHERE apiId = old.story_id;
                    END
                    """.trimIndent(),
                    null
                )
            }
            // Block for 17 to 18. It moves the favorite mark into userFavorites. A row with
            // favorite 1 ends with favorite 0 and userFavorites 1. A row with favorite 0 keeps
            // both values, including a null userFavorites.
            if (oldVersion <= 17 && newVersion > 17) {
                sqlExecutor.execute(null, "UPDATE people SET favorite = 0, userFavorites = 1 WHERE favorite = 1", null)
            }
            // Block for 18 to 19. It rebuilds news_ordering with a required contentType and a
            // (position, contentType) index, adds the apiId index on people, and appends
            // bookmarkContentId and followAction to people. Ordering rows are discarded. People
            // rows are kept and get null in both new columns.
            if (oldVersion <= 18 && newVersion > 18) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS news_ordering", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS idx_news_ordering_position", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_api_id ON people(apiId)", null)

                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE IF NOT EXISTS news_ordering(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        position INTEGER NOT NULL DEFAULT 0,
                        newsApiId TEXT NOT NULL,
                        contentType INTEGER NOT NULL,
                        UNIQUE(newsApiId),
                        FOREIGN KEY (newsApiId) REFERENCES news(apiId) ON DELETE CASCADE
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_news_ordering_position ON news_ordering(position, contentType)", null)
                sqlExecutor.execute(null, "ALTER TABLE people ADD COLUMN bookmarkContentId TEXT", null)
                sqlExecutor.execute(null, "ALTER TABLE people ADD COLUMN followAction TEXT", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS idx_people_bookmark_content_id ON people(bookmarkContentId)", null)
            }
            // Block for 19 to 20. It replaces db_video with a table named video that adds a
            // required duration. Old video rows are not carried over, and the two index names move
            // to the new table.
            if (oldVersion <= 19 && newVersion > 19) {
                sqlExecutor.execute(null, "DROP TABLE IF EXISTS db_video", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS video_idx_news_id", null)
                sqlExecutor.execute(null, "DROP INDEX IF EXISTS video_idx_provider_id", null)
                sqlExecutor.execute(
                    null,
                    """
                    CREATE TABLE video(
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        newsId TEXT UNIQUE,
                        title TEXT,
                        duration INTEGER NOT NULL,
                        pictureUrl TEXT,
                        embedHtml TEXT,
                        directUrl TEXT,
                        htlmUrl TEXT,
                        provider TEXT,
                        providerId TEXT,
                        parentVideoId INTEGER
                    )
                    """.trimIndent(),
                    null
                )
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_news_id ON video(newsId)", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS video_idx_provider_id ON video(providerId)", null)
            }
            // Block for 20 to 21. It appends a nullable mainPeopleId to news and indexes it.
            // Existing articles keep their rows and get null.
            if (oldVersion <= 20 && newVersion > 20) {
                sqlExecutor.execute(null, "ALTER TABLE news ADD COLUMN mainPeopleId TEXT", null)
                sqlExecutor.execute(null, "CREATE INDEX IF NOT EXISTS news_idx_main_people ON news(mainPeopleId)", null)
            }
            // Block for 21 to 22. SQLite lets ALTER TABLE add a NOT NULL column only when it has a
            // non-null default, so DEFAULT 0 is required here, and every existing article gets
            // liveInProgress 0.
            if (oldVersion <= 21 && newVersion > 21) {
                sqlExecutor.execute(null, "ALTER TABLE news ADD COLUMN liveInProgress INTEGER NOT NULL DEFAULT 0", null)
            }
            // Block for 22 to 23, the last in the chain. A further schema step needs a new block
            // after this one, a matching raise of version, and the same SQL in create.
            if (oldVersion <= 22 && newVersion > 22) {
                // The has-next flags of the stored lists and the category table; both start empty.
                sqlExecutor.execute(null, CREATE_NEXT_PAGE_FLAG, null)
                // Both statements use IF NOT EXISTS, so a database that already has next_page_flag
                // or category comes through this block unchanged.
                sqlExecutor.execute(null, CREATE_CATEGORY, null)
            }
        }
    }
}
