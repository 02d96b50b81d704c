package mediation;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;

/**
 * GDT full-screen video as a mediation ad; the SDK's callbacks reach mGMAd through the GDT listeners.
 */
public class GdtMediationFullVideoAd extends MediationBaseAdBridge {
    public GdtMediationFullVideoAd(Caller gmAd, int rewardAmount, String rewardName) {
        super(gmAd, rewardAmount, rewardName);
    }
}
