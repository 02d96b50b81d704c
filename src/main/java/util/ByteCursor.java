/*
 * Reads big-endian unsigned values from a byte array; reset reuses the array between reads, and
 * each read advances position.
 */
package util;

/** A byte array read from a position up to a limit; multi-byte values are big-endian. */
public final class ByteCursor {
    public byte[] data;
    private int position;
    private int limit;

    public ByteCursor(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    /** Empties the cursor to hold limit bytes, keeping the array when it is large enough. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        // A reused array keeps its old contents; only position and limit change.
        position = 0;
        this.limit = limit;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        // Masking turns a signed byte such as -1 into 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedInt24() {
        return readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // Widened to long before shifting, so FF FF FF FF gives 4294967295, not a negative int.
        return (long) readUnsignedInt24() << 8 | readUnsignedByte();
    }

    /** Four bytes of 7 bits each, the top bit of each ignored. */
    public int readSynchSafeInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Example: bytes 00 00 02 01 give 2 << 7 | 1 = 257.
            value = value << 7 | readUnsignedByte() & 0x7F;
        }
        return value;
    }
}
