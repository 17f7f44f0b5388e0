package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP side of the eStat request queue: the connectivity check that decides whether queued
 * hits are sent now or kept, and the GET of one hit URL.
 */
public final class HttpHelper {

    private static final int TIMEOUT_MS = 15_000;

    private HttpHelper() {
    }

    /**
     * The status of one hit and its body stream, which the caller closes.
     */
    public static final class Response {

        public final int statusCode;
        public final Object body;

        public Response(int statusCode, Object body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    /**
     * True when the device has a connected network; a missing ConnectivityManager counts as
     * offline so hits stay queued.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Opens a connection to the URL, over TLS 1.2 for https (older Android versions default
     * to older protocols that measurement hosts refuse).
     */
    public static HttpURLConnection open(URL url)
            throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(null, null, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(tls.getSocketFactory());
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * Sends one hit as a GET; the body is the response stream, or the error stream for a
     * status of 400 and above.
     */
    public static Response execute(URL url)
            throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection connection = open(url);
        int statusCode = connection.getResponseCode();
        Object body = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(statusCode, body);
    }
}
