/*
 * On success turns the parsed server time into an offset for DashMediaSource; on error logs,
 * publishes the manifest anyway and stops.
 */
package dash

import media.Support
import upstream.LoadErrorAction
import upstream.Loadable
import upstream.Loader
import upstream.LoaderCallback
import upstream.ParsingLoadable
import java.io.IOException

/** Takes the server time that an http-iso or http-xsdate timing load returned; a failure leaves the offset as it is. */
class UtcTimestampCallback(private val source: DashMediaSource) : LoaderCallback {
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) =
        source.onUtcTimestampResolved((loadable as ParsingLoadable).result as Long - elapsedRealtimeMs)

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    override fun onLoadError(loadable: Loadable, error: IOException, errorCount: Int): LoadErrorAction {
        Support.logError("DashMediaSource", "Failed to resolve time offset.", error)
        // Still publishes and schedules the refresh, keeping the previous offset.
        source.processManifest(true)
        return Loader.DONT_RETRY
    }
}
