/*
 * Posts tasks to the main looper through one handler made on first use; synchronized, so only one
 * handler is ever created.
 */
package thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadPoster {
    private static Handler handler;

    public static synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
