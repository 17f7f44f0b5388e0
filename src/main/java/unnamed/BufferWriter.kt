package unnamed

import com.bumptech.glide.load.Options
import java.io.File

/**
 * Writes decoded data to a cache file, so the data can be read back without decoding it again.
 * Returns false when the file could not be written.
 */
interface BufferWriter {
    fun writeBuffer(data: Any?, file: File, options: Options): Boolean
}
