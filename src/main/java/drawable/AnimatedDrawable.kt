/*
 * Each draw scales the bitmap at frameIndex to bounds; an index set on another thread shows at the
 * next draw, and alpha and filter live on the Paint.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Draws one frame of a sequence; a decoder thread moves the frame and posts the redraw (DispatchTask 18) to the UI thread. */
class AnimatedDrawable(private val frames: List<Bitmap>) : Drawable() {
    /**
     * The flag smooths bitmaps when bounds scale them.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * frameIndex must stay inside frames or draw throws.
     */
    @Volatile
    @JvmField
    var frameIndex = 0

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(frames[frameIndex], null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
