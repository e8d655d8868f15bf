/* Stand-in for MPAndroidChart's PieDataSet (not served): the slices with their colours and value
 * settings, kept so they can be read back. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> mValues;
    private final String mLabel;
    /**
     * Starts empty here, whereas MPAndroidChart's data sets start with one default colour.
     */
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private float mSliceSpace;
    private float mValueTextSize;
    private int mValueTextColor;

    public PieDataSet(List<PieEntry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<PieEntry> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
