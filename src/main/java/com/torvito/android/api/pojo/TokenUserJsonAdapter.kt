/*
 * Converts TokenUser to and from JSON with keys "jwt" and "jwtRefresh". Neither constructor
 * parameter has a default, so no mask or reflection is needed: an absent key and a JSON null both
 * leave the property null. Unknown keys are skipped; writing emits both keys.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jwt", "jwtRefresh")

    /**
     * One nullable string adapter serves both tokens.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): TokenUser {
        reader.beginObject()
        var jwt: String? = null
        var jwtRefresh: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null is accepted and stored as null; a repeated key keeps its last value.
                0 -> jwt = nullableStringAdapter.fromJson(reader)
                1 -> jwtRefresh = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Never fails for absence, since both fields are nullable and required by no check.
        return TokenUser(
                jwt = jwt,
                jwtRefresh = jwtRefresh
        )
    }

    /**
     * A null TokenUser is rejected, but null tokens are written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TokenUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jwt")
        nullableStringAdapter.toJson(writer, value_.jwt)
        writer.name("jwtRefresh")
        nullableStringAdapter.toJson(writer, value_.jwtRefresh)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TokenUser").append(')') }
}
