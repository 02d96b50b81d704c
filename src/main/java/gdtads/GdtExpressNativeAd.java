/*
 * Differs from GdtNativeAd only in the kind, 20, passed to the event bridge; notifyClick is
 * inherited.
 */
package gdtads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A GDT express native ad, relayed by the listener's default kind. */
public class GdtExpressNativeAd extends GdtNativeAd {
    public GdtExpressNativeAd(NativeUnifiedADData data, Caller adCaller) {
        super(data, adCaller, 20);
    }
}
