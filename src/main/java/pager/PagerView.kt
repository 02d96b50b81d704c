/*
 * Lays out every child one view-width apart, shifted so the current item sits at x 0. populate
 * hides all pages but the current one and its neighbours, then asks for a new layout.
 */
package pager

import android.content.Context
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Pages side by side, each as wide as the view. DispatchTask 3 ends a scroll: the state goes idle (0)
 * and the pages are populated again around the current one.
 */
class PagerView(context: Context) : ViewGroup(context) {
    @JvmField
    var currentItem = 0

    // 0 idle, 1 dragging, 2 settling
    @JvmField
    var scrollState = 0

    fun setScrollState(state: Int) {
        scrollState = state
    }

    // The current page and its neighbours stay; the others leave the layout.
    fun populate() {
        for (i in 0 until childCount) getChildAt(i).visibility = if (abs(i - currentItem) <= 1) VISIBLE else GONE
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        for (i in 0 until childCount) {
            // Example: width 300 and currentItem 2 put child 0 at -600, child 2 at 0 and child 3
            // at 300.
            val x = (i - currentItem) * width
            getChildAt(i).layout(x, 0, x + width, b - t)
        }
    }
}
