/*
 * Keeps the dispatcher given at construction in a final field, so every event of this renderer
 * goes through that one dispatcher.
 */
package renderer;

import app.bridge.EventDispatcher;

/**
 * Audio renderer that reports its events through its dispatcher.
 */
public final class AudioRendererHost {
    public final EventDispatcher eventDispatcher;

    public AudioRendererHost(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
