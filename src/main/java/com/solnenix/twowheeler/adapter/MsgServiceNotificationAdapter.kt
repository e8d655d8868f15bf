/*
 * Fills service-notification rows of layout_adapter_msg_service_notification from
 * MsgServiceNotificationBean items, using MsgServiceNotificationViewHolder to keep the row's
 * views. Binding copies the department name, the reformatted creation time, the link name and the
 * message title into text views. It then sets a click handler that hands the bean to the optional
 * callback.
 */
package com.solnenix.twowheeler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean
import com.solnenix.twowheeler.common.sdf3
import com.solnenix.twowheeler.common.sdf4
import com.solnenix.twowheeler.utils.Judge

/**
 * 服务通知
 */
class MsgServiceNotificationAdapter(
    private var context: Context,
    private var dataList: List<MsgServiceNotificationBean>,
    private var mOnClickListener: ((MsgServiceNotificationBean) -> Unit)?
) : RecyclerView.Adapter<MsgServiceNotificationViewHolder>() {
    private val TAG = "MsgServiceNotificationAdapter"


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgServiceNotificationViewHolder {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, the parent only supplies layout params; RecyclerView adds the
        // row itself.
        val view = inflater.inflate(R.layout.layout_adapter_msg_service_notification, parent, false)
        return MsgServiceNotificationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MsgServiceNotificationViewHolder, position: Int) {
        // The position is used directly as a list index, so it must stay below getItemCount, which
        // returns dataList.size.
        val bean = dataList[position]
        //标题
        holder.tvStoreName.text = bean.departName
        //时间
        if (Judge.p(bean.createdAt)) {
            // The "T" between date and time is replaced by a space before sdf3 parses it, then
            // sdf4 formats it. If the check fails, tvTime is cleared.
            holder.tvTime.text = sdf4.format(sdf3.parse(bean.createdAt.replace("T" , " ")))
        } else {
            holder.tvTime.text = ""
        }
        //内容标题
        holder.tvName.text = bean.firstLinkName
        //内容
        holder.tvContent.text = bean.messageTile
        // The handler is replaced on every bind, so a recycled row reports its current bean. A
        // null callback makes the click do nothing.
        holder.itemView.setOnClickListener {
            mOnClickListener?.invoke(bean)
        }
    }

}
