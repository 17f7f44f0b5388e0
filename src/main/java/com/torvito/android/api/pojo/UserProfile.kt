package com.torvito.android.api.pojo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.StateQuery

/**
 * Data representing a user profile
 * @property createdAt create date timestamp
 * @property avatar avatar image url
 * @property email user email
 * @property id user id
 * @property firstName user first name
 * @property lastName user last name
 * @property nickname user nickname
 * @property legal legal information
 * @property userSessionInfo session information
 * @property verified true if the user is verified
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
        val createdAt: Long,
        val avatar: String?,
        val email: String,
        val id: String,
        @Json(name = "firstname")
        val firstName: String?,
        @Json(name = "lastname")
        val lastName: String?,
        @Json(name = "nickname")
        val nickname: String?,
        @Json(name = "_legal")
        val legal: LegalUserInfo?,
        @Json(name = "_user")
        val  userSessionInfo: SessionInfo?,
        val verified: Boolean?
) : StateQuery {

    companion object {
        /**
         * Every nullable field is null, so isReady and isCancelled both return false for this
         * value.
         */
        val EMPTY = UserProfile(0, null, "", "", null, null, null, null, null, null)
    }

    /**
     * Ready only when legal info exists and its cdd is non-null.
     */
    override fun isReady() : Boolean {
        return legal != null && legal.cdd != null
    }

    /**
     * Uses cgu, not cdd, so a profile can be ready and cancelled at the same time.
     */
    override fun isCancelled() : Boolean {
        return legal != null && legal.cgu != null
    }
}
