/*
 * Drives an editable menu of warning tabs, where each WarmTabBean is either in the menu (isExist)
 * or a candidate. setMenuEditState switches every row between its normal and edit look. In normal
 * mode, a menu entry shows a red dot when it has warnings and posts its bean on the default
 * EventBus when tapped. In edit mode, menu entries show a remove icon and start a drag through the
 * shared ItemTouchHelper, while candidates show an add icon; add and remove reach CommandClick
 * after the bean's exist flag is updated.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.WarmTabBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgWarmMenuAdapter extends RecyclerView.Adapter<MsgWarmMenuAdapter.MsgWarnMenuViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<WarmTabBean> mList;
    /**
     * This is read only while binding, so rows already on screen keep their old look until they
     * are bound again.
     */
    private boolean isEditMenu;
    private CommandClick commandClick;
    /**
     * This may be null, in which case pressing a row in edit mode starts no drag.
     */
    private ItemTouchHelper touchHelper;

    public MsgWarmMenuAdapter(Context mContext, List<WarmTabBean> mList, ItemTouchHelper touchHelper, CommandClick commandClick) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.commandClick = commandClick;
        this.touchHelper = touchHelper;
    }

    @NonNull
    @Override
    public MsgWarnMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WarmTabBean item = mList.get(viewType);

        return new MsgWarnMenuViewHolder(mLayoutInflater.inflate(R.layout.layout_msg_warn_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MsgWarnMenuViewHolder holder, int position) {
        final WarmTabBean item = mList.get(position);

        holder.tv_title.setText(item.getTitle());

        boolean isExist = item.isExist();//判断是已存在菜单还是预备菜单
        holder.setIsRecyclable(false);//item被滑动到不可见时，是否标记为可复用(true：按照回收复用机制，进行复用)
        if (isExist) {
            if (isEditMenu) {
                holder.iv_dot.setVisibility(View.VISIBLE);
                holder.iv_dot.setImageDrawable(mContext.getDrawable(R.mipmap.icon_menu_cancel));
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The tap does nothing while the list holds a single bean. The count
                        // covers every bean in the list, candidates included.
                        if (mList.size() > 1) {
                            // The flag is cleared before cancel is called, so the handler already
                            // sees the bean marked as outside the menu.
                            item.setExist(false);
                            commandClick.cancel(item);
                        }
                    }
                });

                holder.rl_item.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts the drag, so pressing anywhere on the row picks
                        // it up. Returning false leaves the event to the row's other handlers.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (touchHelper != null) {
                                touchHelper.startDrag(holder);
                            }
                        }
                        return false;
                    }
                });

            } else {
                boolean isHasWarm = item.isHasWarm();

                // The red point drawable is set even when the dot is hidden, so leaving edit mode
                // replaces the cancel icon.
                holder.iv_dot.setImageDrawable(mContext.getDrawable(R.drawable.bg_big_red_point));
                if (isHasWarm) {
                    holder.iv_dot.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_dot.setVisibility(View.GONE);
                }

                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The tapped bean itself is the event; subscribers for WarmTabBean on the
                        // default bus receive it.
                        EventBus.getDefault().post(item);
                    }
                });
            }
        } else {
            if (isEditMenu) {
                holder.iv_dot.setVisibility(View.VISIBLE);
                holder.iv_dot.setImageDrawable(mContext.getDrawable(R.mipmap.icon_menu_add));
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        item.setExist(false);
                        commandClick.cancel(item);
                    }
                });
                holder.iv_dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a candidate's icon marks it as existing before add is called.
                        item.setExist(true);
                        commandClick.add(item);
                    }
                });
            } else {
                // Outside edit mode, candidates show no icon and get no click handling.
                holder.iv_dot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MsgWarnMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView iv_dot;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public MsgWarnMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setMenuEditState(boolean editState) {
        this.isEditMenu = editState;
    }

    /**
     * Implemented by the menu's owner to move beans between the menu and the candidates; each call
     * gets the bean with its exist flag already changed.
     */
    public interface CommandClick {
        void add(WarmTabBean bean);

        void cancel(WarmTabBean bean);
    }
}
