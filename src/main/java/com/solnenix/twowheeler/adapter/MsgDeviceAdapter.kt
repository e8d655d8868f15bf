/*
 * Shows device operation messages from a list of MsgDeviceBean as rows of
 * layout_adapter_msg_device, held in MsgWarnViewHolder. RecyclerView calls onCreateViewHolder to
 * inflate a row and then onBindViewHolder to fill it for a position. Binding sets the brand image,
 * the vehicle text, the time, and a title and result line chosen by operateType. It also sets a
 * click handler that passes the row's bean to the optional callback.
 */
package com.solnenix.twowheeler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnenix.twowheeler.R
import com.solnenix.twowheeler.bean.MsgDeviceBean
import com.solnenix.twowheeler.utils.ImageLoaderUtils
import com.solnenix.twowheeler.utils.Judge

/**
 * 设备消息适配器
 */
class MsgDeviceAdapter(
    private var context: Context,
    private var dataList: List<MsgDeviceBean>,
    private var mOnClickListener: ((MsgDeviceBean) -> Unit)?
) : RecyclerView.Adapter<MsgWarnViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgWarnViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which then attaches the row itself.
        val view = inflater.inflate(R.layout.layout_adapter_msg_device, parent, false)
        return MsgWarnViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count comes straight from dataList, so it bounds the positions that onBindViewHolder
        // uses as indexes.
        return dataList.size
    }

    override fun onBindViewHolder(holder: MsgWarnViewHolder, position: Int) {
        val bean = dataList[position]
        //车品牌LOGO
        if (!Judge.p(bean.carBrandVO) || !Judge.p(bean.carBrandVO.carBrandPicture)) {
            // Reached when either Judge.p call fails; because || stops early, carBrandPicture is
            // read only after the carBrandVO check passes.
            holder.ivCar.setImageResource(R.mipmap.ic_msg_car)
        } else {
            if (bean.carBrandVO.carBrandPicture.startsWith("http")) {
                ImageLoaderUtils.showImage(
                        holder.ivCar,
                        bean.carBrandVO.carBrandPicture,
                        R.mipmap.ic_msg_car,
                        R.mipmap.ic_msg_car
                );
            } else {
                ImageLoaderUtils.showImage(
                        holder.ivCar,
                        "http:" + bean.carBrandVO.carBrandPicture,
                        R.mipmap.ic_msg_car,
                        R.mipmap.ic_msg_car
                );
            }
        }
        //车辆信息
        if (Judge.p(bean.carBrandVO)) {
            // Joins brand, series and model, adding each only when its Judge.p check passes. Brand
            // and series each carry a trailing "·", so brand "A" with model "M" gives "A·M", and
            // brand "A" alone gives "A·".
            val builder2 = StringBuilder()
            if (Judge.p(bean.carBrandVO.carBrandName)) {
                builder2.append("${bean.carBrandVO.carBrandName}·")
            }
            if (Judge.p(bean.carBrandVO.carSeriesName)) {
                builder2.append("${bean.carBrandVO.carSeriesName}·")
            }
            if (Judge.p(bean.carBrandVO.carModelName)) {
                builder2.append("${bean.carBrandVO.carModelName}")
            }
            // The joined text is shown only when it passes Judge.p; otherwise, as when the
            // carBrandVO check fails, the row shows "暂无车牌".
            if (Judge.p(builder2.toString())) {
                holder.tvCarNo.text = builder2.toString()
            } else {
                holder.tvCarNo.text = "暂无车牌"
            }
        } else {
            holder.tvCarNo.text = "暂无车牌"
        }
        //时间
        holder.tvTime.text = ""
        try {
            if (bean.createdAt.isNotEmpty()) {
                // Takes characters 11 to 15, the "HH:mm" part of a "yyyy-MM-dd HH:mm:ss" value. A
                // shorter string throws and is caught below. On that path, or when createdAt is
                // empty, the time stays blank.
                holder.tvTime.text = bean.createdAt.substring(11, 16)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //标题
        holder.tvName.text = when (bean.operateType) {
            // Only 905 gets the vibration-adjustment title. Codes 901–904, 907 and 908 share the
            // vehicle-control title, and any other code leaves the title blank.
            905 -> "震动调节通知"
            901, 902, 903, 904, 907, 908 -> "控车通知"
            else -> ""
        }
        //内容
        holder.tvContent.text = when (bean.operateType) {
            // Each listed code shows its success text only when isSuccess is exactly 1, and its
            // failure text for any other value. The 905 failure text also asks the user to try
            // again. Codes with no branch, such as 906, get an empty line.
            903 -> {
                if (bean.isSuccess == 1) {
                    "车辆电源开启成功"
                } else {
                    "车辆电源开启失败"
                }
            }
            904 -> {
                if (bean.isSuccess == 1) {
                    "车辆电源关闭成功"
                } else {
                    "车辆电源关闭失败"
                }
            }
            901 -> {
                if (bean.isSuccess == 1) {
                    "车辆设防成功"
                } else {
                    "车辆设防失败"
                }
            }
            902 -> {
                if (bean.isSuccess == 1) {
                    "车辆撤防成功"
                } else {
                    "车辆撤防失败"
                }
            }
            907 -> {
                if (bean.isSuccess == 1) {
                    "车辆寻车开启成功"
                } else {
                    "车辆寻车开启失败"
                }
            }
            908 -> {
                if (bean.isSuccess == 1) {
                    "车辆寻车关闭成功"
                } else {
                    "车辆寻车关闭失败"
                }
            }
            905 -> {
                if (bean.isSuccess == 1) {
                    "设备灵敏度调节成功"
                } else {
                    "设备灵敏度设置失败，请重新操作"
                }
            }
            else -> ""
        }
        // The listener is set again on every bind, so a recycled holder reports the bean at its
        // current position. With a null callback, a click does nothing.
        holder.itemView.setOnClickListener {
            mOnClickListener?.invoke(bean)
        }
    }

}
