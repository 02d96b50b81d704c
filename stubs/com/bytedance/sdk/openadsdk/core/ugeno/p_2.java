// Stand-in for the ad SDK's template image loader p_2 (ad service, not rebuilt): answers on the main looper with a blank bitmap
package com.bytedance.sdk.openadsdk.core.ugeno;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class p_2 {
    public interface Callback {
        void dq(Bitmap bitmap);
    }

    public void dq(Context context, String url, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.dq(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
