/*
 * Checked exception that pairs an integer error code with the throwable that caused it. The cause
 * is passed to super and is also kept in a public field, and fromException is a factory over the
 * constructor.
 */
package unnamed;

public final class ProcessingException extends Exception {
    public final int errorCode;
    public final Throwable cause;

    public ProcessingException(int i, Throwable th) {
        super(th);
        this.errorCode = i;
        this.cause = th;
    }

    public static ProcessingException fromException(int i, Exception exc) {
        return new ProcessingException(i, exc);
    }
}
