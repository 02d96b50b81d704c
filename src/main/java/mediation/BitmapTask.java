/*
 * Captures an owner, a bitmap and a kind code. run acts only on kind 5, where it sets the bitmap
 * on the owner's target view; for any other kind it does nothing.
 */
package mediation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import adapter.gdt.AdListenerAdapter;

/**
 * Hands a loaded bitmap to its owner on the thread that runs it. Kind 5: into the adapter's target ImageView.
 */
public final class BitmapTask implements Runnable {
    private final AdListenerAdapter owner;
    private final Bitmap bitmap;
    private final int kind;

    public BitmapTask(AdListenerAdapter owner, Bitmap bitmap, int kind) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A target that is not an ImageView makes the cast throw ClassCastException, and Android
        // views may only be changed on the main thread.
        if (kind == 5) {
            ((ImageView) owner.target).setImageBitmap(bitmap);
        }
    }
}
