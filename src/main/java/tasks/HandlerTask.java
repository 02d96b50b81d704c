/*
 * run only invokes action and does nothing when it is null; run never reads handler.
 */
package tasks;

import android.os.Handler;

/** Work bound to the handler it is posted to. */
public class HandlerTask implements Runnable {
    public Handler handler;
    public Runnable action;

    @Override
    public void run() {
        if (action != null) {
            action.run();
        }
    }
}
