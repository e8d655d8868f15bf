package com.solnenix.twowheeler.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R

/**
 * 车辆消息 (car picture, car, time, title, content), shared by warning and device messages.
 */
class MsgWarnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivCar: ImageView = view.findViewById(R.id.ivCar)
    var tvCarNo: TextView = view.findViewById(R.id.tvCarNo)
    var tvTime: TextView = view.findViewById(R.id.tvTime)
    var tvName: TextView = view.findViewById(R.id.tvName)
    var tvContent: TextView = view.findViewById(R.id.tvContent)
}
