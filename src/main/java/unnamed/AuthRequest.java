package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * The eStat access request that SessionAuthStore sends once per process: the server answers
 * with the access mode, the measurement host and the session serial ("cmsVI"), and its Date
 * header gives the server clock used to time-stamp hits.
 */
public final class AuthRequest {

    /** Access endpoint of the eStat measurement service. */
    public static final String AUTH_URL = "https://prof.estat.com/m/auth/";

    private AuthRequest() {
    }

    /**
     * Status, server time (0 when the response has no Date header) and body stream of the
     * access response; the caller closes the body.
     */
    public static final class Response {

        public final int statusCode;
        public final long timestamp;
        public final Object body;

        public Response(int statusCode, long timestamp, Object body) {
            this.statusCode = statusCode;
            this.timestamp = timestamp;
            this.body = body;
        }
    }

    public static HttpURLConnection openConnection()
            throws IOException, NoSuchAlgorithmException, KeyManagementException {
        return HttpHelper.open(new URL(AUTH_URL));
    }

    /**
     * Sends the request. A 401 still carries a body (the refused access mode), so the error
     * stream is returned for it like the body of a 200.
     */
    public static Response send(HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        Object body = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(statusCode, connection.getDate(), body);
    }

    /** Reads the whole body as UTF-8 text, trimmed of the trailing line end. */
    public static String readBody(InputStream body) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int count;
        while ((count = body.read(chunk)) != -1) {
            text.write(chunk, 0, count);
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
    }
}
