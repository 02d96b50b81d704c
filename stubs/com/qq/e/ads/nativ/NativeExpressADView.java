// Stand-in for the GDT ad SDK's NativeExpressADView (ad service, not rebuilt): a blank view whose render plays its callbacks
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.StandIn;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Renders and plays the video; a pending failure makes the video fail. */
    public void render() {
        StandIn.answer(e -> {
            NativeExpressMediaListener m = mediaListener;
            if (m == null) return;
            if (e != null) {
                m.onVideoError(this, e);
                return;
            }
            m.onVideoInit(this);
            m.onVideoLoading(this);
            m.onVideoReady(this, StandIn.SHOW_MS);
            m.onVideoCached(this);
            m.onVideoStart(this);
            StandIn.later(() -> m.onVideoComplete(this));
        });
    }
}
