/*
 * Started service that reports playback progress while it runs; its main-thread handler carries
 * the repeating task.
 */
package audio

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.dispatch.DispatchTask
import player.PlayerController

/** Audio playback service; while it lives, the controller's progress goes to Dart every 300 ms (DispatchTask 15). */
class AudioPlayerService : Service() {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        handler.post(DispatchTask(this, 15))
    }

    override fun onDestroy() {
        // A null token removes every callback, which stops the repeating progress task once the
        // service dies.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField
        var controller = PlayerController()
    }
}
