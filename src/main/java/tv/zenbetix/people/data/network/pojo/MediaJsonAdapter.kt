/*
 * Converts Media to and from a JSON object with "videos" and "images" keys, handing each list to
 * an adapter that Moshi supplies at construction. fromJson marks each key it sees in a bit mask.
 * If both keys appear, it calls the primary constructor. Otherwise a defaults constructor, found
 * by reflection, gives the absent fields their empty-list defaults, and that constructor is cached
 * across calls.
 */
package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MediaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Media>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videos", "images")

  private val nullableListOfVideoAdapter: JsonAdapter<List<Video>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Video::class.java), emptySet(), "videos")

  private val nullableListOfCoverAdapter: JsonAdapter<List<Cover>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Cover::class.java), emptySet(),
      "imageResources")

  /**
   * Volatile so other threads see the cached constructor; two threads racing here would only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Media>? = null

  override fun fromJson(reader: JsonReader): Media {
    var videos: List<Video>? = null
    var imageResources: List<Cover>? = null
    // A cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          videos = nullableListOfVideoAdapter.fromJson(reader)
          // The bit clears even for an explicit null, so a null "videos" stays null instead of
          // becoming the empty default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          imageResources = nullableListOfCoverAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 3.inv() is -4, with both low bits cleared; with only "videos" present the mask is -2 and the
    // reflective path runs.
    if (mask0 == 3.inv()) {
      return Media(
        videos = videos,
        imageResources = imageResources
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor
      val localConstructor: Constructor<Media> = this.constructorRef
          ?: Media::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which parameters take their defaults.
      return localConstructor.newInstance(videos, imageResources, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Media?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videos")
    nullableListOfVideoAdapter.toJson(writer, value_.videos)
    writer.name("images")
    nullableListOfCoverAdapter.toJson(writer, value_.imageResources)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Media").append(')') }
}
