/*
 * Builds a popup shown under an anchor with a price range bar and three 3-column option grids
 * (stars, brands, areas), keeping the picks in fields shared by the click handlers. loadData
 * fetches the city's brand groups and areas asynchronously; setAreaData rebuilds the lists, and
 * showBrands narrows the brand list to the checked stars. reset restores every default and runs
 * both from the constructor and from the reset button. confirm dismisses the popup, then hands the
 * picks to the callback as comma-joined strings, a price pair and the checked area.
 */
package com.brisatix.app.shop.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.GeoOptionInfo;
import com.brisatix.app.shop.entity.hotel.HotelArea;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.entity.hotel.HotelBrand;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.view.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 酒店列表的筛选，在标签栏下方弹出：价格区间、星级（多选）、品牌（多选，选了星级时只列这些星级的品牌）、
 * 位置（商圈或行政区，单选）。确定时回调所选条件：星级和品牌为逗号分隔的值，价格不限时最高价为 20000，
 * 位置不限时为 null。
 */
public class DialogBussinessHotelFilter2 {

    /**
     * starRate and brandId are comma-joined or null when nothing is checked; maxPrice is 20000
     * when the bar sits at its top; geoInfo is the checked area or null.
     */
    public interface CallBackInterface {
        void callBack(String starRate, String brandId, Integer minPrice, Integer maxPrice, GeoInfo geoInfo);
    }

    /** 价格不限时的最高价 */
    private static final int MAX_RATE = 20000;
    /** 价格刻度每格的元数，最后一格表示不限 */
    private static final int PRICE_STEP = 50;
    /**
     * 41 steps give 42 marks, 0, 50 … 2050; the top mark, 2050, reads as unlimited.
     */
    private static final int PRICE_STEPS = 41;
    /** 位置的类别：4 行政区，5 商圈 */
    private static final int GEO_DISTRICT = 4;
    /**
     * These kinds go into the id of each area entry, so a district and a business area with the
     * same code stay distinct in sameArea.
     */
    private static final int GEO_COMMERICAL = 5;

    protected final TbiAppActivity activity;
    private final PopupWindow popupWindow;
    private final PriceRangeSeekBar seekBar;
    private final TextView tvPrice;
    private final int[] prices = new int[PRICE_STEPS + 1];

    private final List<GeoInfo> stars = new ArrayList<>();
    private final List<GeoInfo> brands = new ArrayList<>();
    private final List<GeoInfo> areas = new ArrayList<>();
    private final List<GeoOptionInfo> brandGroups = new ArrayList<>();
    /**
     * Holds the very instances from stars, so lookups match them.
     */
    private final Set<GeoInfo> checkedStars = new HashSet<>();
    /**
     * Codes rather than objects, so checks survive showBrands rebuilding the brand list; codes
     * hidden by a star change stay here but are dropped in confirm.
     */
    private final Set<String> checkedBrandCodes = new HashSet<>();
    /**
     * Single area pick, or null for no location.
     */
    private GeoInfo checkedArea;
    private int minPrice;
    /**
     * Last range reported by the seek bar; maxPrice at the top mark means unlimited.
     */
    private int maxPrice;

    private final BaseRecycleViewAdapter<GeoInfo> starAdapter;
    private final BaseRecycleViewAdapter<GeoInfo> brandAdapter;
    private final BaseRecycleViewAdapter<GeoInfo> areaAdapter;
    private CallBackInterface callBackInterface;

    public DialogBussinessHotelFilter2(TbiAppActivity activity) {
        this.activity = activity;
        View ppview = LayoutInflater.from(activity).inflate(R.layout.dialog_bussiness_hotel_filter, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(ppview);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Mark i is i * 50, e.g. mark 3 is 150.
        for (int i = 0; i <= PRICE_STEPS; i++) {
            prices[i] = i * PRICE_STEP;
        }
        tvPrice = (TextView) ppview.findViewById(R.id.dialog_hotel_filter_tv_price);
        seekBar = (PriceRangeSeekBar) ppview.findViewById(R.id.dialog_hotel_filter_seek_price);
        seekBar.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
            @Override
            public String generateLabel(int originalLabel) {
                // Labels use the same text as the range line, so the top mark shows the unlimited
                // text.
                return priceText(originalLabel);
            }
        });
        seekBar.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar bar, int minValue, int maxValue) {
                minPrice = minValue;
                maxPrice = maxValue;
                tvPrice.setText(priceText(minValue) + " - " + priceText(maxValue));
            }
        });

        // Each pair is a star value and its label resource, listed from 5 down to 2.
        int[][] starValues = {{5, R.string.hotel_grade_51}, {4, R.string.hotel_grade_41},
                {3, R.string.hotel_grade_31}, {2, R.string.hotel_grade_21}};
        for (int[] star : starValues) {
            GeoInfo info = new GeoInfo();
            info.setId(star[0]);
            info.setCnName(activity.getString(star[1]));
            stars.add(info);
        }

        starAdapter = optionAdapter(stars, new Checked() {
            @Override
            public boolean isChecked(GeoInfo info) {
                return checkedStars.contains(info);
            }
        });
        starAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                GeoInfo star = stars.get(position);
                // Toggle: remove returns false when the star was not checked, and it is then
                // added.
                if (!checkedStars.remove(star)) {
                    checkedStars.add(star);
                }
                starAdapter.notifyDataSetChanged();
                // The brand list depends on the checked stars, so it is rebuilt on every star tap.
                showBrands();
            }
        });
        brandAdapter = optionAdapter(brands, new Checked() {
            @Override
            public boolean isChecked(GeoInfo info) {
                return checkedBrandCodes.contains(info.getCode());
            }
        });
        brandAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String code = brands.get(position).getCode();
                if (!checkedBrandCodes.remove(code)) {
                    checkedBrandCodes.add(code);
                }
                brandAdapter.notifyDataSetChanged();
            }
        });
        areaAdapter = optionAdapter(areas, new Checked() {
            @Override
            public boolean isChecked(GeoInfo info) {
                return sameArea(info, checkedArea);
            }
        });
        areaAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                GeoInfo area = areas.get(position);
                // Tapping the checked area clears it; tapping another one replaces it, keeping at
                // most one pick.
                checkedArea = sameArea(area, checkedArea) ? null : area;
                areaAdapter.notifyDataSetChanged();
            }
        });
        initGrid((RecyclerView) ppview.findViewById(R.id.dialog_hotel_filter_rv_star), starAdapter);
        initGrid((RecyclerView) ppview.findViewById(R.id.dialog_hotel_filter_rv_brand), brandAdapter);
        initGrid((RecyclerView) ppview.findViewById(R.id.dialog_hotel_filter_rv_area), areaAdapter);

        ppview.findViewById(R.id.dialog_hotel_filter_view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ppview.findViewById(R.id.dialog_hotel_filter_tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        ppview.findViewById(R.id.dialog_hotel_filter_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Runs last because reset notifies all three adapters and rebuilds the brand list.
        reset();
    }

    private interface Checked {
        boolean isChecked(GeoInfo info);
    }

    /**
     * Binds each option's name and marks it selected through the given check, so one layout serves
     * all three grids.
     */
    private BaseRecycleViewAdapter<GeoInfo> optionAdapter(List<GeoInfo> data, final Checked checked) {
        return new BaseRecycleViewAdapter<GeoInfo>(data, R.layout.item_hotel_filter_option) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GeoInfo info = mdatas.get(position);
                holder.setText(R.id.item_hotel_filter_option_tv, info.getCnName());
                holder.getView(R.id.item_hotel_filter_option_tv).setSelected(checked.isChecked(info));
            }
        };
    }

    private void initGrid(RecyclerView recyclerView, BaseRecycleViewAdapter<GeoInfo> adapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Nested scrolling is off so the grids scroll with the popup content rather than on their
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private static boolean sameArea(GeoInfo a, GeoInfo b) {
        // True only when both are non-null, the codes are non-null and equal, and the ids are
        // equal or both null; a district and a business area sharing a code do not match.
        return a != null && b != null && a.getCode() != null && a.getCode().equals(b.getCode())
                && (a.getId() == null ? b.getId() == null : a.getId().equals(b.getId()));
    }

    private String priceText(int price) {
        // 2050 or more gives the unlimited text; 150 gives the money unit followed by 150.
        return price >= prices[PRICE_STEPS] ? activity.getString(R.string.dialog_star_all)
                : activity.getString(R.string.money_unit) + price;
    }

    /**
     * Loads the brands and areas of the city; the given area is checked once they are in.
     */
    public void loadData(String cityId, String types, String travelPolicyId, String hotelType, final GeoInfo geoInfo) {
        // The request runs asynchronously; when the result arrives the lists are replaced first,
        // and only then is the given area checked, since it is matched against the new areas.
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiHotelService.class)
                .getCityAreaV2(cityId, travelPolicyId, types, hotelType), new IApiReturn<HotelAreaResponse>() {
            @Override
            public void run(ApiResult<HotelAreaResponse> result) {
                setAreaData(result.getContent());
                setGeoInfo(geoInfo);
            }
        });
    }

    private void setAreaData(HotelAreaResponse response) {
        // Both lists are emptied before rebuilding; brands is rebuilt by showBrands at the end.
        brandGroups.clear();
        areas.clear();
        if (response != null) {
            if (response.getCityBrandInfos() != null) {
                for (Map.Entry<String, List<HotelBrand>> entry : response.getCityBrandInfos().entrySet()) {
                    GeoOptionInfo group = new GeoOptionInfo();
                    group.setData(entry, activity);
                    brandGroups.add(group);
                }
                // Sorted with GeoOptionInfo's own ordering.
                Collections.sort(brandGroups);
            }
            // Business areas come before districts in the area grid.
            addAreas(response.getCommerical(), GEO_COMMERICAL);
            addAreas(response.getDistrict(), GEO_DISTRICT);
        }
        areaAdapter.notifyDataSetChanged();
        showBrands();
    }

    private void addAreas(List<HotelArea> list, int id) {
        if (ListUtil.isNotEmpty(list)) {
            for (HotelArea area : list) {
                GeoInfo info = new GeoInfo();
                info.setId(id);
                info.setCode(area.getId());
                info.setCnName(area.getName());
                areas.add(info);
            }
        }
    }

    /**
     * Lists the brands of the checked star groups (the economy group also takes star 1), or of
     * every group when no star is checked.
     */
    private void showBrands() {
        brands.clear();
        for (GeoOptionInfo group : brandGroups) {
            // With no star checked every group is wanted.
            boolean wanted = checkedStars.isEmpty();
            for (GeoInfo star : checkedStars) {
                // Example: with star 2 checked, groups 2, 1 and 0 are listed; with only star 5
                // checked, group 5 alone.
                if (star.getId() == group.getId() || (star.getId() == 2 && group.getId() < 2)) {
                    wanted = true;
                }
            }
            if (wanted && ListUtil.isNotEmpty(group.getGeoInfoList())) {
                brands.addAll(group.getGeoInfoList());
            }
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the area with the same kind and code, or none for null.
     */
    public void setGeoInfo(GeoInfo geoInfo) {
        // Cleared first, so a null or unmatched area leaves nothing checked; if several areas
        // match, the last one wins.
        checkedArea = null;
        for (GeoInfo area : areas) {
            if (sameArea(area, geoInfo)) {
                checkedArea = area;
            }
        }
        areaAdapter.notifyDataSetChanged();
    }

    public void setCallBackInterface(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Shows the filter under the anchor, reaching down to the bottom of the screen.
     */
    public void show(View anchor) {
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        // Height runs from the anchor's bottom to the screen's bottom: a 1920-pixel screen with an
        // anchor at y 300 and 120 high gives 1500.
        popupWindow.setHeight(activity.getResources().getDisplayMetrics().heightPixels - xy[1] - anchor.getHeight());
        popupWindow.showAsDropDown(anchor);
    }

    private void reset() {
        // The bar returns to the full range 0 to 2050, i.e. unlimited.
        seekBar.setLabels(prices, 0, PRICE_STEPS);
        minPrice = prices[0];
        maxPrice = prices[PRICE_STEPS];
        tvPrice.setText(priceText(prices[0]) + " - " + priceText(prices[PRICE_STEPS]));
        checkedStars.clear();
        checkedBrandCodes.clear();
        checkedArea = null;
        starAdapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
        // With no star checked, the brand list shows every group again.
        showBrands();
    }

    private void confirm() {
        List<String> starRates = new ArrayList<>();
        // Walks stars rather than the set, so the order is always 5, 4, 3, 2 whatever the tap
        // order: stars 2 and 4 give "4,1,2".
        for (GeoInfo star : stars) {
            if (checkedStars.contains(star)) {
                // The economy group covers stars 1 and 2.
                starRates.add(star.getId() == 2 ? "1,2" : String.valueOf(star.getId()));
            }
        }
        List<String> brandIds = new ArrayList<>();
        // Only brands currently listed are sent.
        for (GeoInfo brand : brands) {
            if (checkedBrandCodes.contains(brand.getCode())) {
                brandIds.add(brand.getCode());
            }
        }
        // Dismissed before the callback runs, even when no callback is set.
        popupWindow.dismiss();
        if (callBackInterface != null) {
            // The top mark maps to 20000: a range of 0 to 2050 sends 0 and 20000, while 100 to 500
            // sends them unchanged.
            callBackInterface.callBack(join(starRates), join(brandIds), minPrice,
                    maxPrice == prices[PRICE_STEPS] ? MAX_RATE : maxPrice, checkedArea);
        }
    }

    /**
     * Comma-separated values, or null for none.
     */
    private static String join(List<String> values) {
        // Empty gives null rather than an empty string, so callers see "no filter".
        if (values.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
