package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.Transient
import kotlinx.coroutines.Job

/**
 * Cancellation exception that carries the cancelled [job].
 *
 * @param message the detail message.
 * @param cause the cause of cancellation, if any.
 * @param job the job that was cancelled.
 */
public class JobCancellationException(
        message: String,
        cause: Throwable?,
        /**
         * The job that was cancelled.
         */
        @Transient @JvmField public val job: Job
) : CancellationException(message) {
    /**
     * The cause is set only when one is given, because initCause may run only once.
     */
    init {
        if (cause != null) initCause(cause)
    }

    /**
     * Equality covers message, job and cause, matching the fields combined in hashCode.
     */
    override fun equals(other: Any?): Boolean =
            other === this ||
                    other is JobCancellationException &&
                    other.message == message &&
                    other.job == job &&
                    other.cause == cause

    override fun hashCode(): Int =
            (((message!!.hashCode() * 31) + job.hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun toString(): String = super.toString() + "; job=$job"

    // Skips capturing the stack trace.
    override fun fillInStackTrace(): Throwable {
        // The trace is left empty, so the exception is cheap to create but shows no frames.
        stackTrace = emptyArray()
        return this
    }
}
