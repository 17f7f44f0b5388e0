/*
 * Log contract: a session id, timestamped error entries, and clearing.
 */
package unnamed;

public interface TimedLog {
    void clear();

    String getSessionId();

    void write(long timestamp, String error);
}
