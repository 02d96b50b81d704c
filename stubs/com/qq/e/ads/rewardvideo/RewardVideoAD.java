// Stand-in for the GDT ad SDK's RewardVideoAD (ad service, not rebuilt): one blank reward video, played to its close
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.StandIn;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

    /** A pending failure makes the video fail, told through onError. */
    public void showAD() {
        StandIn.answer(e -> {
            if (e != null) {
                listener.onError(e);
                return;
            }
            listener.onADShow();
            listener.onADExpose();
            StandIn.later(() -> {
                listener.onVideoComplete();
                Map<String, Object> map = new HashMap<>();
                map.put("transId", UUID.randomUUID().toString());
                listener.onReward(map);
                listener.onADClose();
            });
        });
    }
}
