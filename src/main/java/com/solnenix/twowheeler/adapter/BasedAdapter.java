package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list kept by reference. Item ids are positions; getView is left to
 * subclasses.
 */
public abstract class BasedAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<?> mList;

    public BasedAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<?> getList() {
        return mList;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * Looks a child of a row up once and keeps it in a SparseArray set as the row's tag.
     */
    protected <Z extends View> Z get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (Z) child;
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, cls).putExtras(bundle));
    }
}
