/*
 * Snaps a RecyclerView to whole pages after each drag or fling. setUpRecycleView installs a fling,
 * a scroll and a touch listener and reads the orientation from the layout manager. onScrolled adds
 * every scroll delta to offsetX/offsetY. The touch listener records the offset where a gesture
 * starts. When scrolling goes idle, or on a fling, MyOnFlingListener picks the target page from
 * that start offset and the direction, then runs a ValueAnimator that calls scrollBy. When the
 * animation ends it reports a changed page and resets the start offset. Vertical pages are one
 * view height apart. Horizontal pages are 0.92 of screenWidth apart, with a 0.04 screenWidth
 * inset. setUpRecycleView must be called before scrollToPosition or any scrolling, because those
 * paths dereference mRecyclerView.
 */
package com.solnenix.twowheeler.widget.HorizontalPage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

public class PagingScrollHelper {
    public static final String TAG = PagingScrollHelper.class.getSimpleName();
    /**
     * Set only by setUpRecycleView.
     */
    RecyclerView mRecyclerView = null;
    /**
     * Last page index reported to the listener. It starts at 0, so settling on page 0 reports
     * nothing.
     */
    private int index;
    /**
     * Base for the horizontal page step: with 1080, the step is 993.6, and page 2 starts at
     * (int)(2*1080*0.92) = 1987.
     */
    private int screenWidth;

    public void setUpRecycleView(RecyclerView recycleView, int screenWidth) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        mRecyclerView = recycleView;
        this.screenWidth=screenWidth;

        //add listener
        mRecyclerView.setOnFlingListener(mOnFlingListener);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        mRecyclerView.setOnTouchListener(mOnTouchListener);

        //init
        updateLayoutManger();
    }

    /**
     * if you change layoutManager,you must call this method
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Vertical is checked first, so a layout manager that scrolls both ways is treated as
            // vertical.
            if (layoutManager.canScrollVertically()) {
                mOrientation = ORIENTATION.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                mOrientation = ORIENTATION.HORIZONTAL;
            } else {
                mOrientation = ORIENTATION.NULL;
            }

            if (mAnimator != null) {
                //cancel animation
                mAnimator.cancel();
            }
            // Offsets are totals of scroll deltas, so they restart at zero on the assumption that
            // the list is at its origin.
            startY = startX = 0;
            offsetX = offsetY = 0;
        }
    }

    /**
     * @return page count
     */
    public int getPageCount() {
        // Page count is range divided by extent using integer division. For example, 3000/1000
        // gives 3 and 2500/1000 gives 2, so a partial last page is dropped. The result is 0 when
        // there is no view, the orientation is NULL or the extent is 0.
        if (mRecyclerView != null) {
            if (mOrientation == ORIENTATION.NULL) {
                return 0;
            }
            if (mOrientation == ORIENTATION.VERTICAL && mRecyclerView.computeVerticalScrollExtent() != 0) {
                return mRecyclerView.computeVerticalScrollRange() / mRecyclerView.computeVerticalScrollExtent();
            } else {
                if (mRecyclerView.computeHorizontalScrollExtent() != 0) {
                    return mRecyclerView.computeHorizontalScrollRange() / mRecyclerView.computeHorizontalScrollExtent();
                }
            }
        }
        return 0;
    }

    public void scrollToPosition(int pageIndex) {
        // With no animator yet, onFling(0, 0) creates one and starts a snap to the start page; the
        // block below then retargets it.
        if (mAnimator == null) {
            mOnFlingListener.onFling(0, 0);
        }
        if (mAnimator != null) {
            int start = mOrientation == ORIENTATION.VERTICAL ? offsetY : offsetX;
            // Vertical pages are a full view height apart; horizontal pages step screenWidth *
            // 0.92, as in onFling.
            int end = mOrientation == ORIENTATION.VERTICAL ? mRecyclerView.getHeight() * pageIndex : (int) (pageIndex * screenWidth * 0.92);
            // Nothing happens when already at the target. Otherwise the animation runs from the
            // current offset, and its end listener still reports the page and resets the start
            // offsets.
            if (start != end) {
                mAnimator.setIntValues(start, end);
                mAnimator.start();
            }
        }
    }

    /**
     * @return pageIndex
     */
    private int getPageIndex() {
        // A zero-sized view returns 0, which also avoids dividing by a zero height.
        if (mRecyclerView.getHeight() == 0 || mRecyclerView.getWidth() == 0) {
            return 0;
        }
        if (mOrientation == ORIENTATION.VERTICAL) {
            return offsetY / mRecyclerView.getHeight();
        } else {
            // The index is rounded half up: with screenWidth 1000 and offsetX 1380, 1380/920 =
            // 1.5, which gives page 2.
            BigDecimal bigDecimalModel = new BigDecimal(offsetX /( screenWidth*0.92));
            return bigDecimalModel.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
    }
    /**
     * @return startPageIndex
     */
    private int getStartPageIndex() {
        if (mRecyclerView.getHeight() == 0 || mRecyclerView.getWidth() == 0) {
            return 0;
        }
        if (mOrientation == ORIENTATION.VERTICAL) {
            return startY / mRecyclerView.getHeight();
        } else {
            // The 0.04 inset added by the touch listener is removed first. With screenWidth 1000
            // and offsetX 920, startX is 960, and (960-40)/920 gives page 1. After an animation
            // startX holds plain offsetX, and rounding absorbs the difference: (920-40)/920 ≈ 0.96
            // gives 1.
            BigDecimal bigDecimalModel = new BigDecimal((startX-screenWidth*0.04)/(screenWidth*0.92));
            return bigDecimalModel.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
    }

    /**
     * orientation
     */
    enum ORIENTATION {
        HORIZONTAL,
        VERTICAL,
        NULL
    }

    /**
     * Stays HORIZONTAL until updateLayoutManger reads the layout manager.
     */
    private ORIENTATION mOrientation = ORIENTATION.HORIZONTAL;

    private MyOnScrollListener mOnScrollListener = new MyOnScrollListener();

    private MyOnFlingListener mOnFlingListener = new MyOnFlingListener();

    /**
     * Running totals of onScrolled deltas, including the scrollBy calls made by the animator.
     */
    private int offsetX = 0, offsetY = 0;

    /**
     * startX holds offsetX plus 0.04*screenWidth when set by a touch, but plain offsetX when set
     * at animation end.
     */
    int startX = 0, startY = 0;// start scroll first

    ValueAnimator mAnimator = null;

    private MyOnTouchListener mOnTouchListener = new MyOnTouchListener();
    private boolean firstTouch = true;

    public class MyOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Captures the start offsets on the first event of a gesture, and UP or CANCEL rearms
            // the capture. Returning false leaves touch handling to the RecyclerView.
            if (firstTouch) {
                firstTouch = false;
                startY = offsetY;
                startX = (int) (offsetX+screenWidth*0.04);
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                firstTouch = true;
            }
            return false;
        }
    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // scrolling stopped: snap to the nearest page
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mOrientation != ORIENTATION.NULL) {
                boolean needScrollNext;
                int velocityX = 0, velocityY = 0;
                if (mOrientation == ORIENTATION.VERTICAL) {
                    // Moving more than half the view size counts as a page turn, sent as a nominal
                    // ±1000 velocity because onFling uses only the sign. A smaller move sends zero
                    // velocity, which snaps back to the start page.
                    needScrollNext = Math.abs(offsetY - startY) > recyclerView.getHeight() / 2;
                    if (needScrollNext) {
                        velocityY = offsetY - startY >= 0 ? 1000 : -1000;
                    }
                } else {
                    // Because startX carries the inset, the drag distance compared here is the
                    // real movement minus 0.04*screenWidth. For example, at width 1000, a 600px
                    // move gives 560 > 500, so the page turns.
                    needScrollNext = Math.abs(offsetX - startX) > recyclerView.getWidth() / 2;
                    if (needScrollNext) {
                        velocityX = offsetX - startX >= 0 ? 1000 : -1000;
                    }
                }
                mOnFlingListener.onFling(velocityX, velocityY);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //calculate distance to top and left
            offsetY += dy;
            offsetX += dx;
        }
    }

    public class MyOnFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning false lets the RecyclerView run its own fling.
            if (mOrientation == ORIENTATION.NULL) {
                return false;
            }

            int destination;
            int start;
            // The target comes from the page where the gesture began, not the current offset, so
            // one fling moves at most one page; the velocity's magnitude is ignored.
            int startIndex = getStartPageIndex();

            if (mOrientation == ORIENTATION.VERTICAL) {
                start = offsetY;
                if (velocityY < 0) {
                    startIndex -= 1;
                } else if (velocityY > 0) {
                    startIndex += 1;
                }
                destination = startIndex * mRecyclerView.getHeight();

            } else {
                start = offsetX;
                if (velocityX < 0) {
                    startIndex -= 1;
                } else if (velocityX > 0) {
                    startIndex += 1;
                }
                destination = (int) (startIndex *screenWidth*0.92);
            }
            // Only the lower bound is clamped here.
            if (destination < 0) {
                destination = 0;
            }

            // The animator is created once and reused; its listeners read mOrientation and the
            // offsets live on every frame.
            if (mAnimator == null) {
                mAnimator = new ValueAnimator();
                mAnimator = ValueAnimator.ofInt(start, destination);
                mAnimator.setDuration(200);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // scrollBy is relative, so the absolute animated value is turned into a
                        // delta from the current offset. onScrolled then updates the offset, so
                        // the next frame's delta is correct.
                        int newOffset = (int) animation.getAnimatedValue();
                        int dx = 0, dy = 0;
                        if (mOrientation == ORIENTATION.VERTICAL) {
                            dy = newOffset - offsetY;
                            mRecyclerView.scrollBy(0, dy);
                        } else {
                            dx = newOffset - offsetX;
                            mRecyclerView.scrollBy(dx, 0);
                        }
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //there can add listener
                        if(index!=getPageIndex()) {
                            if (mOnPageChangeListener != null) {
                                index=getPageIndex();
                                mOnPageChangeListener.onPageChange(getPageIndex());
                            }
                        }
                        //stop
                        mRecyclerView.stopScroll();
                        startY = offsetY;
                        startX = offsetX;
                    }
                });
            } else {
                // Cancelling a running animator also fires onAnimationEnd, which may report a page
                // and reset startX/startY before the new range starts.
                mAnimator.cancel();
                mAnimator.setIntValues(start, destination);
            }
            mAnimator.start();
            // Consumes the fling so the RecyclerView does not fling on its own.
            return true;
        }
    }

    onPageChangeListener mOnPageChangeListener;

    /**
     * interface
     */
    public interface onPageChangeListener {
        /**
         * @param index the page index
         */
        void onPageChange(int index);
    }

    /**
     * The listener is kept in mOnPageChangeListener and is invoked only when a settled page
     * differs from the last reported one, or through setCurrentPage.
     */
    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }
    /**
     * call method after pageChange
     * @param i the page index
     */
    public void setCurrentPage(int i) {
        // Only forwards the index to the listener; it neither scrolls nor updates index.
        if(mOnPageChangeListener!=null){
            mOnPageChangeListener.onPageChange(i);
        }
    }
}
