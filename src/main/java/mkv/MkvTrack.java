/*
 * A plain holder of one TrackEntry's values, with public fields and no behavior; every field
 * starts at Java's zero value or null unless a handler sets another. output is where MkvExtractor
 * sends this track's sample bytes and metadata, keyed by number. sampleStrippedBytes is put in
 * front of every sample before it goes out.
 */
package mkv;

import extractor.CryptoInfo;
import extractor.ExtractorOutput;

/** What a Matroska TrackEntry states; TypedAdapter.onElement sets the defaults. */
public class MkvTrack {
    public int number;
    public int type;
    public String codecId;
    public int width, height, displayWidth, displayHeight, displayUnit;
    public int projectionType;
    public float projectionPoseYaw, projectionPosePitch, projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace, colorTransfer, colorRange;
    public int maxContentLuminance, maxFrameAverageLuminance;
    public float primaryRChromaticityX, primaryRChromaticityY, primaryGChromaticityX, primaryGChromaticityY;
    public float primaryBChromaticityX, primaryBChromaticityY, whitePointChromaticityX, whitePointChromaticityY;
    public float maxMasteringLuminance, minMasteringLuminance;
    public int channelCount, audioBitDepth, sampleRate;
    public long codecDelayNs, seekPreRollNs;
    public int defaultSampleDurationNs;
    public boolean flagDefault, flagForced;
    public String language;
    public boolean hasContentEncryption;
    public CryptoInfo cryptoData;
    public int blockAddIdType, maxBlockAdditionId;
    public byte[] dolbyVisionConfigBytes, sampleStrippedBytes, codecPrivate;
    public ExtractorOutput output;
}
