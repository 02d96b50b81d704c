/*
 * Runs DispatchTask with the ad-related kinds and records every side effect in one list, in order.
 * It covers the bidding win notice (1), draw-ad rendering (6), three stored-action kinds (7 to 9)
 * and the loader teardown kinds (10 to 12). Each teardown runs twice, to show the second run finds
 * nothing left to release.
 */
package app.dispatch

import adapters.DeferredCall
import adapters.DrawAdRenderer
import adapters.KsFullVideoLoader
import adapters.KsInterstitialLoader
import adapters.KsRewardVideoLoader
import adapters.PendingAction
import adapters.QueuedAction
import android.util.Size
import android.view.View
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsRewardVideoAd
import mediation.BiddingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchAdTasksTest {
    // Win notice, draw-ad render, the three stored actions, and the Kuaishou loaders' onDestroy run twice.
    @Test
    fun adTasks() {
        val context = RuntimeEnvironment.getApplication()
        val seen = ArrayList<Any?>()
        // The 12.9 price reaches the callback as 12, truncated to an integer.
        DispatchTask(BiddingAdapter({ seen.add(it) }, 12.9), 1).run()
        val view = View(context)
        val renderer = DrawAdRenderer(context, { view }, Size(300, 200))
        renderer.renderListener = DrawAdRenderer.RenderListener { v, w, h -> seen.add(listOf(v, w, h)) }
        // Kind 6 builds the view from the factory and passes it to the render listener with the
        // Size's 300 by 200.
        DispatchTask(renderer, 6).run()
        DispatchTask(PendingAction { seen.add(7) }, 7).run()
        DispatchTask(DeferredCall { seen.add(8) }, 8).run()
        DispatchTask(QueuedAction { seen.add(9) }, 9).run()
        val full = KsFullVideoLoader(KsFullScreenVideoAd { seen.add("full $it") })
        val inter = KsInterstitialLoader(KsInterstitialAd { seen.add("inter $it") })
        val reward = KsRewardVideoLoader(KsRewardVideoAd { seen.add("reward $it") })
        for (i in 0..1) {
            DispatchTask(full, 10).run()
            DispatchTask(inter, 11).run()
            // Each teardown calls its ad's callback with null once and then clears the field, so
            // the second pass adds nothing.
            DispatchTask(reward, 12).run()
        }
        assertEquals(listOf(12, listOf(view, 300, 200), 7, 8, 9, "full null", "inter null", "reward null"), seen)
        // All three loaders end with their ad field null.
        assertNull(full.fullScreenAd ?: inter.interstitialAd ?: reward.rewardAd)
        assertEquals(view, renderer.drawView)
    }
}
