// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (ad service, not rebuilt): one blank ad, received, cached and rendered
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.listeners.ADRewardListener;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    /**
     * Activity and posId are ignored here; the GDT class uses posId to choose the ad placement.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** The stand-in shows no video, so it gives no reward. */
    public void setRewardListener(ADRewardListener rewardListener) {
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
}
