package callback;

import android.graphics.Bitmap;

/**
 * Receives an image loaded by the SDK's image loader.
 */
public interface Callback {
    void dq(Bitmap bitmap);
}
