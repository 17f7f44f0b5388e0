package unnamed

import android.os.AsyncTask
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class FileDownloadTask(
    val uriStr: String,
    val file: File,
    val listener: Listener
) : AsyncTask<String, Void, Boolean>() {

    override fun doInBackground(vararg params: String): Boolean? {
        // Once CrashShieldHandler flags this task, every entry point returns early without doing work.
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        return try {
            downloadFile(*params)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            null
        }
    }

    override fun onPostExecute(result: Boolean?) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            // A null result (flagged or crashed) makes !! throw. The outer catch hands that to
            // CrashShieldHandler, and the listener is not called.
            val succeeded = result!!
            if (!CrashShieldHandler.isObjectCrashing(this) && succeeded) {
                try {
                    listener.onFileDownloaded(file)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    /**
     * The whole body is read into memory, in an array sized from the reported content length when one is given.
     * Exceptions return false; other Throwables go to CrashShieldHandler and return null.
     */
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashShieldHandler.isObjectCrashing(this)) return null
        try {
            try {
                val connection = URL(uriStr).openConnection()
                val fileLength = connection.contentLength

                // download the file
                val data = DataInputStream(URL(uriStr).openStream()).use { input ->
                    if (fileLength < 0) input.readBytes()
                    else ByteArray(fileLength).also { input.readFully(it) }
                }

                // The target file is overwritten only after the full body has been read.
                DataOutputStream(FileOutputStream(file)).use { output ->
                    output.write(data)
                    output.flush()
                }
                return true
            } catch (e: Exception) {
                return false
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return null
        }
    }

    interface Listener {
        fun onFileDownloaded(file: File)
    }
}
