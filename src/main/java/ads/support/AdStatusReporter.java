/*
 * Runnable that maps a numeric step to a fixed status message on the channel. Ad callbacks post it
 * to the UI thread to report progress. Steps 0 to 7 cover reward-ad init, readiness, caching and
 * playback events, step 8 is a splash render, and every other value is the splash close.
 */
package ads.support;

import bridge.ChannelBridge;

public final class AdStatusReporter implements Runnable {
    /**
     * This value selects the branch in run and is fixed at construction.
     */
    public final int step;

    public AdStatusReporter(int step) {
        this.step = step;
    }

    @Override
    public final void run() {
        // Steps 0 to 4 are failures, and step 5 goes to "onShow" rather than "JiLiAds". Steps 6
        // and 7 are close and completion, and a value such as 9 or -1 reaches the default.
        switch (this.step) {
            case 0:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告TTAdSdk.init()初始化失败");
                return;
            case 1:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告TTAdSdk.isSdkReady()初始化失败");
                return;
            case 2:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告onRewardVideoCached失败ttRewardVideoAd == null");
                return;
            case 3:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告isReady失败");
                return;
            case 4:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告广告视频错误onVideoError");
                return;
            case 5:
                ChannelBridge.getChannel().invokeMethod("onShow", "开屏激励广告---广告展示");
                return;
            case 6:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告广告关闭onAdClose");
                return;
            case 7:
                ChannelBridge.getChannel().invokeMethod("JiLiAds", "开屏激励广告广告视频播放完成onVideoComplete");
                return;
            case 8:
                // Step 8 and the default use the splash method name, not the reward one.
                ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告onSplashRenderSuccess_null");
                return;
            default:
                ChannelBridge.getChannel().invokeMethod("DefautlSplash", "传统开屏广告onSplashAdClose广告关闭");
                return;
        }
    }
}
