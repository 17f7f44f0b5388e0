package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter that Moshi loads by name for [SlideShow]'s @JsonClass: it reads the slideshow
 * object through, as the class keeps none of its keys, and writes an empty object.
 */
class SlideShowJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<SlideShow>() {

    override fun fromJson(reader: JsonReader): SlideShow {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return SlideShow()
    }

    override fun toJson(writer: JsonWriter, value: SlideShow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideShow)"
}
