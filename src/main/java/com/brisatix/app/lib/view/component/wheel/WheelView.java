/*
 * Stacks all adapter items in a vertical LinearLayout that is never attached, and shifts it under
 * a fixed window so the selected item sits between two lines in the middle. The position is the
 * pair currentItem plus scrollingOffset. doScroll moves that position for finger drags and for
 * Scroller steps taken in computeScroll. After a drag or fling ends, justify animates the
 * remaining offset back to zero. The flags touching, scrolling and justifying decide what
 * computeScroll does. Listeners hear item changes from changeCurrent, and start and finish events
 * from startScrolling and finishScrolling.
 */
package com.brisatix.app.lib.view.component.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.brisatix.app.lib.view.component.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的各项，中间两条线之间的是当前项。
 * 拖动或快速滑动后自动对齐到最近的一项；当前项变化时通知 OnWheelChangedListener，
 * 滚动开始和结束（对齐后）通知 OnWheelScrollListener。
 */
public class WheelView extends View {

    /**
     * Height of the wheel in items when the parent does not fix it.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Used only for sizing until the items have been measured.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Length of the snap animation in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the selected item. It is kept within 0..count-1 and becomes 0 when there are no
     * items.
     */
    private int currentItem;
    /** 当前项相对中间位置滚过的像素，向上为正 */
    private int scrollingOffset;
    /**
     * Measured height of the first item, which every item is assumed to share. 0 means there is
     * nothing to draw or scroll.
     */
    private int itemHeight;

    /**
     * Never attached to a window; onMeasure lays it out and onDraw paints it through a translated
     * canvas.
     */
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private int lastTouchY;
    /**
     * Previous Scroller y, so each computeScroll step applies only the new distance. It is reset
     * to 0 whenever a fling or snap starts from 0.
     */
    private int lastScrollerY;
    /**
     * True between down and up; computeScroll does nothing during that time, so only the finger
     * moves the wheel.
     */
    private boolean touching;
    /**
     * Set once movement passes the touch slop and cleared by finishScrolling. It gates the fling,
     * the snap and the listener callbacks.
     */
    private boolean scrolling;
    /**
     * True while the Scroller runs a snap, so that when the snap ends computeScroll finishes
     * instead of snapping again.
     */
    private boolean justifying;

    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Any adapter change rebuilds every item view.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(true);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
    }

    /**
     * 设置适配器，当前项回到第一项
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Stops any fling or snap so it does not apply offsets meant for the old data.
        scroller.forceFinished(true);
        currentItem = 0;
        scrollingOffset = 0;
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 直接跳到 index（超出范围时取最近的一项），变化时通知 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        // Does nothing when there are no items. The index is clamped: 9 on a 5-item wheel selects
        // 4, and -1 selects 0.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        changeCurrent(Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1)));
        // Fires the finish callback if a drag or fling was in progress.
        finishScrolling();
    }

    /**
     * 重绘；clearCaches 为 true 时从适配器重建全部项
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // Each item is requested with no view to reuse. Layout params are added only when the
            // adapter left them unset.
            itemsLayout.removeAllViews();
            int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
            for (int i = 0; i < count; i++) {
                View item = viewAdapter.getItem(i, null, itemsLayout);
                if (item.getLayoutParams() == null) {
                    item.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                itemsLayout.addView(item);
            }
            // Re-clamps the selection to the new count. With zero items it becomes 0 (min gives
            // -1, max gives 0), and the adapter is not told.
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
            if (count > 0) {
                viewAdapter.setCurItem(currentItem);
            }
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Items get this view's width and unlimited height, so their natural heights decide the
        // layout's size.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // Only the first child's height is used. With no children it stays 0, and both drawing and
        // touch are skipped.
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        // Without an exact height the wheel asks for five items: 40px items give 200px, or 5 ×
        // 40dp before any item exists. An AT_MOST limit caps the result.
        if (heightMode != MeasureSpec.EXACTLY) {
            int item = itemHeight > 0 ? itemHeight
                    : (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            height = item * VISIBLE_ITEMS;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // Top of the middle slot; for example, a height of 200 with 40px items puts it at 80.
        float top = (getHeight() - itemHeight) / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // With top 80, currentItem 2 and offset 10, the shift is 80 − 80 − 10 = −10, so item 2's
        // top lands at 70, 10px above the slot.
        canvas.translate(0, top - currentItem * itemHeight - scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the gesture is consumed while the wheel is disabled, empty or
        // unmeasured.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0 || itemHeight == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch stops a running fling or snap. The wheel keeps its partial offset until
                // the finger lifts, and then it snaps.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = y;
                if (getParent() != null) {
                    // Keeps parents from intercepting the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = y - lastTouchY;
                // Until a drag has begun, movement under the touch slop is ignored. lastTouchY
                // stays at the down point, so the slop is measured from there.
                if (!scrolling && Math.abs(dy) < touchSlop) {
                    break;
                }
                startScrolling();
                lastTouchY = y;
                // A finger moving down (positive dy) must move toward earlier items, hence the
                // sign flip.
                doScroll(-dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Taps never scroll, so they neither fling nor snap. A fast release flings, and a
                // slow one snaps at once.
                if (scrolling && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The sign is flipped to match doScroll. The fling starts at 0 with very wide
                    // bounds, and doScroll does the clamping to the item range.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else if (scrolling) {
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Animates only after the finger is up and a scroll is under way.
        if (touching || !scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Applies the step since the last frame. Reaching either end stops the fling early.
            boolean moved = doScroll(y - lastScrollerY);
            lastScrollerY = y;
            if (!moved) {
                scroller.forceFinished(true);
            }
            // Mid-animation frames stop here; the invalidate in doScroll brings the next frame.
            if (!scroller.isFinished()) {
                return;
            }
        }
        // A fling that ends off-centre leads to a snap. When a snap ends or no offset remains, the
        // offset is cleared and the end is reported.
        if (!justifying && scrollingOffset != 0) {
            justify();
        } else {
            justifying = false;
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    /**
     * 滚动 delta 像素（正数向后面的项），返回 false 表示已到头或到尾
     */
    private boolean doScroll(int delta) {
        // Works in absolute pixels from the first item. Example: 5 items of 40px give max 160.
        // currentItem 2, offset 10 and delta 25 give pos 115, index (115+20)/40 = 3 and offset −5.
        int max = (viewAdapter.getItemsCount() - 1) * itemHeight;
        int pos = currentItem * itemHeight + scrollingOffset + delta;
        // Range is checked before clamping, so a fling that reaches either end is stopped.
        boolean inRange = pos >= 0 && pos <= max;
        pos = Math.max(0, Math.min(pos, max));
        int index = Math.min((pos + itemHeight / 2) / itemHeight, viewAdapter.getItemsCount() - 1);
        scrollingOffset = pos - index * itemHeight;
        changeCurrent(index);
        invalidate();
        return inRange;
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Animates y from 0 to −scrollingOffset. computeScroll passes each step to doScroll, which
        // brings the offset to 0.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        invalidate();
    }

    /**
     * The same index does nothing. The adapter is told before the listeners, and the listeners are
     * called from a copy of the list so that one can add listeners during the callback.
     */
    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        viewAdapter.setCurItem(index);
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * The start and finish callbacks fire only when the scrolling flag changes, so listeners hear
     * one start and one finish per scroll.
     */
    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
