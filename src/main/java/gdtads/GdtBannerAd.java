/*
 * Plain holder whose banner view and caller start null until set.
 */
package gdtads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** A received GDT banner; its clicks, exposure and close reach adCaller. */
public class GdtBannerAd {
    public UnifiedBannerView bannerView;
    public Caller adCaller;
}
