/*
 * Custom view that draws one stroked arc, starting at twelve o'clock, whose length is a 0–100
 * share of a full circle. The constructor reads colour, stroke width (10dp by default) and
 * direction once from XML attributes. setProgress clamps the value and asks for a redraw. onDraw
 * fits the arc into the largest centred square inside the padding.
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
 * 占比圆环：从顶部画出进度（0-100）对应的一段圆弧，没有底色。
 * 几个叠放在一起组成一个分段的圆环，如总数100%、协议顺时针、非协议逆时针。
 * 布局中可用 mcv_color、mcv_width、mcv_anticlockwise 设置颜色、环宽和方向。
 */
public class MoreCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final boolean anticlockwise;
    private int progress;

    public MoreCircleView(Context context) {
        this(context, null);
    }

    public MoreCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float defWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreCircleView);
        paint.setColor(a.getColor(R.styleable.MoreCircleView_mcv_color, Color.parseColor("#FFAC00")));
        paint.setStrokeWidth(a.getDimension(R.styleable.MoreCircleView_mcv_width, defWidth));
        anticlockwise = a.getBoolean(R.styleable.MoreCircleView_mcv_anticlockwise, false);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 占比，0-100，超出的按边界算
     */
    public void setProgress(int progress) {
        // Example: 130 becomes 100 and -5 becomes 0, so the sweep never passes one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero draws nothing at all, not even a dot at the start.
        if (progress == 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The oval is inset by half the stroke width so the thick stroke stays inside the square.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        // Example: progress 25 gives a 90 degree sweep, which ends at three o'clock clockwise or
        // at nine o'clock anticlockwise.
        float sweep = 360 * progress / 100f;
        canvas.drawArc(oval, -90, anticlockwise ? -sweep : sweep, false, paint);
    }
}
