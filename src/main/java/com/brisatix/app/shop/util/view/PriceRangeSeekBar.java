/*
 * Two-thumb slider over an array of integer values, where each thumb sits on an index and the left
 * index never exceeds the right one. setLabels sets the scale and clamps the indexes. xOf and
 * indexOf convert between an index and a pixel position on a track inset by one thumb diameter on
 * each side. onDraw paints the track, the selected span, both thumbs and their labels.
 * onTouchEvent picks a thumb on press, and moveTo snaps it to the nearest index, reporting the
 * values rather than the indexes whenever either index changes.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价格区间选择：两个滑块在一组刻度（如 0、50 … 2050）上选出最低价和最高价，
 * 滑块上方显示当前刻度的文字。
 */
public class PriceRangeSeekBar extends View {

    public interface OnRangeSelectedListener {
        void onRangeSelected(PriceRangeSeekBar seekBar, int minValue, int maxValue);
    }

    /**
     * 刻度值显示成的文字
     */
    public interface LabelGenerator {
        String generateLabel(int originalLabel);
    }

    private static final int COLOR_TRACK = Color.parseColor("#DDDDDD");
    private static final int COLOR_RANGE = Color.parseColor("#FFAC00");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private int[] labels = new int[0];
    private int startIndex;
    private int endIndex;
    /** 正在拖动的滑块：0 无，1 左，2 右 */
    private int dragging;
    private OnRangeSelectedListener onRangeSelectedListener;
    private LabelGenerator labelGenerator;

    public PriceRangeSeekBar(Context context) {
        this(context, null);
    }

    public PriceRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(10);
        trackHeight = dp(3);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The scale and the indexes of the two thumbs on it; does not call the listener.
     */
    public void setLabels(int[] labels, int startIndex, int endIndex) {
        this.labels = labels;
        // An empty array gives last = -1 and both indexes clamp to 0; onDraw and onTouchEvent then
        // do nothing.
        int last = labels.length - 1;
        this.startIndex = Math.max(0, Math.min(last, startIndex));
        // The end is raised to at least the start; for example, indexes 5 and 3 become 5 and 5.
        this.endIndex = Math.max(this.startIndex, Math.min(last, endIndex));
        invalidate();
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener onRangeSelectedListener) {
        this.onRangeSelectedListener = onRangeSelectedListener;
    }

    public void setLabelGenerator(LabelGenerator labelGenerator) {
        this.labelGenerator = labelGenerator;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height leaves room for the thumb diameter plus two text heights, so the label fits
        // above the thumb.
        int height = (int) (thumbRadius * 2 + paint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // The track is inset by a full thumb diameter so that a thumb at either end, and the
        // centred label above it, stays inside the view.
        return getPaddingLeft() + thumbRadius * 2;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius * 2;
    }

    private float xOf(int index) {
        if (labels.length < 2) {
            return trackLeft();
        }
        // Values are spaced linearly; for example, 5 labels on a track from 100 to 500 px put
        // index 2 at 300 px.
        return trackLeft() + (trackRight() - trackLeft()) * index / (labels.length - 1);
    }

    private int indexOf(float x) {
        if (labels.length < 2) {
            return 0;
        }
        float ratio = (x - trackLeft()) / (trackRight() - trackLeft());
        // This is the inverse of xOf, rounded to the nearest index and clamped, so touches beyond
        // either end of the track snap to the first or last value. With the track above, x = 340
        // gives 2.4 and so index 2.
        return Math.max(0, Math.min(labels.length - 1, Math.round(ratio * (labels.length - 1))));
    }

    private String labelText(int index) {
        int value = labels[index];
        return labelGenerator != null ? labelGenerator.generateLabel(value) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.length == 0) {
            return;
        }
        // The centre line of the thumbs sits one radius plus 2dp above the bottom padding; the
        // labels are drawn above it.
        float cy = getHeight() - getPaddingBottom() - thumbRadius - dp(2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TRACK);
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, trackRight(), cy + trackHeight / 2, paint);
        float startX = xOf(startIndex);
        float endX = xOf(endIndex);
        paint.setColor(COLOR_RANGE);
        canvas.drawRect(startX, cy - trackHeight / 2, endX, cy + trackHeight / 2, paint);
        // Each thumb is a white disc with a 1dp ring in the range colour. The style is set back to
        // FILL so the next disc and the text are filled.
        for (float x : new float[]{startX, endX}) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(COLOR_RANGE);
            canvas.drawCircle(x, cy, thumbRadius, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(COLOR_TEXT);
        float textY = cy - thumbRadius - dp(6);
        canvas.drawText(labelText(startIndex), startX, textY, paint);
        // When both thumbs share an index, only one label is drawn.
        if (endIndex != startIndex) {
            canvas.drawText(labelText(endIndex), endX, textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.length == 0 || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can still move towards x.
                float toStart = Math.abs(x - xOf(startIndex));
                float toEnd = Math.abs(x - xOf(endIndex));
                dragging = toStart < toEnd || (toStart == toEnd && x < xOf(startIndex)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the gesture once a thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The press itself moves the chosen thumb to the touched index.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int index = indexOf(x);
        int oldStart = startIndex;
        int oldEnd = endIndex;
        if (dragging == 1) {
            // Clamping against the other index stops the thumbs from crossing, although they may
            // meet.
            startIndex = Math.min(index, endIndex);
        } else if (dragging == 2) {
            endIndex = Math.max(index, startIndex);
        }
        // The listener runs only when an index actually changes, so movement within one step sends
        // nothing.
        if (oldStart != startIndex || oldEnd != endIndex) {
            invalidate();
            if (onRangeSelectedListener != null) {
                onRangeSelectedListener.onRangeSelected(this, labels[startIndex], labels[endIndex]);
            }
        }
    }
}
