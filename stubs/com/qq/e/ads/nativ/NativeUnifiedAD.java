// Stand-in for the GDT ad SDK's NativeUnifiedAD (ad service, not rebuilt): loads blank native ads whose binding plays their callbacks
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.StandIn;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        StandIn.answer(e -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; e == null && i < count; i++) ads.add(new Data());
            // Unlike GDT, which reports a no-fill through onNoAD, this stub answers NO_AD with an
            // empty list to onADLoaded.
            if (e != null && e != StandIn.NO_AD) listener.onNoAD(e);
            else listener.onADLoaded(ads);
        });
    }

    private static final class Data implements NativeUnifiedADData {
        private NativeADEventListener eventListener;

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        /** Shown once bound: exposure; a click on the container is the ad's click. */
        @Override
        public void bindAdToView(ViewGroup container) {
            container.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onADClicked();
            });
            StandIn.post(() -> {
                if (eventListener != null) eventListener.onADExposed();
            });
        }

        /** Plays the video; a pending failure makes it fail. */
        @Override
        public void bindMediaView(ViewGroup mediaView, NativeADMediaListener l) {
            mediaView.setOnClickListener(v -> l.onVideoClicked());
            StandIn.answer(e -> {
                if (e != null) {
                    l.onVideoError(e);
                    return;
                }
                l.onVideoInit();
                l.onVideoLoading();
                l.onVideoReady();
                l.onVideoLoaded((int) StandIn.SHOW_MS);
                l.onVideoStart();
                StandIn.later(l::onVideoCompleted);
            });
        }
    }
}
