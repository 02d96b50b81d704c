/*
 * The ad carries no reward: the superclass gets amount 0 and a null name. Events of the native
 * data go to an AdListenerBridge of kind 12, which wraps this object.
 */
package mediation;

import adapter.gdt.AdListenerBridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A GDT native ad as a mediation ad: its exposure (1008) and clicks (1009) reach mGMAd. */
public class GdtMediationAd extends MediationBaseAdBridge {
    public GdtMediationAd(Caller gmAd, NativeUnifiedADData data) {
        super(gmAd, 0, null);
        data.setNativeAdEventListener(new AdListenerBridge(this, 12));
    }
}
