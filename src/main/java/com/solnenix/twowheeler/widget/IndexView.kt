/*
 * Draws a horizontal row of page-indicator marks. show builds one child view per item, and select
 * then resizes and re-enables those existing children in place. The selected mark is 11 dp wide
 * and the others are 5 dp wide; all are 5 dp tall with 3 dp side margins. Only the selected child
 * is enabled, and that state is available to the shared background resource. select relies on show
 * having run first, because it only reads the children that show created.
 */
package com.solnenix.twowheeler.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.solnenix.twowheeler.R

class IndexView : LinearLayout {
    private val tag = "IndexView"
    private var count: Int = 0 // 总数
    private var selectedIndex: Int = 0  // 选中
    private var ctx: Context? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        ctx = context
        orientation = HORIZONTAL    //水平
        gravity = Gravity.CENTER
    }

    // 显示
    fun show(selectedIndex: Int, count: Int) {
        // Out-of-range input is ignored and leaves the current marks unchanged, so a count of 0
        // never builds anything.
        if (count > 0 && selectedIndex >= 0 && selectedIndex < count) {
            this.selectedIndex = selectedIndex
            this.count = count
            createLayout()
        }
    }

    // 选择
    fun select(selectedIndex: Int) {
        if (count > 0 && selectedIndex >= 0 && selectedIndex < count) {
            this.selectedIndex = selectedIndex
            // Any exception while updating the children is printed and then swallowed, so the
            // remaining marks keep their previous state.
            try {
                for (i in 0 until count) {
                    val v = getChildAt(i)
                    val lp = v.layoutParams
                    lp.width = if (i == selectedIndex) dip2px(11f) else dip2px(5f)
                    v.layoutParams = lp
                    v.isEnabled = i == selectedIndex
                }
                postInvalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // 创建选项
    private fun createLayout() {
        removeAllViews()
        for (i in 0 until count) {
            val v = getItemView(i == selectedIndex)
            addView(v)
        }
        postInvalidate()
    }

    // 选项视图
    private fun getItemView(enable: Boolean): View {
        val v = View(ctx!!)
        val lp = RelativeLayout.LayoutParams (if (enable) dip2px(11f) else dip2px(5f), dip2px(5f))
        lp.leftMargin = dip2px(3f)
        lp.rightMargin = dip2px(3f)
        v.layoutParams = lp
        v.setBackgroundResource(R.drawable.bg_index_selector)
        v.isEnabled = enable

        return v
    }

    // dip转pix
    private fun dip2px(dipValue: Float): Int {
        // Converts using the system display density and rounds to the nearest pixel. At density
        // 2.0, 11 dp gives 22.5, which becomes 22 px, and 5 dp gives 10.5, which becomes 10 px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
