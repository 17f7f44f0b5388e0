/*
 * Converts ArticleDetail objects to and from JSON objects with Moshi. Each property goes through a
 * nested adapter obtained once from the given Moshi instance when the adapter is built. Reading
 * matches each name by its index in a fixed name list, stores the value in a local, and records in
 * an int mask which defaulted parameters arrived. The mask then decides between a direct
 * constructor call and a reflective call to the defaults constructor, whose lookup is cached in a
 * shared field. Writing emits all seventeen names in a fixed order, using the JSON names
 * firstRelatedPerson and relatedPeople for mainPeople and peoples.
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

class ArticleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetail>() {

  /**
   * Lazily cached defaults constructor, filled on the first read that misses a defaulted key. It
   * is volatile so other threads see the stored reference; two threads may both look it up, and
   * the later write just replaces an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleDetail>? = null

  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson and the mask bit numbers depend on this order; inserting a name shifts every later
   * index and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "titleSeo",
      "resource", "contentTypes", "subhead", "category", "medias", "headlineImage", "body", "lead",
      "firstRelatedPerson", "relatedPeople", "slideshow", "authors", "keywords", "liveStartedAt",
      "liveEndedAt")

  /**
   * Shared by title, titleSeo, subhead, body and lead.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  private val resourceAdapter: JsonAdapter<Resource> = moshi.adapter<Resource>(Resource::class.java,
      emptySet(), "resource")

  /**
   * Shared by contentTypes and keywords.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "contentTypes")

  private val nullableCategoryAdapter: JsonAdapter<Category?> = moshi.adapter<Category?>(Category::class.java,
      emptySet(), "category")

  private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter<Media?>(Media::class.java,
      emptySet(), "medias")

  private val nullableCoverAdapter: JsonAdapter<Cover?> = moshi.adapter<Cover?>(Cover::class.java,
      emptySet(), "headlineImage")

  /**
   * Handles the JSON key firstRelatedPerson, whose value is passed to the constructor parameter
   * mainPeople.
   */
  private val nullablePeopleAdapter: JsonAdapter<People?> = moshi.adapter<People?>(People::class.java,
      emptySet(), "mainPeople")

  private val nullableListOfPeopleAdapter: JsonAdapter<List<People>?> =
      moshi.adapter<List<People>?>(Types.newParameterizedType(List::class.java, People::class.java),
      emptySet(), "peoples")

  private val nullableInnerResourceAdapter: JsonAdapter<InnerResource?> =
      moshi.adapter<InnerResource?>(InnerResource::class.java, emptySet(), "slideshow")

  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>?> =
      moshi.adapter<List<Author>?>(Types.newParameterizedType(List::class.java, Author::class.java),
      emptySet(), "authors")

  /**
   * Shared by liveStartedAt and liveEndedAt.
   */
  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "liveStartedAt")

  /**
   * Capacity 35 is the exact length of GeneratedJsonAdapter(ArticleDetail): 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ArticleDetail").append(')') }

  override fun fromJson(reader: JsonReader): ArticleDetail {
    var title: String? = null
    var titleSeo: String? = null
    var resource: Resource? = null
    var contentTypes: List<String>? = null
    var subhead: String? = null
    var category: Category? = null
    var medias: Media? = null
    var headlineImage: Cover? = null
    var body: String? = null
    var lead: String? = null
    var firstRelatedPerson: People? = null
    var relatedPeople: List<People>? = null
    var slideshow: InnerResource? = null
    var authors: List<Author>? = null
    var keywords: List<String>? = null
    var liveStartedAt: OffsetDateTime? = null
    var liveEndedAt: OffsetDateTime? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys 0 to 5 clear no mask bit, so when absent they stay null and are passed as null in
      // both construction paths; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> titleSeo = nullableStringAdapter.fromJson(reader)
        // resource is non-nullable: an explicit JSON null fails here with unexpectedNull, while a
        // missing key is caught only after the loop with missingProperty.
        2 -> resource = resourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("resource",
              "resource", reader)
        3 -> contentTypes = nullableListOfStringAdapter.fromJson(reader)
        4 -> subhead = nullableStringAdapter.fromJson(reader)
        5 -> category = nullableCategoryAdapter.fromJson(reader)
        6 -> {
          medias = nullableMediaAdapter.fromJson(reader)
          // Clearing bit 6 tells the defaults constructor that medias was supplied; an explicit
          // JSON null still clears the bit, so null is kept instead of the default.
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          headlineImage = nullableCoverAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          lead = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          firstRelatedPerson = nullablePeopleAdapter.fromJson(reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          relatedPeople = nullableListOfPeopleAdapter.fromJson(reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          slideshow = nullableInnerResourceAdapter.fromJson(reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          authors = nullableListOfAuthorAdapter.fromJson(reader)
          mask = mask and (1 shl 13).inv()
        }
        14 -> {
          keywords = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and (1 shl 14).inv()
        }
        15 -> {
          liveStartedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 15).inv()
        }
        16 -> {
          liveEndedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask = mask and (1 shl 16).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffe003f has exactly bits 6 to 16 cleared, meaning all eleven defaulted keys were seen. If
    // body is missing, bit 8 stays set, the mask is 0xfffe013f, and the else branch runs so the
    // constructor substitutes the default for body.
    if (mask == 0xfffe003f.toInt()) {
      // Every parameter with a default was present, so the constructor is called directly.
      return ArticleDetail(
          title = title,
          titleSeo = titleSeo,
          resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
          contentTypes = contentTypes,
          subhead = subhead,
          category = category,
          medias = medias,
          headlineImage = headlineImage,
          body = body,
          lead = lead,
          mainPeople = firstRelatedPerson,
          peoples = relatedPeople,
          slideshow = slideshow,
          authors = authors,
          keywords = keywords,
          liveStartedAt = liveStartedAt,
          liveEndedAt = liveEndedAt
      )
    } else {
      // Missing parameters take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<ArticleDetail> = this.constructorRef
          ?: ArticleDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Resource::class.java, List::class.java, String::class.java, Category::class.java,
              Media::class.java, Cover::class.java, String::class.java, String::class.java,
              People::class.java, List::class.java, InnerResource::class.java, List::class.java,
              List::class.java, OffsetDateTime::class.java, OffsetDateTime::class.java,
              Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask is passed unchanged; the defaults constructor reads a set bit as use the default
      // for that parameter. The trailing null fills the DefaultConstructorMarker parameter that
      // distinguishes this constructor's signature.
      return localConstructor.newInstance(
          title,
          titleSeo,
          resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
          contentTypes,
          subhead,
          category,
          medias,
          headlineImage,
          body,
          lead,
          firstRelatedPerson,
          relatedPeople,
          slideshow,
          authors,
          keywords,
          liveStartedAt,
          liveEndedAt,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property with names in the same order as options, except that mainPeople and
   * peoples go out as firstRelatedPerson and relatedPeople, so the output reads back with this
   * adapter. Null values are handed to the writer, whose serializeNulls setting decides whether
   * their names appear.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleDetail?) {
    if (value_ == null) {
      // A null root value is rejected; callers that must write null wrap this adapter with
      // nullSafe().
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
    writer.name("headlineImage")
    nullableCoverAdapter.toJson(writer, value_.headlineImage)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("lead")
    nullableStringAdapter.toJson(writer, value_.lead)
    writer.name("firstRelatedPerson")
    nullablePeopleAdapter.toJson(writer, value_.mainPeople)
    writer.name("relatedPeople")
    nullableListOfPeopleAdapter.toJson(writer, value_.peoples)
    writer.name("slideshow")
    nullableInnerResourceAdapter.toJson(writer, value_.slideshow)
    writer.name("authors")
    nullableListOfAuthorAdapter.toJson(writer, value_.authors)
    writer.name("keywords")
    nullableListOfStringAdapter.toJson(writer, value_.keywords)
    writer.name("liveStartedAt")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.liveStartedAt)
    writer.name("liveEndedAt")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.liveEndedAt)
    writer.endObject()
  }
}
