/*
 * Builds an uppercase identifier from ten bytes of time, counter and process data plus a prefix of
 * the encoded package name, and exposes it through toString. The constructor writes the result
 * into the static uniqueId, so toString on any instance returns the id from the most recent
 * construction.
 */
package unnamed;

import android.os.Process;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueIdGenerator {
    public static String uniqueId;

    /**
     * Keeps the low 16 bits in big-endian order, ByteBuffer's default; 70000 becomes 4464, giving
     * bytes 0x11 and 0x70.
     */
    public static byte[] toShortBytes(long sequence) {
        ByteBuffer shortBytes = ByteBuffer.allocate(2);
        ((ByteBuffer) shortBytes.putShort((short) sequence)).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) shortBytes).position(0);
        return shortBytes.array();
    }

    /**
     * Shared across instances, and each construction takes the next value. Only the low 16 bits
     * are stored, so that part repeats every 65536 ids.
     */
    public static final AtomicLong sequence = new AtomicLong(0);

    // Builds the id from the time, a running sequence number, the process id and the encoded package name.
    public UniqueIdGenerator(PackageResolver packageResolver) {
        byte[] timeStampedBytes = new byte[10];
        long nowAsMillis = new Date().getTime();
        // For example, 12,345 ms splits into 12 seconds for bytes 0–3 and 345 for bytes 4–5; the
        // seconds are cast to int.
        long nowInSeconds = nowAsMillis / 1000;
        long millis = nowAsMillis % 1000;
        ByteBuffer allocate = ByteBuffer.allocate(4);
        ((ByteBuffer) allocate.putInt((int) nowInSeconds)).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) allocate).position(0);
        byte[] array = allocate.array();
        timeStampedBytes[0] = array[0];
        timeStampedBytes[1] = array[1];
        timeStampedBytes[2] = array[2];
        timeStampedBytes[3] = array[3];

        byte[] shortBytes = toShortBytes(millis);
        timeStampedBytes[4] = shortBytes[0];
        timeStampedBytes[5] = shortBytes[1];

        byte[] shortBytes2 = toShortBytes(sequence.incrementAndGet());
        timeStampedBytes[6] = shortBytes2[0];
        timeStampedBytes[7] = shortBytes2[1];

        byte[] shortBytes3 = toShortBytes(Integer.valueOf(Process.myPid()).shortValue());
        timeStampedBytes[8] = shortBytes3[0];
        timeStampedBytes[9] = shortBytes3[1];

        String packageName = StringEncoding.encodeText(packageResolver.getPackageName());
        String deviceId = StringEncoding.toHex(timeStampedBytes);
        Locale usLocale = Locale.US;
        // The three slices just rejoin the first 20 hex characters. The encoded package name needs
        // at least 12 characters, or substring throws.
        String id = String.format(usLocale, "%s%s%s%s", deviceId.substring(0, 12), deviceId.substring(12, 16), deviceId.subSequence(16, 20), packageName.substring(0, 12));
        String upperCase = id.toUpperCase(usLocale);
        uniqueId = upperCase;
    }

    @Override
    public final String toString() {
        return uniqueId;
    }
}
