/*
 * Acts as the Flutter platform view that hosts a splash ad. Building it immediately initializes
 * the ad SDK with mediation enabled and starts it, passing this view to SplashAdInitCallback,
 * which later requests the ad using this view's Activity and Context. Flutter shows the container
 * returned by getView, and dispose only logs.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import io.flutter.plugin.platform.PlatformView
import ads.support.AdConfigProvider
import ads.support.AdCustomController

class SplashPlatformView(
    private val context: Context,
    @JvmField val activity: Activity,
) : PlatformView {
    /**
     * This property is declared above the init block, and Kotlin runs initializers in declaration
     * order, so the container already exists when init sets its layout params.
     */
    @JvmField val container = LinearLayout(context)

    fun getContext(): Context {
        return context
    }

    fun getActivity(): Activity {
        return activity
    }

    init {
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        Log.d("DefaultSplashFactory", "开始加载广告load")
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(
                    AdCustomController()
                )
                .setMediationConfig(AdConfigProvider(context))
                .build()
        )
        // start has to come after init. The callback receives this view before its constructor
        // returns, but context, activity and container are already assigned at this point.
        TTAdSdk.start(SplashAdInitCallback(this))
    }

    override fun getView(): View {
        Log.d("DefaultSplashFactory", "返回广告getView")
        return container
    }

    override fun dispose() {
        Log.d("DefaultSplashFactory", "销毁广告dispose")
    }
}
