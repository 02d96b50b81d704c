/*
 * Keeps a Matroska demuxer's running state in public fields that element handlers read and write,
 * plus helpers they call along the way. A sample's bytes reach the track's output first, and its
 * time, flags, size and offset follow through the second output method. The assert methods reject
 * an element found outside the TrackEntry or Cues it belongs to.
 */
package mkv;

import android.util.SparseArray;

import collect.LongList;
import common.MalformedMediaException;
import extractor.BufferedExtractorInput;
import extractor.ExtractorOutput;
import media.Util;
import util.ByteCursor;

import java.io.IOException;
import java.util.Arrays;

/**
 * The state of a Matroska/WebM demuxer that TypedAdapter (kind 1) reads and writes as it is handed
 * the starts of master elements and the integer and binary ones.
 */
public class MkvExtractor {
    public ExtractorOutput output;
    public boolean seekMapSent, seekForCuesEnabled, seekForCues;
    public long cuesContentPosition = -1;
    public long durationUs = Util.TIME_UNSET;
    /**
     * This is nanoseconds per timecode tick, since scaleTimecodeToUs divides by 1000 to reach us;
     * the default makes one tick 1 ms.
     */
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

    public MkvExtractor(ExtractorOutput output) {
        this.output = output;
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
        // Bytes already below the limit are kept and only the missing tail is read: with limit 2
        // and requiredLength 4, two bytes go in at offset 2.
        int limit = scratch.limit();
        if (limit >= requiredLength) {
            return;
        }
        if (scratch.data.length < requiredLength) {
            // Growth at least doubles: length 4 with requiredLength 10 gives 10, and length 8 with
            // requiredLength 10 gives 16. copyOf keeps the bytes below the limit.
            scratch.data = Arrays.copyOf(scratch.data, Math.max(scratch.data.length * 2, requiredLength));
        }
        input.readFully(scratch.data, limit, requiredLength - limit, false);
        scratch.setLimit(requiredLength);
    }

    public long scaleTimecodeToUs(long timecode) {
        // Multiplying before dividing keeps precision: timecode 5 with the default scale gives 5 *
        // 1000000 / 1000 = 5000 us. The product has to fit in a long.
        return timecode * timecodeScale / 1000;
    }

    /** Hands one sample's bytes, after any stripped header bytes, to the output; returns their count. */
    public int writeSampleData(BufferedExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
        // Stripped bytes, when the track has any, go back in front of every sample: 2 of them with
        // size 10 give a 12-byte sample and a return of 12.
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
