/*
 * Lays out adapter items in one horizontal row as a banner. On the first layout pass item 0 is
 * centred and later items follow to its right until the width is filled; when looping with at
 * least three items, the last item is placed to the left of item 0. Scrolling adds views at
 * whichever edge is being uncovered, wraps positions modulo the item count when loop is true,
 * shifts all children and recycles those that have left the visible width. After each layout and
 * each scroll, doWithItem shrinks every child according to how far its centre is from the middle.
 * smoothScrollToPosition turns a target position into a pixel distance in itemWidth steps and
 * passes it to RecyclerView.scrollBy.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Horizontal helper whose getTotalSpace is the width minus left and right padding; it is the
     * visible extent in all the layout, scroll and scaling maths.
     */
    private OrientationHelper mOrientationHelper;

    /**
     * Decorated width of item 0, measured on the first layout. Every child is placed with this
     * width, and it is the unit for scaling and for per-position scroll distances; it is 0 until
     * the first layout runs.
     */
    private int itemWidth = 0;
    //平滑过渡时间
    private int smoothScrollTime = 500;
    //无限滚动
    private boolean loop = true;
    //是否已经显示
    private boolean hasLayout = false;
    //偏移值
    private int interval = 0;

    public BannerLayoutManager(Context context) {
        mOrientationHelper = OrientationHelper.createHorizontalHelper(this);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        layoutChildren(recycler, state);
    }

    private void layoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, or during a pre-layout pass, all views go back to the recycler and
        // nothing is laid out.
        if (getItemCount() == 0 || state.isPreLayout()) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // After the first full layout, later layout passes leave the children where scrolling put
        // them; hasLayout is only ever set to true in this class.
        if (hasLayout) {
            return;
        }

        // Detaching to scrap lets getViewForPosition below return these views instead of creating
        // new ones.
        detachAndScrapAttachedViews(recycler);

        View bigViewPre = recycler.getViewForPosition(0);
        measureChildWithMargins(bigViewPre, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(bigViewPre);
        // Left edge that centres item 0: with 1000 px of space and a 600 px item, start is (1000 -
        // 600) / 2 = 200.
        int start = (mOrientationHelper.getTotalSpace() - mOrientationHelper.getDecoratedMeasurement(bigViewPre)) / 2;
        int i = 0;
        // Items are appended left to right until the next left edge passes the total space.
        // Continuing the example, item 0 takes 200..800 and item 1 takes 800..1400; start becomes
        // 1400 and the loop ends.
        while (i < getItemCount() && start <= mOrientationHelper.getTotalSpace()) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            start = start + layoutItem(view, start);
            i++;
        }

        // The last item is pre-placed on the left only when loop is on and there are at least
        // three items.
        if (getItemCount() >= 3 && loop) {
            layoutLeftItem(recycler);
        }

        doWithItem();

        hasLayout = true;
    }

    /**
     * 布局
     *
     * @param view
     * @param start 开始位置
     * @return View 所占的宽度
     */
    private int layoutItem(View view, int start) {
        // Every child gets width itemWidth whatever its own measurement, and getItemTop centres it
        // vertically. Returning itemWidth makes the caller's next start equal to this child's
        // right edge.
        layoutDecoratedWithMargins(view, start, getItemTop(view), start + itemWidth, getItemTop(view) + getDecoratedMeasuredHeight(view));
        return itemWidth;
    }

    private void layoutLeftItem(RecyclerView.Recycler recycler) {
        // The anchor is the first child, which is item 0,
        // so the last item lands one itemWidth to its left.
        final View target = getChildAt(0);
        if (target != null) {
            // Added at child index 0 so that child order stays left to right, which the scroll
            // code relies on when it reads the first and last child as the edge views.
            View view = recycler.getViewForPosition(getItemCount() - 1);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);

            int top = getItemTop(view);
            int left = getDecoratedLeft(target) - itemWidth;

            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + getDecoratedMeasuredHeight(view));

        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return getItemCount() > 1;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (recycler == null) {
            return 0;
        }
        return offsetDx(dx, recycler);
    }

    /**
     * 移动
     *
     * @param dx
     * @param recycler
     * @return View 移动距离
     */
    private int offsetDx(int dx, RecyclerView.Recycler recycler) {
        // Positive dx moves content left and uncovers the right side, so it goes to scrollToLeft;
        // negative dx goes to scrollToRight. The value returned is the distance actually consumed,
        // which clamping can make smaller.
        int realDx = dx;
        //滑到右边
        if (dx > 0) {
            realDx = scrollToLeft(dx, recycler);
        }
        //滑到左边
        if (dx < 0) {
            realDx = scrollToRight(dx, recycler);
        }
        doWithItem();
        return realDx;
    }

    /**
     * 滑动的时候做一些变换
     */
    private void doWithItem() {
        // Half the total space serves as the centre line that children are compared against.
        float totalSpace = mOrientationHelper.getTotalSpace() / 2.0f;
        float origin = 1, diff = 0.14999998f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
            float distanceToCenter = Math.abs(totalSpace - position) * 1.0f;

            // A child centred within 0.0001 px is drawn at full size.
            if (distanceToCenter - 0 < 0.0001) {
                child.setScaleX(origin);
                child.setScaleY(origin);
                continue;
            }
            // Scale falls linearly by about 0.15 per itemWidth of distance, with no lower bound.
            // With a centre of 500 and 600 px items, a child centred at 1100 is 600 px away and
            // scales to 1 - 1 × 0.15 = 0.85; a child 300 px away scales to 0.925.
            child.setScaleX(origin - (distanceToCenter / (itemWidth)) * diff);
            child.setScaleY(origin - (distanceToCenter / (itemWidth)) * diff);
        }
    }

    /**
     * 向右滑
     *
     * @param dx
     * @param recycler
     * @return View 移动距离
     */
    private int scrollToRight(int dx, RecyclerView.Recycler recycler) {
        View firstChild;
        int firstChildPosition;
        int realDx = dx;
        while (true) {
            int leftViewLeft = 0;
            View leftView = getChildAt(0);
            if (leftView != null) {
                leftViewLeft = getDecoratedLeft(leftView);
            }
            // Views keep being added on the left while moving by |dx| would pull the leftmost edge
            // past the left padding. For example, a leftmost edge at -400 with dx -500 gives 100 >
            // 0, so one more item is laid out ending at -400.
            if (!(Math.abs(realDx) + leftViewLeft > getPaddingLeft())) {
                break;
            }
            firstChild = getChildAt(0);
            int currentPosition = getPosition(firstChild);
            if (!loop && currentPosition == 0) {
                break;
            }
            if (loop) {
                currentPosition = currentPosition - 1;
                // Wraps backwards: with 5 items, the view before position 0 is (-1 + 5) % 5 = 4.
                firstChildPosition = (currentPosition + getItemCount()) % getItemCount();
            } else {
                firstChildPosition = currentPosition - 1;
            }
            View view = recycler.getViewForPosition(firstChildPosition);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            // The new view ends exactly at the previous leftmost edge, and since it is now child
            // 0, the next iteration measures from its left edge.
            layoutDecoratedWithMargins(view, leftViewLeft - getDecoratedMeasuredWidth(view), getItemTop(view), leftViewLeft, getItemTop(view) + getDecoratedMeasuredHeight(view));
        }

        //最左边的View
        View leftView = getChildAt(0);
        int leftViewR = 0;
        if (leftView != null) {
            leftViewR = getDecoratedRight(leftView);
        }
        //位移计算
        if (getPosition(leftView) == 0 && Math.abs(realDx) + leftViewR > mOrientationHelper.getTotalSpace()) {
            realDx = -(mOrientationHelper.getTotalSpace() - leftViewR);
        }

        offsetChildrenHorizontal(-realDx);

        // Children are copied first because recycling while walking child indices would shift the
        // remaining indices.
        List<View> toList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (null != child) {
                toList.add(child);
            }
        }

        for (View child : toList) {
            if (getDecoratedLeft(child) > mOrientationHelper.getTotalSpace()) {
                removeAndRecycleView(child, recycler);
            }
        }

        return realDx;
    }

    /**
     * 向左滑
     *
     * @param dx
     * @param recycler
     * @return View 移动距离
     */
    private int scrollToLeft(int dx, RecyclerView.Recycler recycler) {
        View lastChild;
        int lastChildPosition;
        int realDx = dx;
        while (true) {
            int rightViewRight = 0;
            View rightView = getChildAt(getChildCount() - 1);
            if (rightView != null) {
                rightViewRight = getDecoratedRight(rightView);
            }
            // Mirror of scrollToRight: views keep being appended while moving by dx would leave
            // the rightmost edge short of the total space.
            if (!(rightViewRight - realDx < mOrientationHelper.getTotalSpace())) {
                break;
            }
            lastChild = getChildAt(getChildCount() - 1);
            int currentPosition = getPosition(lastChild);
            if (!loop && currentPosition == getItemCount() - 1) {
                break;
            }
            if (loop) {
                // Wraps forward: with 5 items, the view after position 4 is (4 + 1) % 5 = 0.
                lastChildPosition = (currentPosition + 1) % getItemCount();
            } else {
                lastChildPosition = currentPosition + 1;
            }
            View view = recycler.getViewForPosition(lastChildPosition);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, rightViewRight, getItemTop(view), rightViewRight + getDecoratedMeasuredWidth(view), getItemTop(view) + getDecoratedMeasuredHeight(view));
        }

        //最右面的View Left
        View rightView = getChildAt(getChildCount() - 1);
        int rightViewL = 0;
        if (rightView != null) {
            rightViewL = getDecoratedLeft(rightView);
        }
        // When the last item is rightmost and the move would carry its left edge below 0, the move
        // is cut so that edge stops at 0: a left edge at 300 with dx 500 gives realDx 300.
        if (getPosition(rightView) == getItemCount() - 1 && rightViewL - realDx < 0) {
            realDx = rightViewL;
        }

        offsetChildrenHorizontal(-realDx);

        List<View> toList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (null != child) {
                toList.add(child);
            }
        }

        for (View child : toList) {
            if (getDecoratedRight(child) < 0) {
                removeAndRecycleView(child, recycler);
            }
        }

        return realDx;
    }

    /**
     * Returns the position of the first child, in left-to-right order, that lies wholly within 0
     * to the total space, or -1 if none does. With 600 px items in 1000 px of space, only the
     * centred item qualifies.
     */
    public int getCurrentPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (null != child) {
                if (getDecoratedLeft(child) >= 0 && getDecoratedRight(child) <= mOrientationHelper.getTotalSpace()) {
                    return getPosition(child);
                }
            }
        }
        return -1;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (getItemCount() <= 0) {
            return;
        }
        if (loop || position >= 0 && position <= getItemCount() - 1) {
            if (loop || getItemCount() > 0) {
                // Normalises the position into 0..count-1: with 5 items, -1 becomes 4 and 7
                // becomes 2.
                position = (position % getItemCount() + getItemCount()) % getItemCount();
            }

            if (recyclerView != null) {
                recyclerView.requestFocus();
            }

            //找到中间View的位置
            int cur = getCurrentPosition();

            int shouldScrollX = 0;
            // While looping, going from the last item to item 0 is one step forward of one
            // itemWidth rather than a scroll back across every item. Otherwise the distance is the
            // position difference times itemWidth: from 1 to 3 with 600 px items it is 1200.
            if (cur == getItemCount() - 1 && position == 0 && loop) {
                shouldScrollX = itemWidth;
            } else {
                int dPos = position - cur;
                shouldScrollX = dPos * itemWidth;
            }

            // scrollBy applies the whole distance at once through scrollHorizontallyBy, so the
            // view jumps rather than animates.
            recyclerView.scrollBy(shouldScrollX, 0);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    //计算上下居中的坐标偏移
    private int getTotalHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getItemTop(View view) {
        // Vertical centring within the padded height: a height of 400 with 20 px top and bottom
        // padding leaves 360, so a 200 px item gets top (360 - 200) / 2 + 20 = 100.
        return (getTotalHeight() - getDecoratedMeasuredHeight(view)) / 2 + getPaddingTop();
    }
}
