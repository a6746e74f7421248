/*
 * Supplies a ViewPager with one centre-cropped ImageView per page and makes manual swiping wrap
 * around. ImagePagerAdapter builds each page on demand, loads its URL through ImageLoader when
 * URLs were given, and reports the tapped page index to the callback. OnPageChangeListener watches
 * the drag state and drag direction of the same pager. When a drag at either end finishes without
 * a page change, it jumps to the opposite end without animation. Both are inner classes, so
 * creating either one needs an ImagePayTool instance.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ui.ImageLoader;

/**
 * 首页轮播图：图片页的适配器和翻页监听
 */
public class ImagePayTool {

    /**
     * 每页一张网络图片，点击时回调图片的序号
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private String[] urls;
        private final int count;
        private CommonCallback<Integer> callback;

        /**
         * An adapter of count empty pages, used before the images are known.
         */
        public ImagePagerAdapter(int count) {
            this.count = count;
        }

        public ImagePagerAdapter(Context context, String[] urls) {
            this.context = context;
            this.urls = urls;
            // The page count is fixed from the array length because the field is final, so showing
            // a different set of URLs needs a new adapter.
            this.count = urls.length;
        }

        public void setCallback(CommonCallback<Integer> callback) {
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so the pager matches views to pages by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pages from the count-only constructor have no URLs and stay blank.
            if (urls != null) {
                ImageLoader.getInstance().displayImage(context, urls[position], imageView);
            }
            // position is captured separately for each page, so a click reports that page's index;
            // clicks before setCallback are ignored.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCallBack(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 手动翻页时首尾相连：在最后一页继续向后拖回到第一页，在第一页继续向前拖到最后一页
     */
    public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final ViewPager viewPager;
        private final int size;
        /**
         * dragging is set only by a user drag, so programmatic page changes and settling never
         * trigger the wrap.
         */
        private boolean dragging;
        private boolean pageChanged;
        /**
         * movedBack and movedForward record which way the finger pulled during the current drag;
         * both are reset when a new drag starts.
         */
        private boolean movedBack;
        private boolean movedForward;

        public OnPageChangeListener(ViewPager viewPager, int size) {
            this.viewPager = viewPager;
            this.size = size;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!dragging) {
                return;
            }
            int current = viewPager.getCurrentItem();
            // While dragging back from page current, onPageScrolled reports the previous page as
            // position; a forward pull keeps position at current with a positive offset.
            if (position < current) {
                movedBack = true;
            } else if (positionOffset > 0) {
                movedForward = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            pageChanged = true;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
                pageChanged = false;
                movedBack = false;
                movedForward = false;
            } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging) {
                dragging = false;
                // The pages could not move, so the drag went past an end.
                if (!pageChanged && size > 1) {
                    int current = viewPager.getCurrentItem();
                    // Example with size 4: a drag left on page 3 cannot scroll, so it sets neither
                    // flag and the pager jumps to page 0; a drag right on page 0 likewise jumps to
                    // page 3.
                    if (current == size - 1 && !movedBack) {
                        viewPager.setCurrentItem(0, false);
                    } else if (current == 0 && !movedForward) {
                        viewPager.setCurrentItem(size - 1, false);
                    }
                }
            }
        }
    }
}
