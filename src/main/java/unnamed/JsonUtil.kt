package unnamed

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

/**
 * The helpers that Moshi's generated adapters call and that Moshi keeps in its internal package.
 * The app's hand-kept `*JsonAdapter` classes call them to report a required property that is
 * absent or null, and to look up the synthetic defaults constructor of a Kotlin class. The
 * messages are Moshi's own, so the errors read the same as with Moshi's code generator.
 */
object JsonUtil {

    /**
     * The last parameter type of a Kotlin constructor that takes default arguments, needed to
     * find that constructor by reflection.
     */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = try {
        Class.forName("kotlin.jvm.internal.DefaultConstructorMarker")
    } catch (notFound: ClassNotFoundException) {
        throw IllegalStateException(
            "DefaultConstructorMarker not on classpath. Make sure the Kotlin stdlib is on the classpath.",
            notFound
        )
    }

    /**
     * The error for a required property whose key was not in the JSON object; the JSON name is
     * named too when it differs from the property name.
     */
    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException {
        val path = reader.path
        val message = if (jsonName == propertyName) {
            String.format("Required value '%s' missing at %s", propertyName, path)
        } else {
            String.format("Required value '%s' (JSON name '%s') missing at %s", propertyName, jsonName, path)
        }
        return JsonDataException(message)
    }

    /**
     * The error for a non-null property that the JSON gives as null; the JSON name is named too
     * when it differs from the property name.
     */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException {
        val path = reader.path
        val message = if (jsonName == propertyName) {
            String.format("Non-null value '%s' was null at %s", propertyName, path)
        } else {
            String.format("Non-null value '%s' (JSON name '%s') was null at %s", propertyName, jsonName, path)
        }
        return JsonDataException(message)
    }
}
