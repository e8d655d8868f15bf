/*
 * Holds the five views of a service-notification row, looked up once when the holder is built so
 * that each bind reuses them. The id for tvContent comes from the orcameralib R class rather than
 * the app's R.
 */
package com.solnenix.twowheeler.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R
import com.gamerole.orcameralib.R as OrcameraR

/**
 * 服务通知消息
 */
class MsgServiceNotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivStore: ImageView = view.findViewById(R.id.ivStore)
    var tvStoreName: TextView = view.findViewById(R.id.tvStoreName)
    var tvTime: TextView = view.findViewById(R.id.tvTime)
    var tvName: TextView = view.findViewById(R.id.tvName)
    var tvContent: TextView = view.findViewById(OrcameraR.id.tvContent)

}
