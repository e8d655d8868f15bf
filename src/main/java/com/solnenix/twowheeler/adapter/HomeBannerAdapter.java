/*
 * Shows one page of vehicle control buttons taken from a shared list. curIndex and pageSize choose
 * which part of mList this adapter covers, so separate adapters can page through the same list.
 * Binding maps each row position to an absolute list index, styles the ControlCarBottomItem by
 * function name and state, and reports taps to lsn with that absolute index.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.ControlFunBannerBean;
import com.solnenix.twowheeler.listener.OnItemViewClickListener;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerAdapter.ViewHolder> {
    private static final String TAG = "HomeBannerAdapter";
    private LayoutInflater mLayoutInflater;
    private List<ControlFunBannerBean> mList;
    private Context mContext;
    private int curIndex;//当前页码
    private int pageSize;//每页显示数量
    private OnItemViewClickListener lsn;

    public HomeBannerAdapter(Context context, List<ControlFunBannerBean> list, int cur, int pageSize, OnItemViewClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.curIndex = cur;
        this.pageSize = pageSize;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.home_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Absolute index into mList: with curIndex 2, pageSize 8 and position 3 this is 3 + 16 =
        // 19.
        final int prePos = position + curIndex * pageSize;
        ControlFunBannerBean fun = mList.get(prePos);
        holder.ll_control_btn.setTvTitle(fun.getFunName());

        Drawable drawable = mContext.getResources().getDrawable(fun.getIcon());
        Drawable whiteDrawable = mContext.getResources().getDrawable(fun.getWhiteIcon());

        holder.ll_control_btn.setIcon(drawable);
        holder.ll_control_btn.setWhiteIcon(whiteDrawable);

        // The background code is chosen by exact function name; any name not listed gets 2.
        if ("寻车".equals(fun.getFunName()) || "开启座仓".equals(fun.getFunName())) {
            holder.ll_control_btn.setBgColor(3);
        } else if ("设防".equals(fun.getFunName()) || "撤防".equals(fun.getFunName())) {
            holder.ll_control_btn.setBgColor(1);
        } else {
            holder.ll_control_btn.setBgColor(2);
        }

        // stop is called only for operation states 0 and 2, using isOpen; other states leave the
        // button's animation as it is, and setIsOpen runs in every case.
        if (fun.getOperationState() == 0 || fun.getOperationState() == 2) {
            holder.ll_control_btn.stop(fun.isOpen());
        }
        holder.ll_control_btn.setIsOpen(fun.isOpen());

        holder.ll_control_btn.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The absolute index is passed, not the page position, so the listener can look the
            // item up in the full list.
            lsn.onItemClick(prePos, 1, holder.ll_control_btn);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. With 10 items and pageSize 8, page 0 has 8 rows because 10 >
        // 8, and page 1 has 10 - 8 = 2 rows because 10 > 16 is false.
        return mList == null ? 0 : mList.size() > (curIndex + 1) * pageSize ? pageSize : mList.size() - curIndex * pageSize;
    }

    @Override
    public long getItemId(int position) {
        // Uses the same absolute index as onBindViewHolder, so ids stay distinct across pages.
        return position + curIndex * pageSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_control_btn)
        ControlCarBottomItem ll_control_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
