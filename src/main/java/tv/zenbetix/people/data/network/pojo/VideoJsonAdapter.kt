/*
 * Converts Video objects to and from JSON objects with eight known keys, mapping "embed",
 * "contentUrl", "embedUrl", "providerId" and "provider" onto differently named Video properties.
 * fromJson reads keys in any order, skips unknown ones, and clears one bit of a mask for each key
 * it sees. The mask then decides between the plain Video constructor and a reflective call to
 * Kotlin's defaults constructor. That constructor is looked up once and kept in a shared volatile
 * field. toJson writes all eight keys in a fixed order.
 */
package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * The key order here fixes the indexes that selectName returns, and the when branches below
     * depend on them, so reordering keys without renumbering the branches sends values to the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "picture", "embed", "contentUrl", "embedUrl", "duration", "providerId", "provider"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableCoverAdapter: JsonAdapter<Cover?> =
        moshi.adapter(Cover::class.java, emptySet(), "picture")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "duration")
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun fromJson(reader: JsonReader): Video? {
        var title: String? = null
        var picture: Cover? = null
        var htmlVideo: String? = null
        var directUrl: String? = null
        var htmlUrl: String? = null
        // Zero only fills the primitive slot; if "duration" never appears, its mask bit stays set
        // for the defaults constructor.
        var videoDuration: Int = 0
        var videoSource: String? = null
        var videoSourceIcon: String? = null
        // Starts with all 32 bits set; bits 0 to 7 map to the eight keys in options order, and
        // each is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x2
                }
                1 -> {
                    picture = this.nullableCoverAdapter.fromJson(reader)
                    mask = mask and -0x3
                }
                2 -> {
                    htmlVideo = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x5
                }
                3 -> {
                    directUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x9
                }
                4 -> {
                    htmlUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x11
                }
                5 -> {
                    // A JSON null for duration throws the error built by JsonUtil.unexpectedNull,
                    // because the Int adapter is non-null.
                    videoDuration = this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("duration", "duration", reader)
                    mask = mask and -0x21
                }
                6 -> {
                    videoSource = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x41
                }
                7 -> {
                    videoSourceIcon = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x81
                }
            }
        }
        reader.endObject()
        // This is equal only when all eight keys were read, clearing bits 0 to 7, so every
        // argument is known. Example: reading only title and duration gives mask 0xFFFFFFDE, which
        // goes to the reflective branch.
        if (mask == 0xFFFFFF00.toInt()) {
            return Video(
                title, picture, htmlVideo, directUrl, htmlUrl,  videoDuration, videoSource,
                videoSourceIcon
            )
        } else {
            var localConstructor: Constructor<Video>? = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic constructor takes the eight values, then the mask and a
                // marker; a set bit tells it to use the declared default for that parameter
                // instead of the value passed.
                localConstructor = Video::class.java.getDeclaredConstructor(
                    String::class.java, Cover::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
                return localConstructor!!.newInstance(
                    title, picture, htmlVideo, directUrl, htmlUrl, videoDuration, videoSource, videoSourceIcon, mask,
                    null as Any?
                )
            } else {
                return localConstructor.newInstance(
                    title, picture, htmlVideo, directUrl, htmlUrl, videoDuration, videoSource, videoSourceIcon, mask,
                    null as Any?
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written even when its value is null, using the same name mapping as
            // options.
            writer.beginObject()
            writer.name("title")
            this.nullableStringAdapter.toJson(writer, value.title)
            writer.name("picture")
            this.nullableCoverAdapter.toJson(writer, value.picture)
            writer.name("embed")
            this.nullableStringAdapter.toJson(writer, value.htmlVideo)
            writer.name("contentUrl")
            this.nullableStringAdapter.toJson(writer, value.directUrl)
            writer.name("embedUrl")
            this.nullableStringAdapter.toJson(writer, value.htmlUrl)
            writer.name("duration")
            this.intAdapter.toJson(writer, value.duration)
            writer.name("providerId")
            this.nullableStringAdapter.toJson(writer, value.providerId)
            writer.name("provider")
            this.nullableStringAdapter.toJson(writer, value.provider)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Video)"
    }
}
