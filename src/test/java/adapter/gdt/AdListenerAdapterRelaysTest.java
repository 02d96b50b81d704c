/*
 * Drives AdListenerAdapter as the ad SDK's listener for splash, interstitial, native, express
 * video and download dialog ads, and checks the codes and values it relays to the holders'
 * RecordingCallers. Load outcomes go to loader and ad events go to ad; each recorded call keeps a
 * code and a ValueSet read by key. The SDK's work runs on the main looper, so each step is
 * followed by run to let the posted callbacks fire, and StandIn decides whether the next load
 * fails.
 */
package adapter.gdt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adn.*;
import ads.*;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.FrameLayout;
import com.bykv.vk.openvk.api.proto.RecordingCaller;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.qq.e.ads.dfa.GDTAppDialog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.*;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;
import java.time.Duration;
import java.util.*;
import mediation.GdtMediationNativeAd;
import mediation.InitConfigHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import wrapper.TypedAdapter;

/** GDT relays of AdListenerAdapter driven by the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdListenerAdapterRelaysTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final RecordingCaller loader = new RecordingCaller();
    private final RecordingCaller ad = new RecordingCaller();

    private static void run(long ms) {
        // Advances the main looper's clock by ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ValueSet last(RecordingCaller caller) {
        // The values of the most recent call.
        return caller.calls.get(caller.calls.size() - 1).values();
    }

    private void assertNoAd(AdError error) {
        assertEquals(60001, (int) loader.codes().get(loader.codes().size() - 1));
        // Checks identity, so the relayed wrapper must hold the very AdError the load failed with.
        assertSame(error, last(loader).objectValue(50006, AdErrorWrapper.class).error);
    }

    @Test
    public void splashItemIsMadeOnceAndHearsTheShowOnlyOnceItExists() {
        SplashAdHolder holder = new SplashAdHolder();
        holder.caller = loader;
        holder.ad = new SplashAD(activity, "p", new AdListenerAdapter(holder, 0));
        holder.ad.showAd(container);
        run(StandIn.SHOW_MS);
        // Showing before any fetch relays nothing, because no item exists yet to receive it.
        assertTrue(loader.calls.isEmpty());
        holder.ad.fetchAdOnly();
        holder.ad.fetchAdOnly();
        run(0);
        // Each fetch reports 60000, and both calls carry the same item, made on the first fetch
        // only.
        assertEquals(Arrays.asList(60000, 60000), loader.codes());
        SplashAdItem item = loader.calls.get(0).values().objectValue(50005, SplashAdItem.class);
        assertSame(item, last(loader).objectValue(50005, SplashAdItem.class));
        // Key 50012 carries a positive long.
        assertTrue(last(loader).longValue(50012) > 0);
        item.caller = ad;
        holder.ad.showAd(container);
        run(0);
        container.getChildAt(0).performClick();
        run(StandIn.SHOW_MS);
        // Once the item has a caller, showing the ad and one click record these five codes in this
        // order.
        assertEquals(Arrays.asList(60009, 60004, 60015, 60014, 60013), ad.codes());
        StandIn.noAdNext();
        holder.ad.fetchAdOnly();
        run(0);
        assertNoAd(StandIn.NO_AD);
    }

    @Test
    public void interstitialItemIsMadeOnceAndItsVideoReportsToTheVideoHolder() {
        InterstitialAdHolder holder = new InterstitialAdHolder();
        holder.caller = loader;
        AdListenerAdapter listener = new AdListenerAdapter(holder, 16);
        UnifiedInterstitialAD interstitial = new UnifiedInterstitialAD(activity, "p", listener);
        holder.ad = interstitial;
        interstitial.loadAD();
        interstitial.loadAD();
        run(0);
        // Two loads give two 60008 calls, yet only one item: the one the holder keeps, wrapping
        // this interstitial.
        assertEquals(Arrays.asList(60008, 60008), loader.codes());
        InterstitialAdItem item = last(loader).objectValue(50005, InterstitialAdItem.class);
        assertSame(holder.item, item);
        assertSame(interstitial, item.ad);
        RecordingCaller events = new RecordingCaller();
        item.caller = events;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClicked();
        listener.onADLeftApplication();
        listener.onADClosed();
        // Listener calls made directly, without the looper, relay at once to the item's caller,
        // one code each.
        assertEquals(Arrays.asList(60011, 60009, 60004, 60012, 60006), events.codes());
        VideoAdHolder video = new VideoAdHolder();
        video.callback = ad;
        AdListenerAdapter media = new AdListenerAdapter(video, 0);
        media.onVideoComplete();
        media.onVideoError(new AdError(1, "video"));
        // The video holder's callback hears the completion and error codes in call order.
        assertEquals(Arrays.asList(60005, 60010), ad.codes());
        StandIn.failNextLoad(2, "load");
        // Read before loading, so the same object can be matched in assertNoAd.
        AdError error = StandIn.nextError;
        interstitial.loadAD();
        run(0);
        assertNoAd(error);
    }

    @Test
    public void singleNativeLoadUsesOnlyTheFirstAd() {
        NativeAdLoader holder = new NativeAdLoader();
        holder.callback = loader;
        List<NativeUnifiedADData> loaded = new ArrayList<>();
        AdListenerAdapter listener = new AdListenerAdapter(holder, 13);
        new NativeUnifiedAD(activity, "p", new NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> ads) { loaded.addAll(ads); listener.onADLoaded(ads); }
            public void onNoAD(AdError e) { listener.onNoAD(e); }
        }).loadData(2);
        run(0);
        NativeAdItem item = last(loader).objectValue(50005, NativeAdItem.class);
        assertEquals(2, loaded.size());
        // Of the two loaded ads, only the first becomes the item's data, with a TypedAdapter as
        // its event listener.
        assertSame(loaded.get(0), item.data);
        assertTrue(item.eventListener instanceof TypedAdapter);
        StandIn.failNextLoad(3, "none");
        AdError error = StandIn.nextError;
        new NativeUnifiedAD(activity, "p", listener).loadData(1);
        run(0);
        assertNoAd(error);
    }

    @Test
    public void nativeListGivesEachAdItsOwnWrapperAndAnEmptyListIsReported() {
        NativeAdLoader holder = new NativeAdLoader();
        holder.callback = loader;
        NativeUnifiedAD nativeAd = new NativeUnifiedAD(activity, "p", new AdListenerAdapter(holder, 14));
        nativeAd.loadData(2);
        run(0);
        StandIn.noAdNext();
        nativeAd.loadData(1);
        run(0);
        // Index 14 reports the whole list under 50015, one wrapper per ad.
        List<?> wrappers = loader.calls.get(0).values().objectValue(50015, List.class);
        assertEquals(2, wrappers.size());
        // Each wrapper gets its own event listener object.
        assertNotSame(((NativeAdWrapper) wrappers.get(0)).eventListener, ((NativeAdWrapper) wrappers.get(1)).eventListener);
        assertEquals(Arrays.asList(60000, 60000), loader.codes());
        // An empty load is still reported as 60000, with an empty list, rather than through the
        // 60001 path.
        assertTrue(last(loader).objectValue(50015, List.class).isEmpty());
    }

    @Test
    public void nativeShowAndClickReachTheMediationAd() {
        NativeUnifiedAD nativeAd = new NativeUnifiedAD(activity, "p", new NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                GdtMediationNativeAd show = new GdtMediationNativeAd();
                show.mGMAd = ad;
                ads.get(0).setNativeAdEventListener(new AdListenerAdapter(show, 9));
                ads.get(0).bindAdToView(container);
            }
            public void onNoAD(AdError e) { }
        });
        nativeAd.loadData(1);
        run(0);
        container.performClick();
        // These codes reach the ad held by the mediation wrapper, and both are recorded without
        // another looper run after the click.
        assertEquals(Arrays.asList(1008, 1009), ad.codes());
    }

    @Test
    public void expressVideoCompleteAndError() {
        ExpressAdHolder holder = new ExpressAdHolder();
        holder.caller = ad;
        NativeExpressADView view = new NativeExpressADView(activity);
        view.setMediaListener(new AdListenerAdapter(holder, 0));
        view.render();
        view.render();
        // Set after render but before the looper runs, so the failure applies to the posted render
        // work.
        StandIn.failNextLoad(4, "video");
        run(StandIn.SHOW_MS);
        // Error first, then completion; the first call carries the error with code 4.
        assertEquals(Arrays.asList(60010, 60005), ad.codes());
        assertEquals(4, ad.calls.get(0).values().objectValue(50006, AdErrorWrapper.class).error.getErrorCode());
    }

    @Test
    public void downloadDialogButtonReachesTheInitCallback() {
        InitConfigHolder holder = new InitConfigHolder();
        holder.initConfig = new InitConfigHolder.InitConfig(ad);
        AlertDialog dialog = GDTAppDialog.show(activity, new AdListenerAdapter(holder, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(0);
        // The positive button relays 8212 to the init config's caller, with 1 under key 8095.
        assertEquals(Collections.singletonList(8212), ad.codes());
        assertEquals(1, last(ad).intValue(8095));
    }
}
