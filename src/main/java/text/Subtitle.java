/*
 * Cues by time: callers step through the event times by index and fetch the cues active at any
 * time.
 */
package text;

import java.util.List;

/**
 * Time-indexed cues: the event times in order and the cues that apply at a time.
 */
public interface Subtitle {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<?> getCues(long timeUs);
}
