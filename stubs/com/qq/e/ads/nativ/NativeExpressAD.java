// Stand-in for the GDT ad SDK's NativeExpressAD (ad service, not rebuilt): loads one blank express view
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.StandIn;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        StandIn.answer(e -> {
            List<NativeExpressADView> views = new ArrayList<>();
            if (e == null) views.add(new NativeExpressADView(context, listener));
            if (e != null && e != StandIn.NO_AD) listener.onNoAD(e);
            else listener.onADLoaded(views);
        });
    }
}
