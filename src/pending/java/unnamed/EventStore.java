/*
 * Persists serialized events as UTF-8 files under FileStorage directories and lists stored report
 * files. recordEvent encodes a record with the shared JSON encoder and writes it to a session
 * directory under a sequence-numbered name. It then deletes the oldest-sorted files until the
 * configured maxEvents limit holds. The sequence counter is per instance, so names are distinct
 * only within one EventStore.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {

    public static final Charset charset = Charset.forName("UTF-8");
    public static final int maxFiles = 15;
    public static final SerializerHolder serializerHolder = new SerializerHolder();
    public static final FileComparator fileComparator = new FileComparator(4);
    public static final EventFileFilter fileFilter = new EventFileFilter(3);
    public final Config config;
    public final FileStorage storage;
    public final AtomicInteger sequence = new AtomicInteger(0);

    public EventStore(FileStorage fileStorage, ConfigHolder configHolder) {
        storage = fileStorage;
        config = configHolder;
    }

    public static void deleteFiles(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    /**
     * Reads the whole file into memory through an 8 KB buffer and decodes it as UTF-8; the loop
     * ends when read returns -1 at end of stream.
     */
    public static String readFile(File file) throws IOException {
        byte[] data = new byte[8192];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(file)) {
            int n;
            while ((n = fis.read(data)) > 0) {
                baos.write(data, 0, n);
            }
        }
        return new String(baos.toByteArray(), charset);
    }

    /**
     * Replaces any existing content with the string encoded as UTF-8; try-with-resources closes
     * and flushes the writer even if write throws.
     */
    public static void writeFile(File file, String string) throws IOException {
        try (OutputStreamWriter writer =
                new OutputStreamWriter(new FileOutputStream(file), charset)) {
            writer.write(string);
        }
    }

    /**
     * Queued and extra report files are sorted together, and the reports directory files are
     * sorted on their own and appended, so that second group always comes last whatever the
     * comparator says.
     */
    public final ArrayList listEventFiles() {
        ArrayList list = new ArrayList();
        FileStorage fileStorage = storage;
        list.addAll(FileStorage.readFiles(fileStorage.queuedReportsDir.listFiles()));
        list.addAll(FileStorage.readFiles(fileStorage.extraReportsDir.listFiles()));

        Collections.sort(list, fileComparator);
        List readFiles = FileStorage.readFiles(fileStorage.reportsDir.listFiles());
        Collections.sort(readFiles, fileComparator);
        list.addAll(readFiles);
        return list;
    }

    public final void recordEvent(EventRecord record, String string, boolean nonFatal) {
        FileStorage fileStorage = storage;
        final int limit = ((ConfigHolder) config).getSettings().sessionLimits.maxEvents;
        serializerHolder.getClass();
        final EventSerializer serializer = SerializerHolder.jsonEncoder;
        StringWriter writer = new StringWriter();
        try {
            // An IOException during encoding is caught here, so whatever text the writer holds at
            // that point is still written to the file.
            serializer.encode(record, writer);
        } catch (IOException ignored) {
        }
        String serialized = writer.toString();
        int seq = sequence.getAndIncrement();
        String nonFatalSuffix = nonFatal ? "_" : "";
        // The number is zero-padded to ten digits, so seq 42 gives 0000000042 after event,
        // followed by _ when nonFatal is set.
        String filename = StringUtil.concat("event", String.format(Locale.US, "%010d", seq), nonFatalSuffix);
        try {
            writeFile(fileStorage.getSessionFile(string, filename), serialized);
        } catch (IOException ignored) {
        }

        EventFileFilter filter = new EventFileFilter(2);
        File dir = new File(fileStorage.sessionsDir, string);
        // mkdirs makes sure the session directory exists before its files are listed with
        // EventFileFilter(2) and sorted with FileAgeComparator(2).
        dir.mkdirs();
        List<File> files = FileStorage.readFiles(dir.listFiles(filter));
        Collections.sort(files, new FileAgeComparator(2));
        int count = files.size();
        // Deletes files from the front of the sorted list until at most limit remain; for example,
        // 12 files with a limit of 10 removes the first two.
        for (File file : files) {
            if (count <= limit) {
                break;
            }
            FileStorage.deleteFile(file);
            count--;
        }
    }
}
