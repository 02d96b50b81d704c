/*
 * Each test starts MainActivity through AppLauncher and plays the Dart side over the method
 * channel through the engine's dartExecutor, whose received list holds what the app sends back.
 * send and splash clear that list, optionally queue the next ad answer with answerNext, and then
 * start a flow. The main looper is idled on Robolectric's clock, so delayed callbacks run without
 * real waiting. assertTold checks the number of messages and that each one holds its fragment, in
 * order.
 */
package com.yuyao.xingainian

import ads.SplashPlatformView
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import app.installer.ApkInstallerPlugin
import bridge.ChannelBridge
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk.Next.*
import io.flutter.plugin.platform.PlatformView
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start and the ad flows, driven through the channel as Dart would.
@RunWith(RobolectricTestRunner::class)
class AppFlowsTest {
    private lateinit var activity: MainActivity
    /**
     * A getter, so it always reads the engine of the activity started for the current test.
     */
    private val dart get() = activity.flutterEngine.dartExecutor

    @Before
    fun start() {
        activity = AppLauncher.start()
    }

    private fun after(ms: Long): List<String> {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
        return dart.received
    }

    private fun send(method: String, next: TTAdSdk.Next? = null): List<String> {
        dart.received.clear()
        next?.let { TTAdSdk.answerNext(it) }
        dart.send(MainActivity.CHANNEL, method, null)
        // 7000 ms covers the five-second cutoff tested below, so every delayed message of a flow
        // has arrived.
        return after(7000)
    }

    private fun splash(next: TTAdSdk.Next?): PlatformView {
        dart.received.clear()
        next?.let { TTAdSdk.answerNext(it) }
        return activity.flutterEngine.platformViewsController.registry.createView(activity, MainActivity.SPLASH_VIEW, 0, null)
    }

    private fun assertTold(received: List<String>, vararg parts: String) {
        // Idles once more so that messages posted for the current moment are in before counting.
        after(0)
        assertEquals(received.toString(), parts.size, received.size)
        parts.forEachIndexed { i, p -> assertTrue(received[i], p in received[i]) }
    }

    @Test
    fun startSetsUpChannelSplashViewAndInstaller() {
        ChannelBridge.getChannel().invokeMethod("ping", null)
        assertEquals(listOf("ping: null"), dart.received)
        assertTrue(splash(null) is SplashPlatformView)
        assertTrue(activity.flutterEngine.plugins.has(ApkInstallerPlugin::class.java))
    }

    @Test
    fun rewardVideoTellsShowCompleteAndClose() {
        assertTold(send("JiLiAds"), "onShow:", "onVideoComplete", "onAdClose")
    }

    @Test
    fun eachRewardFailureIsToldOnce() {
        // A fresh send per answer; each failure must produce exactly one message that holds its
        // fragment.
        mapOf(FAIL to "init()", NOT_READY to "isSdkReady()", LOAD_ERROR to "onError = 20001", NO_AD to "== null", AD_NOT_READY to "isReady失败")
            .forEach { (next, told) -> assertTold(send("JiLiAds", next), told) }
        assertTold(send("JiLiAds", VIDEO_ERROR), "onShow:", "onVideoError", "onAdClose")
    }

    @Test
    fun afterFiveSecondsDartHearsTheStopAndTheLateAdIsDropped() {
        // Sent without send() so the clock can be stepped in small amounts.
        TTAdSdk.answerNext(LATE)
        dart.send(MainActivity.CHANNEL, "JiLiAds", null)
        // Nothing has arrived by 4999 ms, one message arrives at 5000 ms, and there is still only
        // that one 5000 ms later, so the late ad adds nothing.
        assertTold(after(4999))
        assertTold(after(1), "5秒时间广告请求失败")
        assertTold(after(5000), "5秒时间广告请求失败")
    }

    @Test
    fun splashShowsTheAdInItsContainerAndTellsTheClose() {
        val view = splash(null)
        // splash(null) already ran the flow, so nothing is sent before checking.
        assertTold(dart.received, "onSplashAdClose")
        assertEquals(1, (view.view as ViewGroup).childCount)
    }

    @Test
    fun splashFailuresReachDart() {
        // Each answer gets a newly created view and must produce exactly its one failure message.
        mapOf(FAIL to "fail:  code = 4000", LOAD_ERROR to "onSplashLoadFail:code：20001", RENDER_FAIL to "onSplashRenderFail:code：4001", NO_AD to "onSplashRenderSuccess_null")
            .forEach { (next, told) -> splash(next); assertTold(dart.received, told) }
    }

    @Test
    fun interstitialTellsShowAndClose() {
        assertTold(send("ChaPing"), "插屏广告显示", "插屏广告关闭")
        assertFalse("the manager is destroyed on close", TTAdSdk.lastFullScreenAd.mediationManager.isReady)
    }
}
