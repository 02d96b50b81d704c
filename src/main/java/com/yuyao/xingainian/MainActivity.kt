/*
 * Hosts the Flutter app and answers its ad channel. A reward request resets the shown state,
 * starts the ad SDK with a reward callback and launches a timed status check; an interstitial
 * request starts the SDK with another callback. Setup order matters: the crash context comes
 * first, then the shared channel that other classes read, then the splash view factory and the
 * installer plugin.
 */
package com.yuyao.xingainian

import ads.AdPlatformViewFactory
import ads.GroMoreInitCallback
import ads.support.AdConfigProvider
import ads.support.AdCustomController
import ads.support.AdRequestTimeout
import ads.support.SdkInitCallback
import ads.support.statusDelayTask
import android.util.Log
import app.installer.ApkInstallerPlugin
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import crashcontext.CrashContext
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// The Flutter host: the app's channel, the splash view, the installer plugin and the ad flows Dart asks for.
class MainActivity : FlutterActivity(), CoroutineScope by MainScope() {
    @JvmField
    val tag = "MainActivity"

    // "" until the reward ad shows ("展示") or the flow stops ("停止")
    var adState = ""

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        CrashContext.init(this)
        val messenger = flutterEngine.dartExecutor
        // Stored in the companion; static helpers that read it before this line would hit an
        // uninitialized lateinit.
        methodChannel = MethodChannel(messenger, CHANNEL)
        methodChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "JiLiAds" -> {
                    adState = ""
                    startSdk(SdkInitCallback(this, this))
                    // Runs in the activity's main scope, so the cancel in onDestroy stops a
                    // pending check.
                    launch { statusDelayTask(this@MainActivity) }
                    // Answers at once, before the ad loads, so Dart does not wait on the flow.
                    result.success(null)
                }
                "ChaPing" -> {
                    startSdk(GroMoreInitCallback(this))
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
        // This view type string must match the one the Dart side uses for its platform view.
        flutterEngine.platformViewsController.registry.registerViewFactory(SPLASH_VIEW, AdPlatformViewFactory(this, messenger))
        flutterEngine.plugins.add(ApkInstallerPlugin())
    }

    // SDK init as the splash view does it, then start with the flow's callback.
    private fun startSdk(callback: TTAdSdk.Callback) {
        // Init runs on every request; start then reports to the callback it was given.
        TTAdSdk.init(
            this,
            TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(AdCustomController())
                .setMediationConfig(AdConfigProvider(this))
                .build()
        )
        TTAdSdk.start(callback)
    }

    // Type 2 is the reward flow's timeout: Dart is told the request failed.
    fun printMsg(msg: String, type: Int) {
        Log.d(tag, "printMsg: $msg")
        if (type == 2) {
            AdRequestTimeout(2, null).invoke(this, null)
        }
    }

    override fun onDestroy() {
        // Cancels every coroutine launched here before the activity goes away.
        cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Must equal the channel name on the Dart side, or calls never arrive.
         */
        const val CHANNEL = "com.yuyao.xingainian/ads"
        const val SPLASH_VIEW = "com.yuyao.xingainian/splash"

        lateinit var methodChannel: MethodChannel
    }
}
