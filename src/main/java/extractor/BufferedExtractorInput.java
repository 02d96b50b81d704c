/*
 * Buffer index 0 is always the read position: fill alone reads the stream, peeks fill ahead
 * without consuming, and reads and skips fill then consume, which shifts the buffer down and moves
 * position and peekPosition together.
 */
package extractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a stream, with peeking ahead of the read position. peekPosition counts the bytes peeked
 * past the read position; setting it to 0 rewinds the peek.
 */
public class BufferedExtractorInput {
    private final InputStream in;
    private byte[] buffer = new byte[64];
    private int buffered;
    private long position;
    public int peekPosition;

    public BufferedExtractorInput(InputStream in) {
        this.in = in;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Buffers bytes up to end past the read position. Returns false if the input ends before
     * any of them when allowEndOfInput is set; throws EOFException if it ends otherwise.
     */
    private boolean fill(int end, boolean allowEndOfInput) throws IOException {
        if (end > buffer.length) {
            // Grows to at least double: capacity 64 with end 100 gives 128, end 300 gives 300.
            buffer = Arrays.copyOf(buffer, Math.max(end, buffer.length * 2));
        }
        int start = buffered;
        while (buffered < end) {
            // read may return fewer bytes than asked, so the loop repeats until end.
            int n = in.read(buffer, buffered, end - buffered);
            if (n < 0) {
                // A clean end only when this call read nothing; ending part way always throws.
                if (allowEndOfInput && buffered == start) {
                    return false;
                }
                throw new EOFException();
            }
            buffered += n;
        }
        return true;
    }

    private void consume(int length) {
        // Shifts the rest to index 0 to keep indices relative to the read position.
        System.arraycopy(buffer, length, buffer, 0, buffered - length);
        buffered -= length;
        position += length;
        peekPosition = Math.max(0, peekPosition - length);
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!fill(peekPosition + length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(buffer, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        if (!fill(peekPosition + length, allowEndOfInput)) {
            return false;
        }
        peekPosition += length;
        return true;
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // Reads start at the read position, not peekPosition; peeked bytes come from the buffer
        // without another stream read.
        if (!fill(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(buffer, 0, target, offset, length);
        consume(length);
        return true;
    }

    public void skipFully(int length) throws IOException {
        // Throws at end of input, so consume never shifts past the buffered bytes.
        fill(length, false);
        consume(length);
    }
}
