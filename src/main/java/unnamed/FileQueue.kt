package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.TreeSet

/**
 * First-in first-out queue of eStat hits kept on disk, so that hits recorded while offline
 * or not yet sent survive the process. Each entry is one file in the queue directory, named by
 * its sequence number and written whole before it is renamed into place, so a crash never
 * leaves a half-written entry in the queue.
 *
 * Entries are Java-serialized objects (the [converter] only limits them to Serializable types):
 * RequestQueue writes them through [buffer] and [queueFile], [peek] reads the head back.
 */
class FileQueue<T : Serializable> @Throws(IOException::class) constructor(
    @JvmField val file: File,
    @JvmField val converter: Resolver<T>
) {

    /**
     * Marks the kind of entries a queue holds; entries are written and read with Java
     * serialization, so the marker has no members.
     */
    interface Resolver<T : Serializable>

    /**
     * Reusable output buffer for one serialized entry, exposing its array so the bytes are
     * written without a copy.
     */
    class Buffer : ByteArrayOutputStream() {
        val array: ByteArray
            get() = buf
    }

    /**
     * The entry files of the queue directory, in sequence order.
     */
    class EntryFiles @Throws(IOException::class) constructor(private val directory: File) {
        private val sequenceNumbers = TreeSet<Long>()

        init {
            if (!directory.isDirectory && !directory.mkdirs()) {
                throw IOException("Cannot create queue directory $directory")
            }
            directory.listFiles()?.forEach { entry ->
                val sequenceNumber = entry.name.removeSuffix(ENTRY_SUFFIX).toLongOrNull()
                if (entry.name.endsWith(ENTRY_SUFFIX) && sequenceNumber != null) {
                    sequenceNumbers.add(sequenceNumber)
                } else {
                    // Left over from an interrupted write: never part of the queue.
                    entry.delete()
                }
            }
        }

        /** Appends the first [count] bytes of [data] as the new last entry. */
        @Synchronized
        @Throws(IOException::class)
        fun add(data: ByteArray, count: Int) {
            val sequenceNumber = (sequenceNumbers.lastOrNull() ?: 0L) + 1
            val partial = File(directory, "$sequenceNumber.tmp")
            partial.outputStream().use { it.write(data, 0, count) }
            if (!partial.renameTo(entryFile(sequenceNumber))) {
                partial.delete()
                throw IOException("Cannot store queue entry $sequenceNumber in $directory")
            }
            sequenceNumbers.add(sequenceNumber)
        }

        @Synchronized
        fun size(): Int = sequenceNumbers.size

        /** Bytes of the first entry, or null when the queue is empty. */
        @Synchronized
        @Throws(IOException::class)
        fun first(): ByteArray? = sequenceNumbers.firstOrNull()?.let { entryFile(it).readBytes() }

        @Synchronized
        fun removeFirst() {
            val sequenceNumber = sequenceNumbers.pollFirst() ?: return
            entryFile(sequenceNumber).delete()
        }

        private fun entryFile(sequenceNumber: Long) = File(directory, "$sequenceNumber$ENTRY_SUFFIX")
    }

    @JvmField
    val buffer = Buffer()

    @JvmField
    val queueFile = EntryFiles(file)

    fun size(): Int = queueFile.size()

    /**
     * The first entry, or null when the queue is empty. An entry that cannot be read back (for
     * example written by an older version of a class) throws, and callers drop it with [remove].
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun peek(): T? {
        val data = queueFile.first() ?: return null
        ObjectInputStream(ByteArrayInputStream(data)).use { stream ->
            @Suppress("UNCHECKED_CAST")
            return stream.readObject() as T
        }
    }

    /** Removes the first entry; nothing happens on an empty queue. */
    fun remove() {
        queueFile.removeFirst()
    }

    private companion object {
        const val ENTRY_SUFFIX = ".entry"
    }
}
