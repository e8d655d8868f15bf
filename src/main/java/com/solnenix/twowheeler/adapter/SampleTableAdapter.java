/*
 * Base for table adapters whose cells are single TextViews. Subclasses supply each cell's layout
 * and string, and getView inflates or reuses the cell view. It then turns the strings "yes" and
 * "no" into coloured dots and shows any other string as text.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnenix.twowheeler.view.tableView.BaseTableAdapter;

public abstract class SampleTableAdapter extends BaseTableAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public SampleTableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The layout returned here must contain a TextView with id android.R.id.text1, since getView
     * casts that view and uses it without a null check.
     */
    public abstract int getLayoutResource(int row, int column);

    public abstract String getCellString(int row, int column);

    public abstract int getCellImage(int row, int column);

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        final View view;

        if (convertView == null) {
            view = inflater.inflate(getLayoutResource(row, column), parent, false);
        } else {
            view = convertView;
        }

        String str = getCellString(row, column);
        // android.R.id.text1 可以在android自带的布局里找到,例如
        // android.R.layout.simple_list_item_activated_1"里
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // The view's original text colours are kept in its tag the first time it shows a dot. A
        // recycled view that later shows plain text can then get them back.
        if (("yes".equals(str) || "no".equals(str)) && textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        // "yes" gives a blue dot and "no" a grey dot; any other string is set as the text
        // unchanged.
        if ("yes".equals(str)) {
            textView.setText("●");
            textView.setTextColor(Color.parseColor("#2A67FF"));
        } else if ("no".equals(str)) {
            textView.setText("●");
            textView.setTextColor(Color.parseColor("#D8D8D8"));
        } else {
            textView.setText(str);
            if (textView.getTag() instanceof ColorStateList) {
                textView.setTextColor((ColorStateList) textView.getTag());
            }
        }
        return view;
    }


    private void setImageView(View view, int resId) {
        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon1);
        imageView.setImageResource(resId);
    }
}
