/*
 * Exercises TypedAdapter under Robolectric, each test wrapping a different object (keyframe list,
 * template view or layout, reflected type, thread factory, window manager) with an integer and
 * checking what comes out. Image loads are asynchronous, so those tests call loadBitmap, idle the
 * main looper so the posted result lands in the view's bitmapCache, and only then check it.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.view.WindowManager;

import animation.KeyframeAnimation;
import animation.PathKeyframeAnimation;
import animation.PointAnimation;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import image.ImageRequest;
import keyframe.KeyframeEntry;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import template.TemplateLayout;
import template.TemplateView;
import threads.AdThreadFactory;
import video.DisplayRefreshRate;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Keyframes, template images, EnumSet construction, thread pool, display refresh. */
@RunWith(RobolectricTestRunner.class)
public class TypedAdapterPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void staticKeyframeIsAPointAndACurvedOneAPath() {
        // Start and end are both (1, 2), so the one keyframe does not move: the adapter is
        // expected to report a single item and build a plain PointAnimation.
        TypedAdapter still = new TypedAdapter(new ArrayList<>(List.of(new KeyframeEntry(new PointF(1, 2), new PointF(1, 2)))), 2);
        assertTrue(still.isSingleItem());
        assertTrue(still.buildSource() instanceof PointAnimation);
        // Endpoints (0, 0) to (10, 0) plus an out control point (0, 8) make the keyframe curved,
        // so the expected source becomes a PathKeyframeAnimation and the adapter is no longer a
        // single item.
        KeyframeEntry moving = new KeyframeEntry(new PointF(0, 0), new PointF(10, 0));
        moving.controlOut = new PointF(0, 8);
        TypedAdapter path = new TypedAdapter(new ArrayList<>(List.of(moving)), 2);
        KeyframeAnimation animation = path.buildSource();
        assertTrue(animation instanceof PathKeyframeAnimation && !path.isSingleItem());
    }

    @Test
    public void templateImageIsLoadedIntoTheCacheUnderItsResolvedKey() throws Exception {
        TemplateView view = new TemplateView(context, new JSONObject("{\"key\":{\"logo\":\"https://cdn/logo.png\"}}"));
        TypedAdapter images = new TypedAdapter(view, 5);
        ImageRequest logo = new ImageRequest("logo", null, null);
        // The first call only starts the load and returns null; after the looper runs the posted
        // result, the same request returns the cached bitmap, kept under the resolved URL rather
        // than under "logo".
        assertNull(images.loadBitmap(logo));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap loaded = images.loadBitmap(logo);
        assertSame(view.bitmapCache.get("https://cdn/logo.png"), loaded);
        // This request carries "${cover}", which the template resolves to c.png; only c.png is
        // expected in the cache, so the placeholder wins over the key map's k.png for "image:".
        TemplateLayout layout = new TemplateLayout(context, new JSONObject("{\"template\":{\"cover\":\"c.png\"},\"key\":{\"image:\":\"k.png\"}}"));
        new TypedAdapter(layout, 6).loadBitmap(new ImageRequest("image:", null, "${cover}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("c.png"), layout.bitmapCache.keySet());
    }

    @Test
    public void enumSetIsBuiltOnlyForAParameterizedType() {
        // The TypeToken keeps the TimeUnit type argument, so an empty EnumSet of TimeUnit can be
        // built; raw EnumSet.class has no element type and must end in JsonIOException.
        assertEquals(EnumSet.noneOf(TimeUnit.class), new TypedAdapter(new TypeToken<EnumSet<TimeUnit>>() {}.getType(), 3).createEnumSet());
        assertThrows(JsonIOException.class, () -> new TypedAdapter(EnumSet.class, 3).createEnumSet());
    }

    @Test
    public void poolRunsTasksOnTheFactorysThreads() throws Exception {
        // The tag is expected to be a ThreadPoolExecutor whose threads come from the factory, so
        // the task sees the name "ad-pool"; core size 0 keeps no thread once its keep-alive ends.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) new TypedAdapter(new AdThreadFactory("ad-pool", true)).tag;
        assertEquals("ad-pool", pool.submit(() -> Thread.currentThread().getName()).get());
        assertEquals(0, pool.getCorePoolSize());
    }

    @Test
    public void displayRefreshRateReachesTheListener() {
        WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayRefreshRate listener = new DisplayRefreshRate();
        new TypedAdapter(windows, 8).configureDisplay(listener);
        assertEquals(windows.getDefaultDisplay().getRefreshRate(), listener.refreshRate, 0);
        // The frame time is 1e9 / rate nanoseconds, truncated by the long cast; a rate of 60 would
        // give 16666666.
        assertEquals((long) (1e9 / listener.refreshRate), listener.vsyncDurationNs);
    }
}
