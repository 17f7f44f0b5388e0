package unnamed

import java.util.UUID

/**
 * Makes the page-hit id of this launch: `<site prefix>_<random UUID>_<launch time in seconds>`,
 * the form that AdsController checks. The id is made once per process, so the ads layer and the
 * analytics custom dimension, which both ask for it at start-up, carry the same id.
 */
object PageHitIdGenerator {
    /** Site prefix, 3 to 5 lower-case letters or digits; the component graph sets it. */
    @Volatile
    var prefix: String = "app"

    @Volatile
    private var launchId: String? = null

    @JvmStatic
    fun generate(): String = launchId ?: synchronized(this) {
        launchId ?: "${prefix}_${UUID.randomUUID()}_${System.currentTimeMillis() / 1000}".also { launchId = it }
    }
}
