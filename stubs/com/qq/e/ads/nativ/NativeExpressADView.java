// Stand-in for the GDT ad SDK's NativeExpressADView (ad service, not rebuilt): a blank view whose render plays its callbacks
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        StandIn.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            NativeExpressMediaListener m = mediaListener;
            if (m == null) return;
            m.onVideoInit(this);
            m.onVideoLoading(this);
            m.onVideoReady(this, 0);
            m.onVideoCached(this);
            m.onVideoStart(this);
            m.onVideoComplete(this);
        });
    }

    public void destroy() {
        mediaListener = null;
    }
}
