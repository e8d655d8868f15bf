/*
 * Shows the user's cars in a ListView, each row with a brand logo, a display name, brand, series
 * and model text, a frequent-car label and an edit area. Rows of relation type 2 get an extra
 * badge, lose the edit area and its divider, and take their name from the VIN; other rows show
 * their remark. Tapping the details area opens CarDetailsActivity with the car in a Bundle, and
 * tapping the edit area or edit icon opens NewEditCarActivity unless the car has relation type 2.
 * The adapter keeps its own typed reference to the list passed in, which getView reads alongside
 * the base class's list.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.carmanage.CarDetailsActivity;
import com.solnenix.twowheeler.activity.carmanage.NewEditCarActivity;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CarListAdapter extends BasedAdapter {
  private int selectedIndex = -1;
  /**
   * Cast once in the constructor so getView can read rows as CarInfo without casting at each use.
   */
  private List<CarInfo> mList;
  private Context mContext;
  //是否是被设置为常用车的车
  private boolean isCommonCar = false;

  OnSelectClickListener onItemSelectClick;

  public CarListAdapter(Context context, List<?> list) {
    super(context, list);
    mContext = context;
    mList = (List<CarInfo>) list;
  }

  public void setOnSelectClickListener(OnSelectClickListener listener) {
    this.onItemSelectClick = listener;
  }

  public interface OnSelectClickListener {
    void onItemClick(int i, View view, ViewGroup parent, int dp_or_px);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflate(R.layout.item_addcarlist);
    }

    final CarInfo mCarInfo = (CarInfo) getList().get(position);
    ImageView imgCarLogo = get(convertView, R.id.imgItemCar);
    final LinearLayout llDetails = get(convertView, R.id.ll_details);
    final LinearLayout llEdit = get(convertView, R.id.ll_edit);
    TextView tvNum = get(convertView, R.id.tvItemNum);
    TextView tvLongCar = get(convertView, R.id.tvItemLongCar);
    TextView tvCarNo = get(convertView, R.id.tvItemCarNo);
    ImageView imgEdit = get(convertView, R.id.imageEdit);
    ImageView img_rental_hint = get(convertView, R.id.iv_rental_hint);
    TextView tvline = get(convertView, R.id.tvline);

    //复用时，先隐藏租赁车标识
    img_rental_hint.setVisibility(View.GONE);
    //租赁车就显示标识
    if (mList.get(position) != null && mList.get(position).getCarRelationType() == 2) {
      img_rental_hint.setVisibility(View.VISIBLE);
    }

    final String id = mCarInfo.getId();

    // The brand picture picks the URL: values starting with "http" are used as they are, other
    // non-empty values get "http:" in front, and an empty value passes an empty URL with the same
    // logo fallbacks.
    GlobalKt.log("", "-----------picture:" + mList.get(position).getCarBrandPicture());
    if (!StringUtil.isEmpty(mList.get(position).getCarBrandPicture())) {
      if (mList.get(position).getCarBrandPicture().startsWith("http")) {
        ImageLoaderUtils.showImage(imgCarLogo, "" + mList.get(position).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);

      } else {
        ImageLoaderUtils.showImage(imgCarLogo, "http:" + mList.get(position).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
      }
    } else {
      ImageLoaderUtils.showImage(imgCarLogo, "", R.mipmap.logo_my_car, R.mipmap.logo_my_car);
    }

    // The display name comes from getCarText, which depends on the relation type.
    tvNum.setText(getCarText(mCarInfo));
    // String concatenation writes any null part as the text "null".
    tvCarNo.setText(mCarInfo.getCarBrandName() + " " + mCarInfo.getCarSeriesName() + " " + mCarInfo.getCarModelName());
    if (mList.get(position).isIsOften()) {
      tvLongCar.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(tvLongCar, View.VISIBLE);
    } else {
      tvLongCar.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(tvLongCar, View.GONE);
    }

    GlobalKt.log("", "adapter---->" + position + "   " + selectedIndex + "mList---->有几条:" + mList.size());

    // Hiding and showing are both set here, so a recycled row from a type 2 car regains its edit
    // area.
    if (mList.get(position) != null && mList.get(position).getCarRelationType() == 2) {//租赁车要隐藏掉编辑按钮
      llEdit.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(llEdit, View.GONE);
      tvline.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(tvline, View.GONE);
    } else {
      llEdit.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(llEdit, View.VISIBLE);
      tvline.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(tvline, View.VISIBLE);
    }


    // New listeners are set on every getView call, so each captures the current row's position, id
    // and CarInfo.
    llDetails.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // Only position 0 is sent as the common car; tapping row 2 sends false. The flag is a field
      // shared by all rows, overwritten just before each tap's Bundle is built.
      if (position == 0) {//如果当前点击的是常用车，那就设置当前是常用车
        isCommonCar = true;
      } else {
        isCommonCar = false;
      }

      //点击进入车辆详情
      Bundle bundle = new Bundle();
      // These keys, including the fixed "del" marker, must match what CarDetailsActivity reads
      // from the Bundle.
      bundle.putSerializable("carinfo", mList.get(position));
      bundle.putBoolean("isCommonCar", isCommonCar);
      bundle.putString("del", "del");
      bundle.putInt("position", position);
      startActivity(CarDetailsActivity.class, bundle);
    });

    llEdit.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // Both edit listeners refuse relation type 2 with a toast; otherwise they pass the row's
      // position, car id and CarInfo as extras.
      if (mList.get(position) != null && mList.get(position).getCarRelationType() == 2) {
        ToastUtils.showToasts("租赁车辆不能编辑");
        return;
      }

      Intent intent = new Intent(mContext, NewEditCarActivity.class);
      intent.putExtra("position", position);
      intent.putExtra("carUserId", id);
      intent.putExtra("carItem", mCarInfo);
      mContext.startActivity(intent);
    });

    // Same rule and extras as the edit area, attached to the separate edit icon.
    imgEdit.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      if (mList.get(position) != null && mList.get(position).getCarRelationType() == 2) {
        ToastUtils.showToasts("租赁车辆不能编辑");
        return;
      }

      Intent intent = new Intent(mContext, NewEditCarActivity.class);
      intent.putExtra("position", position);
      intent.putExtra("carUserId", id);
      intent.putExtra("carItem", mCarInfo);
      mContext.startActivity(intent);
    });


    return convertView;
  }


  /**
   * 设置ListView 显示的文字
   */
  private String getCarText(CarInfo carInfo) {
    String carText = "";
    // When Judge.n returns true for the car, the empty name is returned before any field is read.
    if (Judge.n(carInfo)) {
      return carText;
    }

    if (carInfo.getCarRelationType() == 2) {//租赁车辆
      // The name is a fixed prefix followed by what StringUtil.getAfter returns for the VIN and 6.
      carText = "爱车" + StringUtil.getAfter(carInfo.getVinNumber(), 6);

    } else {//正常的车
      // A null or empty remark falls back to a fixed placeholder name.
      carText = TextUtils.isEmpty(carInfo.getRemark()) ? "暂无名称" : carInfo.getRemark();
    }

    return carText;

  }


}
