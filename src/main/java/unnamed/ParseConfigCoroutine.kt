/*
 * Rebuilds AdsLoader.adFactories from an ads config written as JSON. Each top-level key becomes a
 * factory. An object entry is parsed by the loader registered under its providerId, and an array
 * entry becomes an AdCascade over the listed keys, typed after the first one. Failures are logged
 * only when AdsLoader.debugMode is on, and failing entries are left out.
 */
package unnamed

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal suspend fun AdsSource.parseConfig() {
    // Cleared first, so each call replaces the earlier config; when there is no source the map
    // stays empty.
    AdsLoader.adFactories.clear()

    val source: String? = when (this) {
        is AdsSource.Asset -> AssetFileReader.readAssetAsString(AdsLoader.context, filename)
        is AdsSource.Content -> null
    }

    try {
        // A Content source yields null, which returns here with the map already cleared.
        val configJSon = JSONObject(source ?: return)
        val iterator = configJSon.keys()
        while (iterator.hasNext()) {

            val key = iterator.next()
            when (val item = configJSon.get(key)) {
                is JSONObject -> {
                    val providerId = item.optString("providerId")
                    val loader = AdsLoader.adLoaders[providerId]
                    if (loader != null) {
                        // getJSONObject throws JSONException when providerData is absent or is not
                        // an object; the catch below then ends the whole loop, and only the
                        // entries added before it are kept.
                        AdsLoader.adFactories[key] = loader.parse(item.getJSONObject("providerData"))
                    } else {
                        val message = "adProvider $providerId not found"
                        if (AdsLoader.debugMode) {
                            Log.e("AdsManager", message, null)
                        }
                    }
                }
                is JSONArray -> {
                    val itemsForJSONArray = mutableListOf<String>()
                    for (i in 0 until item.length()) {
                        // Each array element is cast to String.
                        val str = item[i] as String
                        itemsForJSONArray.add(str)
                    }
                    val firstKey = itemsForJSONArray.firstOrNull()
                    if (firstKey != null) {
                        // The cascade takes its config type from the first listed key, and that
                        // key must already be in adFactories from an earlier key of this loop, or
                        // the array is skipped. For {"a": {…}, "b": ["a", "c"]}, "b" becomes
                        // AdCascade(type of a, "b", [a, c]). An empty array adds nothing.
                        val cascadeContent = AdsLoader.adFactories[firstKey]
                        if (cascadeContent != null) {
                            AdsLoader.adFactories[key] =
                                    AdCascade(cascadeContent.getConfigType(), key, ArrayList(itemsForJSONArray))
                        } else {
                            val message = "$firstKey not found in loadedConfig"
                            if (AdsLoader.debugMode) {
                                Log.e("AdsManager", message, null)
                            }
                        }
                    }
                }
                else -> {
                    val message = "unknown tag $item for key $key"
                    if (AdsLoader.debugMode) {
                        Log.e("AdsManager", message, null)
                    }
                }
            }
        }
    } catch (ex: JSONException) {
        val message = "error while parsing the given config $ex"
        if (AdsLoader.debugMode) {
            Log.e("AdsManager", message, null)
        }
    } catch (ex: MessageException) {
        val message = "error while parsing the given config $ex"
        if (AdsLoader.debugMode) {
            Log.e("AdsManager", message, null)
        }
    }
}
