/*
 * Bundles many unrelated callbacks and helpers into one class, and each instance serves a single
 * role. The constructor fixes `kind`, and `tag` holds the object that role works on. Each method
 * casts `tag` to the type it needs, so calling a method that does not match the instance's role
 * throws ClassCastException. The roles are: skipping and decoding ID3 tags at the start of an
 * input, handling Matroska/EBML elements for an `MkvExtractor`, exposing a keyframe list, scanning
 * and uploading crash logs, loading bitmaps for template views, and forwarding ad SDK events to
 * `Caller` callbacks under numeric keys. The ad listener methods branch on `kind` where one
 * callback is shared by several ad wrapper types.
 */
package wrapper;

import animation.KeyframeAnimation;
import animation.PathKeyframeAnimation;
import animation.PointAnimation;

import collect.LongList;

import util.DeviceUtil;
import util.ByteCursor;

import video.ColorMapping;
import video.DisplayRefreshRate;
import video.DisplayWatcher;

import value.AnimatedValue;

import common.MalformedMediaException;
import kotlin.Triple;

import extractor.BufferedExtractorInput;
import extractor.CryptoInfo;
import extractor.UnseekableSeekMap;

import construct.ObjectConstructor;

import mkv.MkvExtractor;
import mkv.MkvTrack;
import mkv.VarintParser;

import gdt.BannerAdBridge;
import gdt.BannerLoader;
import mediation.GdtMediationFullVideoAd;
import media.Util;

import ads.AdErrorWrapper;
import ads.NativeAdEntry;
import ads.NativeAdItem;
import ads.NativeAdLoader;
import ads.NativeAdWrapper;
import ads.VideoAdHolder;

import crashdb.CrashDbManager;
import crashdao.CrashRecordDao;
import crashmodel.CrashRecord;

import audio.AudioConfig;
import audio.CapturePolicyHelper;
import audio.SpatializationHelper;

import debug.DebugLog;

import events.AdEventListener;

import imageload.BitmapCallback;

import keyframe.KeyframeEntry;

import metadata.TagMetadata;

import registry.ImageLoaderRegistry;

import support.AdLogger;
import support.NpthFileFilter;

import template.TemplateLayout;
import template.TemplateView;

import threads.AdThreadFactory;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.api.plugin.d_2;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import id3.FrameFilter;
import id3.Id3Reader;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import crashinfo.CrashPaths;

import org.json.JSONObject;

import image.ImageProvider;
import image.ImageRequest;

import crash.CrashUploader;

public final class TypedAdapter
        implements
        DisplayWatcher,
        AnimatedValue,
        ImageProvider,
        ObjectConstructor,
        UnifiedBannerADListener,
        UnifiedInterstitialMediaListener,
        NativeADMediaListener,
        ADRewardListener,
        NativeADUnifiedListener,
        AdEventListener {
    /**
     * Static slot for a shared instance; `volatile` makes a write from one thread visible to reads
     * on other threads without locking.
     */
    public static volatile TypedAdapter instance;
    /**
     * Role selector fixed at construction; methods that serve several roles (`loadBitmap`,
     * `onNoAD`, the video callbacks) switch on it to decide how to cast `tag`.
     */
    public final int kind;
    /**
     * Role object: a ByteCursor, MkvExtractor, list, Context, Type, template view, ad bridge and
     * so on, depending on which constructor built the instance and with what `typeId`.
     */
    public Object tag;

    private final void stubH() {
    }

    private final void stubI() {
    }

    private final void stubJ() {
    }

    private final void stubK() {
    }

    private final void stubL(int value) {
    }

    private final void stubM(int value) {
    }

    private final void stubN(int value) {
    }

    private final void stubO() {
    }

    private final void stubP() {
    }

    private final void stubQ() {
    }

    private final void stubR() {
    }

    private final void stubS() {
    }

    private final void stubT() {
    }

    private final void stubU() {
    }

    private final void stubV() {
    }

    private final void stubW() {
    }

    private final void stubX() {
    }

    private final void stubY() {
    }

    private final void stubZ() {
    }

    public TypedAdapter(AdThreadFactory threadFactory) {
        // Kind 19 holds an executor with no core threads, no thread limit and a 60 second
        // keep-alive; with a SynchronousQueue each task goes straight to an idle thread or to a
        // new one, so tasks never wait in a queue and idle threads exit after a minute.
        this.kind = 19;
        this.tag = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    /**
     * Generic wrapper used when the caller already owns the role object, as `onADLoaded` does with
     * `new TypedAdapter(entry, 16)`; nothing is checked, so the pair must match what the later
     * method calls cast `tag` to.
     */
    public TypedAdapter(Object target, int typeId) {
        this.kind = typeId;
        this.tag = target;
    }

    public TypedAdapter(int typeId) {
        this.kind = typeId;
        // Kind 7 gets a 10-byte cursor, matching the fixed ten-byte header that `readId3Tag` peeks
        // into it; kind 25 leaves `tag` null; kind 23 gets a SparseArray; every other id gets an
        // empty CopyOnWriteArrayList.
        switch (typeId) {
            case 7:
                this.tag = new ByteCursor(10);
                break;
            case 25:
                return;
            case 23:
                this.tag = new SparseArray();
                break;
            default:
                this.tag = new CopyOnWriteArrayList();
        }
    }

    public TypedAdapter(ByteBuffer byteBuffer) {
        this.kind = 24;
        // The buffer is kept, not copied, and rewound to position 0, so `remaining()` then reports
        // its full limit.
        this.tag = byteBuffer;
        ((Buffer) byteBuffer).position(0);
    }

    public TypedAdapter(Context context) {
        super();
        this.kind = 0;
        // Kind 0 wraps the context, which `scanCrashLogs` later reads back through the Context
        // cast.
        this.tag = new ContextWrapper(context);
    }

    public TypedAdapter(AudioConfig audioConfig) {
        super();
        this.kind = 4;
        // Content type, flags and usage are always copied from the config; the two optional
        // settings below are applied only when the platform level reported by `DeviceUtil.sdkInt`
        // supports them (29 and up for capture policy, 32 and up for spatialization).
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(audioConfig.contentType).setFlags(audioConfig.flags).setUsage(audioConfig.usage);
        if (DeviceUtil.sdkInt >= 29) {
            CapturePolicyHelper.apply(builder, audioConfig.capturePolicy);
        }
        if (DeviceUtil.sdkInt >= 32) {
            SpatializationHelper.apply(builder, audioConfig.spatialization);
        }
        // Kind 4 stores the finished, immutable AudioAttributes as its role object.
        this.tag = builder.build();
    }

    public TypedAdapter(UUID uuid, int version, byte[] data) {
        this.kind = 12;
        this.tag = uuid;
    }

    public int remaining() {
        // Bytes between the buffer's position and its limit; for example, limit 100 at position 30
        // gives 70.
        ByteBuffer bb = (ByteBuffer) this.tag;
        return bb.limit() - bb.position();
    }

    public TagMetadata readId3Tag(BufferedExtractorInput input, FrameFilter frameFilter) throws IOException {
        // Stays null when the input does not start with an ID3 header, so callers get null rather
        // than an empty tag.
        TagMetadata meta = null;
        // Running total of every tag's full size (header plus body), used at the end to place the
        // peek position after all tags.
        int len = 0;
        ByteCursor scratch = (ByteCursor) this.tag;
        while (true) {
            try {
                // Peeks the fixed ten-byte header into the shared scratch cursor; an EOF here ends
                // the scan quietly, so input shorter than a header is treated as having no more
                // tags.
                input.peekFully(scratch.data, 0, 10, false);
            } catch (EOFException unused) {
                break;
            }
            scratch.setPosition(0);
            // "ID3"
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the three bytes between the marker and the size field so the cursor rests on
            // the four-byte synchsafe size.
            scratch.skipBytes(3);
            // A synchsafe size uses seven bits per byte; for example, bytes 00 00 02 01 give
            // 2*128+1 = 257 body bytes, so the whole tag is 267.
            int bodySize = scratch.readSynchSafeInt();
            int tagSize = bodySize + 10;
            // Only the first tag is copied and decoded; its header bytes are reused from the
            // scratch buffer and only the body is peeked, so the input is never read twice.
            if (meta == null) {
                byte[] tagData = new byte[tagSize];
                System.arraycopy(scratch.data, 0, tagData, 0, 10);
                input.peekFully(tagData, 10, bodySize, false);
                meta = new Id3Reader(frameFilter).decode(tagData, tagSize);
            } else {
                // Later back-to-back tags are stepped over without decoding but still count toward
                // `len`.
                input.advancePeekPosition(bodySize, false);
            }
            len += tagSize;
        }
        // Rewinds the peek offset and moves it forward by the summed size, so the next peek starts
        // just after the last tag found; for tags of 267 and 1010 bytes it lands 1277 bytes in.
        input.peekPosition = 0;
        input.advancePeekPosition(len, false);
        return meta;
    }

    /**
     * Called when a master element starts. For a segment, contentPosition and contentSize are
     * stored as its content position and size. output must already be set, or the check throws.
     */
    public void onElement(int id, long contentPosition, long contentSize) throws MalformedMediaException {
        MkvExtractor demux = (MkvExtractor) this.tag;
        // Every element handled here may write through `output`, so this check runs before any
        // case.
        Objects.requireNonNull(demux.output);
        switch (id) {
            case 524531317:
                // For the branch whose first step is reporting a seek map: it runs only until a
                // map has been sent. When cue seeking is on and the cues position is known, it
                // only sets `seekForCues` and returns; otherwise it sends an unseekable map
                // carrying `durationUs` and marks it sent.
                if (!demux.seekMapSent) {
                    if (demux.seekForCuesEnabled && demux.cuesContentPosition != -1) {
                        demux.seekForCues = true;
                        return;
                    } else {
                        demux.output.seekMap(new UnseekableSeekMap(demux.durationUs));
                        demux.seekMapSent = true;
                        return;
                    }
                }
                return;
            case 475249515:
                // Fresh one-slot lists replace any earlier cue data, so the times and cluster
                // positions gathered by `onIntegerElement` (ids 179 and 241) always come from the
                // latest cues element.
                demux.cueTimesUs = new LongList(1);
                demux.cueClusterPositions = new LongList(1);
                return;
            case 187:
                // Clears the flag so `onIntegerElement` id 241 records just the first cluster
                // position inside this cue point.
                demux.seenClusterPositionForCuePoint = false;
                return;
            case 160:
                // Resets per-block state before the block's children arrive; `onIntegerElement` id
                // 251 sets the reference flag back to true when one is present.
                demux.blockHasReferenceBlock = false;
                demux.blockDiscardPaddingNs = 0;
                return;
            case 408125543:
                long previousPosition = demux.segmentContentPosition;
                // -1 means no segment has been seen. Seeing the same content position again is
                // accepted, but a second segment at a different position throws.
                if (previousPosition != -1 && previousPosition != contentPosition) {
                    throw MalformedMediaException.malformed(null, "Multiple Segment elements not supported");
                } else {
                    demux.segmentContentPosition = contentPosition;
                    demux.segmentContentSize = contentSize;
                    return;
                }
            case 174:
                // Starts a new track with defaults: -1 marks an unset dimension, projection,
                // stereo, color or chromaticity field, and the luminance values default to 1000
                // and 200. Audio defaults are one channel at 8000 Hz, with language "eng" and the
                // default flag set. Child elements then overwrite these through `currentTrack`.
                MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0f;
                track.primaryRChromaticityY = -1.0f;
                track.primaryGChromaticityX = -1.0f;
                track.primaryGChromaticityY = -1.0f;
                track.primaryBChromaticityX = -1.0f;
                track.primaryBChromaticityY = -1.0f;
                track.whitePointChromaticityX = -1.0f;
                track.whitePointChromaticityY = -1.0f;
                track.maxMasteringLuminance = -1.0f;
                track.minMasteringLuminance = -1.0f;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0;
                track.seekPreRollNs = 0;
                track.flagDefault = true;
                track.language = "eng";
                demux.currentTrack = track;
                return;
            case 19899:
                // Both seek entry fields go back to -1 before the entry's id (`readBlock` 21419)
                // and position (`onIntegerElement` 21420) are read.
                demux.seekEntryId = -1;
                demux.seekEntryPosition = -1;
                return;
            case 20533:
                // These two cases touch `currentTrack`, so they first assert that a track entry is
                // open.
                demux.assertInTrackEntry(id);
                demux.currentTrack.hasContentEncryption = true;
                return;
            case 21968:
                demux.assertInTrackEntry(id);
                demux.currentTrack.hasColorInfo = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void configureDisplay(DisplayRefreshRate listener) {
        WindowManager w = (WindowManager) this.tag;
        listener.applyRefreshRate(w.getDefaultDisplay());
    }

    @Override
    public void onReady() {
    }

    public void readBlock(int blockType, int len, BufferedExtractorInput input) throws IOException {
        MkvExtractor demux = (MkvExtractor) this.tag;
        // Tracks are keyed by their track number, the same number each block starts with.
        SparseArray<MkvTrack> tracks = demux.tracks;
        // Offset in scratch where lace size bytes begin: three header bytes plus the lace count
        // byte. The Xiph and EBML loops advance it past each size byte they consume.
        int headerSize = 4;
        switch (blockType) {
            case 161:
            case 163: {
                // `blockState` and the scratch contents live in `demux`, so a call that re-enters
                // in state 1 or 2 does not re-read the track number: 0 reads the number, 1 reads
                // the header and lacing, 2 writes samples.
                int state = demux.blockState;
                ByteCursor scratch = demux.scratch;
                if (state == 0) {
                    VarintParser varintReader = demux.varintReader;
                    // The track number is a varint of at most eight bytes; its byte length, from
                    // `lastLength`, is subtracted from `len` below to get the payload size.
                    demux.blockTrackNumber = (int) varintReader.readVarint(input, false, true, 8);
                    demux.blockTrackNumberLength = varintReader.lastLength;
                    demux.blockDurationUs = Util.TIME_UNSET;
                    demux.blockState = 1;
                    // Empties scratch so the following `readScratch` calls fill it from offset 0,
                    // keeping the header at data[0..2] and the lace bytes after it.
                    scratch.reset(0);
                }
                MkvTrack track = tracks.get(demux.blockTrackNumber);
                // For an unknown track number the rest of the block is skipped; with `len` 100 and
                // a one-byte track number, 99 bytes are skipped and the state returns to 0.
                if (track != null) {
                    Objects.requireNonNull(track.output);
                    if (demux.blockState == 1) {
                        // Reads the two timecode bytes and the flags byte; the lacing bits and the
                        // 0x80 flag used below come from data[2].
                        demux.readScratch(input, 3);
                        // lacing: 0 none, 1 Xiph, 2 fixed size, 3 EBML
                        int lacing = (scratch.data[2] & 6) >> 1;
                        if (lacing == 0) {
                            demux.blockSampleCount = 1;
                            // The sizes array is reused across blocks and replaced only when too
                            // small, growing to at least twice its old length.
                            int[] sizes = demux.blockSampleSizes;
                            if (sizes == null) {
                                sizes = new int[1];
                            } else if (sizes.length < 1) {
                                sizes = new int[Math.max(sizes.length * 2, 1)];
                            }
                            demux.blockSampleSizes = sizes;
                            // Without lacing the single sample fills the payload: `len` 500 with a
                            // one-byte track number gives 500 - 1 - 3 = 496.
                            sizes[0] = len - demux.blockTrackNumberLength - 3;
                        } else {
                            // The fourth byte holds the lace count minus one, so a value of 3
                            // means four samples.
                            demux.readScratch(input, 4);
                            int sampleCount = (scratch.data[3] & 0xff) + 1;
                            demux.blockSampleCount = sampleCount;
                            int[] sizes = demux.blockSampleSizes;
                            if (sizes == null) {
                                sizes = new int[sampleCount];
                            } else if (sizes.length < sampleCount) {
                                sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                            }
                            demux.blockSampleSizes = sizes;
                            if (lacing != 2) {
                                if (lacing == 1) {
                                    // Xiph lacing: each size except the last is a run of bytes
                                    // added together until one is below 255, so bytes 255, 255, 10
                                    // give 520; every byte read moves `headerSize` on by one.
                                    int sampleIndex = 0;
                                    int totalSize = 0;
                                    int lastIndex;
                                    while (true) {
                                        lastIndex = demux.blockSampleCount - 1;
                                        if (sampleIndex >= lastIndex) {
                                            break;
                                        }
                                        demux.blockSampleSizes[sampleIndex] = 0;
                                        while (true) {
                                            int next = headerSize + 1;
                                            demux.readScratch(input, next);
                                            int byteValue = scratch.data[headerSize] & 0xff;
                                            int size = demux.blockSampleSizes[sampleIndex] += byteValue;
                                            if (byteValue != 255) {
                                                totalSize += size;
                                                sampleIndex++;
                                                headerSize = next;
                                                break;
                                            }
                                            headerSize = next;
                                        }
                                    }
                                    // The last sample takes whatever remains. With `len` 1000, a
                                    // one-byte track number and sizes 300 (255, 45) and 200 (200),
                                    // `headerSize` is 7 and the last size is 1000 - 1 - 7 - 500 =
                                    // 492.
                                    demux.blockSampleSizes[lastIndex] = len - demux.blockTrackNumberLength - headerSize - totalSize;
                                } else {
                                    if (lacing != 3) {
                                        throw MalformedMediaException.malformed(null, "Unexpected lacing value: " + lacing);
                                    }
                                    // EBML lacing: the first size is a plain varint, and each
                                    // later one is a signed difference from the size before it.
                                    int sampleIndex = 0;
                                    int totalSize = 0;
                                    int lastIndex;
                                    while (true) {
                                        lastIndex = demux.blockSampleCount - 1;
                                        if (sampleIndex >= lastIndex) {
                                            break;
                                        }
                                        demux.blockSampleSizes[sampleIndex] = 0;
                                        int next = headerSize + 1;
                                        demux.readScratch(input, next);
                                        // A zero first byte has no length marker bit, so its
                                        // varint length cannot be determined.
                                        if (scratch.data[headerSize] == 0) {
                                            throw MalformedMediaException.malformed(null, "No valid varint length mask found");
                                        }
                                        // `maskBit` counts leading zero bits; the varint is
                                        // `maskBit` + 1 bytes long, and the marker bit is stripped
                                        // from the first byte.
                                        int maskBit = 0;
                                        long value;
                                        while (true) {
                                            if (maskBit >= 8) {
                                                value = 0L;
                                                headerSize = next;
                                                break;
                                            }
                                            int mask = 1 << 7 - maskBit;
                                            if ((scratch.data[headerSize] & mask) == 0) {
                                                maskBit++;
                                                continue;
                                            }
                                            int end = next + maskBit;
                                            demux.readScratch(input, end);
                                            // Starts from the first byte without its marker bit
                                            // and appends the remaining bytes big-endian; for
                                            // bytes 0x40 0x64, `maskBit` is 1 and the value is
                                            // 100.
                                            value = scratch.data[headerSize] & 0xff & ~mask;
                                            for (; next < end; next++) {
                                                value = value << 8 | scratch.data[next] & 0xff;
                                            }
                                            // later sizes are stored as signed differences
                                            if (sampleIndex > 0) {
                                                // Later sizes subtract a bias of 2^(7*maskBit+6) - 1
                                                // to become signed. A one-byte 0xC6 gives 70 - 63 =
                                                // +7; for two bytes the bias is 8191.
                                                value -= (1L << maskBit * 7 + 6) - 1L;
                                            }
                                            headerSize = end;
                                            break;
                                        }
                                        // Checks the range before narrowing to int, so a huge
                                        // varint cannot wrap into a plausible size.
                                        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
                                            throw MalformedMediaException.malformed(null, "EBML lacing sample size out of range.");
                                        }
                                        int size = (int) value;
                                        int[] sampleSizes = demux.blockSampleSizes;
                                        if (sampleIndex != 0) {
                                            // Adds the difference to the previous size: a previous
                                            // size of 300 with a difference of -5 gives 295.
                                            size += sampleSizes[sampleIndex - 1];
                                        }
                                        sampleSizes[sampleIndex] = size;
                                        totalSize += size;
                                        sampleIndex++;
                                    }
                                    demux.blockSampleSizes[lastIndex] = len - demux.blockTrackNumberLength - headerSize - totalSize;
                                }
                            } else {
                                // Fixed-size lacing splits the payload after the four header bytes
                                // evenly by integer division: `len` 1001 with a one-byte track
                                // number gives 996, or 249 each for four samples.
                                int size = len - demux.blockTrackNumberLength - 4;
                                int count = demux.blockSampleCount;
                                Arrays.fill(sizes, 0, count, size / count);
                            }
                        }
                        byte[] header = scratch.data;
                        // `header[0]` is a signed byte, so the shift keeps the sign and the
                        // relative timecode spans -32768..32767; bytes 0xFF 0xF6 give -10.
                        int timecodeHigh = header[0] << 8;
                        int relativeTimecode = header[1] & 0xff | timecodeHigh;
                        long clusterTime = demux.clusterTimecodeUs;
                        // The relative timecode is scaled with the current timecode scale and
                        // added to the cluster time set by `onIntegerElement` id 231.
                        demux.blockTimeUs = demux.scaleTimecodeToUs(relativeTimecode) + clusterTime;
                        // Flags become 1 when the track's type is 2, or when this is block type
                        // 163 with bit 0x80 set in the flags byte; every other case gets 0.
                        demux.blockFlags = track.type != 2 && (blockType != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                        demux.blockState = 2;
                        demux.blockSampleIndex = 0;
                    }
                    if (blockType == 163) {
                        // Each sample is written and committed at once, its time offset by index
                        // times the default duration in nanoseconds divided by 1000. With
                        // 20,000,000 ns, sample 2 lands 40,000 µs after the block time.
                        while (true) {
                            int index = demux.blockSampleIndex;
                            if (index >= demux.blockSampleCount) {
                                break;
                            }
                            int written = demux.writeSampleData(input, track, demux.blockSampleSizes[index], false);
                            long blockTime = demux.blockTimeUs;
                            demux.commitSampleToOutput(track, demux.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime, demux.blockFlags, written, 0);
                            demux.blockSampleIndex++;
                        }
                        demux.blockState = 0;
                        return;
                    }
                    // For block type 161 samples are written with the final argument true and the
                    // returned sizes stored back. State stays 2 and nothing is committed here, so
                    // the sizes, flags and time remain in `demux` after return.
                    while (true) {
                        int index = demux.blockSampleIndex;
                        if (index >= demux.blockSampleCount) {
                            return;
                        }
                        int[] sizes = demux.blockSampleSizes;
                        sizes[index] = demux.writeSampleData(input, track, sizes[index], true);
                        demux.blockSampleIndex++;
                    }
                }
                // Skips the payload after the track number; the header bytes were not read in this
                // path.
                input.skipFully(len - demux.blockTrackNumberLength);
                demux.blockState = 0;
                return;
            }
            case 165:
                // Extra block data is considered only while a block is in progress; it is kept for
                // a VP9 track whose additional id is 4 and skipped otherwise.
                if (demux.blockState == 2) {
                    MkvTrack blockTrack = tracks.get(demux.blockTrackNumber);
                    if (demux.blockAdditionalId == 4 && "V_VP9".equals(blockTrack.codecId)) {
                        ByteCursor additional = demux.blockAdditionalData;
                        // Resizes the holder to exactly `len` before reading into it, so its limit
                        // matches the data.
                        additional.reset(len);
                        input.readFully(additional.data, 0, len, false);
                    } else {
                        input.skipFully(len);
                    }
                }
                return;
            case 16877: {
                demux.assertInTrackEntry(blockType);
                MkvTrack current = demux.currentTrack;
                int addIdType = current.blockAddIdType;
                // Only the two listed add-id types keep the bytes, stored in
                // `dolbyVisionConfigBytes`; any other type skips them.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(len);
                } else {
                    input.readFully(current.dolbyVisionConfigBytes = new byte[len], 0, len, false);
                }
                return;
            }
            case 16981:
                demux.assertInTrackEntry(blockType);
                input.readFully(demux.currentTrack.sampleStrippedBytes = new byte[len], 0, len, false);
                return;
            case 18402: {
                // The key id bytes are consumed before the track check, so the input has advanced
                // even if the assertion then throws.
                byte[] keyId = new byte[len];
                input.readFully(keyId, 0, len, false);
                demux.assertInTrackEntry(blockType);
                demux.currentTrack.cryptoData = new CryptoInfo(1, keyId, 0, 0);
                return;
            }
            case 21419: {
                ByteCursor idBytes = demux.seekEntryIdBytes;
                // SeekID may be 0 to 4 bytes; it is right-aligned in a zeroed four-byte buffer and
                // read big-endian, so bytes 12 34 give 0x1234 (4660).
                if (len < 0 || len > 4) {
                    throw MalformedMediaException.malformed(null, "Invalid SeekID size: " + len);
                }
                Arrays.fill(idBytes.data, (byte) 0);
                input.readFully(idBytes.data, 4 - len, len, false);
                idBytes.setPosition(0);
                demux.seekEntryId = (int) idBytes.readUnsignedInt();
                return;
            }
            case 25506:
                demux.assertInTrackEntry(blockType);
                input.readFully(demux.currentTrack.codecPrivate = new byte[len], 0, len, false);
                return;
            case 30322:
                demux.assertInTrackEntry(blockType);
                input.readFully(demux.currentTrack.projectionData = new byte[len], 0, len, false);
                return;
            default:
                // Every id routed here must match a case; any other id is treated as malformed
                // input.
                throw MalformedMediaException.malformed(null, "Unexpected id: " + blockType);
        }
    }

    @Override
    public boolean isSingleItem() {
        ArrayList<KeyframeEntry> items = (ArrayList) this.tag;
        // True only for a list of exactly one entry whose `isStatic()` holds; an empty list or two
        // entries give false.
        return items.size() == 1 && items.get(0).isStatic();
    }

    @Override
    public KeyframeAnimation buildSource() {
        ArrayList<KeyframeEntry> items = (ArrayList) this.tag;
        // Only the first entry decides the type: static gives a PointAnimation over the whole
        // list, anything else a PathKeyframeAnimation; an empty list throws
        // IndexOutOfBoundsException here.
        KeyframeEntry item = items.get(0);
        if (item.isStatic()) {
            return new PointAnimation(1, items);

        } else {
            return new PathKeyframeAnimation(items);

        }
    }

    @Override
    public List getKeyframes() {
        // Returns the held list itself, so changes made by the caller show up in `isSingleItem`
        // and `buildSource`.
        return (ArrayList) this.tag;
    }

    public void scanCrashLogs(boolean enableAsyncScan) {
        File crashHistoryFile;
        File[] files;
        Context ctx = (Context) this.tag;
        try {
            // Preferences file "npth" stores when the crash history was last reset; a missing
            // value reads as -1.
            SharedPreferences loadPref = d_2.d(ctx, "npth", 0);
            long historyTime = loadPref.getLong("history_time", -1L);
            // The first run only records the current time, so the history file is kept until a
            // full day has passed since then.
            if (historyTime < 0) {
                loadPref.edit().putLong("history_time", System.currentTimeMillis()).apply();
            } else {
                long elapsed = System.currentTimeMillis() - historyTime;
                // the crash history is dropped once a day
                if (elapsed > 86400000) {
                    crashHistoryFile = new File(CrashPaths.getCrashDir(ctx), "crash_history");
                    if (crashHistoryFile.exists()) {
                        crashHistoryFile.delete();
                    }
                    loadPref.edit().putLong("history_time", System.currentTimeMillis()).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enableAsyncScan) {
            File dir = new File(CrashPaths.getCrashDir(ctx), "CrashLogJava");
            if (!dir.exists()) {
                files = null;
            } else if (TextUtils.isEmpty(".npth")) {
                files = dir.listFiles();
            } else {
                files = dir.listFiles(new NpthFileFilter());
            }
            if (files != null) {
                // Reverse natural order of the File objects (a path-name comparison); at most the
                // first 50 are handled in one call.
                Arrays.sort(files, Collections.reverseOrder());
                for (int index = 0; index < files.length && index < 50; index++) {
                    File file = files[index];
                    try {
                        CrashDbManager manager = CrashDbManager.getInstance();
                        String absolutePath = file.getAbsolutePath();
                        boolean alreadyRecorded;
                        // Database access is guarded by the manager's monitor, matching the insert
                        // below; with no DAO the file counts as not yet recorded.
                        synchronized (manager) {
                            CrashRecordDao dao = manager.helper;
                            if (dao != null) {
                                alreadyRecorded = dao.exists(manager.database, absolutePath);
                            } else {
                                alreadyRecorded = false;
                            }
                        }
                        // A path already in the database was uploaded before but could not be
                        // deleted then, so it is only deleted now, not uploaded again.
                        if (alreadyRecorded) {
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {
                            Triple<Boolean, String, JSONObject> crashFile = CrashUploader.readCrashFile(file.getAbsolutePath());
                            // An unreadable file or one without a JSON body is skipped and left on
                            // disk, so it is tried again on a later scan.
                            if (crashFile == null) {
                                continue;
                            } else {
                                JSONObject jsonObject = crashFile.getThird();
                                if (jsonObject == null) {
                                    continue;
                                } else {
                                    String fileName = file.getName();
                                    if (!fileName.startsWith("launch_") && !fileName.startsWith("anr_")
                                            && (fileName.startsWith("java_") && jsonObject.optInt("is_dart") != 1)) {
                                        jsonObject.optInt("isJava");
                                    }
                                    // Marks the upload as coming from this launch-time scan before
                                    // sending; a response code of 0 counts as success.
                                    jsonObject.put("upload_scene", "launch_scan");
                                    boolean isOk = CrashUploader.upload(crashFile.getSecond(), jsonObject.toString(), crashFile.getFirst()).code == 0;
                                    if (isOk) {
                                        boolean deleted = file.exists() && file.delete();
                                        // remember uploaded logs that could not be deleted
                                        if (!deleted) {
                                            CrashDbManager dbManager = CrashDbManager.getInstance();
                                            String path = file.getAbsolutePath();
                                            CrashRecord record = new CrashRecord();
                                            record.path = path;
                                            record.time = System.currentTimeMillis();
                                            synchronized (dbManager) {
                                                CrashRecordDao dao = dbManager.helper;
                                                if (dao != null) {
                                                    SQLiteDatabase database = dbManager.database;
                                                    dao.insert(database, record);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public Object createEnumSet() {
        // Expects a parameterized type such as EnumSet<Color>, which yields an empty
        // `EnumSet.noneOf(Color.class)`.
        Type type = (Type) this.tag;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A wildcard or type-variable argument is not a Class, so no enum type can be derived
            // and a JsonIOException naming the type is thrown; a raw type fails the same way
            // below.
            if (!(elementType instanceof Class)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Invalid EnumSet type: ");
                stringBuilder.append(this.tag.toString());
                throw new com.google.gson.JsonIOException(stringBuilder.toString());
            } else {
                return EnumSet.noneOf((Class) elementType);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Invalid EnumSet type: ");
            stringBuilder.append(this.tag.toString());
            throw new com.google.gson.JsonIOException(stringBuilder.toString());
        }
    }

    public void onIntegerElement(int id, long value) throws MalformedMediaException {
        MkvExtractor demux = (MkvExtractor) this.tag;
        // The version and encoding ids that throw accept only the values their messages imply: 0,
        // 1, 1 or 2, 1, 5, 1 and 3 in turn. Ids that are not listed are ignored.
        switch (id) {
            case 20529:
                if (value != 0) {
                    throw MalformedMediaException.malformed(null, "ContentEncodingOrder " + value + " not supported");
                }
                return;
            case 20530:
                if (value != 1) {
                    throw MalformedMediaException.malformed(null, "ContentEncodingScope " + value + " not supported");
                }
                return;
            case 17029:
                if (value < 1 || value > 2) {
                    throw MalformedMediaException.malformed(null, "DocTypeReadVersion " + value + " not supported");
                }
                return;
            case 17143:
                if (value != 1) {
                    throw MalformedMediaException.malformed(null, "EBMLReadVersion " + value + " not supported");
                }
                return;
            case 18401:
                if (value != 5) {
                    throw MalformedMediaException.malformed(null, "ContentEncAlgo " + value + " not supported");
                }
                return;
            case 18408:
                if (value != 1) {
                    throw MalformedMediaException.malformed(null, "AESSettingsCipherMode " + value + " not supported");
                }
                return;
            case 16980:
                if (value != 3) {
                    throw MalformedMediaException.malformed(null, "ContentCompAlgo " + value + " not supported");
                }
                return;
            case 251:
                demux.blockHasReferenceBlock = true;
                return;
            case 241:
                // Only the first cluster position in a cue point is added; the flag is cleared
                // again by `onElement` id 187, which keeps the time and position lists aligned.
                if (!demux.seenClusterPositionForCuePoint) {
                    demux.assertInCues(id);
                    demux.cueClusterPositions.add(value);
                    demux.seenClusterPositionForCuePoint = true;
                    return;
                }
                return;
            case 238:
                demux.blockAdditionalId = (int) value;
                return;
            case 231:
                // Later block timecodes are offset by this value, so it must come before the
                // blocks of its cluster.
                demux.clusterTimecodeUs = demux.scaleTimecodeToUs(value);
                return;
            case 215:
                demux.assertInTrackEntry(id);
                demux.currentTrack.number = (int) value;
                return;
            case 186:
                demux.assertInTrackEntry(id);
                demux.currentTrack.height = (int) value;
                return;
            case 179:
                demux.assertInCues(id);
                demux.cueTimesUs.add(demux.scaleTimecodeToUs(value));
                return;
            case 176:
                demux.assertInTrackEntry(id);
                demux.currentTrack.width = (int) value;
                return;
            case 155:
                // The block duration is scaled like the timecodes; `readBlock` resets it to
                // `TIME_UNSET` at the start of each block.
                demux.blockDurationUs = demux.scaleTimecodeToUs(value);
                return;
            case 159:
                demux.assertInTrackEntry(id);
                demux.currentTrack.channelCount = (int) value;
                return;
            case 136:
                demux.assertInTrackEntry(id);
                // Only exactly 1 sets the flag; any other value, including 2, clears it.
                demux.currentTrack.flagDefault = value == 1;
                return;
            case 131:
                demux.assertInTrackEntry(id);
                demux.currentTrack.type = (int) value;
                return;
            case 30114:
                demux.blockDiscardPaddingNs = value;
                return;
            case 30321:
                demux.assertInTrackEntry(id);
                // Values 0 to 3 are copied directly; any other value leaves the default -1 from
                // the track set up in `onElement`.
                switch ((int) value) {
                    case 0:
                        demux.currentTrack.projectionType = 0;
                        return;
                    case 1:
                        demux.currentTrack.projectionType = 1;
                        return;
                    case 2:
                        demux.currentTrack.projectionType = 2;
                        return;
                    case 3:
                        demux.currentTrack.projectionType = 3;
                        return;
                    default:
                        return;
                }
            case 2807729:
                // Stored raw; timecodes scaled before it arrives used whatever scale `demux` held
                // at that time.
                demux.timecodeScale = value;
                return;
            case 16871:
                demux.assertInTrackEntry(id);
                demux.currentTrack.blockAddIdType = (int) value;
                return;
            case 2352003:
                demux.assertInTrackEntry(id);
                demux.currentTrack.defaultSampleDurationNs = (int) value;
                return;
            case 22203:
                demux.assertInTrackEntry(id);
                demux.currentTrack.seekPreRollNs = value;
                return;
            case 22186:
                demux.assertInTrackEntry(id);
                demux.currentTrack.codecDelayNs = value;
                return;
            case 21945:
                demux.assertInTrackEntry(id);
                switch ((int) value) {
                    // Swaps the two known range codes (1 becomes 2 and 2 becomes 1); any other
                    // value keeps the default -1.
                    case 1:
                        demux.currentTrack.colorRange = 2;
                        return;
                    case 2:
                        demux.currentTrack.colorRange = 1;
                        return;
                    default:
                        return;
                }
            case 21946:
                demux.assertInTrackEntry(id);
                // `ColorMapping` returns -1 for values it does not map, and then the track keeps
                // its previous value.
                int colorTransfer = ColorMapping.toColorTransfer((int) value);
                if (colorTransfer != -1) {
                    demux.currentTrack.colorTransfer = colorTransfer;
                    return;
                }
                return;
            case 21947:
                demux.assertInTrackEntry(id);
                // The color flag is set even when the color space value cannot be mapped.
                demux.currentTrack.hasColorInfo = true;
                int colorSpace = ColorMapping.toColorSpace((int) value);
                if (colorSpace != -1) {
                    demux.currentTrack.colorSpace = colorSpace;
                    return;
                }
                return;
            case 21948:
                demux.assertInTrackEntry(id);
                demux.currentTrack.maxContentLuminance = (int) value;
                return;
            case 21949:
                demux.assertInTrackEntry(id);
                demux.currentTrack.maxFrameAverageLuminance = (int) value;
                return;
            case 21420:
                // Seek positions are relative to the segment content: content at 40 and a value of
                // 1000 give 1040.
                demux.seekEntryPosition = demux.segmentContentPosition + value;
                return;
            case 21432:
                int stereoMode = (int) value;
                demux.assertInTrackEntry(id);
                // Remaps stereo codes 0, 1, 3 and 15 to 0, 2, 1 and 3; other codes keep -1.
                switch (stereoMode) {
                    case 0:
                        demux.currentTrack.stereoMode = 0;
                        return;
                    case 1:
                        demux.currentTrack.stereoMode = 2;
                        return;
                    case 3:
                        demux.currentTrack.stereoMode = 1;
                        return;
                    case 15:
                        demux.currentTrack.stereoMode = 3;
                        return;
                    default:
                        return;
                }
            case 21680:
                demux.assertInTrackEntry(id);
                demux.currentTrack.displayWidth = (int) value;
                return;
            case 21682:
                demux.assertInTrackEntry(id);
                demux.currentTrack.displayUnit = (int) value;
                return;
            case 21690:
                demux.assertInTrackEntry(id);
                demux.currentTrack.displayHeight = (int) value;
                return;
            case 21930:
                demux.assertInTrackEntry(id);
                demux.currentTrack.flagForced = value == 1;
                return;
            case 21998:
                demux.assertInTrackEntry(id);
                demux.currentTrack.maxBlockAdditionId = (int) value;
                return;
            case 25188:
                demux.assertInTrackEntry(id);
                demux.currentTrack.audioBitDepth = (int) value;
                return;
            default:
                return;
        }
    }

    @Override
    public Bitmap loadBitmap(ImageRequest request) {
        String loadKey;
        // Kind 5 resolves against a TemplateView; every other kind treats `tag` as a
        // TemplateLayout. Both use the same key rules and the same cache-then-load steps.
        switch (kind) {
            case 5:
                String url = request.key;
                Bitmap result = null;
                boolean urlEmpty = TextUtils.isEmpty(url);
                TemplateView view = (TemplateView) this.tag;
                // Only the key gives it resolved with the key data, only the path gives it
                // resolved with the path data, and both give the two results concatenated; with
                // neither set the key is null and the result is null.
                if (!urlEmpty && TextUtils.isEmpty(request.path)) {
                    loadKey = AdLogger.resolve(url, TemplateView.keyData(view));
                } else if (!TextUtils.isEmpty(request.path) && TextUtils.isEmpty(url)) {
                    loadKey = AdLogger.resolve(request.path, TemplateView.pathData(view));
                } else if (TextUtils.isEmpty(request.path) || TextUtils.isEmpty(url)) {
                    loadKey = null;
                } else {
                    loadKey = AdLogger.resolve(url, TemplateView.pairKeyData(view)) + AdLogger.resolve(request.path, TemplateView.pairPathData(view));
                }
                if (!TextUtils.isEmpty(loadKey)) {
                    // A cache hit returns at once; on a miss a load is requested with callback id
                    // 6 and the cache is read again, so the result is null unless the entry is
                    // present by then.
                    result = view.bitmapCache.get(loadKey);
                    if (result == null) {
                        ImageLoaderRegistry.getInstance().loader.dq(TemplateView.contextOf(view), loadKey, new BitmapCallback(this, request, loadKey, 6));
                        result = view.bitmapCache.get(loadKey);
                    }
                }
                return result;
            default:
                Bitmap bitmap = null;
                String template = request.template;
                boolean templateEmpty = TextUtils.isEmpty(template);
                TemplateLayout layout = (TemplateLayout) this.tag;
                String targetKey = request.key;
                // A template starting with "${" together with a key equal to "image:" takes
                // priority over every other rule.
                if (!templateEmpty && template.startsWith("${") && "image:".equals(targetKey)) {
                    loadKey = AdLogger.resolve(template, TemplateLayout.templateData(layout));
                } else if (!TextUtils.isEmpty(targetKey) && TextUtils.isEmpty(request.path)) {
                    loadKey = AdLogger.resolve(targetKey, TemplateLayout.keyData(layout));
                } else if (TextUtils.isEmpty(request.path) || !TextUtils.isEmpty(targetKey)) {
                    if (TextUtils.isEmpty(request.path) || TextUtils.isEmpty(targetKey)) {
                        loadKey = null;
                    } else {
                        loadKey = AdLogger.resolve(targetKey, TemplateLayout.pairKeyData(layout)) + AdLogger.resolve(request.path, TemplateLayout.pairPathData(layout));
                    }
                } else {
                    loadKey = AdLogger.resolve(request.path, TemplateLayout.pathData(layout));
                }
                if (!TextUtils.isEmpty(loadKey)) {
                    bitmap = layout.bitmapCache.get(loadKey);
                    if (bitmap == null) {
                        // Same cache-then-load steps as kind 5, with callback id 7.
                        ImageLoaderRegistry.getInstance().loader.dq(TemplateLayout.contextOf(layout), loadKey, new BitmapCallback(this, request, loadKey, 7));
                        bitmap = layout.bitmapCache.get(loadKey);
                    }
                }
                return bitmap;
        }
    }

    @Override
    public void onADLeftApplication() {
        BannerAdBridge banner = (BannerAdBridge) this.tag;
        Caller caller = banner.mGMAd;
        // The ad callback is optional; without it the event is dropped.
        if (caller != null) {
            caller.call(1016, null, Void.class);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        AdLogger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        NativeAdLoader loader = (NativeAdLoader) this.tag;
        // With no callback or a null list the batch is only logged.
        if (loader.callback != null && list != null) {
            MediationValueSetBuilder create = MediationValueSetBuilder.create();
            ArrayList arrayList = new ArrayList(list.size());
            for (NativeUnifiedADData nativeUnifiedADData : list) {
                NativeAdEntry entry = new NativeAdEntry();
                entry.released = false;
                // Each entry gets its own kind-16 adapter, which reaches the default branches of
                // the video callbacks below and casts `tag` to NativeAdEntry.
                entry.eventListener = new TypedAdapter(entry, 16);
                entry.data = nativeUnifiedADData;
                arrayList.add(entry);
            }
            // The whole batch goes out in one call under key 50015, in the order the SDK returned
            // it.
            create.add(50015, arrayList);
            loader.callback.call(60000, create.build(), null);
        }
    }

    @Override
    public void onADReceive() {
        BannerAdBridge banner = (BannerAdBridge) this.tag;
        // `resultReported` is shared with `onNoAD` kind 10, so only the first of success or
        // failure is reported for this banner.
        if (!banner.resultReported) {
            banner.resultReported = true;
            UnifiedBannerView unifiedBannerView = banner.bannerView;
            BannerLoader loader = banner.loader;
            if (unifiedBannerView != null) {
                if (loader.adLoader.isClientBidding()) {
                    int eCPM = banner.bannerView.getECPM();
                    // Negative prices are reported as 0.
                    if (eCPM <= 0) {
                        eCPM = 0;
                    }
                    banner.setCpm(eCPM);
                } else if (loader.adLoader.isMultiBidding()) {
                    banner.setCpmLevel(banner.bannerView.getECPMLevel());
                }
            }
            // Success is reported even when no banner view is present; the price is then left
            // unset.
            loader.adLoader.notifyAdSuccess(banner, banner.mGMAd);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        switch (this.kind) {
            case 10:
                BannerAdBridge banner = (BannerAdBridge) this.tag;
                if (!banner.resultReported) {
                    banner.resultReported = true;
                    BannerLoader loader = banner.loader;
                    // A null error reports code -1 and a fixed message.
                    int errorCode = adError != null ? adError.getErrorCode() : -1;
                    loader.adLoader.notifyAdFailed(errorCode, adError != null ? adError.getErrorMsg() : "位置错误");

                }
                return;
            default:
                AdLogger.log("onNoAD adError = " + adError);
                // Non-banner kinds treat `tag` as a NativeAdLoader and pass the error to its
                // static failure handler.
                NativeAdLoader.notifyLoadFailed((NativeAdLoader) this.tag, adError);
        }
    }

    @Override
    public void onADClicked() {
        BannerAdBridge banner = (BannerAdBridge) this.tag;
        Caller caller = banner.mGMAd;
        if (caller != null) {
            caller.call(1009, null, Void.class);
        }
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoError(AdError adError) {
        // Kind 11 holds a GdtMediationFullVideoAd, 13 a NativeAdItem, 14 a NativeAdWrapper, and any
        // other kind a NativeAdEntry. Kind 11 drops a null adError; the others forward it wrapped
        // even when null.
        switch (this.kind) {
            case 11: {
                MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError");
                GdtMediationFullVideoAd fullVideoAd = (GdtMediationFullVideoAd) this.tag;
                if (fullVideoAd.mGMAd != null && adError != null) {
                    MediationValueSetBuilder create = MediationValueSetBuilder.create();
                    create.add(8015, adError.getErrorMsg());
                    create.add(8014, adError.getErrorCode());
                    fullVideoAd.mGMAd.call(1021, create.build(), Void.class);
                }
                return;
            }
            case 13: {
                AdLogger.log("onVideoError adError = " + adError);
                NativeAdItem item = (NativeAdItem) this.tag;
                if (item.callback != null) {
                    MediationValueSetBuilder create = MediationValueSetBuilder.create();
                    create.add(50006, new AdErrorWrapper(adError));
                    item.callback.call(60010, create.build(), Void.class);
                }
                return;
            }
            case 14: {
                AdLogger.log("onVideoError adError = " + adError);
                NativeAdWrapper wrapper = (NativeAdWrapper) this.tag;
                if (wrapper.callback != null) {
                    MediationValueSetBuilder create = MediationValueSetBuilder.create();
                    create.add(50006, new AdErrorWrapper(adError));
                    wrapper.callback.call(60010, create.build(), Void.class);
                }
                return;
            }
            default: {
                AdLogger.log("onVideoError adError = " + adError);
                NativeAdEntry entry = (NativeAdEntry) this.tag;
                if (entry.callback != null) {
                    MediationValueSetBuilder create = MediationValueSetBuilder.create();
                    create.add(50006, new AdErrorWrapper(adError));
                    entry.callback.call(60010, create.build(), Void.class);
                }
                return;
            }
        }
    }

    @Override
    public void onVideoLoaded(int i) {
    }

    @Override
    public void onVideoPause() {
        // Kind 11 does nothing; every other kind sends event 60019 to its own wrapper's callback
        // when one is set.
        switch (this.kind) {
            case 11:
                break;
            case 13:
                AdLogger.log("onVideoPause");
                Caller caller = ((NativeAdItem) this.tag).callback;
                if (caller != null) {
                    caller.call(60019, null, Void.class);
                    break;
                }
                break;
            case 14:
                AdLogger.log("onVideoPause");
                Caller caller2 = ((NativeAdWrapper) this.tag).callback;
                if (caller2 != null) {
                    caller2.call(60019, null, Void.class);
                }
                return;
            default:
                AdLogger.log("onVideoPause");
                Caller caller3 = ((NativeAdEntry) this.tag).callback;
                if (caller3 != null) {
                    caller3.call(60019, null, Void.class);
                }
                return;
        }
    }

    @Override
    public void onVideoReady(long j) {

    }

    @Override
    public void onVideoStart() {
        // Kind 11 does nothing; every other kind sends event 60018 to its own wrapper's callback
        // when one is set.
        switch (this.kind) {
            case 11:
                break;
            case 13:
                AdLogger.log("onVideoStart");
                Caller caller = ((NativeAdItem) this.tag).callback;
                if (caller != null) {
                    caller.call(60018, null, Void.class);
                    break;
                }
                break;
            case 14:
                AdLogger.log("onVideoStart");
                Caller caller2 = ((NativeAdWrapper) this.tag).callback;
                if (caller2 != null) {
                    caller2.call(60018, null, Void.class);
                }
                return;
            default:
                AdLogger.log("onVideoStart");
                Caller caller3 = ((NativeAdEntry) this.tag).callback;
                if (caller3 != null) {
                    caller3.call(60018, null, Void.class);
                }
                return;
        }
    }

    @Override
    public void onVideoClicked() {
        // Each wrapper handles the click itself through `handleVideoClick`.
        switch (this.kind) {
            case 13:
                AdLogger.log("onVideoCompleted");
                ((NativeAdItem) this.tag).handleVideoClick();
                return;
            case 14:
                AdLogger.log("onVideoCompleted");
                ((NativeAdWrapper) this.tag).handleVideoClick();
                return;
            default:
                AdLogger.log("onVideoCompleted");
                ((NativeAdEntry) this.tag).handleVideoClick();
        }
    }

    @Override
    public void onReward(Map map) {
        DebugLog.logPair("onReward map = ", map);
        VideoAdHolder videoAdHolder = (VideoAdHolder) this.tag;
        if (videoAdHolder.callback != null) {
            MediationValueSetBuilder create = MediationValueSetBuilder.create();
            // The SDK's reward map is forwarded unchanged under key 50010 with event 60007.
            create.add(50010, map);
            videoAdHolder.callback.call(60007, create.build(), Void.class);
        }

    }

    @Override
    public void onADExposure() {
        Caller caller = ((BannerAdBridge) this.tag).mGMAd;
        if (caller != null) {
            caller.call(1008, null, Void.class);
        }

    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoPageClose() {
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onADClosed() {
        Caller caller = ((BannerAdBridge) this.tag).mGMAd;
        if (caller != null) {
            caller.call(1014, null, Void.class);
        }

    }

    @Override
    public void onVideoComplete() {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete");
        // Always casts tag to GdtMediationFullVideoAd, whatever kind is.
        GdtMediationFullVideoAd fullVideoAd = (GdtMediationFullVideoAd) this.tag;
        Caller caller = fullVideoAd.mGMAd;
        if (caller != null) {
            // Sent only while the full-video ad still holds its callback.
            caller.call(1026, null, Void.class);

        }

    }

    @Override
    public void onVideoCompleted() {
        // Every kind, including 11, sends event 60005 when a callback is set; kinds other than 13
        // and 14 cast `tag` to NativeAdEntry.
        switch (this.kind) {
            case 13:
                AdLogger.log("onVideoCompleted");
                Caller caller = ((NativeAdItem) this.tag).callback;
                if (caller != null) {
                    caller.call(60005, null, Void.class);

                }
                return;
            case 14:
                AdLogger.log("onVideoCompleted");
                Caller caller2 = ((NativeAdWrapper) this.tag).callback;
                if (caller2 != null) {
                    caller2.call(60005, null, Void.class);
                }
                return;
            default:
                AdLogger.log("onVideoCompleted");
                Caller caller3 = ((NativeAdEntry) this.tag).callback;
                if (caller3 != null) {
                    caller3.call(60005, null, Void.class);
                }
                return;
        }
    }

}
