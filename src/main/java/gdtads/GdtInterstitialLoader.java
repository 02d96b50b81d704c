/*
 * The SDK ad is built at construction with a listener bridge that refers back to this loader;
 * interstitialAd starts null until prepareAd makes it.
 */
package gdtads;

import adapter.gdt.AdListenerBridge;
import android.app.Activity;
import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Loads a GDT unified interstitial for mediation: loaderCaller hears receive, cache and no-ad, the
 * shown ad's adCaller its display.
 */
public class GdtInterstitialLoader {
    public final Caller loaderCaller;
    public final UnifiedInterstitialAD ad;
    public InterstitialAd interstitialAd;

    public GdtInterstitialLoader(Activity activity, String posId, Caller loaderCaller) {
        this.loaderCaller = loaderCaller;
        ad = new UnifiedInterstitialAD(activity, posId, new AdListenerBridge(this, 18));
    }

    /** Builds interstitialAd on the first call; later calls keep it. */
    public void prepareAd() {
        // The null check keeps one InterstitialAd per loader, so an adCaller set on it survives
        // repeated calls.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd();
        }
    }

    public static class InterstitialAd {
        public Caller adCaller;
    }
}
