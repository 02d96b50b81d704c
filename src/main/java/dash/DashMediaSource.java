/*
 * Runs manifest loading through one Loader and Handler on the building thread.
 * startLoadingManifest reads the URI under its lock and starts a parse load; processManifest gives
 * the manifest to the listener and, for a dynamic one, reposts the shared refresh runnable. Clock
 * sync uses a known NTP offset at once or loads it first, and both routes end in
 * onUtcTimestampResolved.
 */
package dash;

import adapter.gdt.AdListenerBridge;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.IOException;
import manifest.DashManifest;
import media.Support;
import media.Util;
import parsing.SimpleParser;
import source.LoadEventDispatcher;
import source.LoadEventInfo;
import upstream.DataSource;
import upstream.LoadErrorHandlingPolicy;
import upstream.Loader;
import upstream.ParsingLoadable;

/**
 * Loads a DASH manifest, keeps it fresh while it is dynamic and syncs the clock it needs. Loads and
 * callbacks run on the thread that built it; each processed manifest goes to the listener.
 */
public class DashMediaSource {

    public interface Listener {
        void onManifestProcessed(DashManifest manifest, int firstPeriodId, long elapsedRealtimeOffsetMs);
    }

    public final LoadEventDispatcher manifestEventDispatcher = new LoadEventDispatcher();
    public DashManifest manifest;
    public long expiredManifestPublishTimeUs = Util.TIME_UNSET;
    public int staleManifestReloadAttemptCount;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy = new LoadErrorHandlingPolicy();
    /**
     * Looper.myLooper() is the building thread's looper, so the source must be built on a thread
     * that has one; posted refreshes run there.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * One shared runnable, so removeCallbacks can cancel a pending refresh before a new load
     * starts.
     */
    public final Runnable refreshManifestRunnable = this::startLoadingManifest;
    public IOException manifestFatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public final Object manifestUriLock = new Object();
    public Uri manifestUri;
    public long elapsedRealtimeOffsetMs;
    public final DataSource dataSource;
    public final Loader loader = new Loader(handler);
    public int firstPeriodId;
    private final Listener listener;

    public DashMediaSource(Uri manifestUri, DataSource dataSource, Listener listener) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.listener = listener;
    }

    public void startLoadingManifest() {
        // Drops any scheduled refresh so a manual load and a timed one do not both run.
        handler.removeCallbacks(refreshManifestRunnable);
        Uri uri;
        synchronized (manifestUriLock) {
            uri = manifestUri;
        }
        ParsingLoadable loadable = new ParsingLoadable(dataSource, uri, 4, new SimpleParser(0));
        loader.startLoading(loadable, new AdListenerBridge(this, 3), loadErrorHandlingPolicy.getMinimumLoadableRetryCount(4));
        manifestEventDispatcher.loadStarted(new LoadEventInfo(loadable.dataSpec), 4, -1, null, 0, null, Util.TIME_UNSET, Util.TIME_UNSET);
    }

    /** Publishes the manifest; a dynamic one is reloaded after its minimum update period. */
    public void processManifest(boolean scheduleRefresh) {
        listener.onManifestProcessed(manifest, firstPeriodId, elapsedRealtimeOffsetMs);
        if (!manifest.dynamic) {
            return;
        }
        if (scheduleRefresh && manifest.minUpdatePeriodMs != Util.TIME_UNSET) {
            // Counted from the last load's start: start 1,000 ms, period 5,000 ms, now 2,500 ms
            // gives 3,500 ms; past 6,000 ms it goes negative and max turns it into an immediate
            // reload.
            long delayMs = manifestLoadStartTimestampMs + manifest.minUpdatePeriodMs - SystemClock.elapsedRealtime();
            handler.postDelayed(refreshManifestRunnable, Math.max(0, delayMs));
        }
    }

    public void onUtcTimestampResolved(long offsetMs) {
        // Stored before processing so the listener receives the new offset.
        elapsedRealtimeOffsetMs = offsetMs;
        processManifest(true);
    }

    public void loadNtpTimestamp() {
        boolean ready;
        // Read under the lock NtpTimeLoadable holds while it sets the offset, so a true flag means
        // the offset is already written.
        synchronized (Support.timeSyncLock) {
            ready = Support.timeSyncReady;
        }
        NtpInitCallback callback = new NtpInitCallback(this);
        if (ready) {
            // Offset already known: the callback runs now on this thread and no network load
            // starts.
            callback.onInitialized();
        } else {
            loader.startLoading(new NtpTimeLoadable(), new AdListenerBridge(callback, 2), 1);
        }
    }
}
