// Stand-in for the GDT ad SDK's NativeUnifiedADData, one loaded native ad (ad service, not rebuilt)
package com.qq.e.ads.nativ;

import android.view.ViewGroup;

public interface NativeUnifiedADData {
    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(ViewGroup container);

    void bindMediaView(ViewGroup mediaView, NativeADMediaListener listener);
}
