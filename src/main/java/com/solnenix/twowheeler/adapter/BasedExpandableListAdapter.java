/*
 * Base class for expandable list adapters whose groups are the items of one list held in the
 * adapter; subclasses supply the child counts, the children and the row views. Group and child ids
 * are simply their positions and are declared unstable, and every child can be selected. The get
 * helper caches looked-up child views in a SparseArray stored as the row view's tag. The remaining
 * helpers start activities, read resources and inflate layouts through the context given to the
 * constructor.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.io.Serializable;
import java.util.List;

public abstract class BasedExpandableListAdapter extends BaseExpandableListAdapter {
  private LayoutInflater mLayoutInflater;
  private Context mContext;
  private List<?> mList;

  /**
   * 构造方法
   */
  public BasedExpandableListAdapter(List<?> list, Context context) {
    this.mList = list;
    this.mContext = context;
    // The inflater is built once from the constructor's context and reused by inflate and
    // getLayoutInflater.
    this.mLayoutInflater = LayoutInflater.from(this.mContext);
  }

  @Override
  public int getGroupCount() {
    // A null list counts as zero groups, but getGroup reads the list directly, so it expects a
    // non-null list.
    return mList == null ? 0 : mList.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mList.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * The cache lives on the row view itself, so a recycled convertView keeps its lookups from
   * earlier binds.
   */
  protected <Z extends View> Z get(View convertView, int id) {
    // The row view's tag is taken to be this cache, so the tag must not be set to anything else on
    // views passed here.
    SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
    if (viewHolder == null) {
      viewHolder = new SparseArray<>();
      convertView.setTag(viewHolder);
    }
    View childView = viewHolder.get(id);
    if (childView == null) {
      // The first call for an id walks the view tree; later calls with the same row view and id
      // return the cached view.
      childView = convertView.findViewById(id);
      viewHolder.put(id, childView);
    }
    return (Z) childView;
  }

  protected Resources getResources() {
    return mContext.getResources();
  }

  /**
   * 打开窗体
   */
  protected void startActivity(Class<?> cls) {
    Intent intent = new Intent(this.mContext, cls);
    mContext.startActivity(intent);
  }

  protected void startActivity(Class<?> cls, String key, Serializable value) {
    Intent intent = new Intent(this.mContext, cls);
    intent.putExtra(key, value);
    mContext.startActivity(intent);
  }

  protected void startActivity(Class<?> cls, Bundle bundle) {
    Intent intent = new Intent(this.mContext, cls);
    intent.putExtras(bundle);
    this.mContext.startActivity(intent);
  }

  protected String getString(int resId) {
    return mContext.getString(resId);
  }

  protected LayoutInflater getLayoutInflater() {
    return mLayoutInflater;
  }

  protected View inflate(int resId) {
    // The layout is inflated with a null parent, so no parent layout parameters are applied to the
    // root view.
    return mLayoutInflater.inflate(resId, null);
  }

  protected Context getContext() {
    return mContext;
  }

  public List<?> getList() {
    return mList;
  }

  /**
   * Only the list reference is replaced; notifyDataSetChanged is still needed for the list view to
   * redraw.
   */
  public void setList(List<?> list) {
    this.mList = list;
  }
}
