/*
 * Feeds a RecyclerView of warning rows from one of two lists: the MsgWarnBean list is used
 * whenever it is non-null, and the FenceBean list only when it is null. onBindViewHolder picks the
 * bean and its title, then hands the shared fields to bind. bind fills the MsgWarnViewHolder and
 * makes a tap pass back the bean itself. Warning titles come from MainActivity.tabList, so those
 * tabs must be loaded before rows are bound.
 */
package com.solnenix.twowheeler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.activity.MainActivity
import com.solnenix.twowheeler.bean.FenceBean
import com.solnenix.twowheeler.bean.MsgWarnBean
import com.solnenix.twowheeler.utils.ImageLoaderUtils
import com.solnenix.twowheeler.utils.Judge

/**
 * 预警消息适配器: safety warnings when dataList is given, fence warnings otherwise. A tap passes
 * the row's bean.
 */
class MsgWarnAdapter(
    private val context: Context,
    private val dataList: List<MsgWarnBean>?,
    private val fenceList: List<FenceBean>?,
    private val mOnClickListener: ((Any) -> Unit)?
) : RecyclerView.Adapter<MsgWarnViewHolder>() {

    /**
     * Warning-only constructor: fenceList stays null, so dataList drives the whole list.
     */
    constructor(context: Context, dataList: List<MsgWarnBean>?, mOnClickListener: ((Any) -> Unit)?) :
            this(context, dataList, null, mOnClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgWarnViewHolder {
        return MsgWarnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_warn, parent, false))
    }

    override fun getItemCount(): Int {
        // A null dataList falls back to fenceList, and with both null the list is empty. An empty
        // but non-null dataList still takes precedence and gives 0 even if fenceList holds rows.
        return dataList?.size ?: fenceList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MsgWarnViewHolder, position: Int) {
        if (dataList != null) {
            val bean = dataList[position]
            // The title is that of the warning tab with the same type, e.g. 震动 for type 10.
            val title = MainActivity.tabList.firstOrNull { it.warnType == bean.alarmType }?.title ?: ""
            bind(holder, bean, bean.carName, bean.carPhoto, bean.alarmTime, title + "预警", bean.address)
        } else {
            // Reached only when dataList is null. Rows are bound only when getItemCount counted a
            // non-null fenceList, so the non-null assertion holds here.
            val bean = fenceList!![position]
            bind(holder, bean, bean.carName, bean.carPhoto, bean.alarmTime, "围栏预警", bean.address)
        }
    }

    private fun bind(holder: MsgWarnViewHolder, bean: Any, carName: String?, carPhoto: String?, alarmTime: String?, title: String, address: String?) {
        // Without a usable photo URL the default car picture is set directly; the same picture is
        // the loader's placeholder and error image.
        if (Judge.p(carPhoto)) {
            ImageLoaderUtils.showImage(holder.ivCar, carPhoto, R.mipmap.ic_msg_car, R.mipmap.ic_msg_car)
        } else {
            holder.ivCar.setImageResource(R.mipmap.ic_msg_car)
        }
        // A blank or null car name shows "暂无车牌" instead.
        holder.tvCarNo.text = if (Judge.p(carName)) carName else "暂无车牌"
        // "HH:mm" out of "yyyy-MM-dd HH:mm:ss".
        holder.tvTime.text = if (alarmTime != null && alarmTime.length >= 16) alarmTime.substring(11, 16) else ""
        holder.tvName.text = title
        holder.tvContent.text = address ?: ""
        // The listener receives Any, either a MsgWarnBean or a FenceBean, so the receiver must
        // check the type before using it.
        holder.itemView.setOnClickListener {
            mOnClickListener?.invoke(bean)
        }
    }
}
