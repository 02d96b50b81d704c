/*
 * Drives DASH manifest handling through AdListenerBridge kind 3, plus the NTP callback through
 * kind 2, using a real DashMediaSource whose manifest callback appends to processed. Manifests are
 * built as XML text and written to temp files. They are then either loaded through the source's
 * own loader or parsed synchronously and passed straight to onLoadCompleted. The tests check
 * period start times, stale-manifest reloads, how each UTC timing scheme sets the clock offset,
 * and retry decisions for load errors. Every test shares source and bridge, so state set on source
 * persists within a test.
 */
package adapter.gdt

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import common.MalformedMediaException
import dash.DashMediaSource
import dash.NtpInitCallback
import dasherrors.StaleManifestException
import manifest.DashManifest
import media.Support
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parsing.SimpleParser
import upstream.CleartextNotPermittedException
import upstream.DataSource
import upstream.DataSourceException
import upstream.Loader
import upstream.ParsingLoadable
import java.io.File
import java.io.IOException

/** DASH manifest loads, their errors and UTC timing through AdListenerBridge (kinds 2 and default). */
@RunWith(RobolectricTestRunner::class)
class AdListenerBridgeDashTest {
    /**
     * Collects every manifest the source hands to its processing callback, so a test can count or
     * inspect applied manifests.
     */
    private val processed = ArrayList<DashManifest>()
    private val source = newSource()
    /**
     * Kind 3 routes loader callbacks to the manifest handling of this one source.
     */
    private val bridge = AdListenerBridge(source, 3)
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * The same instant as tenSeconds, in epoch milliseconds; the UTC timing test compares clock
     * offsets against it.
     */
    private val tenSeconds = "2024-01-01T00:00:10Z"
    private val tenSecondsMs = 1704067210000L

    private fun newSource() = DashMediaSource(Uri.parse("file:///none"), DataSource.DEFAULT) { m, _, _ -> processed.add(m) }

    private fun file(text: String) = Uri.fromFile(File.createTempFile("dash", ".txt").apply { writeText(text) })

    /**
     * Builds an MPD whose starts list gives each period's start in seconds; for example "0,10"
     * yields two Periods with starts PT0S and PT10S. Any extra markup goes before the periods, and
     * publishTime is always tenSeconds.
     */
    private fun mpd(type: String, starts: String, extra: String = "") = "<MPD type=\"$type\" publishTime=\"$tenSeconds\">$extra" +
        starts.split(",").joinToString("") { "<Period start=\"PT${it}S\"/>" } + "</MPD>"

    /**
     * Loads synchronously from a temp file, so result already holds the parsed manifest when this
     * returns.
     */
    private fun loaded(xml: String) = ParsingLoadable(DataSource.DEFAULT, file(xml), 4, SimpleParser(0)).apply { load() }

    /**
     * Reports the load as finishing at elapsed time 10000 ms after taking 250 ms; later assertions
     * derive values from these two numbers.
     */
    private fun complete(xml: String) = bridge.onLoadCompleted(loaded(xml), 10000, 250)

    /**
     * Installs a manifest directly, without a load, so the next completed load is compared against
     * it.
     */
    private fun setManifest(xml: String) {
        source.manifest = loaded(xml).result as DashManifest
    }

    @Test
    fun manifestLoadsThroughTheLoaderAndIsProcessed() {
        source.manifestUri = file(mpd("static", "0,10"))
        source.startLoadingManifest()
        looper.idle()
        assertEquals(listOf(0L, 10000L), processed.single().periods.map { it.startMs })
        assertSame(processed[0], source.manifest)
    }

    @Test
    fun periodDurationsWithYearsAndMonthsSetTheNextStart() {
        source.manifestUri = file("<MPD type=\"static\"><Period duration=\"P0Y0M0DT0H0M20.000S\"/><Period duration=\"P1M\"/><Period/></MPD>")
        source.startLoadingManifest()
        looper.idle()
        // Start times chain from durations: 20.000 s gives 20000; P1M adds 2629746000 ms, which is
        // a twelfth of a 365.2425-day year; the third Period has no duration, so only its start
        // appears.
        assertEquals(listOf(0L, 20000L, 20000L + 2629746000L), processed.single().periods.map { it.startMs })
    }

    @Test
    fun staleDynamicManifestIsReloadedWithGrowingDelayThenFails() {
        setManifest(mpd("dynamic", "0"))
        val old = source.manifest
        // No publish time can exceed Long.MAX_VALUE, so every reloaded manifest counts as stale.
        source.expiredManifestPublishTimeUs = Long.MAX_VALUE
        val delays = (1..3).map {
            complete(mpd("dynamic", "0"))
            // Measures how far in the future the reload was scheduled relative to the current
            // uptime.
            looper.lastScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
        }
        // Attempts one to three are rescheduled 0, 1000 and 2000 ms out. The fourth attempt sets a
        // fatal error instead, and the old manifest stays in place.
        assertEquals(listOf(0L, 1000L, 2000L), delays)
        assertNull(source.manifestFatalError)
        complete(mpd("dynamic", "0"))
        assertTrue(source.manifestFatalError is StaleManifestException)
        assertSame(old, source.manifest)
    }

    @Test
    fun outOfSyncManifestIsNotApplied() {
        setManifest(mpd("dynamic", "0,10,20,30"))
        val old = source.manifest
        // The new manifest drops the first period and also ends before the last known period. It
        // is rejected, and nothing is processed.
        complete(mpd("dynamic", "10,20"))
        assertSame(old, source.manifest)
        assertTrue(processed.isEmpty())
    }

    @Test
    fun leadingPeriodsAreDroppedAndFirstPeriodIdAdvances() {
        setManifest(mpd("static", "0,10,20"))
        complete(mpd("static", "10,20,30"))
        // One leading period, start 0, is missing from the new manifest, so period ids advance by
        // one.
        assertEquals(1, source.firstPeriodId)
        assertEquals(10000L, processed.single().getPeriod(0).startMs)
        // The 10000 ms completion time minus the 250 ms load duration gives 9750.
        assertEquals(9750L, source.manifestLoadStartTimestampMs)
    }

    @Test
    fun eachUtcTimingSchemeTakesItsPath() {
        Support.timeSyncReady = true
        Support.timeSyncOffsetMs = 7
        val now = SystemClock.elapsedRealtime()
        // Direct carries the time inline; http-iso and http-xsdate point at a file holding it; ntp
        // and none carry no value.
        val cases = listOf("direct:2014" to tenSeconds, "http-iso:2014" to file(tenSeconds), "http-xsdate:2012" to file(tenSeconds), "ntp:2014" to "", "none" to "")
        val offsets = cases.map { (scheme, value) ->
            val s = newSource()
            val timing = "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:$scheme\" value=\"$value\"/>"
            AdListenerBridge(s, 3).onLoadCompleted(loaded(mpd("dynamic", "0", timing)), 10000, 250)
            looper.idle()
            s.elapsedRealtimeOffsetMs
        }
        Support.timeSyncReady = false
        // Direct subtracts the reported 10000 ms completion time. The HTTP schemes subtract
        // elapsedRealtime at resolution, which stays at now under Robolectric. NTP takes the ready
        // sync offset of 7, and none leaves 0. Each source still processes its manifest once,
        // hence 5.
        assertEquals(listOf(tenSecondsMs - 10000, tenSecondsMs - now, tenSecondsMs - now, 7L, 0L), offsets)
        assertEquals(5, processed.size)
    }

    @Test
    fun parseCleartextAndOutOfRangeErrorsAreNotRetriedOthersBackOff() {
        val canceled = ArrayList<Boolean>()
        source.manifestEventDispatcher.listeners.add { _, _, _, _, c -> canceled.add(c) }
        val l = loaded(mpd("static", "0"))
        for (e in listOf(MalformedMediaException("x", null), CleartextNotPermittedException(), IOException(DataSourceException(2008)))) {
            // Parse errors, cleartext refusals and a DataSourceException with reason 2008 are all
            // treated as fatal on the first error.
            assertSame(Loader.DONT_RETRY_FATAL, bridge.onLoadError(l, e, 1))
        }
        // Other IOExceptions back off by error count: 1 gives 0, 3 gives 2000 and 9 gives 5000 ms.
        assertEquals(listOf(0L, 2000L, 5000L), listOf(1, 3, 9).map { bridge.onLoadError(l, IOException(), it).retryDelayMs })
        // The dispatcher's last flag is true for each of the three non-retried errors and false
        // for each of the three retried ones.
        assertEquals(listOf(true, true, true, false, false, false), canceled)
    }

    @Test
    fun ntpResultProcessesTheManifestWhetherOrNotTheClockSynced() {
        setManifest(mpd("static", "0"))
        val ntp = AdListenerBridge(NtpInitCallback(source), 2)
        val l = loaded(mpd("static", "0"))
        // With the clock not ready, completion still processes the manifest.
        ntp.onLoadCompleted(l, 0, 0)
        // An NTP failure is never retried, yet it still processes the manifest.
        assertSame(Loader.DONT_RETRY, ntp.onLoadError(l, IOException(), 1))
        Support.timeSyncReady = true
        Support.timeSyncOffsetMs = 5
        ntp.onLoadCompleted(l, 0, 0)
        Support.timeSyncReady = false
        assertEquals(3, processed.size)
        // Only the ready completion applies the sync offset, so three manifests are processed and
        // the offset is 5.
        assertEquals(5L, source.elapsedRealtimeOffsetMs)
    }
}
