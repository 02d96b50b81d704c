/*
 * Passes the reward amount and name to the bridge superclass. It then registers an
 * AdListenerBridge of kind 13 around this object as the interstitial's reward listener, so reward
 * callbacks of that ad reach this object through the bridge.
 */
package mediation;

import adapter.gdt.AdListenerBridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * GDT full-screen video as a mediation ad: the reward the SDK reports for ad reaches mGMAd with this
 * ad's amount and name.
 */
public class GdtMediationFullVideoAd extends MediationBaseAdBridge {
    public GdtMediationFullVideoAd(Caller gmAd, int rewardAmount, String rewardName, UnifiedInterstitialAD ad) {
        super(gmAd, rewardAmount, rewardName);
        ad.setRewardListener(new AdListenerBridge(this, 13));
    }
}
