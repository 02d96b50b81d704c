// Stands for the ad SDK's loader behind TTAdNative: answers on the main looper with one blank ad, or as TTAdSdk.answerNext says.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.TTAdSdk.Next;

final class StandInAdNative implements TTAdNative {
    private static final CSJAdError NO_AD = new CSJAdError(20001, "no ad");

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Next n = TTAdSdk.takeLoadAnswer();
        TTAdSdk.post(n, () -> {
            if (n == Next.LOAD_ERROR) {
                listener.onError(NO_AD.getCode(), NO_AD.getMsg());
                return;
            }
            StandInAd ad = n == Next.NO_AD ? null : new StandInAd(adSlot, n);
            if (ad != null) listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        Next n = TTAdSdk.takeLoadAnswer();
        TTAdSdk.post(n, () -> {
            if (n == Next.LOAD_ERROR || n == Next.NO_AD) {
                listener.onError(NO_AD.getCode(), NO_AD.getMsg());
                return;
            }
            StandInAd ad = new StandInAd(adSlot, n);
            TTAdSdk.lastFullScreenAd = ad;
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        Next n = TTAdSdk.takeLoadAnswer();
        // timeout is ignored here, so LATE answers after 6 s; the SDK fails a splash load that
        // outlasts its timeout.
        TTAdSdk.post(n, () -> {
            if (n == Next.LOAD_ERROR) {
                listener.onSplashLoadFail(NO_AD);
                return;
            }
            StandInAd ad = new StandInAd(adSlot, n);
            listener.onSplashLoadSuccess(ad);
            if (n == Next.RENDER_FAIL) listener.onSplashRenderFail(ad, new CSJAdError(4001, "render failed"));
            else listener.onSplashRenderSuccess(n == Next.NO_AD ? null : ad);
        });
    }
}
