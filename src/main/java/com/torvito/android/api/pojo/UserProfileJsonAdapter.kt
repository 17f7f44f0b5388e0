/*
 * Reads and writes UserProfile as a JSON object of ten keys, several of which differ from the
 * property names (firstname, lastname, _legal, _user). fromJson collects each value into a local
 * nullable slot and skips unknown keys. Once the object closes, it builds the profile, demanding
 * createdAt, email and id and leaving the other seven null when absent. toJson writes all ten keys
 * in a fixed order. Both directions use per-type adapters obtained once from Moshi in the
 * constructor, shared by every field of that type.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {

    /**
     * The order matters because selectName returns the index of the matched name here, and the
     * when branches in fromJson rely on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdAt", "avatar", "email", "id", "firstname", "lastname", "nickname", "_legal", "_user", "verified")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createdAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableLegalUserInfoAdapter: JsonAdapter<LegalUserInfo?> = moshi.adapter(LegalUserInfo::class.java, emptySet(), "legal")

    private val nullableSessionInfoAdapter: JsonAdapter<SessionInfo?> = moshi.adapter(SessionInfo::class.java, emptySet(), "userSessionInfo")

    /**
     * The boxed Boolean type lets a JSON null or a missing key leave verified as null rather than
     * false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

    override fun fromJson(reader: JsonReader): UserProfile {
        var createdAt: Long? = null
        var avatar: String? = null
        var email: String? = null
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var nickname: String? = null
        var legal: LegalUserInfo? = null
        var userSessionInfo: SessionInfo? = null
        var verified: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // createdAt, email and id reject a JSON null at once. For every key, a repeated
                // name overwrites the earlier value.
                0 -> createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt", "createdAt", reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                4 -> firstName = nullableStringAdapter.fromJson(reader)
                5 -> lastName = nullableStringAdapter.fromJson(reader)
                6 -> nickname = nullableStringAdapter.fromJson(reader)
                7 -> legal = nullableLegalUserInfoAdapter.fromJson(reader)
                8 -> userSessionInfo = nullableSessionInfoAdapter.fromJson(reader)
                9 -> verified = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked only after endObject, in argument order, so a profile
        // lacking both email and id reports email.
        return UserProfile(
                createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
                avatar = avatar,
                email = email ?: throw missingProperty("email", "email", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                firstName = firstName,
                lastName = lastName,
                nickname = nickname,
                legal = legal,
                userSessionInfo = userSessionInfo,
                verified = verified
        )
    }

    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAt")
        longAdapter.toJson(writer, value.createdAt)
        writer.name("avatar")
        // For the nullable fields, the writer's serializeNulls setting decides whether a null is
        // written or its name dropped.
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("_legal")
        nullableLegalUserInfoAdapter.toJson(writer, value.legal)
        writer.name("_user")
        nullableSessionInfoAdapter.toJson(writer, value.userSessionInfo)
        writer.name("verified")
        nullableBooleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the closing
        // bracket.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("UserProfile").append(')') }
    }
}
