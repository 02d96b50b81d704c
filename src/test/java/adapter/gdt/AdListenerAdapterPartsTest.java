/*
 * Checks AdListenerAdapter in each role it takes on, one role per wrapped target: a composite of
 * loading periods, a playlist track combiner, a single-segment index, a one-event subtitle, an
 * audio sink error relay, a buffer and flag writer, a cache file writer, a path trimmer, JSON
 * contexts, an instance maker, a device id reader and a printer. Robolectric supplies the context,
 * settings, preferences and the main looper that the handler checks step through.
 */
package adapter.gdt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import app.bridge.EventDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import content.TrimPathContent;
import device.DeviceInfoHolder;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import json.JsonCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playlist.PlaylistLoader;
import playlist.TrackRenderer;
import renderer.AudioRendererHost;
import source.CompositeMediaPeriod;
import source.TrackGroup;
import source.TrackGroupArray;
import util.FlagSet;

@RunWith(RobolectricTestRunner.class)
public class AdListenerAdapterPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A child period that loads 1000 us per call up to 3000 us; MIN_VALUE means it has ended. */
    static final class Child implements CompositeMediaPeriod {
        long next;
        int loads;
        Child(long next) { this.next = next; }
        public boolean isLoading() { return false; }
        public void reevaluateBuffer(long positionUs) { }
        public long getBufferedPositionUs() { return next; }
        public long getNextLoadPositionUs() { return next; }
        public boolean continueLoading(long positionUs) {
            // MIN_VALUE is below 3000, so an ended child would still load if asked; the tests rely
            // on the composite skipping it.
            if (next >= 3000) return false;
            next += 1000;
            loads++;
            return true;
        }
    }

    private static AdListenerAdapter composite(Child... children) {
        return new AdListenerAdapter(children, 0);
    }

    @Test
    public void continueLoadingLoadsOnlyTheChildrenFurthestBehind() {
        Child a = new Child(0), b = new Child(2000), ended = new Child(Long.MIN_VALUE);
        // The counts follow from loading only the children furthest behind in each round: a goes 0
        // to 1000, then 1000 to 2000, then a and b, both at 2000, move to 3000. At 3000 neither
        // can load, so the looping stops.
        assertTrue(composite(a, b, ended).continueLoading(0));
        assertEquals(3, a.loads);
        assertEquals(1, b.loads);
        assertEquals(0, ended.loads);
        // With only ended children there is nothing to load, so the result is false.
        assertFalse(composite(ended).continueLoading(0));
    }

    @Test
    public void positionsSkipEndedChildren() {
        AdListenerAdapter period = composite(new Child(5000), new Child(Long.MIN_VALUE), new Child(3000));
        // The minimum over the children still loading: 5000 and 3000 give 3000, and the ended
        // child is not counted.
        assertEquals(3000, period.getBufferedPositionUs());
        assertEquals(3000, period.getNextLoadPositionUs());
        // When every child has ended, the result is MIN_VALUE itself.
        assertEquals(Long.MIN_VALUE, composite(new Child(Long.MIN_VALUE)).getBufferedPositionUs());
    }

    @Test
    public void combineTracksWaitsForEveryRendererAndKeepsTheirOrder() {
        TrackGroup g0 = new TrackGroup(), g1 = new TrackGroup(), g2 = new TrackGroup();
        TrackRenderer r0 = new TrackRenderer(), r1 = new TrackRenderer();
        r0.trackGroups = new TrackGroupArray(g0, g1);
        r1.trackGroups = new TrackGroupArray(g2);
        List<String> heard = new ArrayList<>();
        PlaylistLoader loader = new PlaylistLoader(new PlaylistLoader.Callback() {
            public void onPrepared(PlaylistLoader l) { heard.add("prepared " + l.trackGroupArray.length); }
            public void onContinueLoadingRequested(PlaylistLoader l) { heard.add("continue"); }
        }, r0, r1);
        AdListenerAdapter wrapper = new AdListenerAdapter(loader, 0);
        // With two renderers, the first call alone reports nothing; the second makes the loader
        // prepared with all three groups.
        wrapper.combineTracks();
        assertTrue(heard.isEmpty());
        wrapper.combineTracks();
        // The wrapper passes a child's continue request on to the loader's callback.
        wrapper.onContinueLoadingRequested(new Child(0));
        assertEquals(Arrays.asList("prepared 3", "continue"), heard);
        // Groups keep renderer order, then their order within each renderer: r0's g0 and g1, then
        // r1's g2.
        assertSame(g1, loader.trackGroupArray.get(1));
        assertSame(g2, loader.trackGroupArray.get(2));
    }

    @Test
    public void singleSegmentIndexAndSingleEventCues() {
        manifest.SegmentUrl url = new manifest.SegmentUrl();
        AdListenerAdapter index = new AdListenerAdapter(url, 0);
        // One segment covers the whole period: any time maps to segment 0, its duration is the
        // period's 10 s, and every index returns the same URL.
        assertEquals(0, index.getSegmentNum(7_000_000, 10_000_000));
        assertEquals(10_000_000, index.getDurationUs(0, 10_000_000));
        assertSame(url, index.getSegmentUrl(5));
        AdListenerAdapter subtitle = new AdListenerAdapter(1);
        // The one-event subtitle returns its target as the cues at any time.
        assertSame(subtitle.target, subtitle.getCues(123));
    }

    @Test
    public void audioSinkErrorReachesTheListenerOnItsHandler() {
        List<Exception> heard = new ArrayList<>();
        Exception error = new IllegalStateException("sink");
        EventDispatcher dispatcher = new EventDispatcher(new Handler(Looper.getMainLooper()), heard::add);
        new AdListenerAdapter(new AudioRendererHost(dispatcher), 0).onAudioSinkError(error);
        // Delivery is posted to the dispatcher's handler, so nothing arrives until the main looper
        // runs.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(error), heard);
        // With a null handler the error is not delivered, so the count stays at 1.
        new AdListenerAdapter(new AudioRendererHost(new EventDispatcher(null, heard::add)), 0).onAudioSinkError(error);
        assertEquals(1, heard.size());
    }

    @Test
    public void bufferWritingAndFlags() {
        AdListenerAdapter writer = new AdListenerAdapter(0, true);
        writer.allocateBuffer(8);
        writer.putInt(0x12345678);
        writer.putIntLittleEndian(0x12345678);
        ByteBuffer buffer = (ByteBuffer) writer.target;
        // putInt writes big-endian and putIntLittleEndian the reverse, each advancing the position
        // by 4.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78, 0x78, 0x56, 0x34, 0x12}, buffer.array());
        writer.allocateBuffer(4);
        // A smaller request reuses the 8-byte buffer and rewinds it to 0.
        assertSame(buffer, writer.target);
        assertEquals(0, buffer.position());
        AdListenerAdapter flags = new AdListenerAdapter(3);
        flags.addIf(4, true);
        flags.addIf(5, false);
        // Only the true condition adds a flag: bit 4, a one-word BitSet of 16.
        assertEquals(BitSet.valueOf(new long[] {1 << 4}), ((FlagSet) flags.target).flags);
    }

    @Test
    public void writeToCacheReplacesAFileInTheWayOfTheFolder() throws IOException {
        File dir = new File(com.bytedance.sdk.openadsdk.api.plugin.d_2.d(context), "lottie_network_cache");
        // A plain file is created where the cache folder should be.
        assertTrue(dir.createNewFile());
        AdListenerAdapter cache = new AdListenerAdapter(new ads.support.AdConfigProvider(context), 0);
        File file = cache.writeToCache("u/1", new ByteArrayInputStream("{}".getBytes()), FileExtension.JSON);
        // The slash in "u/1" is dropped, and the name gets ".temp" before the extension.
        assertEquals(new File(dir, "lottie_cache_u1.temp.json"), file);
        assertEquals("{}", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void pathTrimSkipsHiddenTrimsAndScalesToFractions() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 0);
        AdListenerAdapter trims = new AdListenerAdapter(0);
        ArrayList<Object> list = (ArrayList<Object>) trims.target;
        list.add(trimPath(false, 10, 30, 90));
        list.add(trimPath(true, 0, 1, 0));
        list.add(null);
        // The hidden trim and the null entry are skipped. Start and end are percentages, and the
        // offset of 90 shifts both by 90/360 of the length, so 10% to 30% becomes 35 to 55 on the
        // 100-long line.
        trims.applyPathTrim(path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(35, bounds.left, 0.5);
        assertEquals(55, bounds.right, 0.5);
    }

    private static TrimPathContent trimPath(boolean hidden, float start, float end, float offset) {
        TrimPathContent trimPath = new TrimPathContent();
        trimPath.hidden = hidden;
        trimPath.start = () -> start;
        trimPath.end = () -> end;
        trimPath.offset = () -> offset;
        return trimPath;
    }

    @Test
    public void jsonContextsAndConstructor() {
        AdListenerAdapter json = new AdListenerAdapter(new JsonCodec(new Gson()), 0);
        JsonElement tree = json.serialize(Collections.singletonMap("a", 1));
        assertEquals("{\"a\":1}", tree.toString());
        // Gson reads untyped numbers as Double, hence 1.0.
        assertEquals(Collections.singletonMap("a", 1.0), json.deserialize(tree, Map.class));
        Child made = (Child) new AdListenerAdapter(Child.class, 0).construct();
        // Child has no no-argument constructor, yet an instance comes back with next at its
        // default of 0.
        assertEquals(0, made.next);
        try {
            // An interface cannot be instantiated, so construct throws a RuntimeException whose
            // message names it.
            new AdListenerAdapter(Runnable.class, 0).construct();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unable to create instance of interface java.lang.Runnable."));
        }
    }

    @Test
    public void deviceIdZeroFallsBackToTheStoredOne() {
        DeviceInfoHolder.context = context;
        AdListenerAdapter device = new AdListenerAdapter(context.getSharedPreferences("d", 0), 0);
        // Written after the adapter is built, so the stored id is read at lookup time.
        context.getSharedPreferences("d", 0).edit().putString("device_id", "stored").commit();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", device.getDeviceId());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0");
        // An ANDROID_ID of "0" is not used; the id stored under device_id takes its place.
        assertEquals("stored", device.getDeviceId());
    }

    @Test
    public void printWritesOneLine() {
        StringWriter out = new StringWriter();
        new AdListenerAdapter(new PrintWriter(out, true), 0).printObject(42);
        // Using System.lineSeparator() keeps the expectation right on any host.
        assertEquals("42" + System.lineSeparator(), out.toString());
    }
}
