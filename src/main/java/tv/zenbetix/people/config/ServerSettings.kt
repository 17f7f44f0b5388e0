package tv.zenbetix.people.config

import java.net.URI

/**
 * The one setting that points the app at other servers: the JVM system property
 * `voici.server`, an origin such as `http://127.0.0.1:8080`. When it is set, each server URL that
 * the code names keeps its path and query and takes this origin, so that runs and tests reach the
 * stand-in server on this machine; when it is not set, the URL stays as the code gives it.
 */
object ServerSettings {
    const val PROPERTY = "voici.server"

    @JvmStatic
    fun resolve(url: String): String {
        val origin = System.getProperty(PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: return url
        val uri = URI(url)
        return origin + uri.rawPath.orEmpty() + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
