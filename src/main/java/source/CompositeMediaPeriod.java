/*
 * A loading child: it reports how far it has buffered and will load next, and advances one step
 * per continueLoading call.
 */
package source;

/**
 * A loader that can be asked to continue loading. Long.MIN_VALUE positions mean it has ended.
 */
public interface CompositeMediaPeriod {
    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    long getBufferedPositionUs();

    boolean continueLoading(long positionUs);

    long getNextLoadPositionUs();
}
