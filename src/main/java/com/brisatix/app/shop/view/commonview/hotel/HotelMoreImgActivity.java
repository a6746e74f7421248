/*
 * Shows every image of a hotel, passed in through IntentUtil, in a three-column grid under the
 * hotel's name. A tap opens PreviewImageActivity with the tapped index and the whole hotel, under
 * the keys "position" and "hotelDetailInfo" that PreviewImageActivity reads.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店全部图片：三列显示，点击某张进入大图浏览
 */
@ContentView(R.layout.activity_hotel_more_img)
public class HotelMoreImgActivity extends TbiAppActivity {

    @ViewInject(R.id.title)
    CommonTitleView title;
    @ViewInject(R.id.rv_img)
    RecyclerView rvImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a hotel there is nothing to show, so the screen closes before any view is
        // touched.
        final HotelNew hotelDetailInfo = (HotelNew) IntentUtil.get().getSerializableExtra(this);
        if (hotelDetailInfo == null) {
            finish();
            return;
        }
        title.setTitle(hotelDetailInfo.getHotelName());
        // A null image list becomes an empty one, so the grid shows nothing instead of failing.
        List<String> images = hotelDetailInfo.getImages() != null ? hotelDetailInfo.getImages() : new ArrayList<String>();
        // Three columns: seven images make rows of three, three and one.
        rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        BaseRecycleViewAdapter<String> adapter = new BaseRecycleViewAdapter<String>(images, R.layout.item_hotel_more_img) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ImageLoader.getInstance().displayImage(context, mdatas.get(position), holder.getImageView(R.id.iv_img), R.mipmap.ic_no_img);
            }
        };
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The whole hotel object is passed on, not just the list, and the preview reads
                // its images again from it.
                Intent intent = new Intent(ctx, PreviewImageActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("hotelDetailInfo", hotelDetailInfo);
                startActivity(intent);
            }
        });
        rvImg.setAdapter(adapter);
    }
}
