/*
 * The test class is itself the ExtractorOutput, so sampleData and sampleMetadata record what the
 * extractor emits, and the Matroska test compares whole lists. b and cat assemble byte arrays,
 * frame and tag build ID3 frames and tags, and block feeds the bytes of one block to readBlock.
 * The other tests cover the ID3 peek, the AudioAttributes built from an AudioConfig, and
 * remaining() against a ByteBuffer.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.media.AudioAttributes;

import audio.AudioConfig;
import common.MalformedMediaException;
import extractor.BufferedExtractorInput;
import extractor.ExtractorOutput;
import extractor.UnseekableSeekMap;
import metadata.TagMetadata;
import mkv.MkvExtractor;
import mkv.MkvTrack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Matroska callbacks, ID3 peek, audio attributes and remaining(). */
@RunWith(RobolectricTestRunner.class)
public class TypedAdapterMediaTest implements ExtractorOutput {
    private final List<Integer> sizes = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private UnseekableSeekMap seekMap;

    public void seekMap(UnseekableSeekMap map) {
        seekMap = map;
    }

    public void sampleData(int track, byte[] data) {
        sizes.add(data.length);
    }

    public void sampleMetadata(int track, long timeUs, int flags, int size, int offset) {
        times.add(timeUs);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = (byte) v[i];
        }
        return r;
    }

    /** A block's samples, read from its own bytes. */
    private static void block(TypedAdapter mkv, byte[] content) throws IOException {
        // 0xA3, the SimpleBlock ID, is passed with the content size and an input that starts at
        // the block's first byte.
        mkv.readBlock(0xA3, content.length, new BufferedExtractorInput(new ByteArrayInputStream(content)));
    }

    @Test
    public void matroskaElementsGiveTrackDefaultsAndLacedSamples() throws IOException {
        MkvExtractor demux = new MkvExtractor(this);
        TypedAdapter mkv = new TypedAdapter(demux, 1);
        // Opens a track entry that the integer elements fill: number 1, type 2, and a default
        // duration of 20000000 ns, which spaces laced frames 20000 µs apart.
        mkv.onElement(0xAE, 0, 0);
        mkv.onIntegerElement(0xD7, 1);
        mkv.onIntegerElement(0x83, 2);
        mkv.onIntegerElement(0x23E383, 20000000);
        MkvTrack t = demux.currentTrack;
        // the demuxer files a finished TrackEntry under its number
        t.output = this;
        demux.tracks.put(1, t);
        // No element set these four values, so they are the track's defaults.
        assertEquals("eng 1 8000 true", t.language + " " + t.channelCount + " " + t.sampleRate + " " + t.flagDefault);
        // A cluster timecode of 100 at the default 1 ms scale puts every block's base at 100000
        // µs.
        mkv.onElement(0x1F43B675, 0, 0);
        mkv.onIntegerElement(0xE7, 100);
        // Track 1, relative time 0, flags 0x80 without lacing: one 5-byte sample at 100000.
        block(mkv, b(0x81, 0, 0, 0x80, 1, 2, 3, 4, 5));
        // Xiph lacing with 3 frames: 0xFF then 0x01 add up to 256, the next size is 3, and the
        // last frame takes the rest, 263 - 259 = 4; times are 101000, 121000 and 141000.
        block(mkv, cat(b(0x81, 0, 1, 0x82, 2, 0xFF, 0x01, 3), new byte[263]));
        // Fixed lacing with 2 frames that split 6 bytes into 3 and 3, at 102000 and 122000.
        block(mkv, b(0x81, 0, 2, 0x84, 1, 1, 2, 3, 4, 5, 6));
        // EBML lacing with 3 frames: the first size 0x82 is 2, 0xC0 is a signed delta of 64 - 63 =
        // +1 giving 3, and the last frame takes 9 - 5 = 4.
        block(mkv, cat(b(0x81, 0, 3, 0x86, 2, 0x82, 0xC0), new byte[9]));
        assertEquals(demux.durationUs, seekMap.durationUs);
        assertEquals(List.of(5, 256, 3, 4, 3, 3, 2, 3, 4), sizes);
        assertEquals(List.of(100000L, 101000L, 121000L, 141000L, 102000L, 122000L, 103000L, 123000L, 143000L), times);
    }

    @Test
    public void unsupportedValuesAndASecondSegmentElsewhereThrow() throws IOException {
        TypedAdapter mkv = new TypedAdapter(new MkvExtractor(this), 1);
        // Value 1 for 0x5031 is unsupported and must throw.
        assertThrows(MalformedMediaException.class, () -> mkv.onIntegerElement(0x5031, 1));
        mkv.onElement(0x18538067, 40, 10);
        // The same segment seen again at offset 40 is accepted; a segment at 50 is a second one
        // and throws.
        mkv.onElement(0x18538067, 40, 10);
        assertThrows(MalformedMediaException.class, () -> mkv.onElement(0x18538067, 50, 10));
    }

    private static byte[] frame(String id, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        // The 6-byte buffer yields a 4-byte big-endian size that counts the encoding byte,
        // followed by two zero flag bytes; encoding 3 is UTF-8, so frame("TIT2", "Song") is 15
        // bytes with size 5.
        return cat(id.getBytes(), ByteBuffer.allocate(6).putInt(t.length + 1).array(), b(3), t);
    }

    private static byte[] tag(int version, byte[]... frames) {
        byte[] body = cat(frames);
        int n = body.length;
        // The body size goes into four 7-bit bytes: 316 gives 0, 0, 2, 60.
        return cat("ID3".getBytes(), b(version, 0, 0, n >> 21, n >> 14 & 0x7F, n >> 7 & 0x7F, n & 0x7F), body);
    }

    @Test
    public void id3PeekDecodesTheFirstTagAndSkipsTheRestBySize() throws IOException {
        // The first tag is 10 + 30 = 40 bytes and the second is 10 + 316 = 326, so "MP3!" starts
        // at 366.
        byte[] stream = cat(tag(3, frame("TIT2", "Song"), frame("TPE1", "Band")), tag(4, frame("TIT2", "Other"), new byte[300]), "MP3!".getBytes());
        BufferedExtractorInput input = new BufferedExtractorInput(new ByteArrayInputStream(stream));
        TagMetadata meta = new TypedAdapter(7).readId3Tag(input, null);
        assertEquals(Map.of("TIT2", "Song", "TPE1", "Band"), meta.frames);
        byte[] next = new byte[4];
        input.peekFully(next, 0, 4, false);
        // Position 0 shows that the tags were only peeked; the peek position moved past both, and
        // the second tag was skipped by its header size.
        assertEquals("MP3! 0", new String(next) + " " + input.getPosition());
    }

    @Test
    public void id3FilterChoosesFramesAndNoTagGivesNull() throws IOException {
        byte[] stream = tag(3, frame("TIT2", "Song"), frame("TPE1", "Band"));
        TagMetadata meta = new TypedAdapter(7).readId3Tag(new BufferedExtractorInput(new ByteArrayInputStream(stream)), (v, id) -> id.equals("TPE1"));
        assertEquals(Map.of("TPE1", "Band"), meta.frames);
        BufferedExtractorInput plain = new BufferedExtractorInput(new ByteArrayInputStream("MP3!".getBytes()));
        assertNull(new TypedAdapter(7).readId3Tag(plain, null));
        // With no tag found, the peek position is back at 0 for the next reader.
        assertEquals(0, plain.peekPosition);
    }

    @Test
    public void audioAttributesTakeCapturePolicyAndSpatialization() {
        AudioAttributes a = (AudioAttributes) new TypedAdapter(new AudioConfig(AudioAttributes.CONTENT_TYPE_MUSIC, 0,
                AudioAttributes.USAGE_GAME, AudioAttributes.ALLOW_CAPTURE_BY_NONE, AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER)).tag;
        assertEquals(AudioAttributes.USAGE_GAME, a.getUsage());
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_NONE, a.getAllowedCapturePolicy());
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, a.getSpatializationBehavior());
    }

    @Test
    public void bufferIsRewoundAndRemainingFollowsItsPosition() {
        ByteBuffer buffer = ByteBuffer.allocate(100);
        buffer.position(30);
        TypedAdapter adapter = new TypedAdapter(buffer);
        // 100, not 70: the constructor rewound the buffer.
        assertEquals(100, adapter.remaining());
        buffer.position(30);
        // 70 = 100 - 30: remaining follows the current position of the buffer that was passed in.
        assertEquals(70, adapter.remaining());
    }
}
