// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: not part of the
// SDK's API, the request that the stand-ins of Outbrain and OBSmartFeed share.
package com.outbrain.OBSDK;

import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBThumbnailImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import tv.zenbetix.people.config.ServerSettings;

/**
 * Fetches the recommendations of a page and widget from Outbrain's recommendations endpoint
 * (odb.outbrain.com/utils/get), which the app's server setting points at the stand-in server,
 * off the main thread, under the partner key the app registered; the answer comes back on the main
 * thread.
 */
public final class RecommendationsFetcher {
    private static final String ENDPOINT = "https://odb.outbrain.com/utils/get";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Hears the answer of {@link #fetch}. */
    public interface Callback {
        void onRecommendations(ArrayList<OBRecommendation> recommendations);

        void onFailure(Exception exception);
    }

    private RecommendationsFetcher() {
    }

    public static void fetch(String pageUrl, String widgetId, Callback callback) {
        Thread thread = new Thread(() -> {
            try {
                ArrayList<OBRecommendation> recommendations = request(pageUrl, widgetId, Outbrain.partnerKey);
                MAIN.post(() -> callback.onRecommendations(recommendations));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailure(e));
            }
        }, "outbrain-stub");
        thread.setDaemon(true);
        thread.start();
    }

    private static ArrayList<OBRecommendation> request(String pageUrl, String widgetId, String partnerKey) throws Exception {
        String url = ENDPOINT + "?url=" + encode(pageUrl) + "&widgetJSId=" + encode(widgetId) + "&key=" + encode(partnerKey);
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSettings.resolve(url)).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception("Outbrain answered " + connection.getResponseCode() + " for widget " + widgetId);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray docs = new JSONObject(body).getJSONObject("response").getJSONObject("documents").getJSONArray("doc");
            ArrayList<OBRecommendation> recommendations = new ArrayList<>();
            for (int i = 0; i < docs.length(); i++) {
                JSONObject doc = docs.getJSONObject(i);
                JSONObject thumbnail = doc.optJSONObject("thumbnail");
                recommendations.add(new OBRecommendation(
                        doc.optString("content"),
                        doc.optString("source_display_name"),
                        thumbnail == null ? null : new OBThumbnailImage(thumbnail.optString("url"),
                                thumbnail.optInt("width"), thumbnail.optInt("height")),
                        doc.optString("url"),
                        false,
                        null));
            }
            if (recommendations.isEmpty()) {
                throw new Exception("No Outbrain recommendations for widget " + widgetId);
            }
            return recommendations;
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
