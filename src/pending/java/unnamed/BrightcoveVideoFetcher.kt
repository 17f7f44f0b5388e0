/*
 * Fetches one video's metadata over HTTP and builds a player Video from the JSON reply. The
 * blocking call runs on the IO dispatcher, and every failure, network or parsing, is logged and
 * yields null instead of throwing.
 */
package unnamed

import android.util.Log
import com.brightcove.player.edge.VideoParseException
import com.brightcove.player.edge.VideoParser
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

object BrightcoveVideoFetcher {

    suspend fun getVideoOnNetwork(
        client: OkHttpClient,
        eventEmitter: EventEmitter,
        policyKey: String,
        accountId: String,
        videoId: String
    ): Video? {
        // Set only inside the IO block when parsing succeeds, so it stays null on any failure.
        var video: Video? = null
        withContext(Dispatchers.IO) {
            // Account and video ids go in the path; the policy key travels as a request header.
            val request = Request.Builder()
                .url("https://edge.api.brightcove.com/playback/v1/accounts/$accountId/videos/$videoId")
                .addHeader("BCOV-Policy", policyKey)
                .build()

            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    response.body?.let { body ->
                        val json = body.use { it.string() }
                        try {
                            video = VideoParser.buildVideoFromJSON(JSONObject(json), eventEmitter)
                        } catch (e: JSONException) {
                            Log.d("BrightcoveManager", "getVideoOnNetwork", e)
                        } catch (e: VideoParseException) {
                            Log.d("BrightcoveManager", "getVideoOnNetwork", e)
                        }
                    }
                } else {
                    // Unsuccessful replies are closed here because their body is never read.
                    response.close()
                }
            } catch (e: Exception) {
                Log.d("BrightcoveManager", "getVideoOnNetwork", e)
            }
        }
        return video
    }
}
