/*
 * Shows a list of the user's vehicles as single-choice rows, with one selected row marked by a
 * stroked background and a check mark. getView reuses or inflates a row, fills in the brand logo,
 * the vehicle name from getCarText and the brand/series/model text, then applies the selection
 * style. mPosition is the shared selection state: a row click stores its position, calls
 * notifyDataSetChanged so every row restyles against it, and then reports the click to the
 * OnSelectClickListener. That listener has to be set before any row is clicked, since it is called
 * without a null check.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CarListChoiceAdapter extends BasedAdapter {
    private Context      mContext;
    private List<CarInfo> mList;
    private int          selectedIndex = -1;
    private boolean      isCommonCar   = false;
    /**
     * Position of the selected row, or -1 while nothing is selected; read by getView to choose
     * each row's background and check mark.
     */
    public int mPosition = -1;

    public CarListChoiceAdapter(Context context, List<?> list) {
        super(context, list);
        this.mContext = context;
        mList = (List<CarInfo>) list;
    }

    OnSelectClickListener onItemSelectClick;

    /**
     * 设置onItemSelect
     */
    public void setOnSelectClickListener(OnSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

  /**
   * Callback for a row click; the adapter passes the row position both as position and as
   * viewType.
   */
  public  interface  OnSelectClickListener{
        void onItemClick(int position, View view, ViewGroup parent, int viewType);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps every visibility and background from its last use, so the steps
        // below reset each of them for this position.
        View v = convertView;
        if (v == null) {
            v = inflate(R.layout.item_addcarlist);
        }

        CarInfo mCarInfo = (CarInfo) getList().get(position);
        ImageView iv = (ImageView) get(v, R.id.imgItemCar);
        LinearLayout ll_details = (LinearLayout) get(v, R.id.ll_details);
        TextView tvline = (TextView) get(v, R.id.tvline);
        tvline.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        RelativeLayout rl_content = (RelativeLayout) get(v, R.id.rl_content);
        TextView tvNum = (TextView) get(v, R.id.tvItemNum);
        TextView tvLongCar = (TextView) get(v, R.id.tvItemLongCar);
        TextView tvCarNo = (TextView) get(v, R.id.tvItemCarNo);
        ImageView imageEdit = (ImageView) get(v, R.id.imageEdit);
        imageEdit.setImageDrawable(mContext.getDrawable(R.mipmap.icon_gou_green));
        // Hidden first on every bind so a recycled row does not keep the check mark; only the
        // branch for mPosition shows it again.
        imageEdit.setVisibility(View.GONE);

        String id = mCarInfo.getId();
        GlobalKt.log("","-----------picture:"+mList.get(position).getCarBrandPicture());
        if (!StringUtil.isEmpty(mList.get(position).getCarBrandPicture())) {
            if (mList.get(position).getCarBrandPicture().startsWith("http")) {
                ImageLoaderUtils.showImage(iv, "" + mList.get(position).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
            } else {
                ImageLoaderUtils.showImage(iv, "http:" + mList.get(position).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
            }
        } else {
            ImageLoaderUtils.showImage(iv, "", R.mipmap.logo_my_car, R.mipmap.logo_my_car);
        }

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sets the selection before notifyDataSetChanged so the rebind of all rows
                // highlights only this one and clears the row selected before.
                mPosition = position;
                rl_content.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_manage_list_stroke));
                imageEdit.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                // Notifies the listener after the list is restyled.
                onItemSelectClick.onItemClick(position,view,parent,position);
            }
        });

        // Chooses the style from mPosition on every bind, so the highlight follows the selected
        // position rather than a recycled view.
        if (mPosition == position) {
            //此处设置背景样式
            rl_content.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_manage_list_stroke));
            imageEdit.setVisibility(View.VISIBLE);
        } else {
            //设置默认背景
            rl_content.setBackground(mContext.getResources().getDrawable(R.drawable.bg_car_manage_list));
        }

        tvNum.setText(getCarText(mCarInfo));
        tvCarNo.setText(mCarInfo.getCarBrandName() + " " + mCarInfo.getCarSeriesName() + " " + mCarInfo.getCarModelName());

        // Shown only for vehicles flagged by isIsOften; set both ways because the row view may be
        // reused.
        if (mList.get(position).isIsOften()) {
            tvLongCar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvLongCar, View.VISIBLE);
        } else {
            tvLongCar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvLongCar, View.GONE);
        }
        GlobalKt.log("","adapter---->"+position+"   "+selectedIndex+"mList---->有几条:"+mList.size());
        return v;
    }

    /**
     * Builds the name line: "" for a missing vehicle; for relation type 2, "爱车" followed by
     * StringUtil.getAfter applied to the VIN with 6; otherwise the remark, or "暂无名称" when the
     * remark is null or empty.
     */
    private String getCarText(CarInfo carInfo) {
        if (Judge.n(carInfo)) return "";
        if (carInfo.getCarRelationType() == 2) {
            return "爱车" + StringUtil.getAfter(carInfo.getVinNumber(), 6);
        } else {
            return TextUtils.isEmpty(carInfo.getRemark()) ? "暂无名称" : carInfo.getRemark();
        }
    }
}
