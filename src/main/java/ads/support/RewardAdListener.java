/*
 * Listens to reward video ad events and relays four of them, show, close, video complete and video
 * error, to the channel. Each is relayed by posting an AdStatusReporter to the activity's UI
 * thread. On show it also logs the shown ad's eCPM, network name and slot from the mediation
 * manager under the activity's tag. The bar click, skip and both reward callbacks are left empty.
 */
package ads.support;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.yuyao.xingainian.MainActivity;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Used to post status runnables and as the source of the log tag.
     */
    public final MainActivity activity;

    public final TTRewardVideoAd rewardVideoAd;

    public RewardAdListener(MainActivity mainActivity, TTRewardVideoAd rewardVideoAd) {
        this.activity = mainActivity;
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public final void onAdClose() {
        Log.d("开屏激励广告", "广告关闭");
        this.activity.runOnUiThread(new AdStatusReporter(6));
    }

    @Override
    public final void onAdShow() {
        Log.d("开屏激励广告", "广告展示");
        // The status is posted before the mediation lookup, so show is reported even when the eCPM
        // data below is missing.
        this.activity.runOnUiThread(new AdStatusReporter(5));
        MediationBaseManager mediationManager = this.rewardVideoAd.getMediationManager();
        // If either value is null the logging is skipped. getShowEcpm is then called again for
        // each log line.
        if (mediationManager == null || mediationManager.getShowEcpm() == null) {
            return;
        }
        Log.d(this.activity.tag, "ecpm: " + mediationManager.getShowEcpm().getEcpm());
        Log.d(this.activity.tag, "sdkName: " + mediationManager.getShowEcpm().getSdkName());
        Log.d(this.activity.tag, "slotId: " + mediationManager.getShowEcpm().getSlotId());
    }

    @Override
    public final void onAdVideoBarClick() {
    }

    @Override
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
    }

    @Override
    public final void onSkippedVideo() {
    }

    @Override
    public final void onVideoComplete() {
        Log.d("开屏激励广告", "广告视频播放完成");
        this.activity.runOnUiThread(new AdStatusReporter(7));
    }

    @Override
    public final void onVideoError() {
        Log.d("开屏激励广告", "广告视频错误");
        this.activity.runOnUiThread(new AdStatusReporter(4));
    }
}
