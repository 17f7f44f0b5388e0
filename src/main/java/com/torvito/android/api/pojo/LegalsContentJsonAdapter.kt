/*
 * Converts LegalsContent to and from a JSON object whose "_legal" key holds a nullable
 * LegalUserInfo and whose "_user" key holds a nullable SessionInfo. Each nested value is handed to
 * an adapter obtained from the Moshi instance, so nested objects are parsed by their own adapters.
 * A key that is absent or null leaves its field null, and unknown keys are skipped, so decoding
 * here never fails for a missing field. Encoding writes both keys in a fixed order.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalsContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalsContent>() {
    /**
     * Index 0 is "_legal" and index 1 is "_user"; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_legal", "_user")
    private val nullableLegalUserInfoAdapter: JsonAdapter<LegalUserInfo?> =
            moshi.adapter<LegalUserInfo?>(LegalUserInfo::class.java, emptySet(), "legal")
    private val nullableSessionInfoAdapter: JsonAdapter<SessionInfo?> =
            moshi.adapter<SessionInfo?>(SessionInfo::class.java, emptySet(), "userSessionInfo")

    override fun fromJson(reader: JsonReader): LegalsContent {
        var legal: LegalUserInfo? = null
        reader.beginObject()
        var userSession: SessionInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A nested decoding error from the LegalUserInfo adapter propagates out of this
                // call unchanged.
                0 -> legal = nullableLegalUserInfoAdapter.fromJson(reader)
                1 -> userSession = nullableSessionInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LegalsContent(
            legal = legal,
            userSession = userSession
        )
    }

    override fun toJson(writer: JsonWriter, value: LegalsContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_legal")
        // Both keys are written even when their values are null, in the order "_legal" then
        // "_user".
        nullableLegalUserInfoAdapter.toJson(writer, value.legal)
        writer.name("_user")
        nullableSessionInfoAdapter.toJson(writer, value.userSession)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LegalsContent").append(')') }
}
