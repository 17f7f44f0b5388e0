/*
 * Pairs legal info with session info and answers StateQuery based only on which legal entries are
 * present.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.StateQuery

@JsonClass(generateAdapter = true)
class LegalsContent(
    @Json(name = "_legal")
    val legal: LegalUserInfo?,

    @Json(name = "_user")
    val userSession: SessionInfo?
) : StateQuery {
    /**
     * Example: cdd set and cgu null gives isReady true and isCancelled false; when both entries
     * are present, both methods return true.
     */
    override fun isReady(): Boolean =
        legal != null && legal.cdd != null

    override fun isCancelled(): Boolean =
        legal != null && legal.cgu != null
}
