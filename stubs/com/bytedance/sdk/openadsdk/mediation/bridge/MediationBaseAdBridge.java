// Stand-in for the mediation SDK's MediationBaseAdBridge, base of a custom network's ad (ad service, not rebuilt)
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Caller;

public abstract class MediationBaseAdBridge {
    public Caller mGMAd;
    private final int rewardAmount;
    private final String rewardName;

    protected MediationBaseAdBridge(Caller gmAd, int rewardAmount, String rewardName) {
        this.mGMAd = gmAd;
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
