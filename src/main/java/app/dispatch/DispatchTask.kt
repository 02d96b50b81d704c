/*
 * Runs one of twenty short jobs on a single Runnable, all working on the one target object. Cases
 * 4 and 15 repost the same instance through a handler, so one object keeps polling until its
 * condition stops it. Case 5 drains a task scheduler in a loop. Cases 10 to 12 detach ad
 * listeners, and cases 13 and 16 post session and crash reports. Case 19 drives a countdown
 * animation, and every other id delivers a composition result to listeners. Because run reads only
 * target and methodId, target must hold the right object before the task is posted.
 */
package app.dispatch

import adapters.DeferredCall
import adapters.DrawAdRenderer
import adapters.KsFullVideoLoader
import adapters.KsInterstitialLoader
import adapters.KsRewardVideoLoader
import adapters.PendingAction
import adapters.QueuedAction

import anim.AnimationCallback
import anim.CompositionTask
import anim.CountdownAnimView

import apm.ApmContext

import audio.AudioPlayerService

import bridge.ChannelBridge

import callback.SessionListener

import common.Delegate
import common.Flag

import drawable.AnimatedDrawable

import env.AppEnvironment

import events.EventReporter

import logs.LogHelper

import mediation.BiddingAdapter

import motion.PivotAnimation

import net.HttpResult

import pager.PagerView

import player.ProgressMonitor

import scheduling.TaskScheduler

import text.StringHelpers


import util.Helpers

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog

import java.util.ArrayList
import java.util.logging.Level

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several unrelated jobs, chosen by methodId. target must have the type that the chosen
 * branch casts it to.
 */
class DispatchTask(
    @JvmField
    var target: Any?,
    @JvmField
    val methodId: Int
) : Runnable {

    override fun run() {
        when (methodId) {
            0 -> (target as ReleaseCallback).onLoaderReleased()
            1 -> {
                val adapter = target as BiddingAdapter
                // Sends the win notice with the price from getCpm, converted with toInt.
                adapter.ad.sendWinNotification(adapter.getCpm().toInt())
            }
            2 -> {
                val animation = target as PivotAnimation
                // Puts the pivot at the bottom centre: a 200 by 100 view gets pivot (100, 100), so
                // scaling or rotation is anchored there.
                animation.view.pivotX = (animation.view.width / 2f)
                animation.view.pivotY = animation.view.height.toFloat()
            }
            3 -> {
                val pager = target as PagerView
                pager.setScrollState(0)
                pager.populate()
            }
            4 -> {
                val monitor = target as ProgressMonitor
                val player = monitor.player
                if (player != null) {
                    if (player.currentIndex() != monitor.lastIndex) {
                        monitor.onIndexChanged()
                    }
                    val state = monitor.player!!.playbackState()
                    val handler = monitor.handler
                    // Each poll reposts this same instance, so polling ends when the player is
                    // null or when the state is neither 2 nor 3.
                    if (state == 2) {
                        handler.postDelayed(this, 200L)
                    } else if (state == 3) {
                        // state 3 polls every 500 ms or every second
                        if (monitor.player!!.isPlaying()) {
                            handler.postDelayed(this, 500L)
                        } else {
                            handler.postDelayed(this, 1000L)
                        }
                    }
                }
            }
            5 -> {
                val scheduler = target as TaskScheduler
                while (true) {
                    // Only the fetch of the next task holds the scheduler lock; runTask below runs
                    // outside it, so other threads can use the scheduler while a task runs.
                    val task = synchronized(scheduler) {
                        scheduler.nextTask()
                    }
                    // The drain loop ends only when the scheduler has no task left, so one run may
                    // execute many tasks.
                    if (task == null) return

                    val queue = task.group!!
                    val isLoggable = TaskScheduler.logger.isLoggable(Level.FINE)
                    // The start time is taken only when fine logging is on; otherwise it stays -1
                    // and no elapsed time is ever computed from it.
                    var startNs = -1L
                    if (isLoggable) {
                        startNs = System.nanoTime()
                        Helpers.logTask(task, queue, "starting")
                    }

                    try {
                        TaskScheduler.runTask(scheduler, task)
                    } catch (throwable: Throwable) {
                        try {
                            // hand the loop over to another thread before rethrowing
                            scheduler.backend.pool.execute(this)
                            // The finally block still logs the failed run, and the rethrow skips
                            // the "finished" log below, so each task gets exactly one of the two
                            // messages.
                            throw throwable
                        } finally {
                            if (isLoggable) {
                                val elapsed = Helpers.formatDuration(System.nanoTime() - startNs)
                                Helpers.logTask(task, queue, "failed a run in $elapsed")
                            }
                        }
                    }
                    if (isLoggable) {
                        val elapsed = Helpers.formatDuration(System.nanoTime() - startNs)
                        Helpers.logTask(task, queue, "finished run in $elapsed")
                    }
                }
            }
            6 -> {
                val renderer = target as DrawAdRenderer
                // Nothing is rendered or reported unless both the ad and the context from
                // contextRef are present.
                if (renderer.drawAd != null) {
                    val context = renderer.contextRef.get()
                    if (context != null) {
                        renderer.drawView = renderer.drawAd!!.getDrawView(context)
                        renderer.notifyRenderSuccess(renderer.adSize.width, renderer.adSize.height)
                    }
                }
            }
            7 -> {
                val action = target as PendingAction
                action.perform()
            }
            8 -> {
                val call = target as DeferredCall
                call.perform()
            }
            9 -> {
                val action = target as QueuedAction
                action.perform()
            }
            10 -> {
                val loader = target as KsFullVideoLoader
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
                // The listener is cleared before the reference is dropped, and a second run finds
                // null and does nothing; cases 11 and 12 repeat this pattern for their own ad
                // types.
                if (loader.fullScreenAd != null) {
                    loader.fullScreenAd!!.setFullScreenVideoAdInteractionListener(null)
                    loader.fullScreenAd = null
                }
            }
            11 -> {
                val loader = target as KsInterstitialLoader
                if (loader.interstitialAd != null) {
                    loader.interstitialAd!!.setAdInteractionListener(null)
                    loader.interstitialAd = null
                }
            }
            12 -> {
                val loader = target as KsRewardVideoLoader
                if (loader.rewardAd != null) {
                    loader.rewardAd!!.setRewardAdInteractionListener(null)
                    loader.rewardAd = null
                }
            }
            13 -> {
                val params = ApmContext.config.params()
                // The inner catch turns a failed post into an HttpResult carrying the error. The
                // outer catch covers building the body or URL and returns without calling the
                // listener.
                val result = try {
                    val bytes = ChannelBridge.toJson(params).toString().toByteArray(Charsets.UTF_8)
                    // The aid value from the config params is appended to the query string.
                    val url = "https://apmplus.volces.com/monitor/collect/c/session?device_platform=android&version_code=137&iid=iid&aid=" + params["aid"]
                    try {
                        Helpers.postBytes(
                            url,
                            bytes,
                            true
                        )
                    } catch (e: Throwable) {
                        HttpResult(e)
                    }
                } catch (th: Throwable) {
                    return
                }
                val listener = target as SessionListener
                try {
                    // The listener gets true only when the result code is 0, and anything it
                    // throws is swallowed.
                    listener.onSessionReported(result.code == 0)
                } catch (th: Throwable) {
                }
            }
            14 -> {
                (target as Flag).active = false
            }
            15 -> {
                val title = AudioPlayerService.controller.mediaMetadata.title
                // The title's first piece, trimmed, becomes the name, and its second piece,
                // normalized, becomes the catalogue; a null title leaves both null.
                val parts = if (title != null) StringHelpers.split(title, arrayOf("[")) else null
                val second = parts?.get(1)
                val catalogue = if (second != null) StringHelpers.normalize(second) else null
                val first = parts?.get(0)
                val name = if (first != null) first.trim() else null
                // The name and artist are joined with a full-width dash.
                val fullTitle = name + "－" + AudioPlayerService.controller.mediaMetadata.artist
                val progress = mapOf(
                    Pair(
                        "nowProgress",
                        AudioPlayerService.controller.currentPosition
                    ),
                    Pair("maxProgress", AudioPlayerService.controller.duration),
                    Pair("catalogue", catalogue),
                    Pair("title", fullTitle)
                )
                // Sends the progress, then reposts every 300 ms through the AudioPlayerService
                // handler, which target must be.
                ChannelBridge.methodChannel().invokeMethod("playerProgress", progress)
                (target as AudioPlayerService).handler.postDelayed(this, 300L)
            }
            16 -> {
                val crashJson = target as JSONObject
                ApmContext.config.params()
                try {
                    // Adds the field to the caller's JSON object in place; if put fails, the trace
                    // is printed and the object is posted anyway.
                    crashJson.put("upload_scene", "direct")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                Helpers.postText("https://apmplus.volces.com/apm/collect/crash", crashJson.toString(), true)
            }
            17 -> {
                val ctx = target as Context
                try {
                    val delegate = Delegate(25)
                    delegate.target = ctx
                    val available = try {
                        // Availability counts as false when the service is missing, there is no
                        // active network, or the check throws.
                        val connectivityManager = ctx.getSystemService(
                            Context.CONNECTIVITY_SERVICE
                        ) as? ConnectivityManager
                        if (connectivityManager != null) {
                            connectivityManager.activeNetworkInfo?.isAvailable ?: false
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                    delegate.update(available)
                } catch (th: Throwable) {
                } finally {
                    // The flush runs whether or not the check above threw.
                    EventReporter.of(AppEnvironment.current()).flush()
                }
            }
            18 -> {
                val drawable = target as AnimatedDrawable
                drawable.invalidateSelf()
            }
            19 -> {
                val view = target as CountdownAnimView
                val message = "--==--- timer callback, timer: " + CountdownAnimView.countdown(
                    view
                ) + ", " + CountdownAnimView.countdownEnd(view)
                Log.i("TMe", message)
                // With countdown 3 and end 0, three runs show 2, 1 and 0, each scheduling the next
                // tick, and the fourth run takes the else branch.
                if (CountdownAnimView.countdown(view) > CountdownAnimView.countdownEnd(view)) {
                    CountdownAnimView.decrementCountdown(view)
                    CountdownAnimView.timerLabel(view).text = CountdownAnimView.countdown(view).toString()
                    view.invalidate()
                    CountdownAnimView.scheduleNextTick(view)
                } else {
                    // The animation plays from startFrame only when both frames are non-negative;
                    // otherwise only a log line is written.
                    if (CountdownAnimView.startFrame(view) >= 0 && CountdownAnimView.endFrame(view) >= 0) {
                        Log.i("TMe", "--==--- timer end, play anim, startframe: " + CountdownAnimView.startFrame(view))
                        view.cancelAnimation()
                        view.setFrame(CountdownAnimView.startFrame(view))
                        view.playAnimation(AnimationCallback(this, 0))
                    } else Log.i("TMe", "--==--- timer end, frame invalid: " + CountdownAnimView.startFrame(view) + "," + CountdownAnimView.endFrame(view))
                    val eventName = CountdownAnimView.eventName(view)
                    val eventData = CountdownAnimView.eventData(view)
                    // The event is reported when the name is non-empty or the data has entries and
                    // a listener is set, whether or not the animation played.
                    if ((!TextUtils.isEmpty(eventName) || eventData != null && eventData.length() > 0)
                        && CountdownAnimView.eventListener(view) != null
                    ) {
                        CountdownAnimView.eventListener(view)!!.report(eventName, eventData)
                    }
                }
            }
            else -> {
                // This branch takes every methodId outside 0 to 19; a null result does nothing, a
                // value goes to success listeners, and otherwise its exception goes to failure
                // listeners.
                val result = (target as CompositionTask).result
                if (result != null) {
                    val composition = result.value
                    if (composition != null) {
                        val task = target as CompositionTask
                        synchronized(task) {
                            // Iterating over a copy keeps the loop intact if a listener adds or
                            // removes listeners during its callback.
                            for (listener in ArrayList(task.successListeners)) {
                                listener.onResult(composition)
                            }
                        }
                    } else {
                        val task = target as CompositionTask
                        val throwable = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(task.failureListeners)
                            if (listeners.isEmpty()) {
                                // With no failure listener the error is only logged, never thrown.
                                LogHelper.warning("Lottie encountered an error but no failure listener was added:", throwable)
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(throwable)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Uses methodId 17 with a null target, so a Context must be assigned to target before run, or
     * the cast fails.
     */
    constructor() : this(null, 17)
}
