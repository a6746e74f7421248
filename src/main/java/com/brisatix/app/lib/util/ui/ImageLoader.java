/*
 * Shows images in ImageViews through the xUtils image module, using one shared instance behind
 * static shortcuts. Network loads build ImageOptions, with the placeholder as both the loading and
 * the failure drawable and optionally without the memory cache, and all of them go through bind.
 * bind skips the request for an empty URL and shows the placeholder instead. GIF resources are
 * decoded with Movie and played as an animated drawable, with a plain resource image as the
 * fallback.
 */
package com.brisatix.app.lib.util.ui;

import android.content.Context;
import android.graphics.Movie;
import android.text.TextUtils;
import android.widget.ImageView;

import org.xutils.image.GifDrawable;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载（xUtils 图片管理）
 */
public class ImageLoader {

    /**
     * Created eagerly and holds no state; the static load helpers delegate to it.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 加载网络图片，placeholder 用作加载中和失败时的图
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        INSTANCE.displayImage(context, url, imageView, placeholder);
    }

    /**
     * 加载网络图片，不使用内存缓存
     */
    public static void loadNoCache(Context context, String url, ImageView imageView, int placeholder) {
        INSTANCE.displayNoCache(context, url, imageView, placeholder);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // Passes placeholder 0, so an empty URL leaves the view's current image untouched.
        bind(url, imageView, new ImageOptions.Builder().build(), 0);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        bind(url, imageView, new ImageOptions.Builder()
                .setLoadingDrawableId(placeholder)
                .setFailureDrawableId(placeholder)
                .build(), placeholder);
    }

    public void displayNoCache(Context context, String url, ImageView imageView, int placeholder) {
        bind(url, imageView, new ImageOptions.Builder()
                .setLoadingDrawableId(placeholder)
                .setFailureDrawableId(placeholder)
                .setUseMemCache(false)
                .build(), placeholder);
    }

    /**
     * 显示资源中的 GIF 动图，解不开时按普通图片显示
     */
    public void displayGif(Context context, int resId, ImageView imageView) {
        Movie movie;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            movie = null;
        }
        // If the stream fails to decode or the movie has no running time, the resource is set as
        // an ordinary image.
        if (movie != null && movie.duration() > 0) {
            GifDrawable drawable = new GifDrawable(movie, 0);
            imageView.setImageDrawable(drawable);
            drawable.start();
        } else {
            imageView.setImageResource(resId);
        }
    }

    private void bind(String url, ImageView imageView, ImageOptions options, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // 0 means no placeholder. With a placeholder, the old image is replaced, so the view
            // does not keep showing a previous picture.
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        x.image().bind(imageView, url, options);
    }
}
