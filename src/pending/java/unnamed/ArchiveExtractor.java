/*
 * Acts as an OutputStream sink that splits an incoming archive byte stream into entries as the
 * bytes arrive. EntryHeaderReader collects each header. Uncompressed file entries are written to
 * files under outputDir, while the headers and data of other entries go to the ExtractionSink at
 * computed offsets. remainingBytes and bytesWritten track where the stream is inside the current
 * entry and decide when the next header is read.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ArchiveExtractor extends OutputStream {
    
    public final File outputDir;
    public final ExtractionSink callback;
    public final EntryHeaderReader entryBuffer;
    public ArchiveEntry currentEntry;
    public FileOutputStream currentFile;
    /**
     * Data bytes of the current entry still to be consumed; zero together with a zero bytesWritten
     * means the next bytes belong to a header.
     */
    public long remainingBytes;
    /**
     * Set only once a trailer entry is reached, and from then on gives the offset at which the
     * next forwarded byte goes.
     */
    public long bytesWritten;
    
    public ArchiveExtractor(File outputDir, ExtractionSink callback) {
        this.entryBuffer = new EntryHeaderReader();
        this.outputDir = outputDir;
        this.callback = callback;
    }
    
    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte)b}, 0, 1);
    }
    
    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }
    
    @Override
    public void close() throws IOException {
        if (currentFile != null) {
            currentFile.close();
        }
    }
    
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            if (remainingBytes == 0L && bytesWritten == 0L) {
                int readLen = entryBuffer.read(off, b, len);
                // A result of -1 ends this call without changing the entry state, so the next
                // write starts again in header reading.
                if (readLen == -1) {
                    return;
                }
                
                off += readLen;
                len -= readLen;
                currentEntry = entryBuffer.buildEntry();
                if (currentEntry.isTrailer) {
                    remainingBytes = 0L;
                    callback.appendHeader(currentEntry.header.length, currentEntry.header);
                    // A non-zero bytesWritten keeps the header branch from ever running again, so
                    // every later byte is forwarded as trailer data.
                    bytesWritten = currentEntry.header.length;
                } else if (currentEntry.compression == 0 && (currentEntry.name == null || !currentEntry.name.endsWith("/"))) {
                    callback.appendFileHeader(currentEntry.header);
                    File newFile = new File(outputDir, currentEntry.name);
                    // Reject entries that would land outside the output directory
                    if (!newFile.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry is outside of the target directory");
                    }
                    newFile.getParentFile().mkdirs();
                    remainingBytes = currentEntry.size;
                    currentFile = new FileOutputStream(newFile);
                } else {
                    callback.appendHeader(currentEntry.header.length, currentEntry.header);
                    remainingBytes = currentEntry.size;
                }
            }
            
            if (currentEntry.name == null || !currentEntry.name.endsWith("/")) {
                int readLen;
                if (currentEntry.isTrailer) {
                    callback.writeData(bytesWritten, b, off, len);
                    bytesWritten += (long)len;
                    readLen = len;
                } else if (currentEntry.compression == 0) {
                    readLen = (int)Math.min((long)len, remainingBytes);
                    currentFile.write(b, off, readLen);
                    remainingBytes -= (long)readLen;
                    if (remainingBytes == 0L) {
                        currentFile.close();
                    }
                } else {
                    readLen = (int)Math.min((long)len, remainingBytes);
                    // The offset counts from the start of the entry: with a 30-byte header, size
                    // 100 and 60 bytes remaining, the data goes at 30 + 100 - 60 = 70.
                    callback.writeData((long)currentEntry.header.length + currentEntry.size - remainingBytes, b, off, readLen);
                    remainingBytes -= (long)readLen;
                }
                
                len -= readLen;
                off += readLen;
            }
        }
        
    }
}
