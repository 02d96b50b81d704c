/*
 * Receives the result of SDK initialisation. On success with the SDK ready, it creates a
 * TTAdNative bound to hostActivity and requests a reward video for a vertical, muted slot, passing
 * the result to RewardAdCallback. An init failure reports code 0 and a not-ready SDK reports code
 * 1, each only while MainActivity.adState is still "".
 */
package ads.support

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.yuyao.xingainian.MainActivity

class SdkInitCallback(val hostActivity: Activity, val activity: MainActivity): TTAdSdk.Callback {
    override fun fail(code: Int, msg: String?) {
        Log.d("开屏激励广告", "fail:  code = $code msg = $msg")
        // The "" check lets only the first outcome among the callbacks and the timeout report a
        // stop.
        if ("" == activity.adState) {
            activity.adState = "停止"
            activity.runOnUiThread(AdStatusReporter(0))
        }
    }

    override fun success() {
        Log.d("开屏激励广告", "success")
        // A success callback alone does not guarantee the SDK is ready, so readiness is checked
        // again before loading.
        if (TTAdSdk.isSdkReady()) {
            Log.d("开屏激励广告", "isSdkReady成功")
            val ttAdManager: TTAdManager = TTAdSdk.getAdManager()
            //创建 TTAdNative 对象
            val ttAdNative = ttAdManager.createAdNative(hostActivity)
            // The mediation slot is both muted and at volume 0, so the reward video starts silent.
            val adSlot =
                AdSlot.Builder() //广告代码位Id
                    .setCodeId("YOUR_AD_CODE_ID")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0f)
                            .build()
                    ).build()
            ttAdNative.loadRewardVideoAd(adSlot,
                RewardAdCallback(
                    hostActivity = hostActivity,
                    activity = activity
                )
            )
        } else {
            if ("" == activity.adState) {
                activity.adState = "停止"
                activity.runOnUiThread(AdStatusReporter(1))
            }
            Log.d("开屏激励广告", "isSdkReady失败")
        }
    }
}
