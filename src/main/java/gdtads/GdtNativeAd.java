/*
 * The listener bridge is set on the ad data at construction; subclasses pick its kind through the
 * protected constructor.
 */
package gdtads;

import adapter.gdt.AdListenerBridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A GDT self-render native ad: the SDK's exposure and click events for data reach adCaller.
 */
public class GdtNativeAd {
    public Caller adCaller;

    public GdtNativeAd(NativeUnifiedADData data, Caller adCaller) {
        // Public construction uses kind 16.
        this(data, adCaller, 16);
    }

    protected GdtNativeAd(NativeUnifiedADData data, Caller adCaller, int kind) {
        this.adCaller = adCaller;
        data.setNativeAdEventListener(new AdListenerBridge(this, kind));
    }

    public void notifyClick() {
        // With no adCaller a click does nothing.
        if (adCaller != null) {
            adCaller.call(60004, null, Void.class);
        }
    }
}
