/*
 * Differs from GdtNativeAd only in the kind given to the event bridge; the rest is inherited.
 */
package gdtads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A GDT unified native ad, relayed as kind 17. */
public class GdtUnifiedNativeAd extends GdtNativeAd {
    public GdtUnifiedNativeAd(NativeUnifiedADData data, Caller adCaller) {
        super(data, adCaller, 17);
    }
}
