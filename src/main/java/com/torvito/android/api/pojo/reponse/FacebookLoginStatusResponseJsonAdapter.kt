/*
 * Translates between a JSON object with the snake_case keys access_token and expires_in and the
 * camelCase FacebookLoginStatusResponse. Reading skips unknown keys and requires both values after
 * the object closes. Writing emits the two keys in the same order.
 */
package com.torvito.android.api.pojo.reponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil.missingProperty
import unnamed.JsonUtil.unexpectedNull
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FacebookLoginStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookLoginStatusResponse>() {

    /**
     * These snake_case names are the only keys recognised. A camelCase accessToken key would be
     * skipped as unknown, leaving access_token missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "access_token")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "expires_in")

    override fun fromJson(reader: JsonReader): FacebookLoginStatusResponse {
        var accessToken: String? = null
        var expiresIn: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails at once, and repeated keys keep the last value.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("access_token", "access_token", reader)
                1 -> expiresIn = intAdapter.fromJson(reader) ?: throw unexpectedNull("expires_in", "expires_in", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, access_token is reported first.
        return FacebookLoginStatusResponse(
                accessToken = accessToken ?: throw missingProperty("access_token", "access_token", reader),
                expiresIn = expiresIn ?: throw missingProperty("expires_in", "expires_in", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FacebookLoginStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 covers the 21-character prefix, the 27-character class name and the bracket.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("FacebookLoginStatusResponse")
                    .append(')') }
    }
}
