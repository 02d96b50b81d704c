// Stand-in for the GDT ad SDK's SplashAD (ad service, not rebuilt): one blank ad, shown as a plain view until dismissed
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.StandIn;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIn.answer(e -> {
            // The expiry handed to onADLoaded is always 30 minutes ahead here, not the ad's own
            // expiry.
            if (e != null) listener.onNoAD(e);
            else listener.onADLoaded(SystemClock.elapsedRealtime() + 1800_000L);
        });
    }

    public void showAd(ViewGroup container) {
        StandIn.post(() -> {
            View view = StandIn.blankView(context, listener::onADClicked);
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            // onADTick fires once here with the whole show time; the SDK keeps calling it with the
            // time left.
            listener.onADTick(StandIn.SHOW_MS);
            StandIn.later(() -> {
                if (listener instanceof SplashADZoomOutListener z && z.isSupportZoomOut()) {
                    z.onZoomOut();
                    z.onZoomOutPlayFinish();
                }
                container.removeView(view);
                listener.onADDismissed();
            });
        });
    }
}
