package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * Sends ANR (Application Not Responding) reports found in the report directory.
 *
 * All operations are wrapped so that no exception can crash the app; failures
 * are passed to [ErrorGuard].
 */
object AnrReportUploader {

    private const val MAX_BATCH_SIZE = 5

    private val isSending = AtomicBoolean(false)

    @JvmStatic
    fun sendAnrReports() {
        // Checked before the try, so a disabled uploader does nothing at all.
        if (ErrorGuard.isDisabled(AnrReportUploader::class.java)) return

        try {
            if (!SdkConfig.isAnrReportingDisabled()) {
                sendAnrFiles()
            }
        } catch (throwable: Throwable) {
            ErrorGuard.report(AnrReportUploader::class.java, throwable)
        }
    }

    private fun sendAnrFiles() {
        val dir = CallAwaiter.reportDirectory()

        // A missing directory gives an empty list rather than an error.
        val files = dir
            ?.listFiles { file -> file.isAnrFile() }
            .orEmpty()

        // Unsendable files are dropped before sorting, so they neither take a batch slot nor reach
        // the callback.
        val logFiles = files
            .map(::LogFile)
            .filter(LogFile::isSendable)
            .sortedWith(LogFileComparator())

        // Only the first reports go into the upload; the callback gets all of them
        val logs = JSONArray().apply {
            // After sorting, at most 5 reports are sent per call.
            logFiles.take(MAX_BATCH_SIZE).forEach { put(it) }
        }

        val callback = AnrUploadCallback(logFiles)

        CallAwaiter.uploadReports("anr_reports", logs, callback)
    }

    private fun File.isAnrFile(): Boolean {
        return name.startsWith("anr_")
    }

}
