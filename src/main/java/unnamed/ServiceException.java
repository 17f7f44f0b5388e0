/*
 * Checked exception for service failures, built from a message, a message with a cause, or a
 * wrapped ExoPlayer ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public final class ServiceException extends Exception {

    /**
     * The wrapped ParserException becomes this exception's cause.
     */
    public ServiceException(ParserException e) {
        super(e);
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
