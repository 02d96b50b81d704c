// Stand-in for the GDT ad SDK's NativeUnifiedAD (ad service, not rebuilt): loads one blank native ad whose binding plays its callbacks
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
            if (e == null) ads.add(new Data());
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

        @Override
        public void bindAdToView(ViewGroup container) {
            StandIn.post(() -> {
                if (eventListener != null) eventListener.onADExposed();
            });
        }

        @Override
        public void bindMediaView(ViewGroup mediaView, NativeADMediaListener l) {
            StandIn.post(() -> {
                l.onVideoInit();
                l.onVideoLoading();
                l.onVideoReady();
                l.onVideoLoaded(0);
                l.onVideoStart();
                l.onVideoCompleted();
            });
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
