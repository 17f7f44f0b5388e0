/*
 * Converts Article objects to and from JSON with Moshi, holding one nested adapter per property
 * type built from the given Moshi instance. fromJson reads names into locals by their index in a
 * fixed list and tracks in an int mask which of the five defaulted parameters appeared. It then
 * builds the object either directly or through a cached reflective defaults constructor. toJson
 * writes all eleven properties in the same order, emitting cover under the JSON name coverImage.
 */
package tv.zenbetix.people.data.network.pojo

import java.lang.reflect.Constructor
import java.time.OffsetDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import unnamed.JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {

  /**
   * Cached defaults constructor, looked up on the first read that misses at least one of medias,
   * slideshow, coverImage, liveStartedAt or liveEndedAt, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Article>? = null

  /**
   * Index order here fixes both the when branches and the mask bits: coverImage is index 8, so
   * reading it clears bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "titleSeo", "resource",
      "contentTypes", "subhead", "category", "medias", "slideshow", "coverImage", "liveStartedAt",
      "liveEndedAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  private val resourceAdapter: JsonAdapter<Resource> = moshi.adapter<Resource>(Resource::class.java,
      emptySet(), "resource")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "contentTypes")

  private val nullableCategoryAdapter: JsonAdapter<Category?> = moshi.adapter<Category?>(Category::class.java,
      emptySet(), "category")

  private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter<Media?>(Media::class.java,
      emptySet(), "medias")

  private val nullableInnerResourceAdapter: JsonAdapter<InnerResource?> =
      moshi.adapter<InnerResource?>(InnerResource::class.java, emptySet(), "slideshow")

  /**
   * Serves the JSON key coverImage, whose value is stored in the property cover.
   */
  private val nullableCoverAdapter: JsonAdapter<Cover?> = moshi.adapter<Cover?>(Cover::class.java,
      emptySet(), "cover")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "liveStartedAt")

  /**
   * 29 is the length of GeneratedJsonAdapter(Article): 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')') }

  override fun fromJson(reader: JsonReader): Article {
    var title: String? = null
    var titleSeo: String? = null
    var resource: Resource? = null
    var contentTypes: List<String>? = null
    var subhead: String? = null
    var category: Category? = null
    var medias: Media? = null
    var slideshow: InnerResource? = null
    var cover: Cover? = null
    var liveStartedAt: OffsetDateTime? = null
    var liveEndedAt: OffsetDateTime? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Only indices 6 to 10 clear a bit; title through category stay null when absent and are
      // passed through unchanged in both construction paths.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> titleSeo = nullableStringAdapter.fromJson(reader)
        // An explicit null for resource fails at once; an absent resource fails after the loop, at
        // construction.
        2 -> resource = resourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resource",
              "resource", reader)
        3 -> contentTypes = nullableListOfStringAdapter.fromJson(reader)
        4 -> subhead = nullableStringAdapter.fromJson(reader)
        5 -> category = nullableCategoryAdapter.fromJson(reader)
        6 -> {
          medias = nullableMediaAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          slideshow = nullableInnerResourceAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          cover = nullableCoverAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          liveStartedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          liveEndedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 10).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff83f has just bits 6 to 10 cleared. With everything but liveEndedAt present, bit 10
    // remains set, giving 0xfffffc3f, so the defaults constructor is used and fills liveEndedAt
    // with its default.
    if (mask == 0xfffff83f.toInt()) {
      // Every parameter with a default was present, so the constructor is called directly.
      return Article(
          title = title,
          titleSeo = titleSeo,
          resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
          contentTypes = contentTypes,
          subhead = subhead,
          category = category,
          medias = medias,
          slideshow = slideshow,
          cover = cover,
          liveStartedAt = liveStartedAt,
          liveEndedAt = liveEndedAt
      )
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<Article> = this.constructorRef
          ?: Article::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Resource::class.java, List::class.java, String::class.java, Category::class.java,
              Media::class.java, InnerResource::class.java, Cover::class.java,
              OffsetDateTime::class.java, OffsetDateTime::class.java, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Argument order must match the getDeclaredConstructor parameter list above, with the mask
      // and the marker null last; a mismatch fails at run time, not at compile time.
      return localConstructor.newInstance(
          title,
          titleSeo,
          resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
          contentTypes,
          subhead,
          category,
          medias,
          slideshow,
          cover,
          liveStartedAt,
          liveEndedAt,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The output key for cover is coverImage, matching the read side; null values are passed to the
   * writer, whose serializeNulls setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: Article?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("titleSeo")
    nullableStringAdapter.toJson(writer, value_.titleSeo)
    writer.name("resource")
    resourceAdapter.toJson(writer, value_.resource)
    writer.name("contentTypes")
    nullableListOfStringAdapter.toJson(writer, value_.contentTypes)
    writer.name("subhead")
    nullableStringAdapter.toJson(writer, value_.subhead)
    writer.name("category")
    nullableCategoryAdapter.toJson(writer, value_.category)
    writer.name("medias")
    nullableMediaAdapter.toJson(writer, value_.medias)
    writer.name("slideshow")
    nullableInnerResourceAdapter.toJson(writer, value_.slideshow)
    writer.name("coverImage")
    nullableCoverAdapter.toJson(writer, value_.cover)
    writer.name("liveStartedAt")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.liveStartedAt)
    writer.name("liveEndedAt")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.liveEndedAt)
    writer.endObject()
  }
}
