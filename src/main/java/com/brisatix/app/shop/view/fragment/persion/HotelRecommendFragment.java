/*
 * Shows a two-column grid of recommended hotels that can be collapsed to four or expanded to all.
 * initView sets up the grid, builds the adapter over an empty display list and subscribes to the
 * recommendation request, with this fragment as the callback. run keeps the full response, copies
 * at most four items into the display list and only then attaches the adapter. The expand handler
 * rebuilds the display list from the kept response, using the icon's tag string to track the
 * current state. A tap builds a Hotel from the item plus the stay dates set by the host, then
 * passes it to whichever supported service the activity exposes.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.SpaceItemDecoration;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.PersionHotelCompany;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelRecommndBean;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.service.view.service.HotelService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店热门推荐
 */
@ContentView(R.layout.fragment_hotel_recommend)
public class HotelRecommendFragment extends TbiBaseFragment implements IApiReturn<List<HotelRecommndBean>> {

    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    @ViewInject(R.id.iv_expand)
    ImageView ivExpand;
    @ViewInject(R.id.lin_title)
    LinearLayout linTitle;
    @ViewInject(R.id.lin_expand)
    LinearLayout lin_expand;
    @ViewInject(R.id.tv_open)
    TextView tvOpen;

    /**
     * Both dates are read only when an item is tapped, so the host must call the setters before
     * the user taps. The start date becomes the arrival date and the end date the departure date.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;

    private List<HotelRecommndBean> hotelRecommndList;//热门推荐展示出来的数据
    private List<HotelRecommndBean> hotelRecommndResultList;//热门推荐接口拿回来的数据
    private BaseRecycleViewAdapter<HotelRecommndBean> baseRecycleViewAdapter;

    public void setHotelStartDateStr(String hotelStartDateStr) {
        this.hotelStartDateStr = hotelStartDateStr;
    }

    public void setHotelEndDateStr(String hotelEndDateStr) {
        this.hotelEndDateStr = hotelEndDateStr;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Two columns, so even adapter positions are in the left column and odd ones in the right.
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
        rvHotelList.setLayoutManager(layoutManager);
        rvHotelList.addItemDecoration(new SpaceItemDecoration(0, 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The left item gets 7.5dp on its right and the right item 2.5dp on its left,
                // which leaves a 10dp gap between the columns and none at the outer edges. For
                // example, position 3 is odd, so it gets the 2.5dp left inset.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = DisplayUtil.dipToPx(ctx, 7.5F);
                }else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    outRect.left = DisplayUtil.dipToPx(ctx, 2.5F);
                    outRect.right = 0;
                }

            }
        });

        // This one list instance is given to the adapter, and run and expand only clear or add to
        // it, so what is shown always follows its contents.
        hotelRecommndList = new ArrayList<>();

        baseRecycleViewAdapter = new BaseRecycleViewAdapter<HotelRecommndBean>(hotelRecommndList, R.layout.item_hotel_recommend) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HotelRecommndBean hotelRecommndBean = mdatas.get(position);

                holder.setImage(R.id.iv_hotel_pic, hotelRecommndBean.getActivitiesPic());
                holder.setText(R.id.tv_hotel_name, hotelRecommndBean.getActivitiesName());
                holder.setText(R.id.tv_hotel_city, hotelRecommndBean.getHotelCity());
                // The price is shown as the raw value followed by the localized currency string.
                holder.setText(R.id.tv_hotel_price, hotelRecommndBean.getHotelPrice() + HotelRecommendFragment.this.getString(R.string.yuan));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Hotel hotel = new Hotel();
                        hotel.setCityId(hotelRecommndBean.getHotelCityId());
                        hotel.setCityName(hotelRecommndBean.getHotelCity());
                        hotel.setHotelId(hotelRecommndBean.getElongId());
                        hotel.setHotelOwnId(hotelRecommndBean.getHotelId());
                        hotel.setHotelName(hotelRecommndBean.getActivitiesName());
                        hotel.setRegionType(hotelRecommndBean.getRegionType());
                        hotel.setCover(hotelRecommndBean.getActivitiesPic());
                        hotel.setCorpCode(hotelRecommndBean.getCorpCode());
                        // The dates are copied from the fragment's fields at tap time, not when
                        // the adapter is built.
                        hotel.setDepartureDate(hotelEndDateStr);
                        hotel.setArrivalDate(hotelStartDateStr);

                        // When isSp is "1", the corp code set from the item just above is replaced
                        // with the DT company name.
                        if (hotelRecommndBean.getIsSp().equals("1")) {
                            hotel.setCorpCode(PersionHotelCompany.DT.getName());
                        }
                        // The details call is routed by the activity's service type. If the
                        // service is neither a HotelService nor an AirServiceImpl, the tap does
                        // nothing.
                        if (getTbiAppActivity().getTbiService() instanceof HotelService) {
                            ((HotelService) getTbiAppActivity().getTbiService()).ttHotelListToDetails(hotel, ctx);
                        }else if(getTbiAppActivity().getTbiService() instanceof AirServiceImpl){
                            ((AirServiceImpl) getTbiAppActivity().getTbiService()).ttHotelListToDetails(hotel, ctx);

                        }
                    }
                });
            }
        };


        // The adapter is not attached here; run attaches it once data has arrived, so the grid
        // stays empty until then.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiHotelService.Persion.class).findRecommendHotel(), this);

    }

    @Override
    public void run(ApiResult<List<HotelRecommndBean>> result) {
        // The full response is kept so expand can switch between the first four items and all of
        // them without another request.
        hotelRecommndResultList = result.getContent();
        if (ListUtil.isNotEmpty(hotelRecommndResultList)) {
            linTitle.setVisibility(View.VISIBLE);
            lin_expand.setVisibility(View.VISIBLE);
            // The collapsed view is capped at four items: 7 results show 4, while 3 results show
            // all 3.
            if (hotelRecommndResultList.size() > 4) {
                hotelRecommndList.addAll(hotelRecommndResultList.subList(0, 4));
            } else {
                hotelRecommndList.addAll(hotelRecommndResultList);
            }
        } else {
            // With no recommendations, the title and expand rows are hidden, but the adapter is
            // still attached with an empty list.
            linTitle.setVisibility(View.GONE);
            lin_expand.setVisibility(View.GONE);
        }
        // Setting the adapter again makes the RecyclerView rebind everything from the display list
        // that was just filled.
        rvHotelList.setAdapter(baseRecycleViewAdapter);

    }

    @Event(R.id.iv_expand)
    private void expand(View view) {
        // The display list is emptied first, so each toggle rebuilds it from the kept response
        // instead of appending to it.
        hotelRecommndList.clear();
        // The tag holds the state: "close" means the list is currently collapsed, so this branch
        // shows everything and flips the tag to "open".
        if (ivExpand.getTag().equals("close")) {//展开
            ivExpand.setTag("open");
            tvOpen.setText(getString(R.string.hotel_pack_up));
            ivExpand.setImageResource(R.mipmap.ic_hotel_hot_closed);//改成展开的图标
            hotelRecommndList.addAll(hotelRecommndResultList);
        } else {
            tvOpen.setText(getString(R.string.expand_all));
            ivExpand.setTag("close");
            ivExpand.setImageResource(R.mipmap.ic_hotel_hot_open);//改成闭合的图标
            // This uses the same four-item cap as run, so collapsing returns the grid to its
            // initial size.
            if (hotelRecommndResultList.size() > 4) {
                hotelRecommndList.addAll(hotelRecommndResultList.subList(0, 4));
            } else {
                hotelRecommndList.addAll(hotelRecommndResultList);
            }
        }
        // The adapter is set again rather than notified, which forces a full rebind of the rebuilt
        // list.
        rvHotelList.setAdapter(baseRecycleViewAdapter);
    }
}
