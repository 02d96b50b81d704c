package motion

import android.view.View

/** A view scaled from its bottom centre; DispatchTask 2 sets that pivot once the view has its size. */
class PivotAnimation(@JvmField val view: View)
