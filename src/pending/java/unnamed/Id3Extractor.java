/*
 * Sniffs and reads a stream of frames, each starting with a sync word, that may follow ID3 tags.
 * b() skips the leading tags, then searches up to 8192 bytes past them for four frames in a row,
 * each found by jumping the size read from the previous header. c() refills one 2786-byte buffer
 * per call and passes it to id3Reader, zeroing id3Reader.l on the first read after construction or
 * after d().
 */
package unnamed;

import java.io.IOException;

public final class Id3Extractor implements Extractor {
    public static final int ID3_TAG = Util2.l("ID3");

    public final Id3FrameReader id3Reader;
    public final ParsableByteArray buffer;
    public boolean firstSampleRead;

    public Id3Extractor() {
        id3Reader = new Id3FrameReader(null);
        buffer = new ParsableByteArray(2786);
    }

    @Override
    public void release() {
        // nothing to do
    }

    @Override
    public int c(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        int bytesRead = input.c(buffer.a, 0, 2786);
        // A result of -1 is passed straight back without touching the buffer.
        if (bytesRead == -1) {
            return -1;
        }

        buffer.x(0);
        buffer.w(bytesRead);
        if (!firstSampleRead) {
            id3Reader.l = 0L;
            firstSampleRead = true;
        }

        id3Reader.a(buffer);
        return 0;
    }

    @Override
    public boolean b(ExtractorInput input) throws IOException, InterruptedException {
        int totalSize = 0;

        ParsableByteArray scratch = new ParsableByteArray(10);
        while (true) {
            input.b(scratch.a, 0, 10, false);
            scratch.x(0);
            // Leading tags are skipped one after another; tags with sizes 100 and 50 give
            // totalSize (10 + 100) + (10 + 50) = 170.
            if (scratch.p() != ID3_TAG) {
                break;
            }

            scratch.y(3);
            int size = scratch.m();
            totalSize += 10 + size;
            input.a(size, false);
        }

        input.f = 0;
        input.a(totalSize, false);

        int candidateSyncBytes = 0;
        int position = totalSize;
        while (true) {
            input.b(scratch.a, 0, 6, false);
            scratch.x(0);
            int syncBytes = scratch.s();
            // 2935 is the frame sync word
            if (syncBytes != 2935) {
                // On a miss the run of matches restarts and the scan moves one byte on; with
                // totalSize 170 it gives up once position reaches 8362.
                candidateSyncBytes = 0;
                input.f = 0;
                position++;
                if (position - totalSize >= 8192) {
                    return false;
                }

                input.a(position, false);
            } else {
                candidateSyncBytes++;
                if (candidateSyncBytes >= 4) {
                    return true;
                }

                int candidateFrameSize = getAc3FrameSize(scratch.a);
                if (candidateFrameSize == -1) {
                    return false;
                }

                // Minus 6 because those header bytes were already read into scratch.
                input.a(candidateFrameSize - 6, false);
            }
        }
    }

    // Frame size in bytes read from the frame header, or -1 if the header is too short
    private static int getAc3FrameSize(byte[] data) {
        if (data.length < 6) {
            return -1;
        }
        // When bits 3 to 7 of byte 5 equal 16, the size is the 11 bits spanning bytes 2 and 3,
        // plus one, times two; bytes 0x01 and 0x00 give (256 + 1) * 2 = 514.
        if ((data[5] & 0xff) >> 3 == 16) {
            return (((data[2] & 7) << 8 | data[3] & 0xff) + 1) * 2;
        }
        byte header = data[4];
        return k1.x((header & 0xc0) >> 6, header & 0x3f);
    }

    @Override
    public void d(long position, long timeUs) {
        firstSampleRead = false;
        id3Reader.c();
    }

    @Override
    public void i(ExtractorOutput output) {
        ud4.ResultCallback trackIdGenerator = new ud4.ResultCallback(0, 1);
        id3Reader.d(output, trackIdGenerator);
        output.d();
        output.a(new sq3.b(-9223372036854775807L));
    }
}
