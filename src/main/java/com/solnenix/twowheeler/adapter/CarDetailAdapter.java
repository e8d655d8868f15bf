/*
 * Binds each device of a car into a row: type name, SIM number, device number, store name, a
 * picture and a state icon. The picture starts as the default device image and is replaced only
 * when both Judge.p checks pass and the saved JSON map in preferences has an entry for the row's
 * type id. The device state string chooses between one image view showing an offline or online
 * icon and a second view shown for every other state.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarBeviceListResponse;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailAdapter extends BaseRecyclerAdapter<CarBeviceListResponse.DataBean> {
  private Context mContext;

  public CarDetailAdapter(Context context, int id) {
    super(context, id);
    this.mContext = context;
  }

  @Override
  protected void bindDatas(BaseViewHolder holder, CarBeviceListResponse.DataBean data, int position) {
    // When Judge.p returns false for the SIM number, a fixed placeholder text is shown in its
    // place.
    holder.bindTextView(R.id.tv_deviceName, data.getDeviceTypeName())
        .bindTextView(R.id.tv_deviceSIM, Judge.p(data.getSimNumber()) ? data.getSimNumber() : "暂无数据")
        .bindTextView(R.id.tv_deviceNum, data.getDeviceNumber())
        .bindTextView(R.id.tv_deviceStoreName, data.getStoreName());

    ImageView ivDevice = (ImageView) holder.getView(R.id.iv_deviceImg);
    // Resetting to the default first keeps a recycled row from showing an earlier device's picture
    // while loading or when no URL is found.
    ivDevice.setImageResource(R.mipmap.default_device);
    // Device pictures are a JSON object in preferences keyed by device type id. An id missing from
    // that object throws JSONException, which is caught, and the row keeps the default picture.
    if (Judge.p(SharePreferenceUtils.getString(mContext, "devicePic")) && Judge.p(data.getDeviceTypeId())) {
      String deviceTypeId = data.getDeviceTypeId();
      GlobalKt.log("TAG", "设备号" + deviceTypeId);
      String devicePicJson = SharePreferenceUtils.getString(mContext, "devicePic");
      try {
        JSONObject jsonObject = new JSONObject(devicePicJson);
        String imgUrl = jsonObject.getString(deviceTypeId);
        GlideUtils.showImageCorners(mContext, ivDevice, imgUrl, 3, R.mipmap.default_device, R.mipmap.default_device);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    ImageView ivDeviceState = (ImageView) holder.getView(R.id.iv_deviceState);//在线 离线状态
    ImageView ivDeviceStateFail = (ImageView) holder.getView(R.id.iv_deviceState_fail);//故障 未激活状态

    // The state is compared without a null check, so every item must carry a state string.
    String deviceState = data.getDeviceState();
    // Example: "1" shows the offline icon, "2" or "3" the online icon, and any other value hides
    // that view and shows the fail view; each branch sets both views so recycled rows stay
    // consistent.
    if (deviceState.equals("1")) {
      ivDeviceState.setImageResource(R.mipmap.ic_offline);
      ivDeviceState.setVisibility(View.VISIBLE);
      ivDeviceStateFail.setVisibility(View.GONE);
    } else if (deviceState.equals("2") || deviceState.equals("3")) {
      ivDeviceState.setImageResource(R.mipmap.ic_online);
      ivDeviceState.setVisibility(View.VISIBLE);
      ivDeviceStateFail.setVisibility(View.GONE);
    } else {
      ivDeviceState.setVisibility(View.GONE);
      ivDeviceStateFail.setVisibility(View.VISIBLE);
    }

  }
}
