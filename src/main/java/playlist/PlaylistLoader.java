/*
 * pendingCount starts at the number of renderers not yet prepared, so with no renderers it starts
 * at 0. trackGroupArray stays null until something outside sets it. The Callback hears when the
 * period is prepared and when it asks to load more.
 */
package playlist;

import source.TrackGroupArray;

/**
 * A period over several track renderers; it is prepared once all of them are.
 */
public final class PlaylistLoader {
    public final Callback callback;
    public final TrackRenderer[] trackRenderers;
    public int pendingCount;
    public TrackGroupArray trackGroupArray;

    public PlaylistLoader(Callback callback, TrackRenderer... trackRenderers) {
        this.callback = callback;
        this.trackRenderers = trackRenderers;
        this.pendingCount = trackRenderers.length;
    }

    public interface Callback {
        void onPrepared(PlaylistLoader loader);

        void onContinueLoadingRequested(PlaylistLoader loader);
    }
}
