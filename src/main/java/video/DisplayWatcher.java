package video;

/** Tells a listener about the default display. */
public interface DisplayWatcher {
    /** Hands the listener the current default display. */
    void configureDisplay(DisplayRefreshRate listener);

    /** Stops watching. */
    void onReady();
}
