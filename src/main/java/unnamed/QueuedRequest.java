package unnamed;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One measurement hit waiting in an eStat file queue: the hit URL, the local time it was
 * recorded and, once known, the session serial it belongs to. It is Java-serialized into the
 * queue file, so it survives the process until it is sent.
 */
public final class QueuedRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String url;
    public final long recordedAt;
    /** Session serial ("cmsVI") of the hit; set by RequestQueue before the hit is sent. */
    public String session;

    public QueuedRequest(String url) {
        this.url = url;
        this.recordedAt = System.currentTimeMillis();
    }

    /**
     * Every eStat hit is counted within a session, so it needs the session serial.
     */
    public boolean requiresSession() {
        return true;
    }

    /**
     * The URL to send: the hit with its session serial and its recording time moved to the
     * server clock (serverOffset = server time minus local time, in milliseconds).
     */
    public URL create(long serverOffset) throws MalformedURLException {
        return new URL(withParameters(serverOffset));
    }

    /**
     * The URL of a hit replayed after having been kept offline: the same as create(0) with
     * the offline marker, since no server clock was known when it was recorded.
     */
    public URL buildOfflineRequest() throws MalformedURLException {
        return new URL(withParameters(0) + "&offline=1");
    }

    private String withParameters(long serverOffset) {
        String separator = url.indexOf('?') >= 0 ? "&" : "?";
        return url + separator + "cmsVI=" + encode(session) + "&ts=" + (recordedAt + serverOffset) / 1000;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException impossible) {
            throw new AssertionError(impossible);
        }
    }

    @Override
    public String toString() {
        return url;
    }
}
