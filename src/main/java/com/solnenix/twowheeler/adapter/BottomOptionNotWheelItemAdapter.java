/*
 * Binds option strings into one text view per row. When the first item is not clickable, row 0 is
 * drawn gray and smaller, and every other row is restored to the text view's original colors and
 * size.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.TextView;

import com.solnenix.twowheeler.R;

public class BottomOptionNotWheelItemAdapter extends BaseRecyclerAdapter<String> {
  private Context mContext;
  private boolean canFirstItemClick;
  private ColorStateList mDefaultTextColors;
  private float mDefaultTextSize;

  public BottomOptionNotWheelItemAdapter(Context context, int id, boolean canFirstItemClick) {
    super(context, id);
    this.mContext = context;
    this.canFirstItemClick = canFirstItemClick;
  }

  @Override
  protected void bindDatas(BaseViewHolder holder, String data, int position) {
    holder.bindTextView(R.id.tv_option_name, data);
    if (!canFirstItemClick) {
      TextView view = (TextView) holder.getView(R.id.tv_option_name);
      // Original colors and size are captured once from the first bound row, so a recycled view
      // that showed row 0 can be restored.
      if (mDefaultTextColors == null) {
        mDefaultTextColors = view.getTextColors();
        mDefaultTextSize = view.getTextSize();
      }
      if (position == 0) {
        view.setTextColor(mContext.getResources().getColor(R.color.gray));
        // This size is in scaled pixels, while the restore below uses raw pixels because
        // getTextSize returns pixels.
        view.setTextSize(13);
      } else {
        view.setTextColor(mDefaultTextColors);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
      }
    }
  }
}
