package ads

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * FullScreenAdListener.kt
 *
 * 文件说明（中文详解）：
 * - 本文件用于处理 GroMore/穿山甲（Pangle）全屏视频广告的回调逻辑。
 * - 功能概述：
 *   * 在广告加载失败 (onError) 时记录回调（当前仅打印日志）。
 *   * 当全屏视频素材加载成功 (onFullScreenVideoAdLoad) 时，为广告对象设置交互监听器。
 *   * 当广告缓存完成 (onFullScreenVideoCached) 且广告就绪时，在 Activity 上展示全屏视频。
 *
 * 注意：`TTAdNative` 的创建与 `loadFullScreenVideoAd` 调用在 GroMoreInitCallback 中完成，
 * FullScreenAdListener 只关心广告的加载与生命周期回调。
 */
class FullScreenAdListener(private val activity: Activity?) :
    TTAdNative.FullScreenVideoAdListener {
    /**
     * Load failures are only logged; nothing here retries or reports further.
     */
    override fun onError(code: Int, message: String) {
        Log.d(
            "ChaPingAds", "InterstitialFull onError code = " + code + " msg = " + message
        )
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        // 当平台回调广告素材已经成功加载（素材就绪）时会触发此方法。
        Log.d("ChaPingAds", "InterstitialFull onFullScreenVideoLoaded")
        // 为广告设置交互回调（比如广告显示、点击、关闭等事件）。
        ad.setFullScreenVideoAdInteractionListener(InterstitialVideoAdListener(ad))
    }

    /**
     * The no-argument cached callback only logs. Showing happens in the overload that receives the
     * ad.
     */
    override fun onFullScreenVideoCached() {
        Log.d("ChaPingAds", "InterstitialFull onFullScreenVideoCached")
    }

    /**
     * 当广告缓存完成时回调。
     * 逻辑：
     * 1. 判断平台返回的媒体是否已就绪（mediationManager.isReady）。
     * 2. 调用 ad.showFullScreenVideoAd(activity) 在当前 Activity 上展示全屏视频。
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        Log.d("ChaPingAds", "InterstitialFull onFullScreenVideoCached")
        // The ad is shown only when the mediation manager reports ready; otherwise this cached ad
        // is never shown here.
        if (ad.mediationManager.isReady) {
            ad.showFullScreenVideoAd(activity)
        }
    }
}
