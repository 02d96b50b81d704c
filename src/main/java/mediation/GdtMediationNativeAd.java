/*
 * Each notify call sends its code to mGMAd with no argument and a Void result type. While mGMAd is
 * null the call does nothing, so mGMAd must be assigned before any notification counts.
 */
package mediation;

import com.bykv.vk.openvk.api.proto.Caller;

/**
 * Mediation-side native ad: tells the mediation caller that the ad was shown (1008) or clicked (1009).
 */
public class GdtMediationNativeAd {
    public Caller mGMAd;

    public void notifyOnClickAd() {
        if (mGMAd != null) {
            mGMAd.call(1009, null, Void.class);
        }
    }

    public void notifyOnShowAd() {
        if (mGMAd != null) {
            mGMAd.call(1008, null, Void.class);
        }
    }
}
