/*
 * Holds one shared java.util.logging logger named okio.Okio.
 */
package unnamed

import java.util.logging.Logger

object OkioLoggerHolder {
    @JvmField
    val logger: Logger = Logger.getLogger("okio.Okio")
}
