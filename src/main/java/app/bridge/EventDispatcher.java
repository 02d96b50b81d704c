/*
 * Pairs the handler on which audio-renderer events run with the consumer that receives audio sink
 * exceptions; both are fixed at construction.
 */
package app.bridge;

import android.os.Handler;

import java.util.function.Consumer;

/**
 * The handler that audio-renderer events are posted on, and the listener told of audio sink errors.
 */
public final class EventDispatcher {
    public final Handler handler;
    public final Consumer<Exception> listener;

    public EventDispatcher(Handler handler, Consumer<Exception> listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
