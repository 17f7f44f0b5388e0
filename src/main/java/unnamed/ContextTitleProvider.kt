/*
 * Exposes a nullable name, title and subtitle, and a SoftReference to a Context whose referent may
 * be cleared.
 */
package unnamed

import android.content.Context
import java.lang.ref.SoftReference

interface ContextTitleProvider {
    fun getName(): String?
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun getContextRef(): SoftReference<Context?>?
}
