/*
 * Bundles the query sets and data-access objects of the database behind one interface that is
 * itself a SQLDelight Transacter, so a holder can also start transactions.
 */
package unnamed

import com.squareup.sqldelight.Transacter

interface ServiceLocator : Transacter {
    val slideshowQueries: SlideshowQueries
    val slideshowItemQueries: SlideshowItemQueries
    val slideshowLinkDao: SlideshowLinkDao
    val videoQueries: VideoQueries
    val newsQueries: NewsQueries
    val peopleQueries: PeopleQueries
    val newsToNewsQueries: NewsToNewsQueries
    val authorQueries: AuthorQueries
    val authorDao: AuthorDaoImpl
    val newsDao: NewsDaoImpl
    val tagDao: TagDaoImpl
    val tagNewsDao: TagNewsDao
    val menuQueries: MenuQueries
    val newsOrderingDao: NewsOrderingDaoImpl
    val newsToPeopleQueries: NewsToPeopleQueries
}
