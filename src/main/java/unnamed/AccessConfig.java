package unnamed;

/**
 * What the eStat server lets this installation send, as read from the auth response
 * ("access=full|host=...|cmsVI=..."), and whether a hit has already been accepted (HTTP 200).
 * RequestQueue checks it before each hit so that a server that refuses measurement is not
 * called again and again.
 */
public final class AccessConfig {

    /**
     * Access modes named by the auth response; valueOf is called on the upper-cased "access"
     * value, so the names follow the server's words.
     */
    public enum Mode {
        /** Every hit may be sent. */
        FULL,
        /** Measurement is refused: no hit is sent. */
        NONE;

        /**
         * Whether a hit may go out under this mode. The accepted-hit flag does not widen a
         * refusal: a NONE installation stays silent even if an earlier hit got through.
         */
        public boolean allows(boolean authorized) {
            return this == FULL;
        }
    }

    public final Mode policy;
    /** Base URL of the measurement host given by the server. */
    public final String host;
    /** Set once a hit got HTTP 200 from the measurement host. */
    public volatile boolean authorized;

    public AccessConfig(Mode policy, String host) {
        this.policy = policy;
        this.host = host;
    }
}
