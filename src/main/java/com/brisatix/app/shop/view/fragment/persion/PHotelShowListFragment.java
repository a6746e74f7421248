/*
 * Shows the paged hotel search results for the host GeneralHotelListV2Activity in a
 * pull-to-refresh list. The query state lives in the activity. loadData reads the activity's Hotel
 * and HotelNew, writes the page number and filter into that shared HotelNew, and sends it to the
 * hotel API. The callback then adds one page of results or rolls the page counter back. A radius
 * hint bar appears for small search radii, and an update flag on the activity starts a fresh load
 * when the fragment is shown again.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.persion.PHotelListViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelQueryRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.service.impl.HotelServiceImpl;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.component.BaseFragmentRecycleView;
import com.brisatix.app.shop.view.persion.hotel.GeneralHotelListV2Activity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_show_list)
public class PHotelShowListFragment extends BaseFragmentRecycleView {

    @ViewInject(R.id.p_hotel_list_rf)
    private XRefreshView xRefreshView;
    @ViewInject(R.id.p_hotel_list_rv)
    private RecyclerView recyclerView;

    private GeneralHotelListV2Activity activity;

    private PHotelListViewAdapter hotelListViewAdapter;

    private Hotel hotel;
    /**
     * This is the same object the activity holds, so the activity also sees the page number,
     * filter and sId set here.
     */
    private HotelNew hotelNew;


    public void refresh() {
        reLoad();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        activity = (GeneralHotelListV2Activity) getTbiAppActivity();
        hotel = activity.getHotel();
        xRefreshView.setPullRefreshEnable(true);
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
        if (hotelListViewAdapter == null) {
            // Built once, on first request. It takes the hotel coordinates, so hotel must already
            // be set in initView.
            hotelListViewAdapter = new PHotelListViewAdapter(ctx, hotel.getUseLat(), hotel.getUseLon(), getTbiAppActivity().getUserBaseInfo());
            // The activity's hotel is read at click time and combined with the clicked list item
            // to open the details screen.
            hotelListViewAdapter.setOnItemClickListener(pos -> new HotelService().ttHotelListToDetails(
                    HotelServiceImpl.getHotelListToHotelDetails(hotelListViewAdapter.getList().get(pos), activity.getHotel()), ctx));
        }
        return hotelListViewAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getHotelNoContentView(ctx, getXRefreshView());
    }

    public void getDates() {
        LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerViewLayoutManager.findFirstVisibleItemPosition();


    }

    @Override
    public void loadData() {

        // Re-read on every load so that changes made in the activity apply. With no hotel, no
        // request is sent.
        hotel = ((GeneralHotelListV2Activity) getTbiAppActivity()).getHotel();

        if (hotel != null) {
            hotelNew = ((GeneralHotelListV2Activity) getTbiAppActivity()).getHotelNew();
            hotelNew.setPageNum(getCurPage());
            hotelNew.setFilter(hotel, hotelNew.getKeyWord(), hotelNew.getGeoInfo());
            IApiReturn<HotelQueryRequest> apiReturnHotel = new IApiReturn<HotelQueryRequest>() {
                @Override
                public void run(ApiResult<HotelQueryRequest> queryHotel) {

                    if (queryHotel.getCode() == ApiCodeEnum.SUCCESS.getCode()
                            && queryHotel.getContent() != null && ListUtil.isNotEmpty(queryHotel.getContent().getResult())) {

                        List<Hotel> hotels = new ArrayList<Hotel>();
                        // The response message is kept as the request's sId and sent with the
                        // following page requests. It is reset to null before the fresh loads
                        // started by the clear-map button and by onHiddenChanged.
                        hotelNew.setsId(queryHotel.getMessage());

                        for (HotelNew h : queryHotel.getContent().getResult()) {


                            // Each result is wrapped in a Hotel together with the max city rate of
                            // the current search.
                            Hotel tempHotel = new Hotel(h, hotel.getMaxCityRate());

                            hotels.add(tempHotel);
                        }
                        if (getxRefreshViewUtils().getCurPage() > 1) {
                            //设置更新当前activity的地图
                            activity.setUpdate(true);
                        }
                        if (ListUtil.isNotEmpty(hotels) && getxRefreshViewUtils() != null) {
                            getxRefreshViewUtils().setLoadData(hotels, true);
                        }
                        // With a result count of 0 or 1, the radius hint is considered.
                        if (Integer.valueOf(queryHotel.getContent().getCount()) <= 1) {

                            loadMoreClearMap();

                        }

                    } else {
                        // loadMoreClearMap itself shows the hint only when the radius is below
                        // 20000.
                        if (hotelNew.getRadius() < 20000 || hotelNew.getRadius() == 20001) {

                            loadMoreClearMap();
                        }

                        // A failed or empty page rolls back. From page 3, the request page and the
                        // helper's page both become 2. From page 1, the request page stays 1 while
                        // the helper's page becomes 0.
                        if ((getCurPage() - 1) <= 0) {
                            hotelNew.setPageNum(1);
                        } else {
                            hotelNew.setPageNum(getCurPage() - 1);
                        }
                        getxRefreshViewUtils().setCurPage(getCurPage() - 1);
                        getxRefreshViewUtils().setLoadData(null, true);
                    }
                    // Runs on both branches, so the progress dialog closes whatever the result.
                    DialogUtil.dismissProgress();
                }
            };

            getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Company.class).getHotels(hotelNew), false, apiReturnHotel);

        }
    }


    //清空地图
    @Event(R.id.img_clear_map)
    private void showMapResultDistance(View view) {

        // 20000 is not below the hint limit, so the hint stays hidden after this reload.
        hotelNew.setRadius(20000);
        hotelNew.setsId(null);
        linMapDistance.setVisibility(View.GONE);
        reLoad();

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after the activity set its update flag, the flag is
        // cleared and the list reloads from scratch without the old sId.
        if (!hidden) {
            if (activity.isUpdate()) {
                activity.setUpdate(false);
                hotelNew.setsId(null);
                reLoad();
            }
        }
    }


    @ViewInject(R.id.lin_map_distance)
    LinearLayout linMapDistance;

    @ViewInject(R.id.tv_map_distance)
    TextView tvDiatance;

    private int pageSize = 20;
    // 搜索半径小于上限时显示半径提示
    private void loadMoreClearMap() {

        if (hotelNew.getRadius() < 20000) {
            linMapDistance.setVisibility(View.VISIBLE);

            // Builds HTML so that only the radius value, for example "1500m", is drawn in color
            // between the two string resources.
            String mapDaiTnace = getString(R.string.map_daitance) + "<font color=#f1543f>" + hotelNew.getRadius() + "m</font>" + getString(R.string.map_daitance2);
            ValidatorUtil.setTextHtmlVal(tvDiatance, mapDaiTnace);
        }
    }

}
