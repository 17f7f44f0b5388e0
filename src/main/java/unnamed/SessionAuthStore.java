/*
 * Fetches an access mode, host and session serial from the server, caches them in two static maps
 * and hands the serial out to callers. getSessionSerial calls retrieveAuthAndSession when nothing
 * is cached. That method sends the request, records the clock offset, parses the body through
 * parseAuthConfig and fills both maps, falling back to defaults when any step fails. Every
 * CacheKey is built with the same fixed values, so each map holds at most one entry.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds the access configuration and the session serial fetched from the server.
 */
public final class SessionAuthStore {

    /**
     * Server timestamp minus local time at the moment of the response, for example 1000 when the
     * server reports 5000 and the local clock reads 4000. It stays unchanged when the response has
     * no positive timestamp.
     */
    public static final AtomicLong sessionExpiryOffset = new AtomicLong();
    public static final ConcurrentHashMap<CacheKey, AccessConfig> authConfigs = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<CacheKey, String> serials = new ConcurrentHashMap<>();

    /**
     * Synchronized so that concurrent first callers through this method run the fetch once; later
     * calls return the cached serial without network access, since a non-null serial is always
     * stored.
     */
    public static synchronized String getSessionSerial() {
        String serial = serials.get(new CacheKey());

        if (serial == null) {
            retrieveAuthAndSession();
            serial = serials.get(new CacheKey());
        }

        return serial;
    }

    public static void retrieveAuthAndSession() {
        // Try to get the session serial
        SdkLog.log(Log.VERBOSE, String.format(Locale.getDefault(),
                "retrieveAuthAndSession for tagger %d and serial %s",
                0, null));
        AuthConfig authConfig = null;

        try {
            // Any IOException or TLS setup failure from here on is printed and leaves authConfig
            // null, so the defaults below apply.
            AuthRequest.Response response = AuthRequest.send(AuthRequest.openConnection());

            // Keep the offset between the response time and the local clock
            if (response.timestamp > 0) {
                sessionExpiryOffset.set(response.timestamp - System.currentTimeMillis());
            }

            // Parse the body of 200 and 401 responses
            if ((response.statusCode == HttpsURLConnection.HTTP_OK ||
                    response.statusCode == HttpsURLConnection.HTTP_UNAUTHORIZED) &&
                    response.body != null) {
                // The body is closed in finally even when reading fails; an IOException from close
                // reaches the outer catch.
                InputStream body = (InputStream) response.body;
                try {
                    String json = AuthRequest.readBody(body);
                    authConfig = parseAuthConfig(json);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    body.close();
                }
            }
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        AccessConfig authMode = null;
        if (authConfig == null || authConfig.config == null) {
            authMode = new AccessConfig(AccessConfig.Mode.FULL, "https://prof.estat.com/m/web/");
        } else {
            authMode = authConfig.config;
        }

        String serial = null;
        if (authConfig == null || authConfig.token == null) {
            // When the server gives no token, a random long becomes the serial, so callers still
            // get a non-null value.
            serial = String.valueOf(new Random().nextLong());
        } else {
            serial = authConfig.token;
        }

        authConfigs.put(new CacheKey(), authMode);
        serials.put(new CacheKey(), serial);
    }

    public static AuthConfig parseAuthConfig(String json) {
        AuthConfig authConfig = null;
        // Splits on each '|' or '=', so a body of access=full|host=h|cmsVI="s1" yields six parts:
        // access, full, host, h, cmsVI and "s1".
        String[] parts = json.split("([\\|=])");
        if (parts.length == 6 &&
                parts[0].equalsIgnoreCase("access") &&
                parts[2].equalsIgnoreCase("host") &&
                parts[4].equalsIgnoreCase("cmsVI")) {
            // Enum.valueOf throws IllegalArgumentException for a mode name that matches no
            // constant, and that exception propagates out of retrieveAuthAndSession.
            AccessConfig.Mode authMode = AccessConfig.Mode.valueOf(parts[1].toUpperCase(Locale.getDefault()));
            String cmsHost = parts[3];
            // Quotes are stripped, turning "s1" into s1; any other part count or key order makes
            // the method return null.
            String sessionSerial = parts[5].replace("\"", "");

            AccessConfig config = new AccessConfig(authMode, cmsHost);
            authConfig = new AuthConfig();
            authConfig.config = config;
            authConfig.token = sessionSerial;
        }

        return authConfig;
    }

    public static final class AuthConfig {

        public AccessConfig config;
        public String token;
    }

    /**
     * The no-argument constructor fixes tagger at 0 and serial at null, so all instances are equal
     * and hash to 31 * (31 * 1 + 0) + 0 = 961.
     */
    public static final class CacheKey {

        public final int tagger;
        public final String serial;

        public CacheKey() {
            tagger = 0;
            serial = null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            CacheKey s = (CacheKey) o;
            if (tagger != s.tagger) {
                return false;
            }
            if (serial == null) {
                if (s.serial != null) {
                    return false;
                }
            } else if (!serial.equals(s.serial)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + tagger;
            result = prime * result + ((serial == null) ? 0 : serial.hashCode());
            return result;
        }
    }
}
