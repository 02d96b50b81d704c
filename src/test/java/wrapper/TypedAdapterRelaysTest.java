/*
 * Sends ad events through TypedAdapter wrappers into a RecordingCaller and checks the codes that
 * arrive, in order. The GDT classes post their callbacks to the main looper, so every load or show
 * is followed by runFor, which drains the queue and, for shown ads, advances the clock by
 * StandIn.SHOW_MS. StandIn's static settings (failNextLoad, ecpm) prepare the error and bidding
 * cases before the load they affect.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import ads.AdErrorWrapper;
import ads.NativeAdEntry;
import ads.NativeAdLoader;
import ads.VideoAdHolder;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.RecordingCaller;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;
import gdt.BannerAdBridge;
import gdt.BannerLoader;
import mediation.GdtMediationFullVideoAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** GDT native, full-video, reward and banner relays, driven by the GDT stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TypedAdapterRelaysTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Keeps every call in order; codes() lists their codes and calls.get(i).values() gives each
     * call's ValueSet.
     */
    private final RecordingCaller caller = new RecordingCaller();

    /** Runs what the stand-ins posted, then what they post for ms later. */
    private static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** A native list load of n ads whose loader reports to caller. */
    private void loadNative(int n) {
        NativeAdLoader loader = new NativeAdLoader();
        // The loader reports to caller; the adapter around it is the listener that NativeUnifiedAD
        // answers.
        loader.callback = caller;
        new NativeUnifiedAD(activity, "p", new TypedAdapter(loader, 15)).loadData(n);
        runFor(0);
    }

    @Test
    public void nativeListLoadsAndItsVideoEventsReachTheAdsCallback() {
        loadNative(2);
        // The first call has code 60000 and the ad list under key 50015, two ads for loadData(2).
        List<?> ads = caller.calls.get(0).values().objectValue(50015, List.class);
        assertEquals(60000, (int) caller.codes().get(0));
        assertEquals(2, ads.size());
        NativeAdEntry entry = (NativeAdEntry) ads.get(1);
        RecordingCaller adCaller = new RecordingCaller();
        // Each entry has its own callback, so its events go to adCaller, not to the loader's
        // caller; they come only after binding the media view, running for SHOW_MS and clicking.
        entry.callback = adCaller;
        FrameLayout media = new FrameLayout(activity);
        entry.data.bindMediaView(media, entry.eventListener);
        runFor(StandIn.SHOW_MS);
        media.performClick();
        assertEquals(List.of(60018, 60005, 60004), adCaller.codes());
    }

    @Test
    public void nativeLoadFailureReachesTheLoaderAsWrappedError() {
        StandIn.failNextLoad(4001, "bad");
        loadNative(1);
        assertEquals(List.of(60001), caller.codes());
        // The failure reaches the loader as one 60001 call whose value 50006 wraps the original
        // error, with code 4001 kept.
        assertEquals(4001, caller.calls.get(0).values().objectValue(50006, AdErrorWrapper.class).error.getErrorCode());
    }

    /** The media listener of a full video that reports to caller. */
    private TypedAdapter fullVideo() {
        // A new relay for each call, all reporting to the shared caller, with a reward of 1
        // "coin".
        return new TypedAdapter(new GdtMediationFullVideoAd(caller, 1, "coin", new UnifiedInterstitialAD(activity, "p", null)), 11);
    }

    @Test
    public void fullVideoCompletesAndRewardReachesTheHolder() {
        // Completion reaches caller at once as 1026; no looper run is needed.
        fullVideo().onVideoComplete();
        assertEquals(List.of(1026), caller.codes());
        VideoAdHolder holder = new VideoAdHolder();
        holder.callback = new RecordingCaller();
        // The holder reports through its own callback: one 60007 call with key 50010 present.
        new TypedAdapter(holder, 11).onReward(new HashMap<>());
        RecordingCaller.Call reward = ((RecordingCaller) holder.callback).calls.get(0);
        assertEquals(60007, reward.code());
        assertEquals(true, reward.values().containsKey(50010));
    }

    @Test
    public void fullVideoErrorReportsCodeAndMessage() {
        // One 1021 call carries the error's code under 8014 and its message under 8015.
        fullVideo().onVideoError(new AdError(5002, "video"));
        assertEquals(List.of(1021), caller.codes());
        assertEquals(5002, caller.calls.get(0).values().intValue(8014));
        assertEquals("video", caller.calls.get(0).values().stringValue(8015));
    }

    /** Mediation's banner loader, client bidding. */
    private static final class Loader implements BannerLoader.AdLoader {
        final List<String> results = new ArrayList<>();

        public boolean isClientBidding() {
            return true;
        }

        public boolean isMultiBidding() {
            return false;
        }

        public void notifyAdSuccess(BannerAdBridge ad, Caller gmAd) {
            results.add("ok");
        }

        public void notifyAdFailed(int code, String message) {
            results.add(code + message);
        }
    }

    @Test
    public void bannerReportsOnlyItsFirstResultAndForwardsEvents() {
        Loader loader = new Loader();
        BannerAdBridge banner = new BannerAdBridge(new BannerLoader(loader), caller);
        banner.bannerView = new UnifiedBannerView(activity, "p", new TypedAdapter(banner, 10));
        // A negative eCPM is expected to leave banner.cpm at 0.0.
        StandIn.ecpm = -5;
        banner.bannerView.loadAD();
        runFor(0);
        // The second load fails, yet loader.results must still hold only "ok", since only the
        // first result is reported.
        StandIn.failNextLoad(3, "late");
        banner.bannerView.loadAD();
        runFor(0);
        assertEquals(List.of("ok"), loader.results);
        assertEquals(0.0, banner.cpm, 0);
        // Attached to the activity before the click; after SHOW_MS, codes 1009, 1016, 1008 and
        // 1014 reach caller in that order.
        activity.setContentView(banner.bannerView);
        banner.bannerView.performClick();
        runFor(StandIn.SHOW_MS);
        assertEquals(List.of(1009, 1016, 1008, 1014), caller.codes());
    }
}
