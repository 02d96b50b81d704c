/*
 * Runs GDT-named ad loaders and StandIn-driven load results through AdListenerBridge kinds and
 * checks what each RecordingCaller records. Loads complete asynchronously on the main looper, so
 * every check follows idle(). Loaders report to loaderCaller with a code and values keyed by
 * number. Once an ad is built, its own callbacks go to adCaller through the bridge kind for that
 * ad type. StandIn calls set up the next load to fail or return no ad.
 */
package adapter.gdt

import ads.AdErrorWrapper
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.bykv.vk.openvk.api.proto.RecordingCaller
import com.kwad.sdk.api.KsNativeAd
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.StandIn
import com.qq.e.comm.util.AdError
import gdtads.GdtBannerLoader
import gdtads.GdtInterstitialLoader
import gdtads.GdtNativeAd
import gdtads.GdtRewardVideoLoader
import ksad.KsNativeAdHolder
import mediation.GdtMediationNativeAd
import mediation.GdtMediationAd
import mediation.GdtMediationFullVideoAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in GDT SDK drives AdListenerBridge as the SDK would. */
@RunWith(RobolectricTestRunner::class)
class AdListenerBridgeRelaysTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Records loader-level reports, while adCaller records reports from the built ad after it is
     * attached.
     */
    private val loaderCaller = RecordingCaller()
    private val adCaller = RecordingCaller()

    /**
     * Ten seconds of looper time let every delayed callback run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    /**
     * Reads the value stored under key in the i-th recorded call.
     */
    private fun value(c: RecordingCaller, i: Int, key: Int): Any? = c.calls[i].values().objectValue(key, Any::class.java)

    /**
     * In an error report, key 50006 holds the wrapped SDK error of the first call.
     */
    private fun errorCode(c: RecordingCaller) = (value(c, 0, 50006) as AdErrorWrapper).error.errorCode

    @Test
    fun rewardVideoLoadsOnceAndPlaysToItsReward() {
        val loader = GdtRewardVideoLoader(activity, "p", loaderCaller)
        loader.ad.loadAD()
        idle()
        // Both loader reports carry the same reward ad under 50005, so it is built once.
        assertEquals(listOf(60000, 60003), loaderCaller.codes())
        assertSame(loader.rewardAd, value(loaderCaller, 0, 50005))
        assertSame(loader.rewardAd, value(loaderCaller, 1, 50005))
        loader.rewardAd.adCaller = adCaller
        val reward = mapOf<String, Any>()
        // Five callbacks yield four codes, and the third recorded call carries the reward map
        // under 50010.
        AdListenerBridge(loader, 19).run { onADShow(); onADExpose(); onVideoComplete(); onReward(reward); onADClose() }
        assertEquals(listOf(60002, 60005, 60007, 60006), adCaller.codes())
        assertSame(reward, value(adCaller, 2, 50010))
    }

    @Test
    fun rewardVideoErrorReachesLoaderWrapped() {
        StandIn.failNextLoad(4001, "x")
        val loader = GdtRewardVideoLoader(activity, "p", loaderCaller)
        loader.ad.loadAD()
        idle()
        assertEquals(listOf(60001), loaderCaller.codes())
        // The wrapped error keeps the code passed to failNextLoad, and no reward ad is created.
        assertEquals(4001, errorCode(loaderCaller))
        assertNull(loader.rewardAd)
    }

    @Test
    fun interstitialIsBuiltOnceAndReportsItsDisplay() {
        val loader = GdtInterstitialLoader(activity, "p", loaderCaller)
        loader.ad.loadAD()
        idle()
        assertEquals(listOf(60008, 60003), loaderCaller.codes())
        // Both reports hold the same interstitial object.
        assertSame(value(loaderCaller, 0, 50005), value(loaderCaller, 1, 50005))
        loader.interstitialAd.adCaller = adCaller
        // Three callbacks yield two codes.
        AdListenerBridge(loader, 18).run { onADOpened(); onADExposure(); onADClosed() }
        assertEquals(listOf(60009, 60006), adCaller.codes())
    }

    @Test
    fun interstitialNoAdReachesLoaderWrapped() {
        StandIn.noAdNext()
        GdtInterstitialLoader(activity, "p", loaderCaller).ad.loadAD()
        idle()
        assertEquals(listOf(60001), loaderCaller.codes())
        assertEquals(StandIn.NO_AD.errorCode, errorCode(loaderCaller))
    }

    @Test
    fun fullVideoRewardCarriesTheAdsAmountAndName() {
        val ad = GdtMediationFullVideoAd(adCaller, 5, "coin", GdtInterstitialLoader(activity, "p", loaderCaller).ad)
        AdListenerBridge(ad, 13).onReward(mapOf<String, Any>())
        assertEquals(listOf(1018), adCaller.codes())
        // Keys 8017 to 8019 hold true, 5 and "coin": the amount and name come from the ad, not
        // from the empty reward map.
        assertEquals(listOf(true, 5, "coin"), (8017..8019).map { value(adCaller, 0, it) })
    }

    @Test
    fun bannerIsReceivedThenShownAndClosed() {
        val loader = GdtBannerLoader(activity, "p", loaderCaller)
        loader.bannerView.loadAD()
        idle()
        assertEquals(listOf(60008), loaderCaller.codes())
        // The banner ad wraps the loader's view.
        assertSame(loader.bannerView, loader.bannerAd.bannerView)
        assertSame(loader.bannerAd, value(loaderCaller, 0, 50005))
        loader.bannerAd.adCaller = adCaller
        // Attaching the view and idling is what produces the ad's display codes.
        activity.setContentView(loader.bannerView)
        idle()
        assertEquals(listOf(60009, 60006), adCaller.codes())
    }

    @Test
    fun bannerBuildsItsAdOnlyWithAView() {
        val loader = GdtBannerLoader(activity, "p", loaderCaller)
        val view = loader.bannerView
        // With the loader's view cleared before the load, the report still arrives but carries
        // null under 50005.
        loader.bannerView = null
        view.loadAD()
        idle()
        assertEquals(listOf(60008), loaderCaller.codes())
        assertNull(value(loaderCaller, 0, 50005))
    }

    @Test
    fun bannerNoAdGoesThroughTheLoader() {
        StandIn.failNextLoad(6000, "x")
        GdtBannerLoader(activity, "p", loaderCaller).bannerView.loadAD()
        idle()
        assertEquals(listOf(60001), loaderCaller.codes())
        assertEquals(6000, errorCode(loaderCaller))
    }

    @Test
    fun nativeExposureReachesEachKindsCaller() {
        val ads = ArrayList<NativeUnifiedADData>()
        NativeUnifiedAD(activity, "p", object : NativeADUnifiedListener {
            override fun onADLoaded(list: List<NativeUnifiedADData>) { ads.addAll(list) }
            override fun onNoAD(error: AdError) {}
        }).loadData(1)
        idle()
        val data = ads[0]
        val showCallback = GdtMediationNativeAd().apply { mGMAd = RecordingCaller() }
        // Three ways of registering a listener on the same data object, each followed by a bind.
        val ways = listOf({ GdtNativeAd(data, loaderCaller) }, { GdtMediationAd(adCaller, data) },
            { data.setNativeAdEventListener(AdListenerBridge(showCallback, 11)) })
        for (way in ways) {
            way()
            data.bindAdToView(FrameLayout(activity))
            idle()
        }
        assertEquals(listOf(60009), loaderCaller.codes())
        assertEquals(listOf(1008), adCaller.codes())
        // Each caller records exactly one code, so each bind reached only the listener registered
        // just before it.
        assertEquals(listOf(1008), (showCallback.mGMAd as RecordingCaller).codes())
    }

    @Test
    fun kuaishouVideoStartAndEndAreReported() {
        val reports = ArrayList<String>()
        val ad = object : KsNativeAd {
            override fun reportAdVideoPlayStart() { reports.add("start") }
            override fun reportAdVideoPlayEnd() { reports.add("end") }
        }
        val bridge = AdListenerBridge(KsNativeAdHolder(ad), 10)
        bridge.reportVideoStart()
        // A pause produces no report.
        bridge.reportVideoPause(5)
        bridge.reportVideoFinish()
        // A holder with a null ad finishes without reporting or throwing.
        AdListenerBridge(KsNativeAdHolder(null), 10).reportVideoFinish()
        assertEquals(listOf("start", "end"), reports)
    }
}
