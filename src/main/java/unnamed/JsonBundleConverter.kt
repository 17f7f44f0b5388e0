/*
 * Converts a JSONObject into an Android Bundle. toBundle walks every key, leaves out JSON nulls,
 * turns nested objects into nested Bundles by recursion, and passes each other value to the setter
 * found in TYPE_SETTERS by the value's exact runtime class. The init block fills that table on
 * first use of the object, so it is complete before toBundle reads it. JSON arrays become string
 * array lists, and values of unregistered classes make the conversion throw
 * IllegalArgumentException.
 */
package unnamed

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonBundleConverter {
    /**
     * Values are looked up by their exact runtime class, so only these classes are accepted.
     */
    @JvmField val TYPE_SETTERS = HashMap<Class<*>, BundleSetter>()

    init {
        // Keys are boxed classes such as java.lang.Boolean, because values read from a JSONObject
        // arrive boxed; a primitive class key would never match.
        TYPE_SETTERS[Boolean::class.javaObjectType] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putBoolean(key, value as Boolean)
            }
        }
        TYPE_SETTERS[Int::class.javaObjectType] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putInt(key, (value as Int))
            }
        }
        TYPE_SETTERS[Long::class.javaObjectType] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putLong(key, (value as Long))
            }
        }
        TYPE_SETTERS[Double::class.javaObjectType] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putDouble(key, (value as Double))
            }
        }
        TYPE_SETTERS[String::class.java] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                bundle.putString(key, (value as String))
            }
        }
        // Registered only so that Array<String> values are rejected with an exception.
        TYPE_SETTERS[Array<String>::class.java] = object : BundleSetter {
            override fun put(bundle: Bundle, key: String, value: Any) {
                throw IllegalArgumentException("Unexpected type from JSON")
            }
        }
        TYPE_SETTERS[JSONArray::class.java] = object : BundleSetter {
            @Throws(JSONException::class)
            override fun put(bundle: Bundle, key: String, value: Any) {
                val jsonArray: JSONArray = value as JSONArray
                val arrayList = ArrayList<String>()
                // An empty JSON array is stored as an empty list, not skipped.
                if (jsonArray.length() == 0) {
                    bundle.putStringArrayList(key, arrayList)
                    return
                }

                // Elements are copied in order, and the list is stored only after the loop ends,
                // so an array with a bad element leaves its key unset.
                var i = 0
                val length = jsonArray.length()
                while (true) {
                    if (i >= length) {
                        bundle.putStringArrayList(key, arrayList)
                        return
                    }

                    val o1 = jsonArray[i]
                    // Any non-string element fails the whole conversion.
                    if (o1 !is String) {
                        throw IllegalArgumentException("Unexpected type in an array: " + o1.javaClass)
                    }

                    arrayList.add(o1)
                    ++i
                }
            }
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val iterator: Iterator<*> = jsonObject.keys()

        // The outer loop runs once: the inner loop drains the key iterator, then the bundle is
        // returned.
        while (true) {
            while (iterator.hasNext()) {
                val s: String = iterator.next() as String
                // Numbers keep their parsed boxed type, so 1 uses the Int setter and 1.5 the
                // Double setter.
                val o = jsonObject[s]
                // A null value leaves the key absent from the bundle instead of storing a null.
                if (o === JSONObject.NULL) {
                    continue
                }

                if (o is JSONObject) {
                    // For example, {"a":{"b":1}} stores under "a" a Bundle that holds the int 1
                    // under "b".
                    bundle.putBundle(s, toBundle(o))
                    continue
                }

                // A class without a setter throws, even if earlier keys were already stored.
                val h1 = TYPE_SETTERS[o.javaClass]
                    ?: throw IllegalArgumentException("Unsupported type: " + o.javaClass)

                (h1 as? BundleSetter)?.put(bundle, s, o)
            }

            return bundle
        }
    }

    /**
     * Each setter casts the value to its class, so a value of another class makes the cast throw
     * ClassCastException.
     */
    interface BundleSetter {
        @Throws(JSONException::class)
        fun put(bundle: Bundle, key: String, value: Any)
    }
}
