/*
 * Shows a list of DataBean entries as vertical bars in a RecyclerView. Each row shows its key as a
 * label under a bar that is 15 dp wide and value times rate pixels high. Selected entries get a
 * highlighted drawable and text colour, and taps hand the entry to the optional listener. rate
 * starts at 0, so every bar has zero height until setRate is called.
 */
package com.solnenix.twowheeler.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.bean.DataBean

class BarChartViewItemAdapter(
    context: Context,
    private val dataList: List<DataBean> = mutableListOf(),
    private var mOnItemClickListener: ((DataBean) -> Unit)? = null
) : RecyclerView.Adapter<BarChartViewItemViewHolder>() {
    private val mContext = context

    /**
     * This is pixels per unit of value; a value of 40 with a rate of 2.5 gives a 100 px bar.
     */
    private var rate = 0f
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BarChartViewItemViewHolder {
        return BarChartViewItemViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.layout_bar_chart_view_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: BarChartViewItemViewHolder, position: Int) {
        val dataBean = dataList[position]
        holder.tv.text = dataBean.key
        holder.vBar.layoutParams = LinearLayout.LayoutParams(
            dip2px(15f),
            Math.round((dataBean.value.toFloat() * rate).toString().run {
                if (isEmpty()) 0f else toFloat()
            })
        )
        if (dataBean.selected) {
            holder.vBar.background=
                mContext.resources.getDrawable(R.drawable.bg_bar_chart_item_selected)
            holder.tv.setTextColor(Color.parseColor("#8089FF"))
        } else {
            holder.vBar.background=
                mContext.resources.getDrawable(R.drawable.bg_bar_chart_item_normal)
            holder.tv.setTextColor(Color.parseColor("#B2B7BE"))
        }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.invoke(dataBean)
        }
    }

    /**
     * Nothing is notified here, so rows already bound keep their old height until the adapter is
     * refreshed.
     */
    fun setRate(rate: Float) {
        this.rate = rate
    }

    private fun dip2px(dipValue: Float): Int {
        // This uses the system display metrics, not mContext's. With a density of 2.75, 15 dp
        // becomes 15*2.75+0.5 = 41.75, truncated to 41 px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }
}
