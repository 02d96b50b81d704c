/*
 * Holds the banner view, its loader and the bid details; the mediation caller goes to the base
 * class at construction.
 */
package gdt;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** One GDT banner as mediation sees it: its events go to mGMAd, its load result to the loader. */
public class BannerAdBridge extends MediationBaseAdBridge {
    public final BannerLoader loader;
    public UnifiedBannerView bannerView;
    public boolean resultReported;
    public double cpm;
    public String cpmLevel;

    public BannerAdBridge(BannerLoader loader, Caller gmAd) {
        super(gmAd, 0, null);
        this.loader = loader;
    }

    /**
     * Plain setters: cpm and cpmLevel are overwritten with no checks.
     */
    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }
}
