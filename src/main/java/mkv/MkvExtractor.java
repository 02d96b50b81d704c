package mkv;

import android.util.SparseArray;

import collect.LongList;
import common.MalformedMediaException;
import extractor.BufferedExtractorInput;
import extractor.ExtractorOutput;
import util.ByteCursor;
import wrapper.TypedAdapter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Matroska/WebM demuxer. read() walks the EBML elements; TypedAdapter handles the start of master
 * elements and the integer and binary ones, this class the ends, floats and strings.
 */
public class MkvExtractor {
    private static final int MASTER = 1, UINT = 2, STRING = 3, BINARY = 4, FLOAT = 5;

    public ExtractorOutput output;
    public boolean seekMapSent, seekForCuesEnabled, seekForCues;
    public long cuesContentPosition = -1;
    public long durationUs = -9223372036854775807L;
    public long timecodeScale = 1000000;
    public LongList cueTimesUs, cueClusterPositions;
    public boolean seenClusterPositionForCuePoint;
    public boolean blockHasReferenceBlock;
    public long blockDiscardPaddingNs;
    public long segmentContentPosition = -1, segmentContentSize = -1;
    public MkvTrack currentTrack;
    public int seekEntryId;
    public long seekEntryPosition;
    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public int blockState;
    public final ByteCursor scratch = new ByteCursor(4);
    public final VarintParser varintReader = new VarintParser();
    public int blockTrackNumber, blockTrackNumberLength;
    public long blockDurationUs;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public long clusterTimecodeUs, blockTimeUs;
    public int blockFlags, blockSampleIndex, blockAdditionalId;
    public final ByteCursor blockAdditionalData = new ByteCursor(0);
    public final ByteCursor seekEntryIdBytes = new ByteCursor(4);
    private final TypedAdapter processor = new TypedAdapter(this, 1);
    private final ArrayDeque<long[]> masters = new ArrayDeque<>();

    public MkvExtractor(ExtractorOutput output) {
        this.output = output;
    }

    /** Reads every element of input up to its end. */
    public void read(BufferedExtractorInput input) throws IOException {
        while (true) {
            while (!masters.isEmpty() && input.getPosition() >= masters.peek()[1]) {
                endMaster((int) masters.pop()[0]);
            }
            long id = varintReader.readVarint(input, true, false, 4);
            if (id == -1) {
                break;
            }
            int size = (int) varintReader.readVarint(input, false, true, 8);
            long start = input.getPosition();
            switch (typeOf((int) id)) {
                case MASTER:
                    masters.push(new long[]{id, start + size});
                    processor.onElement((int) id, start, size);
                    break;
                case UINT:
                    processor.onIntegerElement((int) id, readUnsigned(input, size));
                    break;
                case BINARY:
                    processor.readBlock((int) id, size, input);
                    break;
                case FLOAT:
                    double value = size == 4 ? Float.intBitsToFloat((int) readUnsigned(input, 4)) : Double.longBitsToDouble(readUnsigned(input, size));
                    if (id == 17545) {
                        durationUs = (long) (value * timecodeScale / 1000);
                    } else if (id == 181 && currentTrack != null) {
                        currentTrack.sampleRate = (int) value;
                    }
                    break;
                case STRING:
                    byte[] text = new byte[size];
                    input.readFully(text, 0, size, false);
                    String s = new String(text, StandardCharsets.UTF_8).trim();
                    if (id == 134 && currentTrack != null) {
                        currentTrack.codecId = s;
                    } else if (id == 2274716 && currentTrack != null) {
                        currentTrack.language = s;
                    }
                    break;
                default:
                    input.skipFully(size);
            }
        }
        while (!masters.isEmpty()) {
            endMaster((int) masters.pop()[0]);
        }
    }

    private static int typeOf(int id) {
        switch (id) {
            case 440786851: case 408125543: case 290298740: case 19899: case 357149030: case 524531317:
            case 160: case 30113: case 166: case 374648427: case 174: case 224: case 225: case 28032:
            case 25152: case 20532: case 20533: case 18407: case 475249515: case 187: case 183:
            case 21936: case 21968: case 30320: case 16868:
                return MASTER;
            case 20529: case 20530: case 17029: case 17143: case 18401: case 18408: case 16980: case 251:
            case 241: case 238: case 231: case 215: case 186: case 179: case 176: case 155: case 159:
            case 136: case 131: case 30114: case 30321: case 2807729: case 16871: case 2352003:
            case 22203: case 22186: case 21945: case 21946: case 21947: case 21948: case 21949:
            case 21420: case 21432: case 21680: case 21682: case 21690: case 21930: case 21998: case 25188:
                return UINT;
            case 161: case 163: case 165: case 16877: case 16981: case 18402: case 21419: case 25506: case 30322:
                return BINARY;
            case 134: case 2274716: case 17026:
                return STRING;
            case 181: case 17545:
                return FLOAT;
            default:
                return 0;
        }
    }

    private static long readUnsigned(BufferedExtractorInput input, int size) throws IOException {
        byte[] bytes = new byte[size];
        input.readFully(bytes, 0, size, false);
        long value = 0;
        for (byte b : bytes) {
            value = value << 8 | b & 0xFF;
        }
        return value;
    }

    /** A finished TrackEntry becomes a track; a finished BlockGroup commits its samples. */
    private void endMaster(int id) {
        if (id == 174) {
            currentTrack.output = output;
            tracks.put(currentTrack.number, currentTrack);
            currentTrack = null;
        } else if (id == 160 && blockState == 2) {
            MkvTrack track = tracks.get(blockTrackNumber);
            int flags = blockFlags | (blockHasReferenceBlock ? 0 : 1);
            for (int i = 0; i < blockSampleCount; i++) {
                commitSampleToOutput(track, blockTimeUs + (long) i * track.defaultSampleDurationNs / 1000, flags, blockSampleSizes[i], 0);
            }
            blockState = 0;
        }
    }

    public void assertInTrackEntry(int id) throws MalformedMediaException {
        if (currentTrack == null) {
            throw MalformedMediaException.malformed(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    public void assertInCues(int id) throws MalformedMediaException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw MalformedMediaException.malformed(null, "Element " + id + " must be in a Cues");
        }
    }

    /** Reads into scratch until it holds requiredLength bytes. */
    public void readScratch(BufferedExtractorInput input, int requiredLength) throws IOException {
        int limit = scratch.limit();
        if (limit >= requiredLength) {
            return;
        }
        if (scratch.data.length < requiredLength) {
            scratch.data = Arrays.copyOf(scratch.data, Math.max(scratch.data.length * 2, requiredLength));
        }
        input.readFully(scratch.data, limit, requiredLength - limit, false);
        scratch.setLimit(requiredLength);
    }

    public long scaleTimecodeToUs(long timecode) {
        return timecode * timecodeScale / 1000;
    }

    /** Hands one sample's bytes, after any stripped header bytes, to the output; returns their count. */
    public int writeSampleData(BufferedExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
        byte[] stripped = track.sampleStrippedBytes != null ? track.sampleStrippedBytes : new byte[0];
        byte[] sample = Arrays.copyOf(stripped, stripped.length + size);
        input.readFully(sample, stripped.length, size, false);
        track.output.sampleData(track.number, sample);
        return sample.length;
    }

    public void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset) {
        track.output.sampleMetadata(track.number, timeUs, flags, size, offset);
    }
}
