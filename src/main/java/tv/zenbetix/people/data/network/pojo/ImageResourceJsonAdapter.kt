/*
 * Converts ImageResource to and from a JSON object with height, width, url and title. Only url is
 * required. height, width and title have defaults in ImageResource, so fromJson records in mask0
 * which of them were read. It uses the direct constructor only when all three were present, and
 * otherwise the reflective defaults constructor cached in constructorRef. height and width share
 * one Int adapter and cannot be JSON null.
 */
package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.JsonUtil
import com.squareup.moshi.Moshi

class ImageResourceJsonAdapter(moshi: Moshi) : JsonAdapter<ImageResource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("height", "width", "url", "title")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<ImageResource>? = null

    override fun fromJson(reader: JsonReader): ImageResource {

        // These zeros are placeholders: when a key is absent its mask bit stays set and the
        // constructor's default is used, not this value.
        var height = 0
        var width = 0
        var url: String? = null
        var title: String? = null
        // Bits 0, 1 and 3 follow the parameter positions of height, width and title; url, at
        // position 2, has no default and no bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    width = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 becomes -2 after height, -4 after width and -12 after title, so only input with all
        // three keys takes the direct constructor.
        return if (mask0 == -12) {
            ImageResource(height, width, url ?: throw JsonUtil.missingProperty("url", "url", reader), title)
        } else {
            // The parameter types must match ImageResource's defaults constructor exactly: the
            // four fields, an int mask and the marker; getDeclaredConstructor throws if they do
            // not.
            val localConstructor: Constructor<ImageResource> = constructorRef ?:
                ImageResource::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                    .apply { constructorRef = this }

            localConstructor.newInstance(
                    height, width, url ?: throw JsonUtil.missingProperty("url", "url", reader), title, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageResource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)

        writer.name("width")
        intAdapter.toJson(writer, value_.width)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(ImageResource)") }
    }
}
