/*
 * Receives full-screen video ad callbacks for one ad and logs each under the ChaPingAds tag.
 * Showing and closing are also reported through the channel from ChannelBridge under the method
 * name ChaPing. On show, the winning ecpm, sdk name and slot id are logged when the ad's mediation
 * manager has them. Closing destroys that manager.
 */
package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import bridge.ChannelBridge;

public final class InterstitialVideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final TTFullScreenVideoAd ad;
    public InterstitialVideoAdListener(TTFullScreenVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onSkippedVideo() {
        Log.d("ChaPingAds","InterstitialFull onSkippedVideo");
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d("ChaPingAds","InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onAdShow() {
        Log.d("ChaPingAds","InterstitialFull onAdShow");
        ChannelBridge.getChannel().invokeMethod("ChaPing","插屏广告显示");

        // Both the manager and its show ecpm may be absent, so both are checked before any field
        // is read.
        MediationBaseManager mMediationManager = ad.getMediationManager();

        if (mMediationManager != null && mMediationManager.getShowEcpm() != null) {
            String ecpm = mMediationManager.getShowEcpm().getEcpm();
            String sdkName = mMediationManager.getShowEcpm().getSdkName();
            String slotId = mMediationManager.getShowEcpm().getSlotId();
            Log.d("ChaPingAds", "ecpm: " + ecpm);
            Log.d("ChaPingAds", "sdkName:" + sdkName);
            Log.d("ChaPingAds", "slotId:" + slotId);
        }

    }

    @Override
    public void onVideoComplete() {
        Log.d("ChaPingAds","InterstitialFull onVideoComplete");
    }

    @Override
    public void onAdClose() {
        MediationBaseManager mMediationManager = ad.getMediationManager();
        // The ad's mediation resources are destroyed before the channel is told that the ad
        // closed.
        mMediationManager.destroy();

        ChannelBridge.getChannel().invokeMethod("ChaPing","插屏广告关闭");
        Log.d("ChaPingAds","InterstitialFull onAdClose销毁广告");

    }
}
