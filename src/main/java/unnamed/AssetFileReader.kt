/*
 * Reads a named asset into a UTF-8 string on the IO dispatcher. If opening or reading throws
 * IOException, it returns an empty string instead, and logs the error only when the ads loader's
 * debug mode is on.
 */
package unnamed

object AssetFileReader {
    @JvmStatic
    suspend fun readAssetAsString(context: android.content.Context, filename: String): kotlin.String =
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        try {
            val inputStream: java.io.InputStream = context.assets.open(filename)
            inputStream.use {
                val outputStream = java.io.ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var length: Int
                // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                return@withContext outputStream.toString("UTF-8")
            }
        } catch (e: java.io.IOException) {
            if (AdsLoader.debugMode) {
                android.util.Log.e("AdsManager", "extractStringFromAssetFile error", e)
            }
            return@withContext ""
        }
    }
}
