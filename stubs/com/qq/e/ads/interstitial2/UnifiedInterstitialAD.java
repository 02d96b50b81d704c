// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (ad service, not rebuilt): one blank ad over the activity, played to its close
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.ADRewardListener;
import java.util.HashMap;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void loadAD() {
        StandIn.answer(e -> {
            if (e != null) {
                listener.onNoAD(e);
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    /** A pending failure makes the video fail; the ad still closes. */
    public void show() {
        StandIn.answer(e -> {
            View view = StandIn.blankView(activity, () -> {
                listener.onADClicked();
                listener.onADLeftApplication();
            });
            ViewGroup root = activity.findViewById(android.R.id.content);
            if (root != null) root.addView(view);
            listener.onADOpened();
            listener.onADExposure();
            UnifiedInterstitialMediaListener media = mediaListener;
            if (media != null && e != null) media.onVideoError(e);
            else if (media != null) {
                media.onVideoInit();
                media.onVideoReady(StandIn.SHOW_MS);
                media.onVideoStart();
            }
            StandIn.later(() -> {
                if (e == null) {
                    if (media != null) media.onVideoComplete();
                    if (rewardListener != null) rewardListener.onReward(new HashMap<>());
                }
                if (root != null) root.removeView(view);
                listener.onADClosed();
            });
        });
    }
}
