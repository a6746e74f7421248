/*
 * Supplies pages to a ViewPager, one full-size view per page, created in instantiateItem and
 * removed from the container in destroyItem. With a bitmap list, each page shows the bitmap at its
 * position. Without one, each page shows its number on a random colour. The page count is held
 * separately and can be raised or lowered at run time.
 */
package com.brisatix.app.shop.adapter.company;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

/**
 * 顶部滚动主页tab
 */
public class CMainFragmentTopBarPagerAdapter extends PagerAdapter {

    private final Random random = new Random();

    /**
     * Number of pages reported to the pager. The chosen constructor sets it, and addItem and
     * removeItem change it without touching the bitmap list.
     */
    private int mSize; // 页数
    private List<Bitmap> bannerImgList = null;

    public CMainFragmentTopBarPagerAdapter() {
        mSize = 5;
    }

    public CMainFragmentTopBarPagerAdapter(int count) {
        mSize = count;
    }

    public CMainFragmentTopBarPagerAdapter(List<Bitmap> bannerImgArr) {
        bannerImgList = bannerImgArr;
        // The page count is fixed from the list size at construction.
        mSize = bannerImgList.size();
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, which instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        if (bannerImgList == null) {
            TextView view = new TextView(container.getContext());
            view.setText(String.valueOf(position + 1));
            // Forces full alpha over a random RGB value from 0x000000 to 0xfffffe, so every page
            // is opaque.
            int color = 0xff000000 | random.nextInt(0xffffff);
            view.setBackgroundColor(color);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setTextSize(48);
            container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return view;
        } else {
            Bitmap bitmap = bannerImgList.get(position);
            ImageView img = new ImageView(container.getContext());
            img.setImageBitmap(bitmap);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(img, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return img;
        }
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps at zero, so calling removeItem on an empty adapter leaves the count at 0.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }

}
