/*
 * Pull-to-refresh list whose header is a TextView added with zero height. Touch moves at the top
 * of the list set the header height to half the finger travel. downY is -1 while no gesture start
 * is recorded. refreshing blocks new pulls and keeps the header at full height until
 * onRefreshComplete sets it back to 0.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose header is pulled down from the top of the list. Releasing after pulling at least
 * the header height starts a refresh, which stays shown until onRefreshComplete.
 */
public class PullRefreshListView extends ListView {

    private final TextView header;
    private final int headerHeight;
    private float downY = -1;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp is both the pull needed to start a refresh and the header height while refreshing;
        // at density 3 that is 150 px.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Zero height hides the header. AbsListView layout params are needed for a ListView
        // header, and setHeaderHeight changes their height.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends the refresh and hides the header, whatever success says.
     */
    public void onRefreshComplete(boolean success) {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private int pull(MotionEvent ev) {
        // Half the finger travel, so a 300 px drag gives a pull of 150.
        return (int) ((ev.getY() - downY) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was recorded (downY is reset to -1 after each UP or CANCEL), the pull
                // is measured from this move instead.
                if (downY < 0) {
                    downY = ev.getY();
                }
                // Position 0 is the header, so pulling works only at the top of the list, and a
                // positive pull means the finger moved down.
                if (!refreshing && getFirstVisiblePosition() == 0 && pull(ev) > 0) {
                    setHeaderHeight(pull(ev));
                    header.setText(pull(ev) >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    // Super gets a CANCEL copy so the list ends its own scroll and press handling
                    // while the header takes the drag. Returning true keeps the move itself from
                    // super.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real UP at the top with a pull of at least headerHeight starts a refresh;
                // a CANCEL only resets. At density 3 a 300 px drag (pull 150) is enough.
                boolean start = !refreshing && getFirstVisiblePosition() == 0 && downY >= 0 && pull(ev) >= headerHeight
                        && ev.getAction() == MotionEvent.ACTION_UP;
                // Cleared before the branches so the next gesture starts fresh.
                downY = -1;
                if (start) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    setHeaderHeight(headerHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    // Returning true keeps this UP from super, so it is not also treated as a list
                    // click.
                    return true;
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
