package unnamed;

import java.io.File;

/**
 * Thrown when the eStat request queue cannot write an entry to its file; unchecked, because
 * the queue is written from a Handler callback that has no way to report a checked exception.
 * Keeps the file so the message says which storage failed.
 */
public final class QueueException extends RuntimeException {

    public final File file;

    public QueueException(String message, Throwable cause, File file) {
        super(message + " (" + file + ")", cause);
        this.file = file;
    }
}
