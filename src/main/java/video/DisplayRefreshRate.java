/*
 * Tracks the refresh rate of a display and the vsync period derived from it.
 */
package video;

import android.view.Display;

/** Keeps the refresh rate of the display frames are shown on; -1 while unknown. */
public class DisplayRefreshRate {
    public float refreshRate = -1;
    public long vsyncDurationNs = -1;

    public void applyRefreshRate(Display display) {
        if (display != null && display.getRefreshRate() > 0) {
            refreshRate = display.getRefreshRate();
            // 60 Hz gives 1e9 / 60, truncated to 16666666 ns.
            vsyncDurationNs = (long) (1e9 / refreshRate);
        } else {
            // A null display or a non-positive rate resets both values.
            refreshRate = -1;
            vsyncDurationNs = -1;
        }
    }
}
