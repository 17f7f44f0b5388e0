package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The adapter that Moshi loads by name for [SlideShow]'s @JsonClass: it reads the slideshow's
 * "medias" and skips the keys the class doesn't keep; it writes "medias" only.
 */
class SlideShowJsonAdapter(moshi: Moshi) : JsonAdapter<SlideShow>() {
    private val mediaAdapter: JsonAdapter<Media?> = moshi.adapter(Media::class.java)

    override fun fromJson(reader: JsonReader): SlideShow {
        var medias: Media? = null
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "medias") {
                medias = mediaAdapter.fromJson(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return SlideShow(medias)
    }

    override fun toJson(writer: JsonWriter, value: SlideShow?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medias")
        mediaAdapter.toJson(writer, value.medias)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideShow)"
}
