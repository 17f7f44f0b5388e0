/*
 * Reads and writes LegalInfo as a JSON object with the keys "tag" and "version", where "version"
 * fills the timestamp property. Decoding walks the object key by key and skips unknown keys. It
 * fails at once on an explicit null for either key, and fails after the object closes if either
 * key never appeared. A repeated key keeps its last value. Encoding writes both keys, "tag" first
 * and then "version".
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegalInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalInfo>() {
    /**
     * selectName returns the index in this list, so 0 means "tag", 1 means "version", and -1 means
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "tag")
    /**
     * javaPrimitiveType resolves to the primitive long class, so this adapter reads a plain JSON
     * number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "version")

    override fun fromJson(reader: JsonReader): LegalInfo {
        reader.beginObject()
        var tag: String? = null
        var version: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) {
                        throw JsonUtil.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    val _temp = longAdapter.fromJson(reader)
                    if (_temp == null) {
                        throw JsonUtil.unexpectedNull("version", "version", reader)
                    } else {
                        version = _temp
                    }
                }
            }
        }
        reader.endObject()
        // The absence checks run only after endObject, so {"tag":"a"} is consumed in full and then
        // fails on the missing "version".
        return LegalInfo(
            tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
            timestamp = version ?: throw JsonUtil.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LegalInfo?) {
        if (value == null) {
            // A null LegalInfo cannot be written directly; a caller that holds a nullable value
            // must go through a null-safe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("version")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * Returns a label naming the target type, for debugging output.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LegalInfo").append(')')
    }
}
