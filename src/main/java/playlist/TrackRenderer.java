/*
 * Prepared means trackGroups is set; assertPrepared throws IllegalStateException while it is still
 * null.
 */
package playlist;

import source.TrackGroupArray;

/**
 * A stream of a playlist period; its track groups are known once it is prepared.
 */
public final class TrackRenderer {
    public TrackGroupArray trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("not prepared");
        }
    }
}
