/*
 * Lists the signed-in user's repair appointments, fetched over HTTP and filtered to one tab.
 * onCreateView sets up the RecyclerView with an adapter that reads the shared list field, then
 * calls refreshData. The HTTP callback refills that list, notifies the adapter and shows or hides
 * the empty view. refreshData stops when rv is still null, and the callback stops when the
 * fragment has no view, so a call before onCreateView or a reply after the view is gone changes
 * nothing.
 */
package com.solnenix.twowheeler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.RepairOrderDetailActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the user's repair appointments. Tab 0 lists all, 1 the booked ones (state 1), 2 the
 * done ones (2), 3 the cancelled, expired and missed ones (3 to 5). A row opens the detail,
 * whose cancel result (1910) reloads the tab.
 */
public class AppointmentFragment extends Fragment {
    /**
     * Indexed by appointmentStateForApp. Index 0 is never shown, because the row only reads
     * indices 1 to 5.
     */
    private static final String[] STATES = {"", "预约成功", "已完成", "已取消", "已过期", "未到店"};
    /**
     * Used as the request code when opening the detail, and compared with the result code when it
     * returns.
     */
    private static final int CANCELCODE = 1910;
    /**
     * The tab filter, fixed at construction and handed to refreshData from onCreateView and
     * onActivityResult.
     */
    private int type;
    private final List<JSONObject> list = new ArrayList<>();
    private RecyclerView rv;
    private View llEmpty;

    /**
     * Leaves type at 0, which lists every appointment.
     */
    public AppointmentFragment() {
    }

    public AppointmentFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appointment, container, false);
        llEmpty = root.findViewById(R.id.llEmpty);
        rv = root.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                JSONObject bean = list.get(position);
                // A missing state reads as 0 and leaves the status blank, as does any value of 6
                // or more. A state of 4 shows STATES[4].
                int state = bean.optInt("appointmentStateForApp");
                ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(bean.optString("storeName"));
                ((TextView) holder.itemView.findViewById(R.id.tvTime)).setText(bean.optString("appointmentAt").replace("T", " "));
                ((TextView) holder.itemView.findViewById(R.id.tvState)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
                // Sends the row's id as the extra "id". Whatever that screen returns comes back
                // through onActivityResult.
                holder.itemView.setOnClickListener(v -> startActivityForResult(
                        new Intent(getActivity(), RepairOrderDetailActivity.class).putExtra("id", bean.optString("id")), CANCELCODE));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // rv was assigned above, so this call passes the null check in refreshData.
        refreshData(type);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, so any screen started from here that finishes with
        // 1910 reloads the tab.
        if (resultCode == CANCELCODE) {
            refreshData(type);
        }
    }

    public void refreshData(int type) {
        // rv stays null until onCreateView runs, so an earlier call sends no request.
        if (rv == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(getActivity(), "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://api.example/api/v1/appointmentforapp/GetAppointmentList", params, "AppointmentFragment 我的预约", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) throws JSONException {
                // The reply can arrive after the view is destroyed. With no view, the list and
                // adapter are left untouched.
                if (getView() == null) {
                    return;
                }
                // Cleared before refilling, so each reply replaces the rows rather than adding to
                // them.
                list.clear();
                JSONArray data = new JSONObject(response).optJSONArray("data");
                // A missing or non-array data field gives null, so the list stays empty and the
                // empty view shows.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject bean = data.getJSONObject(i);
                    int state = bean.optInt("appointmentStateForApp");
                    // The type parameter decides, not the field. Tab 0 keeps all rows, and tab 1
                    // keeps only state 1. Tab 3 keeps state 3 through the second clause and any
                    // higher state through the third, so state 5 is kept.
                    if (type == 0 || state == type || (type == 3 && state > 3)) {
                        list.add(bean);
                    }
                }
                // Redraws the whole list, since rows can be removed and added in one reply.
                rv.getAdapter().notifyDataSetChanged();
                // The empty view shows only when no row passed the filter.
                llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
