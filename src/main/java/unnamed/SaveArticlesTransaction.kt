/*
 * Runs inside a database transaction and stores articles under a list key. It can first delete the
 * key's existing tag rows, then it upserts each article and links it to the key.
 */
package unnamed

import com.squareup.sqldelight.TransactionWithoutReturn
import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.data.network.pojo.Article

class SaveArticlesTransaction(
    val clearFirst: Boolean, val dataSource: NewsDataSourceImpl, val listKey: String, val articles: List<Article>
) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<TransactionWithoutReturn, kotlin.Unit> {
    override fun invoke(tx: TransactionWithoutReturn) {
        // Clearing makes the stored list match articles instead of adding to it. Inside the
        // transaction, a later failure also undoes the delete.
        if (clearFirst) {
            dataSource.database.tagNewsDao.deleteTag(listKey)
        }
        for (article in articles) {
            // Each article is upserted before its tag row is inserted, so the link refers to a
            // stored article.
            dataSource.upsertArticle(article)
            dataSource.database.tagNewsDao.insertNewsTag(
                article.resource.id,
                listKey
            )
        }
    }
}
