package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDate
import unnamed.JsonUtil

/**
 * Reads and writes PeopleDetail, the adapter that Moshi looks up by name for its
 * `@JsonClass(generateAdapter = true)`: a person's page. The dates "borned" and "died" need a
 * LocalDate adapter (LocalTimeConverter) on the Moshi instance, and the JSON key "relations" fills
 * relationships. resource is required. An absent "relations" takes the class default (an empty
 * list) while a JSON null stays null; the other properties default to null.
 */
class PeopleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<PeopleDetail>() {

    /** A name's index is what selectName returns, and the branch of fromJson that reads it. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "jobs", "country", "resource", "firstname", "lastname", "fullname", "borned", "died",
        "picture", "relations", "biography"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "jobs")

    private val resourceAdapter: JsonAdapter<Resource> =
        moshi.adapter(Resource::class.java, emptySet(), "resource")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter(LocalDate::class.java, emptySet(), "borned")

    private val nullableCoverAdapter: JsonAdapter<Cover?> =
        moshi.adapter(Cover::class.java, emptySet(), "picture")

    private val nullableListOfRelationshipAdapter: JsonAdapter<List<Relationship>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Relationship::class.java), emptySet(), "relationships"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PeopleDetail)"

    override fun fromJson(reader: JsonReader): PeopleDetail {
        var jobs: String? = null
        var country: String? = null
        var resource: Resource? = null
        var firstname: String? = null
        var lastname: String? = null
        var fullname: String? = null
        var borned: LocalDate? = null
        var died: LocalDate? = null
        var picture: Cover? = null
        var relationships: List<Relationship>? = null
        var relationshipsPresent = false
        var biography: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> jobs = nullableStringAdapter.fromJson(reader)
                1 -> country = nullableStringAdapter.fromJson(reader)
                2 -> resource = resourceAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("resource", "resource", reader)
                3 -> firstname = nullableStringAdapter.fromJson(reader)
                4 -> lastname = nullableStringAdapter.fromJson(reader)
                5 -> fullname = nullableStringAdapter.fromJson(reader)
                6 -> borned = nullableLocalDateAdapter.fromJson(reader)
                7 -> died = nullableLocalDateAdapter.fromJson(reader)
                8 -> picture = nullableCoverAdapter.fromJson(reader)
                9 -> {
                    // A JSON null counts as present, so it replaces the empty-list default.
                    relationships = nullableListOfRelationshipAdapter.fromJson(reader)
                    relationshipsPresent = true
                }
                10 -> biography = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val requiredResource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader)
        // The other defaults are null, so only relationships needs its default left to the class.
        return if (relationshipsPresent) {
            PeopleDetail(
                jobs = jobs, country = country, resource = requiredResource, firstname = firstname,
                lastname = lastname, fullname = fullname, borned = borned, died = died,
                picture = picture, relationships = relationships, biography = biography
            )
        } else {
            PeopleDetail(
                jobs = jobs, country = country, resource = requiredResource, firstname = firstname,
                lastname = lastname, fullname = fullname, borned = borned, died = died,
                picture = picture, biography = biography
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PeopleDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jobs")
        nullableStringAdapter.toJson(writer, value.jobs)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("resource")
        resourceAdapter.toJson(writer, value.resource)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstname)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastname)
        writer.name("fullname")
        nullableStringAdapter.toJson(writer, value.fullname)
        writer.name("borned")
        nullableLocalDateAdapter.toJson(writer, value.borned)
        writer.name("died")
        nullableLocalDateAdapter.toJson(writer, value.died)
        writer.name("picture")
        nullableCoverAdapter.toJson(writer, value.picture)
        writer.name("relations")
        nullableListOfRelationshipAdapter.toJson(writer, value.relationships)
        writer.name("biography")
        nullableStringAdapter.toJson(writer, value.biography)
        writer.endObject()
    }
}
