/*
 * Spaces grid cells by splitting one gap between each cell's left and right offsets according to
 * its column, so every column gives up the same width. Whether the outer edges are included
 * decides where the top and bottom gaps go.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpaceItemDecoration(Context context, int spanCount, int spacingDp, boolean includeEdge) {
        this.spanCount = spanCount;
        // Converts the gap from dp to pixels once, using the screen density.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources()
                .getDisplayMetrics());
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With a 6px gap and 3 columns, the left/right offsets per column are 0/4, 2/2 and 4/0
        // without edges, and 6/2, 4/4 and 2/6 with edges.
        int column = position % spanCount;
        // 按列号分摊间距，使每列item宽度一致
        if (includeEdge) {
            // 计算正确，比较精准
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, only rows after the first get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
