/*
 * Carries one native ad, its media listener, a released flag and the receiver that its events are
 * reported to.
 */
package ads;

import com.bykv.vk.openvk.api.proto.Caller;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** One GDT native ad handed to mediation. callback is the mediation side's receiver of its events. */
public class NativeAdItem {
    public Caller callback;
    public boolean released;
    public NativeADMediaListener eventListener;
    public NativeUnifiedADData data;

    /** A click on the ad's video counts as a click on the ad (60004). */
    public void handleVideoClick() {
        if (callback != null) {
            callback.call(60004, null, Void.class);
        }
    }
}
