// Stands for the ad SDK's MediationBaseManager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
