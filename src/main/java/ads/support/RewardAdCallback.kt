/*
 * Handles the results of loading a reward video. Load errors and failed readiness checks set
 * MainActivity.adState to "停止" and post a reporter to the UI thread. A cached, ready ad is shown
 * over hostActivity with a RewardAdListener attached. adState is shared with SdkInitCallback and
 * statusDelayTask, and an empty string means no outcome has been recorded yet.
 */
package ads.support

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.yuyao.xingainian.MainActivity

class RewardAdCallback(val hostActivity: Activity, val activity: MainActivity): TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, msg: String?) {
        Log.d("开屏激励广告", "onError = $code msg = $msg")
        // Reports only if no other outcome came first; if the timeout already set "停止", the error
        // is just logged.
        if ("" == activity.adState) {
            activity.adState = "停止"
            activity.runOnUiThread(AdErrorReporter(code, 0, msg))
        }
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Log.d("开屏激励广告", "广告加载成功")
    }

    override fun onRewardVideoCached() {

    }

    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
        Log.d("开屏激励广告", "广告缓存成功")

        // Proceeds for any state except "停止", so an ad that is cached after the timeout has fired
        // is not shown.
        if ("停止" != activity.adState) {
            if (null == ttRewardVideoAd) {
                activity.adState = "停止"
                // A null ad is reported with code 2 and no state check beyond the one above.
                activity.runOnUiThread(AdStatusReporter(2))
            } else {
                if (ttRewardVideoAd.mediationManager.isReady) {
                    // Setting "展示" before showing makes the timeout and the error paths, which act
                    // only on "", leave the state alone.
                    activity.adState = "展示"
                    Log.d("开屏激励广告", "开屏激励广告isReady成功")
                    ttRewardVideoAd.setRewardAdInteractionListener(
                        RewardAdListener(
                            activity,
                            ttRewardVideoAd
                        )
                    )
                    //activity 视频播放页面显示在当前的 Activity 上
                    ttRewardVideoAd.showRewardVideoAd(hostActivity)
                } else {
                    Log.d("开屏激励广告", "开屏激励广告isReady失败")
                    // Code 3 is reported only while the state is still "".
                    if ("" == activity.adState) {
                        activity.adState = "停止"
                        activity.runOnUiThread(AdStatusReporter(3))
                    }
                }
            }
        }
    }
}
