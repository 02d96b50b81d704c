// Stand-in for the GDT ad SDK's NativeExpressADListener (ad service, not rebuilt)
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;
import java.util.List;

public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onNoAD(AdError error);

    default void onRenderSuccess(NativeExpressADView view) {
    }

    default void onADExposure(NativeExpressADView view) {
    }
}
