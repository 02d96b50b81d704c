/*
 * Runs DispatchTask with media and UI kinds against real views, a ProgressMonitor,
 * AudioPlayerService and CountdownAnimView. Work posted to the main looper is observed by idling
 * it, and Dart traffic goes through dartSide(). That helper records each message in received, as
 * "method: args". ProgressMonitor polling reposts itself with a delay chosen from the player's
 * state. Countdown and composition tasks deliver their results only after the looper runs.
 */
package app.dispatch

import anim.CompositionTask
import anim.CountdownAnimView
import audio.AudioPlayerService
import common.Flag
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import drawable.AnimatedDrawable
import env.AppEnvironment
import events.EventReporter
import lottie.LoadResult
import motion.PivotAnimation
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pager.PagerView
import player.MediaMetadata
import player.PlayerController
import player.ProgressMonitor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.time.Duration
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class DispatchMediaTasksTest {
    private val context = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    // Loader release (0), pivot (2), end of a page scroll (3), flag (14), posted redraw (18).
    @Test
    fun mediaAndUiTasks() {
        val monitor = ProgressMonitor(Handler(Looper.getMainLooper()))
        monitor.player = PlayerController()
        // Queues a polling task so the release below can be shown to cancel it.
        monitor.handler.post(DispatchTask(monitor, 4))
        DispatchTask(monitor, 0).run()
        assertNull(monitor.player)
        // Release clears the player and removes the pending post, leaving the looper empty.
        assertTrue(looper.isIdle)
        val view = View(context).apply { layout(0, 0, 100, 40) }
        DispatchTask(PivotAnimation(view), 2).run()
        // A 100 by 40 view gets its pivot at the horizontal centre and bottom edge, (50, 40).
        assertEquals(50f to 40f, view.pivotX to view.pivotY)
        val pager = PagerView(context).apply { repeat(4) { addView(View(context)) }; currentItem = 2; scrollState = 2 }
        DispatchTask(pager, 3).run()
        // After the scroll ends, the state resets to 0. Only children within one of current item 2
        // stay visible, so child 0 is GONE and children 1 to 3 are VISIBLE.
        assertEquals(listOf(0, GONE, VISIBLE, VISIBLE, VISIBLE), listOf(pager.scrollState) + (0..3).map { pager.getChildAt(it).visibility })
        val flag = Flag()
        DispatchTask(flag, 14).run()
        assertFalse(flag.active)
        val drawable = AnimatedDrawable(listOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        val redrawn = ArrayList<Drawable>()
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) { redrawn.add(who) }
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {}
            override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
        }
        // The redraw runs when the posted task executes, and invalidates the drawable exactly
        // once.
        Handler(Looper.getMainLooper()).post(DispatchTask(drawable, 18))
        looper.idle()
        assertEquals(listOf<Drawable>(drawable), redrawn)
    }

    @Test
    fun pollingRepostsByState() {
        val monitor = ProgressMonitor(Handler(Looper.getMainLooper()))
        val player = PlayerController().apply { index = 3 }
        monitor.player = player
        fun delay(state: Int, playing: Boolean): Long? {
            player.state = state
            player.playing = playing
            DispatchTask(monitor, 4).run()
            val next = looper.nextScheduledTaskTime
            monitor.handler.removeCallbacksAndMessages(null)
            // Duration.ZERO means nothing was scheduled; otherwise the result is the delay from
            // now.
            return if (next == Duration.ZERO) null else next.toMillis() - SystemClock.uptimeMillis()
        }
        // State 2 polls in 200 ms, state 3 in 500 ms while playing or 1000 ms when paused; states
        // 4 and 1 stop polling.
        assertEquals(listOf(200L, 500L, 1000L, null, null), listOf(delay(2, false), delay(3, true), delay(3, false), delay(4, false), delay(1, true)))
        // Polling records the player's index.
        assertEquals(3, monitor.lastIndex)
    }

    // The service sends the progress to Dart every 300 ms.
    @Test
    fun audioProgressReachesDart() {
        val dart = dartSide()
        AudioPlayerService.controller = PlayerController().apply {
            currentPosition = 5000L
            duration = 60000L
            mediaMetadata = MediaMetadata("Song [Album]", "Singer")
        }
        Robolectric.buildService(AudioPlayerService::class.java).create()
        looper.idle()
        AudioPlayerService.controller.currentPosition = 5300L
        looper.idleFor(Duration.ofMillis(300))
        // The first report comes at creation and the second 300 ms later, with positions 5000 and
        // 5300. "Song [Album]" splits into catalogue Album and title Song, joined to the artist
        // with a full-width hyphen.
        assertEquals((0..1).map { "playerProgress: {nowProgress=5${it * 3}00, maxProgress=60000, catalogue=Album, title=Song－Singer}" }, dart.received)
    }

    @Test
    fun audioTitleSplitsAtTheFirstBracket() {
        val dart = dartSide()
        val service = Robolectric.buildService(AudioPlayerService::class.java).get()
        for (title in listOf("Plain", "Song[Vol [2]]")) {
            AudioPlayerService.controller = PlayerController().apply { mediaMetadata = MediaMetadata(title, null) }
            DispatchTask(service, 15).run()
        }
        // A title with no bracket has a null catalogue. With brackets, it splits at the first '['
        // and drops the last character, so "Song[Vol [2]]" gives "Vol [2". maxProgress is 0
        // because duration is unset.
        assertEquals(listOf("catalogue=null, title=Plain－null}", "catalogue=Vol [2, title=Song－null}"), dart.received.map { it.substringAfter("maxProgress=0, ") })
    }

    // The label counts down each second; at the end the animation plays and the event is reported.
    @Test
    fun countdownEndsInAnimationAndEvent() {
        val dart = dartSide()
        // Every test expecting an adEvent sets this flag first.
        AppEnvironment.current().networkAvailable = true
        val view = CountdownAnimView(context).apply { startFrame = 2; endFrame = 9; eventName = "CSJCLOSE"; eventListener = EventReporter.of(AppEnvironment.current()) }
        view.countdown = 2
        DispatchTask(view, 19).run()
        // The label reads 1 and then 0 at successive one-second steps.
        val labels = (0..1).map { CountdownAnimView.timerLabel(view).text.toString().also { looper.idleFor(Duration.ofSeconds(1)) } }
        assertEquals(listOf("1", "0"), labels)
        looper.idleFor(Duration.ofSeconds(1))
        // When the countdown ends, the animation jumps to endFrame 9, and the event is sent with
        // its name and null data.
        assertEquals(9, view.frame)
        assertEquals(listOf("adEvent: {name=CSJCLOSE, data=null}"), dart.received)
    }

    @Test
    fun countdownReportsOnlyWithNameOrDataAndListener() {
        val dart = dartSide()
        AppEnvironment.current().networkAvailable = true
        val reporter = EventReporter.of(AppEnvironment.current())
        for ((name, data, listener) in listOf(Triple("n", null, null), Triple(null, JSONArray(), reporter), Triple(null, JSONArray().put(5), reporter))) {
            DispatchTask(CountdownAnimView(context).apply { eventName = name; eventData = data; eventListener = listener }, 19).run()
        }
        // Only the third view reports: a name without a listener sends nothing, and so does an
        // empty data array with a listener.
        assertEquals(listOf("adEvent: {name=null, data=[5]}"), dart.received)
    }

    // A loaded composition reaches the success listeners, a failure the failure listeners, on the main thread.
    @Test
    fun compositionResultDelivery() {
        val composition = JSONObject()
        val view = CountdownAnimView(context)
        val pending = ArrayList<Runnable>()
        CompositionTask(Callable { LoadResult(composition) }, pending::add).successListeners.add(view)
        CompositionTask(Callable { throw IOException("bad") }, pending::add).failureListeners.add(view)
        // Running the deferred work does not yet deliver anything, because results are handed over
        // on the main looper.
        pending.forEach(Runnable::run)
        assertNull(view.composition)
        looper.idle()
        assertSame(composition, view.composition)
        // The failure reaches the view as failure listener, and a LOTTIE log entry carries the
        // IOException.
        assertEquals("bad", ShadowLog.getLogsForTag("LOTTIE").single().throwable.message)
    }

    @Test
    fun compositionErrorWithoutFailureListenerIsLogged() {
        // Runnable::run executes the callable immediately; with only a success listener, the error
        // is logged instead of delivered.
        CompositionTask(Callable { throw IOException("lost") }, Runnable::run).successListeners.add(CountdownAnimView(context))
        looper.idle()
        val log = ShadowLog.getLogsForTag("LOTTIE").single()
        assertTrue(log.msg.startsWith("Lottie encountered an error but no failure listener"))
        assertEquals("lost", log.throwable.message)
    }
}
