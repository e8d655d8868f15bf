/*
 * Shows Bluetooth scan results as a list ordered by signal strength and marks the row whose
 * address equals the stored connected address. setDataList copies and sorts the results, then
 * getView binds each row through a cached ViewHolder. A row click passes its SearchResult to the
 * OnItemClickListener along with a ConnStateListener. That callback stores the outcome on the
 * SearchResult and, on success, replaces curConnBluetooth_mac, so later binds of any row show the
 * new state. The status label and spinner change for the matching row only while a click listener
 * is set.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.AnimationUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter implements Comparator<SearchResult> {

    private static final String TAG = "DeviceListAdapter";
    /**
     * The adapter's own list, refilled by setDataList; the caller's list is copied, not kept, so
     * later changes to it show only after another setDataList call.
     */
    private List<SearchResult> mDataList;
    private Activity mContext;
    private OnItemClickListener clickListener;
    /**
     * Address treated as the connected device, first from the constructor and then from each
     * successful connection callback; a failed connection never clears it, and getView compares
     * every row's address against it.
     */
    private String curConnBluetooth_mac;

    public DeviceListAdapter(Activity context, String curConnBluetooth_mac) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.curConnBluetooth_mac = curConnBluetooth_mac;
    }

    /**
     * Replaces the whole contents, sorts strongest signal first and redraws; an empty list gives
     * zero rows, and a null list makes addAll throw before anything is redrawn.
     */
    public void setDataList(List<SearchResult> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        Collections.sort(mDataList, this);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The id is just the position, so after a re-sort the same id can point to a different device.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int compare(SearchResult lhs, SearchResult rhs) {
        // Sorts by descending rssi: for lhs -40 and rhs -70 the result is -70 - (-40) = -30, which
        // is negative, so the -40 device is listed first.
        return rhs.rssi - lhs.rssi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The decor view is passed only so the row gets layout params; attachToRoot is false,
            // so the row is not added to the window.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, (ViewGroup) mContext.getWindow().getDecorView(), false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.mac = (TextView) convertView.findViewById(R.id.mac);
            holder.rssi = (TextView) convertView.findViewById(R.id.rssi);
            holder.adv = (TextView) convertView.findViewById(R.id.adv);
            holder.iv_loading = (ImageView) convertView.findViewById(R.id.iv_loading);
            holder.tv_conn_state = (TextView) convertView.findViewById(R.id.tv_conn_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchResult result = (SearchResult) getItem(position);
        holder.name.setText(result.getName());
        holder.mac.setText(result.getAddress());

        GlobalKt.log(TAG, "蓝牙列表1=" + result.getName() + "=" + !TextUtils.isEmpty(result.getAddress()));
        GlobalKt.log(TAG, "蓝牙列表2=" + result.getName() + "=" + !TextUtils.isEmpty(curConnBluetooth_mac));
        GlobalKt.log(TAG, "蓝牙列表3=" + result.getName() + "=" + TextUtils.equals(result.getAddress(),curConnBluetooth_mac));
        //这里写连接状态。
        if (!TextUtils.isEmpty(result.getAddress()) && !TextUtils.isEmpty(curConnBluetooth_mac) && TextUtils.equals(result.getAddress(),curConnBluetooth_mac)) {
            // Without a click listener the matching row's views are left as they were. With one,
            // the spinner is started and then cleared in both branches below, so result.isConn
            // alone decides the final label.
            if (clickListener != null) {
                GlobalKt.log(TAG, "蓝牙列表4=" + result.getName());
                holder.tv_conn_state.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_conn_state, View.GONE);
                holder.iv_loading.setVisibility(View.VISIBLE);
                holder.iv_loading.startAnimation(AnimationUtil.getRotateAnimation());
                if (result.isConn()) {
                    //成功
                    holder.iv_loading.clearAnimation();
                    holder.iv_loading.setVisibility(View.GONE);
                    holder.tv_conn_state.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_conn_state, View.VISIBLE);
                    // Connected rows use the transparent background; the reconnect branch below
                    // restores the button drawable.
                    holder.tv_conn_state.setText("已连接");
                    holder.tv_conn_state.setBackground(mContext.getDrawable(R.color.white_transparent));
                } else {
                    //失败后，显示重新连接
                    holder.iv_loading.clearAnimation();
                    holder.iv_loading.setVisibility(View.GONE);
                    holder.tv_conn_state.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_conn_state, View.VISIBLE);
                    holder.tv_conn_state.setText("连接");
                    holder.tv_conn_state.setBackground(mContext.getDrawable(R.drawable.bg_control_list_item));
                }
            } else {
                GlobalKt.log(TAG, "蓝牙列表6=" + result.getName());
            }
        } else {
            // Rows that don't match stop any spinner and reset the label left over from the row's earlier use.
            if (holder.iv_loading.getVisibility() == View.VISIBLE) {
                // Only a visible spinner is stopped; the label is then set on every non-matching
                // row, because the recycled view may still hold "已连接" from another device.
                holder.iv_loading.clearAnimation();
                holder.iv_loading.setVisibility(View.GONE);
            }
            holder.tv_conn_state.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_conn_state, View.VISIBLE);
            holder.tv_conn_state.setText("连接");
            holder.tv_conn_state.setBackground(mContext.getDrawable(R.drawable.bg_control_list_item));
        }

        // Signal strength is shown as an integer, for example "Rssi: -62".
        holder.rssi.setText(String.format("Rssi: %d", result.rssi));
        // The raw scan record is parsed into a Beacon, and its text form fills the adv field.
        Beacon beacon = new Beacon(result.scanRecord);
        holder.adv.setText(beacon.toString());

        // The callback below keeps the outcome on the result, for later binds, and writes to this
        // captured holder only while the recycled row still shows the same device.
        ViewHolder finalHolder1 = holder;
        // The listener is replaced on each bind, so it always captures this bind's result and
        // holder.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener, a tap does nothing. With one, the spinner shows until the
                // callback reports a result.
                if (clickListener != null) {
                    finalHolder1.tv_conn_state.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(finalHolder1.tv_conn_state, View.GONE);
                    finalHolder1.iv_loading.setVisibility(View.VISIBLE);
                    finalHolder1.iv_loading.startAnimation(AnimationUtil.getRotateAnimation());
                    clickListener.onClick(true, result, new ConnStateListener() {
                        @Override
                        public void connStateChange(boolean connState) {
                            GlobalKt.log(TAG, "蓝牙-点击连接" + connState);
                            // The state is saved on the result before the holder check, so a later
                            // getView for this device shows the outcome even if the row was
                            // recycled.
                            result.setConn(connState);
                            if (connState) curConnBluetooth_mac = result.getAddress();
                            // If the captured holder now shows another device's address, its views
                            // are left alone; only the saved state above carries the outcome.
                            if (!TextUtils.equals(finalHolder1.mac.getText(), result.getAddress())) {
                                return;
                            }
                            if (connState) {
                                finalHolder1.iv_loading.clearAnimation();
                                finalHolder1.iv_loading.setVisibility(View.GONE);
                                finalHolder1.tv_conn_state.setText("已连接");
                                finalHolder1.tv_conn_state.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(finalHolder1.tv_conn_state, View.VISIBLE);
                                finalHolder1.tv_conn_state.setBackground(mContext.getDrawable(R.color.white_transparent));
                            } else {
                                finalHolder1.iv_loading.clearAnimation();
                                finalHolder1.iv_loading.setVisibility(View.GONE);
                                finalHolder1.tv_conn_state.setText("连接");
                                finalHolder1.tv_conn_state.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(finalHolder1.tv_conn_state, View.VISIBLE);
                                finalHolder1.tv_conn_state.setBackground(mContext.getDrawable(R.drawable.bg_control_list_item));
                            }
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Must be set before rows are bound, or matching rows skip the connection display.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * isClick is always true from this adapter. The listener must call connStateChange on
         * state once the attempt ends, or the row's spinner keeps turning.
         */
        public void onClick(boolean isClick, SearchResult data, ConnStateListener state);
    }

    public interface ConnStateListener {
        public void connStateChange(boolean state);
    }

    /**
     * Row views looked up once at inflate and kept in the row's tag for reuse.
     */
    private static class ViewHolder {
        TextView name;
        TextView mac;
        TextView rssi;
        TextView adv;
        ImageView iv_loading;
        TextView tv_conn_state;
    }
}
