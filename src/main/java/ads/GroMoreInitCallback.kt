/*
 * Handles the result of starting the ad SDK. On failure it only logs the code and message. On
 * success it first checks that the SDK reports itself ready, then creates an ad loader for the
 * held Activity. It builds a request for one vertical, muted full-screen video ad and passes that
 * request to loadFullScreenVideoAd. The FullScreenAdListener that receives the result shows the ad
 * once it is cached and the mediation manager reports ready.
 */
package ads

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * Gromore 初始化完成后的回调，成功回调之后尝试展示广告(示例)
 */
class GroMoreInitCallback(private val activity: Activity?) : TTAdSdk.Callback {

    override fun fail(code: Int, message: String?) {
        Log.d("GroMoreConfig初始化", "fail:  code = $code msg = $message")
    }

    override fun success() {
        Log.d("TAG", "初始化开始1: ${System.currentTimeMillis()}")
        val isSdkReady = TTAdSdk.isSdkReady()
        // Even after the success callback, the SDK may report that it is not ready; in that case
        // no request is sent, only a log line is written, and no full-screen ad appears.
        if (isSdkReady) {
            // the sdk is ready
            val ttAdManager = TTAdSdk.getAdManager()
            //step2:创建TTAdNative对象
            val ttAdNative = ttAdManager.createAdNative(activity)

            //step4:创建全屏广告请求参数AdSlot,具体参数含义参考文档
            val adSlot =
                AdSlot.Builder()
                    .setCodeId("YOUR_FULLSCREEN_CODE_ID")
                    .setAdCount(1) //请求广告数量为1条
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setBidNotify(true)
                            .setMuted(true)
                            .setVolume(0.0f)
                            .build()
                    )
                    .build()
            //step5:请求广告
            ttAdNative.loadFullScreenVideoAd(adSlot, FullScreenAdListener(activity))
        } else {
            Log.d("ChaPingAds", "success: TTAdSdk.isSdkReady()初始化失败")
        }
    }
}
