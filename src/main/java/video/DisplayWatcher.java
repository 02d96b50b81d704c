package video;

import app.bridge.ChannelHandlerAdapter;

/** Tells a listener about the default display. */
public interface DisplayWatcher {
    /** Hands the listener the current default display. */
    void configureDisplay(ChannelHandlerAdapter listener);

    /** Stops watching. */
    void onReady();
}
