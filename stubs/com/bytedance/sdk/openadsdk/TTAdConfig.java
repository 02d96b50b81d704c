// Stands for the ad SDK's TTAdConfig and its Builder (the stand-in keeps only the mediation config).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

public final class TTAdConfig {
    final IMediationConfig mediationConfig;

    private TTAdConfig(IMediationConfig mediationConfig) {
        this.mediationConfig = mediationConfig;
    }

    public static class Builder {
        private IMediationConfig mediationConfig;

        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder customController(TTCustomController customController) {
            return this;
        }

        public Builder setMediationConfig(IMediationConfig mediationConfig) {
            this.mediationConfig = mediationConfig;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(mediationConfig);
        }
    }
}
