// Stands for the ad SDK's loaded ads and their mediation manager: one blank ad whose show plays its callbacks to the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.TTAdSdk.Next;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class StandInAd implements TTRewardVideoAd, TTFullScreenVideoAd, CSJSplashAd, MediationBaseManager {
    private final AdSlot slot;
    private final Next answer;
    private boolean destroyed;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private SplashAdListener splashListener;

    StandInAd(AdSlot slot, Next answer) {
        this.slot = slot;
        this.answer = answer;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return this;
    }

    @Override
    public boolean isReady() {
        return answer != Next.AD_NOT_READY && !destroyed;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo("0", "pangle", slot.getCodeId());
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = rewardListener;
        // Unlike the SDK, whose callbacks follow real playback, everything from show to close
        // fires in one posted task; VIDEO_ERROR skips completion and reward.
        TTAdSdk.post(null, () -> {
            l.onAdShow();
            if (answer == Next.VIDEO_ERROR) l.onVideoError();
            else {
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
            }
            l.onAdClose();
        });
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = fullScreenListener;
        TTAdSdk.post(null, () -> {
            l.onAdShow();
            l.onVideoComplete();
            l.onAdClose();
        });
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        container.addView(new View(container.getContext()));
        SplashAdListener l = splashListener;
        TTAdSdk.post(null, () -> {
            l.onSplashAdShow(this);
            l.onSplashAdClose(this, 2);
        });
    }
}
