/*
 * Captures a dispatcher, an error and a kind. run hands the error over only for kind 6, and it
 * drops the error when the dispatcher has no listener at the time the task runs.
 */
package renderer;

import app.bridge.EventDispatcher;

/**
 * Delivers an error to a dispatcher's listener on the dispatcher's handler. Kind 6: audio sink error.
 */
public final class ErrorDispatchTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Exception error;
    private final int kind;

    public ErrorDispatchTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6 && dispatcher.listener != null) {
            dispatcher.listener.accept(error);
        }
    }
}
