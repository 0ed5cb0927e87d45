package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import media.DefaultExtractorInput;
import media.PositionHolder;
import media.TimestampSearchResult;
import media.seek.BinarySearchSeeker;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeyMediaTest {

    /**
     * Each pack is exactly 1000 bytes, so pack i starts at byte i * 1000. The tests rely on this,
     * e.g. pack 20 starts at 20000.
     */
    private static final int PACK_SIZE = 1000;

    /** packs of 1000 bytes: pack header (SCR i * 0.5 s), a system header, then a padding packet. */
    private static byte[] stream(int packs) {
        // Bytes that are not written stay zero, and they form the padding payload.
        byte[] data = new byte[packs * PACK_SIZE];
        for (int i = 0; i < packs; i++) {
            int p = i * PACK_SIZE;
            // At the 90 kHz SCR clock, 45000 ticks are 0.5 s, so pack 20 carries 10.0 s and pack
            // 49 carries 24.5 s.
            long scr = i * 45000L;
            // A 14-byte pack header with the SCR spread over bytes 4 to 8 between marker bits,
            // then a 12-byte system header and a 6-byte padding header. The padding length is 1000
            // - 32 = 968, so each pack is filled exactly.
            byte[] header = {0, 0, 1, (byte) 0xBA,
                    (byte) (0x44 | ((scr >> 30) & 7) << 3 | ((scr >> 28) & 3)), (byte) (scr >> 20),
                    (byte) (((scr >> 15) & 0x1F) << 3 | 4 | ((scr >> 13) & 3)), (byte) (scr >> 5),
                    (byte) ((scr & 0x1F) << 3 | 4), 1, 0, 0, 3, (byte) 0xF8,
                    0, 0, 1, (byte) 0xBB, 0, 6, 0, 0, 0, 0, 0, 0,
                    0, 0, 1, (byte) 0xBE, (byte) ((PACK_SIZE - 32) >> 8), (byte) (PACK_SIZE - 32)};
            System.arraycopy(header, 0, data, p, header.length);
        }
        return data;
    }

    private static ConfigKey scrSeeker() {
        media.TimestampAdjuster adjuster = new media.TimestampAdjuster(0);
        // As PsDurationReader does, the first SCR of the stream fixes the offset (SCR 0 -> 0 us).
        adjuster.adjustTsTimestamp(0);
        return new ConfigKey(adjuster);
    }

    @Test
    public void seekerNarrowsToThePackBeforeTheTarget() {
        byte[] data = stream(50);
        ConfigKey timestampSeeker = scrSeeker();
        // 50 packs of 0.5 s give the 25 s duration, and the byte range covers the whole stream.
        BinarySearchSeeker seeker = new BinarySearchSeeker(
                t -> t, timestampSeeker, 25_000_000L, 0, 25_000_001L, 0, data.length, 1000);
        seeker.startSeek(10_300_000L);
        DefaultExtractorInput input = new DefaultExtractorInput(data, 0);
        PositionHolder holder = new PositionHolder();
        int seeks = 0;
        // search returns 1 while it wants a read at holder.position, so each new input starts
        // there.
        while (seeker.search(input, holder) == 1) {
            input = new DefaultExtractorInput(data, holder.position);
            seeks++;
        }
        // The pack with SCR 10.0 s (at 20000) precedes the target, the next one (10.5 s) is past it.
        assertEquals(20004, input.position);
        assertEquals(1, seeks);
        // A finished search leaves no pending operation.
        assertNull(seeker.seekOperationParams);
        // The timestamp seeker's buffer is expected to be empty once the search is done.
        assertEquals(0, ((media.ParsableByteArray) timestampSeeker.secondary).limit);
    }

    @Test
    public void searchForTimestampClassifiesTheWindow() {
        byte[] data = stream(50);
        ConfigKey seeker = scrSeeker();

        // First SCR (2.5 s at 5000) already past the target: look earlier.
        TimestampSearchResult result = seeker.searchForTimestamp(new DefaultExtractorInput(data, 5000), 1_000_000L);
        assertEquals(-1, result.type);
        assertEquals(2_500_000L, result.timestampToUpdate);
        assertEquals(5000, result.bytePositionToUpdate);

        // Within 100 ms after a pack's SCR: that pack (just after its start code).
        result = seeker.searchForTimestamp(new DefaultExtractorInput(data, 5000), 2_550_000L);
        assertEquals(0, result.type);
        assertEquals(5004, result.bytePositionToUpdate);

        // Only 20000 bytes are searched: target after the window gives the last SCR and pack end.
        result = seeker.searchForTimestamp(new DefaultExtractorInput(data, 0), 100_000_000L);
        assertEquals(-2, result.type);
        assertEquals(9_500_000L, result.timestampToUpdate);
        assertEquals(20000, result.bytePositionToUpdate);

        // A pack whose marker bits are wrong has no SCR, so the next pack decides.
        data[5004] = 0;
        result = seeker.searchForTimestamp(new DefaultExtractorInput(data, 5000), 1_000_000L);
        assertEquals(-1, result.type);
        // Pack 6 at 6000 gives 3.0 s, which is still past 1 s.
        assertEquals(3_000_000L, result.timestampToUpdate);

        // No pack at all: no timestamp in range.
        assertSame(TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT, seeker.searchForTimestamp(new DefaultExtractorInput(new byte[3000], 0), 1_000_000L));
    }
}
