/*
 * Remembers the polled player and the last item index seen. Releasing the loader stops everything
 * by clearing the player and the handler's queue.
 */
package player

import android.os.Handler
import app.dispatch.ReleaseCallback

/** Polls a player on the handler's thread (DispatchTask 4) while it buffers or is ready, noting each new item. */
class ProgressMonitor(@JvmField val handler: Handler) : ReleaseCallback {
    @JvmField
    var player: PlayerController? = null

    @JvmField
    var lastIndex = -1

    fun onIndexChanged() {
        // Once the player is gone this records -1.
        lastIndex = player?.currentIndex() ?: -1
    }

    // The player's loader is gone: the polling stops.
    override fun onLoaderReleased() {
        player = null
        // A null token removes every callback and message of this handler, including a poll
        // already posted.
        handler.removeCallbacksAndMessages(null)
    }
}
