/*
 * Holds the label and bar views, looked up once per inflated bar item, for BarChartViewItemAdapter
 * to fill.
 */
package com.solnenix.twowheeler.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R

class BarChartViewItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tv: TextView = view.findViewById(R.id.tv)
    var vBar: View = view.findViewById(R.id.vBar)
}
