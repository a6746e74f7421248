/*
 * Full-screen image pager for a hotel's images, with a "current/total" counter. The pager adapter
 * creates one ImageView per visible page and removes it when the page is dropped. The counter is
 * set once for the starting page and again on every page change.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.hotel.HotelNew;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 大图浏览："hotelDetailInfo"中的图片，从第"position"张开始左右滑动
 */
@ContentView(R.layout.activity_preview_image)
public class PreviewImageActivity extends TbiAppActivity {

    @ViewInject(R.id.vp_img)
    ViewPager vpImg;
    @ViewInject(R.id.tv_index)
    TextView tvIndex;

    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelNew hotelDetailInfo = (HotelNew) getIntent().getSerializableExtra("hotelDetailInfo");
        // A missing hotel or a missing image list gives an empty list, so the adapter reports zero
        // pages.
        images = hotelDetailInfo != null && hotelDetailInfo.getImages() != null ? hotelDetailInfo.getImages() : new ArrayList<String>();
        vpImg.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // whole match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ctx);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(ctx, images.get(position), imageView, R.mipmap.ic_no_img);
                // The view must be added to the container here, because the pager only displays
                // what instantiateItem attaches.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the ImageView, so it can be removed directly without a lookup.
                container.removeView((View) object);
            }
        });
        vpImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Without a "position" extra the pager starts at the first image.
        int position = getIntent().getIntExtra("position", 0);
        vpImg.setCurrentItem(position);
        // The counter is set directly because the pager fires no page change when it starts on
        // page 0. With position 2 of five images it shows "3/5".
        showIndex(position);
    }

    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + images.size());
    }
}
