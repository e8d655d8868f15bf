/*
 * Draws a horizontal, centered row of small dot views that marks which of several pictures is
 * current. show stores the index and count and rebuilds every dot. select only resizes and
 * re-flags the dots already built, so show must run first: count starts at 0, and select returns
 * early until show has set it. The current dot is 11dp wide and the others 5dp, all 5dp tall with
 * 3dp side margins, and only the current dot is enabled.
 */
package com.altetro.moyou.widget.ninepicture

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.solnenix.twowheeler.R

/**
 * 多图中图片位置索引
 */
class IndexView : LinearLayout {
    private val tag = "IndexView"
    private var selectedIndex = 0
    private var count = 0
    private lateinit var ctx: Context

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        this.ctx = context
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER
    }

    fun show(selectedIndex: Int, count: Int) {
        // Out-of-range arguments are ignored silently, leaving the previous dots on screen.
        if ((count > 0 && selectedIndex >= 0 && selectedIndex < count)) {
            this.selectedIndex = selectedIndex
            this.count = count
            createLayout()
        }
    }

    fun select(selectedIndex: Int) {
        if (!(this.count > 0 && selectedIndex >= 0 && selectedIndex < this.count))
            return
        this.selectedIndex = selectedIndex
        try {
            for (i in 0 until count) {
                val item = this.getChildAt(i)
                val layoutParams: ViewGroup.LayoutParams = item.layoutParams
                layoutParams.width = if (i == selectedIndex) dip2px(11f) else dip2px(5f)
                item.layoutParams = layoutParams
                item.isEnabled = (i == selectedIndex)
            }
            this.postInvalidate()
        } catch (ex: java.lang.Exception) {
            // Any exception in the loop is only printed, so the dots after the failing one keep
            // their old width and state.
            ex.printStackTrace()
        }
    }

    private fun createLayout() {
        this.removeAllViews()
        for (i in 0 until count) {
            this.addView(getItemView(i == this.selectedIndex))
        }
        this.postInvalidate()
    }

    private fun getItemView(enable: Boolean): View {
        val view = View(ctx)
        val layoutParams = RelativeLayout.LayoutParams(
            if (enable) dip2px(11f) else dip2px(5f),
            dip2px(5f)
        )
        layoutParams.leftMargin = dip2px(3f)
        layoutParams.rightMargin = dip2px(3f)
        view.layoutParams = layoutParams
        view.setBackgroundResource(R.drawable.bg_white_index_selector)
        view.isEnabled = enable
        return view
    }

    private fun dip2px(dipValue: Float): Int {
        // Rounds to the nearest pixel: at density 2.75, 11dp gives 30.25 + 0.5 = 30.75, truncated
        // to 30 px.
        return (dipValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
