// Stand-in for the mediation SDK's MediationBaseAdBridge, base of a custom network's ad (ad service, not rebuilt)
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Caller;

public abstract class MediationBaseAdBridge {
    public Caller mGMAd;
    protected int rewardAmount;
    protected String rewardName;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
