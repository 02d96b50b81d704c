/*
 * One-method lookup from an ImageRequest to a Bitmap.
 */
package image;

import android.graphics.Bitmap;

/** Supplies the bitmap of an image request, or null while it is not loaded. */
public interface ImageProvider {
    Bitmap loadBitmap(ImageRequest request);
}
