package imageload;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.core.ugeno.p_2;

import image.ImageRequest;
import template.TemplateView;
import wrapper.TypedAdapter;

/**
 * Puts a loaded bitmap into the cache of the template that asked for it, under key. kind is
 * the asking provider's host: 6 a TemplateView, 7 a TemplateLayout.
 */
public class BitmapCallback implements p_2.Callback {
    public final TypedAdapter provider;
    public final ImageRequest request;
    public final String key;
    public final int kind;

    public BitmapCallback(TypedAdapter provider, ImageRequest request, String key, int kind) {
        this.provider = provider;
        this.request = request;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void dq(Bitmap bitmap) {
        if (bitmap != null) {
            ((TemplateView) provider.tag).bitmapCache.put(key, bitmap);
        }
    }
}
