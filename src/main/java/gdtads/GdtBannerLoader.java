/*
 * The banner view is built at construction with a listener bridge that refers back to this loader;
 * bannerAd starts null.
 */
package gdtads;

import adapter.gdt.AdListenerBridge;
import ads.NativeAdLoader;
import android.app.Activity;
import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Loads a GDT banner for mediation: loaderCaller hears the received ad or the failure.
 */
public class GdtBannerLoader {
    public final Caller loaderCaller;
    public UnifiedBannerView bannerView;
    public GdtBannerAd bannerAd;

    public GdtBannerLoader(Activity activity, String posId, Caller loaderCaller) {
        this.loaderCaller = loaderCaller;
        bannerView = new UnifiedBannerView(activity, posId, new AdListenerBridge(this, 15));
    }

    public static void notifyLoadFail(GdtBannerLoader loader, AdError error) {
        // Static, so a listener needs only the loader to report; the error goes to loaderCaller
        // through NativeAdLoader.
        NativeAdLoader.notifyLoadFailed(loader.loaderCaller, error);
    }
}
