/*
 * Reads one EBML variable-length integer per call through a reused 8-byte buffer and leaves its
 * byte count in lastLength.
 */
package mkv;

import common.MalformedMediaException;
import extractor.BufferedExtractorInput;

import java.io.IOException;

/** Reads EBML variable-length integers: the first set bit of the first byte gives the length. */
public final class VarintParser {
    private final byte[] scratch = new byte[8];
    public int lastLength;

    /**
     * Returns the value, or -1 at the end of input when allowEndOfInput is set. With
     * removeLengthMask the length bit is cleared from the value.
     */
    public long readVarint(BufferedExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
        if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int first = scratch[0] & 0xFF;
        // numberOfLeadingZeros counts 24 zeros above any byte, so subtracting 23 gives the
        // position of its top set bit. 0x80 gives 1, 0x40 gives 2 and 0x01 gives 8; a zero byte
        // gives 9 and is rejected.
        int length = Integer.numberOfLeadingZeros(first) - 23;
        if (length > maximumAllowedLength || length > 8) {
            throw MalformedMediaException.malformed(null, "Invalid varint length: " + length);
        }
        input.readFully(scratch, 1, length - 1, false);
        // Example: bytes 0x41 0x23 with the mask removed give 0x01 from the first byte, then
        // 0x0123 after shifting in the second.
        long value = removeLengthMask ? first & ~(0x80 >> (length - 1)) : first;
        for (int i = 1; i < length; i++) {
            value = value << 8 | scratch[i] & 0xFF;
        }
        lastLength = length;
        return value;
    }
}
