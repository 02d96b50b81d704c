// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (ad service, not rebuilt): one blank ad, played to its close
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.ADRewardListener;
import java.util.HashMap;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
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
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        StandIn.post(() -> {
            valid = false;
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoInit();
                mediaListener.onVideoReady(0);
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            if (rewardListener != null) rewardListener.onReward(new HashMap<>());
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        valid = false;
    }
}
