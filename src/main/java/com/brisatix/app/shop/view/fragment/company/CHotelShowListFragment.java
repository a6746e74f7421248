/*
 * Shows the hotels of the enclosing CommonHotelListActivity as a paged list; the fragment never
 * requests data itself. loadData asks the host for the current page, and the host's answer comes
 * back through onResoinse into the paging helper. refresh and getDates let the host restart paging
 * and copy the loaded hotels for the map view.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.persion.PHotelListViewAdapter;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.service.impl.HotelServiceImpl;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelDetailsActivity;
import com.brisatix.app.shop.view.component.BaseFragmentRecycleView;
import com.brisatix.app.shop.view.inter.CallBackResponseListener;
import com.brisatix.app.shop.view.inter.RequestHotelListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业酒店列表：页面按页请求酒店，结果经CallBackResponseListener回到本列表，点击到酒店详情
 */
@ContentView(R.layout.fragment_hotel_show_list)
public class CHotelShowListFragment extends BaseFragmentRecycleView implements CallBackResponseListener {

    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView xRefreshView;
    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView recyclerView;

    private CommonHotelListActivity activity;
    private PHotelListViewAdapter hotelListViewAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The host must be a CommonHotelListActivity; registering this fragment as its listener is
        // what routes each page back here.
        activity = (CommonHotelListActivity) getTbiAppActivity();
        activity.setCallBackResponseListener(this);
        reLoad();
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return xRefreshView;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        // The adapter is built once, with the query hotel's use coordinates and the user info read
        // at that moment.
        if (hotelListViewAdapter == null) {
            Hotel hotel = activity.getHotel();
            hotelListViewAdapter = new PHotelListViewAdapter(ctx, hotel.getUseLat(), hotel.getUseLon(), activity.getUserBaseInfo());
            hotelListViewAdapter.setOnItemClickListener(pos -> {
                // The detail page receives an object built from the tapped entry together with the
                // current query hotel.
                Hotel target = HotelServiceImpl.getHotelListToHotelDetails(hotelListViewAdapter.getList().get(pos), activity.getHotel());
                Intent intent = new Intent(ctx, CHotelDetailsActivity.class);
                intent.putExtra("hotelQueryToHotelList", target);
                startActivity(intent);
            });
        }
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(ctx, getXRefreshView());
    }

    /**
     * 请求当前页，结果由onResoinse接收；页面不是RequestHotelListener时（个人版列表）直接按页加载
     */
    @Override
    protected void loadData() {
        if (activity instanceof RequestHotelListener) {
            ((RequestHotelListener) activity).onRequest(getCurPage());
        } else {
            activity.getHotelNew().setPageNum(getCurPage());
            activity.loadData();
        }
    }

    @Override
    public void onResoinse(List<Hotel> hotels) {
        // The second argument is false exactly when hotels is null, which the host sends on
        // failure or when there is no data.
        getxRefreshViewUtils().setLoadData(hotels, hotels != null);
    }

    /**
     * 条件改变后页面从第一页重新请求：清空列表，页码回到第一页
     */
    public void refresh() {
        // The adapter must already exist, so getRecyclerViewAdapter has to have run before this.
        getxRefreshViewUtils().setCurPage(1);
        hotelListViewAdapter.clear();
    }

    /**
     * 切换到地图前把已加载的酒店交给页面，地图按它们显示
     */
    public void getDates() {
        // A new ArrayList is handed over, so later changes to the adapter's list do not alter the
        // list kept for the map.
        activity.getHotelNew().setList(new ArrayList<>(hotelListViewAdapter.getList()));
    }
}
