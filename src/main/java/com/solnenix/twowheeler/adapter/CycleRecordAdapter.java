/*
 * Binds one cycling record per row: the date, distance to two decimals, riding time as hh:mm:ss,
 * average speed in km/h, city and a trail picture. The time and speed text come from the
 * drivingTime string read as whole seconds, so a value that is not an integer makes binding throw
 * NumberFormatException.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CycleRecordEntity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CycleRecordAdapter extends BaseRecyclerAdapter<CycleRecordEntity.DataBean> {
    private String s_time = "0";
    private String avseep;
    private DecimalFormat decimalFormat;
    private DecimalFormat df = new DecimalFormat("0.00");


    public CycleRecordAdapter(Context context) {
        super(context, R.layout.item_cyclerecord);
    }


    @Override
    protected void bindDatas(BaseViewHolder holder, CycleRecordEntity.DataBean bean, int position) {
        if (bean.getAvgSpeed() != null)
            avseep = bean.getAvgSpeed();
        else
            avseep = "0";

        String s_place = "";
        if (!StringUtil.isEmpty(bean.getCityName())) {
            s_place = bean.getCityName();
        }

        int i = Integer.valueOf(bean.getDrivingTime()).intValue();

        s_time = formatTime(i);

        if (position == 0) {
            GlobalKt.log("111",s_time);
           // The first row gets rounded top corners and the others plain white; both branches set
           // a background because holders are reused.
           holder.getView(R.id.ll_cycle_record_item).setBackgroundResource(R.drawable.bg_white_left_right_top_corner20);
        } else {
           holder.getView(R.id.ll_cycle_record_item).setBackgroundResource(R.color.white);
        }

        // Speed shows "0" when the record has no average speed; otherwise it is recomputed from
        // time and distance instead of using the stored value.
        if (bean.getAvgSpeed() != null)
            avseep = getAvseep(bean.getDrivingTime(),bean.getMile());
        else
            avseep = "0";

        holder.bindTextView(R.id.cycle_item_date, bean.getCreatedAt())
                .bindTextView(R.id.cycle_item_dis, df.format(bean.getMile()))
                .bindTextView(R.id.cycle_item_time, s_time)
                .bindTextView(R.id.cycle_item_avseep, avseep + "km/h")
                .bindTextView(R.id.cycle_item_loc, bean.getCityName());
        holder.bindImageView(R.id.cycle_item_locImg, bean.getTrailPicture()+"", R.mipmap.bg_img_default, R.mipmap.bg_img_default);
    }

    private String getAvseep(String time, double dis) {
        // Seconds become hours: 1800 s gives 0.5, and a distance of 9.0 then gives 18.0, printed
        // as "18.00".
        double ttime = (Integer.valueOf(time).intValue())/3600.0*1.0;

        // a zero duration would give an infinite or NaN speed, which BigDecimal rejects
        if (ttime == 0) {
            return "0";
        }

        double v = dis / ttime;

        return df.format(new BigDecimal(v));
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits, so 3725 gives
     * "01:02:05"; hours above 99 print in full.
     */
    private String formatTime(long time) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");
        }
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second);
    }

}
