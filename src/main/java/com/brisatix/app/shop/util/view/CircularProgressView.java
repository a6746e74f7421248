/*
 * Draws a ring progress indicator: a full background circle plus an arc for the current percent,
 * both fitted to the largest square in the padded area. The constructor reads colours and stroke
 * width from styled attributes, and setProgress stores a clamped value and asks for a redraw.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brisatix.app.shop.R;

/**
 * 圆环进度：底色圆环上从顶部顺时针画出进度（0-100）。
 * 布局中可用 cpv_back_color、cpv_prog_color、cpv_prog_width 设置底色、进度颜色和环宽。
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Whole percent from 0 to 100, clamped by setProgress. At 0 only the background ring is drawn.
     */
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ring width is 4 dp, converted to pixels for the current density.
        float defWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        float width = a.getDimension(R.styleable.CircularProgressView_cpv_prog_width, defWidth);
        backPaint.setColor(a.getColor(R.styleable.CircularProgressView_cpv_back_color, Color.parseColor("#EEEEEE")));
        progPaint.setColor(a.getColor(R.styleable.CircularProgressView_cpv_prog_color, Color.parseColor("#FFAC00")));
        a.recycle();
        for (Paint paint : new Paint[]{backPaint, progPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
        }
        // Only the progress arc gets round caps, so its ends extend half a stroke width past the
        // exact angle.
        progPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 进度，0-100，超出的按边界算
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, because the stroke is centred on the oval's edge and
        // would otherwise be clipped.
        float half = progPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area: with 200x100 content and no padding, size is 100
        // and left is 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        if (progress > 0) {
            // Starts at -90 degrees, the top, and sweeps clockwise. A progress of 25 sweeps 90
            // degrees, and the float division keeps fractions, so 33 sweeps 118.8.
            canvas.drawArc(oval, -90, 360 * progress / 100f, false, progPaint);
        }
    }
}
