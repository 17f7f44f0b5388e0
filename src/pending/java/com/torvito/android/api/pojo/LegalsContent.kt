package com.torvito.android.api.pojo

import unnamed.Json
import unnamed.JsonClass
import unnamed.StateQuery

/**
 * Both fields may be null, and the JSON keys carry leading underscores: "_legal" and "_user".
 */
@JsonClass(generateAdapter = true)
class LegalsContent(
    @Json(name = "_legal")
    val legal: LegalUserInfo?,

    @Json(name = "_user")
    val userSession: SessionInfo?
) : StateQuery {
    override val isReady: Boolean
        get() = legal != null && legal.cdd != null

    override val isCancelled: Boolean
        get() = legal != null && legal.cgu != null
}
