/*
 * Shows car brands in a ListView with a letter header above the first row of each letter group,
 * and answers SectionIndexer lookups by that letter. A row's section is the uppercased first
 * character of its sort letters, used as a char code, and getPositionForSection scans the list for
 * the first row with that character. Headers appear once per group only when the list is already
 * sorted by sort letters.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarInfoBean;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CarAdapter extends BasedAdapter implements SectionIndexer {

  public CarAdapter(Context mContext, List<?> mList) {
    super(mContext, mList);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final CarInfoBean item = (CarInfoBean) getList().get(position);
    if (convertView == null) {
      convertView = inflate(R.layout.item_carlist);
    }
    TextView textView = get(convertView, R.id.tv_carName);
    textView.setText(item.getName());
    ImageView imageView = get(convertView, R.id.item_car_logo);
    // The loader gets "http:" followed by the stored URL, with the same logo resource passed for
    // both fallback arguments.
    ImageLoaderUtils.showImage(imageView, "http:" + item.getImageUrl(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
    //根据position获取分类的首字母的char ascii值
    int section = getSectionForPosition(position);
    // Example: for sort letters A, A, B, row 2 has section 'B' (66) and getPositionForSection(66)
    // returns 2, so its header shows; row 1 maps back to 0, so its header is hidden.
    TextView tv = get(convertView, R.id.tv_selectBrand_catalog);
    //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
    if (position == getPositionForSection(section)) {
      tv.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
      tv.setText(item.getSortLetters());
    } else {
      tv.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(tv, View.GONE);
    }
    return convertView;
  }

  @Override
  public Object[] getSections() {
    // No section objects are provided; only the position and section mappings below are
    // implemented.
    return null;
  }

  /**
   * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
   */
  @Override
  public int getPositionForSection(int sectionIndex) {
    // Linear scan from the top, returning the first match or -1; an item with empty sort letters
    // would throw at charAt(0).
    for (int i = 0; i < getCount(); i++) {
      String sortStr = ((CarInfoBean) getList().get(i)).getSortLetters();
      char firstChar = sortStr.toUpperCase().charAt(0);
      if (firstChar == sectionIndex) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 根据ListView的当前位置获取分类的首字母的Char ascii值
   */
  @Override
  public int getSectionForPosition(int position) {
    // Returns a char code, not an index; 'a' and 'A' both give 65 because of the uppercasing.
    return ((CarInfoBean) getList().get(position)).getSortLetters().toUpperCase().charAt(0);
  }
}
