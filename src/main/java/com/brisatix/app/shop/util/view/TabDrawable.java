/*
 * Paints a colour block under the selected tab of a tab strip. Rounded top corners plus small
 * concave wedges at the bottom corners make the block's lower edge curve out into the neighbouring
 * tab. draw() looks up the selected child of the strip on every frame, so the block follows the
 * selection whenever the strip redraws. Subclasses change only the fallback tab and the flare
 * hooks; the path building is shared. Alpha and colour filter go to the one shared Paint.
 */
package com.brisatix.app.shop.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签栏背景：选中的标签下画一块上边圆角的色块，底边向相邻标签外翻成弧形，和下方内容连成一片。
 * 本类用于第一个标签（只向右外翻），CenterTabDrawable 用于中间的标签（两边外翻），
 * LeftTabDrawable 用于最后一个标签（只向左外翻）。
 */
public class TabDrawable extends Drawable {

    /** 圆角半径，dp */
    private static final float RADIUS_DP = 8;

    protected final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    /**
     * @param view  the tab strip, whose children are the tabs
     * @param color the colour of the block under the selected tab
     */
    public TabDrawable(View view, int color) {
        this.view = view;
        paint.setColor(color);
        // The dp radius becomes pixels once, here; at density 2.0 an 8dp radius is 16px, and that
        // value is reused for both the corners and the flares.
        radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
    }

    /**
     * 没有标签处于选中状态时画在哪个标签下
     */
    protected int getDefaultIndex(int tabCount) {
        return 0;
    }

    protected boolean flareLeft() {
        return false;
    }

    protected boolean flareRight() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) view;
        // If no child reports isSelected(), the block falls back to the tab at getDefaultIndex(),
        // which here is always the first.
        View tab = strip.getChildAt(getDefaultIndex(strip.getChildCount()));
        // The first selected child wins, and the loop stops there.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).isSelected()) {
                tab = strip.getChildAt(i);
                break;
            }
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Horizontal edges come from the tab's position inside the strip, and vertical edges from
        // this drawable's bounds. The tab positions line up with the canvas when this drawable is
        // the strip's own background.
        float top = getBounds().top;
        float bottom = getBounds().bottom;
        float r = radius;

        Path path = new Path();
        // The eight radii are x/y pairs starting top-left and going clockwise, so only the two top
        // corners are rounded and the bottom stays square.
        path.addRoundRect(new RectF(left, top, right, bottom), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        if (flareLeft()) {
            // The corner outside the tab, less a quarter circle, so the edge curves outwards.
            path.moveTo(left, bottom - r);
            path.lineTo(left, bottom);
            path.lineTo(left - r, bottom);
            path.arcTo(new RectF(left - 2 * r, bottom - 2 * r, left, bottom), 90, -90, false);
            path.close();
        }
        if (flareRight()) {
            path.moveTo(right, bottom - r);
            path.lineTo(right, bottom);
            path.lineTo(right + r, bottom);
            // The arc starts at 90° on its oval, which is the point (right + r, bottom), and
            // sweeps 90° clockwise to (right, bottom − r). This carves a quarter circle out of the
            // r×r corner square; the left flare mirrors this with a −90° sweep.
            path.arcTo(new RectF(right, bottom - 2 * r, right + 2 * r, bottom), 90, 90, false);
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only part of the bounds is painted and the edges are antialiased.
        return PixelFormat.TRANSLUCENT;
    }
}
