/*
 * Holds a draw ad, its requested size and its rendered view, and passes a finished render to the
 * listener. The Context is held weakly, so the renderer does not keep it alive.
 */
package adapters

import android.content.Context
import android.util.Size
import android.view.View
import com.kwad.sdk.api.KsDrawAd
import java.lang.ref.WeakReference

/** A Kuaishou draw ad as a mediation ad: rendered on the UI thread (DispatchTask 6) while its Context lives. */
class DrawAdRenderer(context: Context, @JvmField var drawAd: KsDrawAd?, @JvmField val adSize: Size) {
    @JvmField
    val contextRef = WeakReference(context)

    @JvmField
    var drawView: View? = null

    @JvmField
    var renderListener: RenderListener? = null

    /**
     * Does nothing while no listener is set; drawView is passed as it is, even when it is still
     * null.
     */
    fun notifyRenderSuccess(width: Int, height: Int) {
        renderListener?.onRenderSuccess(drawView, width, height)
    }

    fun interface RenderListener {
        fun onRenderSuccess(view: View?, width: Int, height: Int)
    }
}
