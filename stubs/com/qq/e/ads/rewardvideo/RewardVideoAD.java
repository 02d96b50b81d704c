// Stand-in for the GDT ad SDK's RewardVideoAD (ad service, not rebuilt): one blank reward video, loaded and cached
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.StandIn;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.answer(e -> {
            if (e != null) {
                listener.onError(e);
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }
}
