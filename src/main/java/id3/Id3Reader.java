package id3;

import metadata.TagMetadata;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Decodes the text frames (T...) of an ID3v2.2, 2.3 or 2.4 tag. */
public final class Id3Reader {
    private static final Charset[] ENCODINGS = {StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16,
            StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};
    private final FrameFilter filter;

    /** filter may be null to decode every frame. */
    public Id3Reader(FrameFilter filter) {
        this.filter = filter;
    }

    /** The tag in data[0, size), or null when it is no ID3v2 tag or holds no wanted text frame. */
    public TagMetadata decode(byte[] data, int size) {
        if (size < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3' || data[3] < 2 || data[3] > 4) {
            return null;
        }
        int major = data[3];
        int end = Math.min(size, 10 + readInt(data, 6, 4, true));
        int pos = 10;
        if (major > 2 && (data[5] & 0x40) != 0) {
            pos += major == 4 ? readInt(data, 10, 4, true) : readInt(data, 10, 4, false) + 4;
        }
        int idLength = major == 2 ? 3 : 4;
        Map<String, String> frames = new LinkedHashMap<>();
        while (pos + idLength * 2 + (major == 2 ? 0 : 2) <= end && data[pos] != 0) {
            String id = new String(data, pos, idLength, StandardCharsets.ISO_8859_1);
            int frameSize = readInt(data, pos + idLength, idLength, major == 4);
            int body = pos + idLength * 2 + (major == 2 ? 0 : 2);
            if (frameSize <= 0 || body + frameSize > end) {
                break;
            }
            if (id.charAt(0) == 'T' && (filter == null || filter.accept(major, id)) && data[body] >= 0 && data[body] < 4) {
                String text = new String(data, body + 1, frameSize - 1, ENCODINGS[data[body]]);
                frames.put(id, text.replaceAll("\u0000+$", ""));
            }
            pos = body + frameSize;
        }
        return frames.isEmpty() ? null : new TagMetadata(frames);
    }

    /** A big-endian int of length bytes; synchsafe ones carry 7 bits a byte. */
    private static int readInt(byte[] data, int offset, int length, boolean synchSafe) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = synchSafe ? value << 7 | data[offset + i] & 0x7F : value << 8 | data[offset + i] & 0xFF;
        }
        return value;
    }
}
