package unnamed

import android.util.Log

/**
 * Version of the eStat measurement client. Loading it logs the version once, which is why
 * ETagInit reads it first: the log shows which client a session's hits come from.
 */
object EtagVersion {
    val version: String = "1.0"

    init {
        SdkLog.log(Log.INFO, "eStat client $version")
    }
}
