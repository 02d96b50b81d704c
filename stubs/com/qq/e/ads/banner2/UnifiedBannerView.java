// Stand-in for the GDT ad SDK's UnifiedBannerView (ad service, not rebuilt): a blank banner, shown once attached, closed after a while
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.comm.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
    }

    public void loadAD() {
        StandIn.answer(e -> {
            if (e != null) listener.onNoAD(e);
            else listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandIn.post(listener::onADExposure);
        // Unlike the GDT banner, which closes only when the user closes it, this stub reports a
        // close SHOW_MS after attaching.
        StandIn.later(listener::onADClosed);
    }

    public int getECPM() {
        return StandIn.ecpm;
    }

    public String getECPMLevel() {
        return null;
    }
}
