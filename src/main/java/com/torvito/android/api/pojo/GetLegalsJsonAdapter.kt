/*
 * Maps GetLegals to and from a JSON object with the single key user, passing the nested value to
 * the LegalsContent adapter obtained from Moshi. Nothing is required: an empty object, or one with
 * only unknown keys, yields a GetLegals whose user is null.
 */
package com.torvito.android.api.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GetLegalsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLegals>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    /**
     * Looked up once for each adapter instance, so every nested parse reuses the same adapter.
     */
    private val nullableLegalsContentAdapter: JsonAdapter<LegalsContent?> =
            moshi.adapter(LegalsContent::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(GetLegals)"

    public override fun fromJson(reader: JsonReader): GetLegals? {
        var user: LegalsContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the user key repeats, only its last value is kept.
                0 -> user = nullableLegalsContentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetLegals(
            user = user
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetLegals?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableLegalsContentAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
