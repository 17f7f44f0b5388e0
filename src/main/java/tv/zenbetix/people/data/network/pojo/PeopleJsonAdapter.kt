package tv.zenbetix.people.data.network.pojo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.JsonUtil

/**
 * Reads and writes People, the adapter that Moshi looks up by name for its
 * `@JsonClass(generateAdapter = true)`: the people of an article (firstRelatedPerson,
 * relatedPeople) and of a relation. resource is required; the other properties default to null,
 * so an absent key and a JSON null both give null.
 */
class PeopleJsonAdapter(moshi: Moshi) : JsonAdapter<People>() {

    /** A name's index is what selectName returns, and the branch of fromJson that reads it. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "jobs", "resource", "firstname", "lastname", "fullname", "picture"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "jobs")

    private val resourceAdapter: JsonAdapter<Resource> =
        moshi.adapter(Resource::class.java, emptySet(), "resource")

    private val nullableCoverAdapter: JsonAdapter<Cover?> =
        moshi.adapter(Cover::class.java, emptySet(), "picture")

    override fun toString(): String = "GeneratedJsonAdapter(People)"

    override fun fromJson(reader: JsonReader): People {
        var jobs: String? = null
        var resource: Resource? = null
        var firstname: String? = null
        var lastname: String? = null
        var fullname: String? = null
        var picture: Cover? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> jobs = nullableStringAdapter.fromJson(reader)
                1 -> resource = resourceAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("resource", "resource", reader)
                2 -> firstname = nullableStringAdapter.fromJson(reader)
                3 -> lastname = nullableStringAdapter.fromJson(reader)
                4 -> fullname = nullableStringAdapter.fromJson(reader)
                5 -> picture = nullableCoverAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The defaults are all null, so an absent key passes the same value as the default.
        return People(
            jobs = jobs,
            resource = resource ?: throw JsonUtil.missingProperty("resource", "resource", reader),
            firstname = firstname,
            lastname = lastname,
            fullname = fullname,
            picture = picture
        )
    }

    override fun toJson(writer: JsonWriter, value: People?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jobs")
        nullableStringAdapter.toJson(writer, value.jobs)
        writer.name("resource")
        resourceAdapter.toJson(writer, value.resource)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstname)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastname)
        writer.name("fullname")
        nullableStringAdapter.toJson(writer, value.fullname)
        writer.name("picture")
        nullableCoverAdapter.toJson(writer, value.picture)
        writer.endObject()
    }
}
