/*
 * Continues the splash-ad flow for a SplashPlatformView after the ad SDK start finishes. On
 * success it creates an ad loader from the view's Activity. It builds a request sized to the full
 * physical screen that carries a mediation splash request, then calls loadSplashAd with a
 * SplashLoadListener holding the same view. On failure it logs the error and hands an
 * AdErrorReporter to the Activity's UI thread.
 */
package ads

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import ads.support.AdErrorReporter

/**
 * 确保 SDK/聚合已经初始化完成后再去拉开屏广告
 */
class SplashAdInitCallback(private val factory: SplashPlatformView) : TTAdSdk.Callback {
    override fun success() {
        Log.d("DefaultSplashFactory", "TTAdSdk.start方法成功")
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(factory.getActivity())
        // step4:创建开屏广告请求参数AdSlot
        val splashRequestInfo =
            SplashRequestInfo("pangle", "YOUR_SPLASH_SLOT_ID", "YOUR_PANGLE_APP_ID", "")

        // Width and height each come from their own DisplayMetrics filled by getRealMetrics, which
        // counts the system bars, so a 1080 by 2400 pixel display requests a 1080 by 2400 image
        // rather than the smaller usable area.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setImageAcceptedSize(
                DisplayMetrics().apply {
                    (factory.getContext()
                        .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(
                        this
                    )
                }.widthPixels,
                DisplayMetrics().apply {
                    (factory.getContext()
                        .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(
                        this
                    )
                }.heightPixels
            )
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(splashRequestInfo)
                    .build()
            )
            .build()
        Log.d("DefaultSplashFactory", "success: loadSplashAd加载开屏广告")
        ttAdNative.loadSplashAd(adSlot, SplashLoadListener(factory), 3500)
    }

    override fun fail(code: Int, msg: String?) {
        Log.d("DefaultSplashFactory", "start方法出错fail:  code = $code msg = $msg")
        // The reporter is posted with runOnUiThread, so its work runs on the main thread no matter
        // which thread delivered this failure.
        factory.getActivity().runOnUiThread(
            AdErrorReporter(code, 1, msg)
        )

    }
}
