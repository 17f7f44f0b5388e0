/*
 * Transaction body that passes the resource's hash code (twice), url, href and id to updateHash.
 * When the cover-storage setting is on, it then inserts a slideshow row with the cover's size and
 * URLs.
 */
package unnamed

import tv.zenbetix.people.data.network.pojo.Cover
import tv.zenbetix.people.data.network.pojo.Resource

class ResourceUpdateTransaction(
    val owner: MediaDataSourceImpl,
    val resource: Resource,
    val key: String,
    val cover: Cover?
) :
    (TransactionScope) -> Unit {
    override fun invoke(scope: TransactionScope) {
        owner.database.resourceQueries().updateHash(
            resource.hashCode(),
            resource.hashCode(),
            resource.url ?: "",
            resource.href,
            resource.resourceId
        )
        // The setting's value is cast to Boolean; any other type throws ClassCastException.
        if (owner.database.settings().coverStorage().value() as Boolean) {
            owner.database.resourceQueries().insertSlideshow(
                cover?.original?.width ?: 0,
                cover?.original?.height ?: 0,
                scope.hashCode(),
                resource.resourceId,
                key,
                resource.url ?: "",
                resource.href,
                cover?.original?.url,
                cover?.urlTemplate
            )
        }
    }
}
