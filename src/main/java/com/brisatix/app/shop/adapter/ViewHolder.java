/*
 * Shared RecyclerView holder that looks up child views by id once and caches them. Its setters
 * fetch the child through that cache and apply text, drawables, visibility, background, images,
 * ratings or click listeners. Network images go either through the app's ImageLoader or through
 * xUtils' image binder with rounded corners. Because getView's cast is unchecked, the id must name
 * a view of the type the setter expects, or a ClassCastException is thrown.
 */
package com.brisatix.app.shop.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 通用ViewHolder：按id缓存子控件，并提供常用的赋值方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. An id that is not found caches null, so each later lookup runs
     * findViewById again.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is not checked here, so a wrong type only fails where the result is assigned.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextResid(int viewId, int resId) {
        TextView tv = getView(viewId);
        tv.setText(resId);
    }

    public void setTextHtml(int viewId, String html) {
        TextView tv = getView(viewId);
        // Null html shows an empty string; any other text is parsed as HTML.
        tv.setText(html == null ? "" : Html.fromHtml(html));
    }

    public void setTextHint(int viewId, int hintResId) {
        TextView tv = getView(viewId);
        tv.setHint(hintResId);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setTextLeftDrawable(int viewId, Drawable drawable) {
        setTextLeftDrawable(viewId, drawable, 0);
    }

    /**
     * @param padding 图标与文字的间距，单位dp
     */
    public void setTextLeftDrawable(int viewId, Drawable drawable, int padding) {
        TextView tv = getView(viewId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // All four compound drawables are replaced, so a right drawable set earlier is cleared.
        tv.setCompoundDrawables(drawable, null, null, null);
        // padding is in dp and is converted to pixels for the view's context.
        tv.setCompoundDrawablePadding(DisplayUtil.dipToPx(tv.getContext(), padding));
    }

    public void setTextRightDrawable(int viewId, Drawable drawable) {
        TextView tv = getView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A left drawable or left padding set earlier is cleared or left as is respectively; the
        // drawable slots are replaced, not merged.
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 右侧图标按图片原尺寸显示
     */
    public void setTextRightDrawable1(int viewId, Drawable drawable) {
        TextView tv = getView(viewId);
        // Same result as setTextRightDrawable, with the platform applying the intrinsic bounds.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setVisable(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
    }

    public void setBackground(int viewId, int resId) {
        // Identical to setBackgroundResource.
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
    }

    /**
     * 加载网络图片
     */
    public void setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Unlike setImageRadius, loading is delegated to the app's ImageLoader with no options set
        // here.
        ImageLoader.getInstance().displayImage(itemView.getContext(), url, iv);
    }

    /**
     * 加载网络图片并切4dp圆角
     */
    public void setImageRadius(int viewId, String url) {
        ImageView iv = getView(viewId);
        // The radius is 4dp converted to pixels, and the image is center-cropped.
        ImageOptions options = new ImageOptions.Builder()
                .setRadius(DisplayUtil.dipToPx(iv.getContext(), 4))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(iv, url, options);
    }

    public void setRating(int viewId, float rating) {
        RatingBar ratingBar = getView(viewId);
        ratingBar.setRating(rating);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // The listener goes on the child view, not on itemView.
        getView(viewId).setOnClickListener(listener);
    }
}
