// Stands for the ad SDK's MediationAdSlot and its Builder.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Every builder setter is ignored here; the SDK's MediationAdSlot keeps the muted, volume and bid
 * settings.
 */
public final class MediationAdSlot {
    public static class Builder {
        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
