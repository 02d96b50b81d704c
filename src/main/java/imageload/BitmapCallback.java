/*
 * Image-load callback: a delivered bitmap goes into the bitmap cache of the view held in
 * provider.tag, under the key given at construction.
 */
package imageload;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.core.ugeno.p_2;

import image.ImageRequest;
import template.TemplateView;
import wrapper.TypedAdapter;

/**
 * Puts a loaded bitmap into the cache of the template that asked for it (a TemplateView or a
 * TemplateLayout), under key.
 */
public class BitmapCallback implements p_2.Callback {
    public final TypedAdapter provider;
    public final String key;

    public BitmapCallback(TypedAdapter provider, ImageRequest request, String key, int kind) {
        this.provider = provider;
        this.key = key;
    }

    @Override
    public void dq(Bitmap bitmap) {
        // A null bitmap leaves the cache untouched.
        if (bitmap != null) {
            ((TemplateView) provider.tag).bitmapCache.put(key, bitmap);
        }
    }
}
