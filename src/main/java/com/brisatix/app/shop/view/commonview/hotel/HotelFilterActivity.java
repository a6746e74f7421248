/*
 * Lets the user narrow a hotel search by star level, brand, review grade and price range, then
 * returns the edited Hotel to the caller. onCreate fills the price steps, and initData reads the
 * Hotel passed in under "hotelQueryToHotelList" and restores earlier choices. A city-area request
 * then supplies the brand lists that drive the star-level and brand spinners. One shared listener
 * writes spinner choices into fields and the Hotel. filterQuery copies those fields into the Hotel
 * and finishes with RESULT_OK, while resetData returns them to their unselected values.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.entity.hotel.HotelBrand;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.util.view.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:
 * 酒店查询和预订 筛选条件
 */
@ContentView(R.layout.activity_hotel_filter)
public class HotelFilterActivity extends BaseCommonActivity {

    @ViewInject(R.id.rangeseekbar_1)
    PriceRangeSeekBar rangeSeekBar1;

    /**
     * Brand lists keyed by string, read with keys "1" to "4". This stays null until getCityArea
     * returns, which is why spLevel's listener is only attached in that callback.
     */
    private HotelAreaResponse content;   //品牌信息
    private Hotel hotel;
    private String cityId;      //城市ID
    private String travelPolicyId;  //差旅标准ID
    /**
     * Price steps of 50, filled in onCreate: index 0 is 0 and index 41 is 2050. Any value above
     * 2000 is shown with the all label and stored as the 200000 sentinel.
     */
    public int RANGE_1[] = new int[42];   //酒店筛选价格区间步长标识

    /**
     * Passed as the third argument of getCityArea, together with cityId and travelPolicyId.
     */
    private String types = "2";
    @ViewInject(R.id.sp_hotel_brand)
    Spinner spHotelBrand;

    @ViewInject(R.id.tv_hotel_brand)
    TextView tvHotelBrand;

    @ViewInject(R.id.sp_level)
    Spinner spLevel;

    @ViewInject(R.id.sp_recomend_grade)
    Spinner spRecomendGrade;

    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.tv_low)
    TextView tvLow;
    @ViewInject(R.id.tv_high)
    TextView tvHigh;

    /**
     * Spinner index of the chosen brand. filterQuery saves it into the Hotel's brand position so
     * the brand spinner can be reselected when the screen opens again.
     */
    private int selBrandPosition;
    private int selGrade = -1; // 选择的推荐星级 -1是未选择
    private int selBrandId = -1;     //选择测酒店品牌  -1是未选择
    /**
     * -1 here and 200000 below mean no lower and no upper bound. filterQuery sends "0" for any
     * lowRate that is not above 0.
     */
    private int lowRate = -1;        //价格区间1
    private int highRate = 200000;      //价格区间1


    //下拉框切换事件（品牌、星级、评分）
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves all three spinners, so the case is chosen by the spinner's view
            // id.
            int parentId = parent.getId();
            switch (parentId) {
                case R.id.sp_hotel_brand:  //品牌
                    selBrandPosition = position;
                    // The first entry is the all placeholder, which has only a name set.
                    // filterQuery sends a brand id only when it is above 0.
                    HotelBrand brand = (HotelBrand) parent.getAdapter().getItem(position);
                    selBrandId = brand.getBrandElongId();
                    break;
                case R.id.sp_level:  //酒店级别（星级）
                    // The index is kept on the Hotel so the API callback in onCreate can reselect
                    // it the next time the screen opens.
                    hotel.setLevel_position("" + position);
                    if (position > 0) {
                        // With the five entries set in the API callback, positions 1 to 3 map to
                        // star rates 5, 4 and 3. The last position, 4, sends the two lowest rates
                        // as "1,2".
                        if (position < spLevel.getCount() - 1) {
                            hotel.setStarRate("" + (6 - position));
                        } else {
                            hotel.setStarRate("1,2");
                        }

                        //星级关联品牌
                        tvHotelBrand.setVisibility(View.VISIBLE);
                        spHotelBrand.setVisibility(View.VISIBLE);
                        List<HotelBrand> hotelBrands = new ArrayList<>();
                        HotelBrand hotelBrand = new HotelBrand();
                        hotelBrand.setBrandName(getString(R.string.dialog_star_all));
                        hotelBrands.add(hotelBrand);
                        // The brand list key is 5 minus the position: position 1 reads key "4" and
                        // position 4 reads key "1". A missing or empty list leaves only the all
                        // entry.
                        List<HotelBrand> tempHotelBrands = content.getCityBrandInfos().get("" + (4 - position + 1));
                        if (ListUtil.isNotEmpty(tempHotelBrands)) {
                            hotelBrands.addAll(tempHotelBrands);
                        }
                        spHotelBrand.setAdapter(new ArrayAdapter<HotelBrand>(ctx, R.layout.item_text, R.id.item_tv, hotelBrands));
                        // The saved brand index is applied once and then cleared, so later level
                        // changes do not reuse an index meant for another brand list.
                        if (Validator.isNotEmpty(hotel.getBrand_position())) {
                            spHotelBrand.setSelection(Integer.valueOf(hotel.getBrand_position()));
                            hotel.setBrand_position(null);
                        }

                        spHotelBrand.setOnItemSelectedListener(itemSelectedListener);
                    } else {
                        // For all levels the brand choice is dropped, and the list merges every
                        // brand list in the map, in the map's iteration order.
                        selBrandId = -1;
                        hotel.setStarRate(null);
                        List<HotelBrand> hotelBrands = new ArrayList<>();
                        HotelBrand hotelBrand = new HotelBrand();
                        hotelBrand.setBrandName(getString(R.string.dialog_star_all));
                        hotelBrands.add(hotelBrand);
                        Map<String, List<HotelBrand>> cityBrandInfos = content.getCityBrandInfos();
                        Set<Map.Entry<String, List<HotelBrand>>> entries = cityBrandInfos.entrySet();
                        Iterator<Map.Entry<String, List<HotelBrand>>> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<HotelBrand>> next = iterator.next();
                            hotelBrands.addAll(next.getValue());
                        }
                        spHotelBrand.setAdapter(new ArrayAdapter<HotelBrand>(ctx, R.layout.item_text, R.id.item_tv, hotelBrands));
                        if (Validator.isNotEmpty(hotel.getBrand_position())) {
                            spHotelBrand.setSelection(Integer.valueOf(hotel.getBrand_position()));
                            hotel.setBrand_position(null);
                        }

                        spHotelBrand.setOnItemSelectedListener(itemSelectedListener);
                    }
                    break;
                case R.id.sp_recomend_grade: //评分
                    // Grade positions 1 to 4 become 10, 9, 8 and 7. initData reverses this by
                    // selecting position 11 minus the grade.
                    if (position == 0) {
                        selGrade = -1;
                    } else {
                        selGrade = 11 - position;
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public UserType getUserType() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initData, which reads RANGE_1 to place the seek bar thumbs. i runs
        // from 0 to 41, giving 0, 50, … 2050.
        for (int i = 0; i <= 41; i++) {
            RANGE_1[i] = i * 50;
        }
        initData();
        //按城市和差旅标准获取可用的品牌
        this.Subscribe(getTbiApplication().getApiExtService(ApiHotelService.class).getCityArea(cityId, travelPolicyId, types), new IApiReturn<HotelAreaResponse>() {
            @Override
            public void run(ApiResult<HotelAreaResponse> apiResult) {
                // Without content nothing further is set up: spLevel gets no adapter and no
                // listener.
                if (apiResult.getContent() != null) {
                    content = apiResult.getContent();
                    //星级
                    spLevel.setAdapter(new ArrayAdapter<String>(ctx, R.layout.item_text, R.id.item_tv, new String[]{getString(R.string.dialog_star_all), getString(R.string.hotel_grade_51), getString(R.string.hotel_grade_41), getString(R.string.hotel_grade_31), getString(R.string
                            .hotel_grade_21)}));
                    tvHotelBrand.setVisibility(View.VISIBLE);
                    spHotelBrand.setVisibility(View.VISIBLE);
                    if (Validator.isNotEmpty(hotel.getLevel_position())) {
                        spLevel.setSelection(Integer.valueOf(hotel.getLevel_position()));
                    } else {
                        spLevel.setSelection(0);
                    }
                    // The listener is attached only after content is assigned, because the level
                    // case reads content.getCityBrandInfos().
                    spLevel.setOnItemSelectedListener(itemSelectedListener);
                }
            }
        });
        rangeSeekBar1.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar seekBar, int minValue, int maxValue) {
                tvLow.setText(getString(R.string.money_unit) + minValue);
                lowRate = minValue;
                // The top step, 2050, is past 2000 and stands for no upper limit, so it is stored
                // as 200000.
                if (maxValue <= 2000) {
                    tvHigh.setText(getString(R.string.money_unit) + maxValue);
                    highRate = maxValue;
                } else {
                    tvHigh.setText(getString(R.string.dialog_star_all));
                    highRate = 200000;
                }
            }
        });
        rangeSeekBar1.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
            @Override
            public String generateLabel(int originalLabel) {
                // Steps past 2000, which means only the last one, 2050, are labelled as unlimited
                // rather than with a price.
                if (originalLabel > 2000) {
                    return getString(R.string.dialog_star_all);
                } else {
                    return getString(R.string.money_unit) + originalLabel;
                }
            }
        });
    }

    //初始化数据
    private void initData() {
        // Every later read of hotel relies on this extra, and filterQuery sends the result back
        // under the same key.
        hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
        cityId = hotel.getCityId();
        if (Validator.isNotEmpty(hotel.getBrandId())) {
            selBrandId = Integer.valueOf(hotel.getBrandId());
        }
        // filterQuery writes a list such as "1,2,3,4,5,6,7" for the lowest grade. Its last item,
        // 7, selects grade position 11 - 7 = 4.
        if (Validator.isNotEmpty(hotel.getScore())) {
            if (hotel.getScore().contains(",")) {
                String[] split = hotel.getScore().split(",");
                if (split.length > 0) {
                    selGrade = Integer.valueOf(split[split.length - 1]);
                }
            } else {
                selGrade = Integer.valueOf(hotel.getScore());
            }
        }
        if (Validator.isNotEmpty(hotel.getLowRate())) {
            lowRate = Integer.valueOf(hotel.getLowRate());
            tvLow.setText(getString(R.string.money_unit) + lowRate);
        }
        if (hotel != null && hotel.getHighRate() != null && hotel.getHighRate() > 0) {
            highRate = hotel.getHighRate();
            if (highRate <= 2000) {
                tvHigh.setText(getString(R.string.money_unit) + highRate);
            } else {
                tvHigh.setText(getString(R.string.dialog_star_all));
            }
        }
        // Prices become step indices. Integer division turns the -1 default into 0, a lowRate of
        // 300 gives 6 and a highRate of 800 gives 16. Any highRate above 2000 uses the last step,
        // 2050, which gives 41.
        int start = lowRate / 50;
        int hrate = 0;
        if (highRate > 2000) {
            hrate = RANGE_1[RANGE_1.length - 1];
        } else {
            hrate = highRate;
        }
        int end = hrate / 50;
        rangeSeekBar1.setLabels(RANGE_1, start, end);
        // Only the first room customer's travel policy is used. With no customers, travelPolicyId
        // stays null when passed to getCityArea.
        if (ListUtil.isNotEmpty(hotel.getOrderHotelRoomCustomers())) {
            travelPolicyId = hotel.getOrderHotelRoomCustomers().get(0).getTravelPolicyId();
        }

        spRecomendGrade.setAdapter(new ArrayAdapter<String>(ctx, R.layout.item_text, R.id.item_tv, new String[]{getString(R.string.dialog_star_all), getString(R.string.dialog_star_5), getString(R.string.dialog_star_4_5), getString(R.string.dialog_star_4), getString(R
                .string.dialog_star_4321)}));
        if (selGrade > 0) {
            spRecomendGrade.setSelection(Math.round(11 - selGrade));
        } else {
            spRecomendGrade.setSelection(0);
        }

        spRecomendGrade.setOnItemSelectedListener(itemSelectedListener);

        // The title bar's right button resets every filter.
        titleView.setOnClickListener(new CommonTitleView.OnClickListener() {
            @Override
            public void onRightClickListener() {
                resetData();
            }
        });
    }

    /**
     * 重置
     */
    private void resetData() {
        // The thumbs go to indices 0 and 41, covering the full range from 0 to no limit.
        rangeSeekBar1.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        tvLow.setText(getString(R.string.money_unit) + "0");
        tvHigh.setText(getString(R.string.dialog_star_all));
        selGrade = -1;
        selBrandId = -1;  //品牌ID
        lowRate = -1;
        highRate = 200000;
        spRecomendGrade.setSelection(0);
        // The stored level index is cleared along with the spinner, so the Hotel later returned by
        // filterQuery carries the reset.
        hotel.setLevel_position("0");
        spLevel.setSelection(0);
        spHotelBrand.setSelection(0);
    }

    /**
     * 查看筛选结果
     */
    @Event(R.id.btn_filter_query)
    private void filterQuery(View v) {
        LogMe.e("选择的星级：" + selGrade + "价格：" + lowRate + "-" + highRate + "选择的品牌：" + selBrandId);
        hotel.setBrand_position("" + selBrandPosition);
        if (hotel != null) {
            // Grades 8 to 10 are sent on their own. Grade 7, the lowest choice, widens to the list
            // 1 through 7, which initData reads back as 7.
            if (selGrade > -1) {
                if (selGrade <= 7) {
                    hotel.setScore("1,2,3,4,5,6,7");
                } else {
                    hotel.setScore(selGrade + "");
                }
            } else {
                hotel.setScore(null);
            }
            if (lowRate > 0) {
                hotel.setLowRate(lowRate + "");
            } else {
                hotel.setLowRate("0");
            }
            // highRate is sent as a number, so the 200000 sentinel reaches the caller when no
            // upper limit is chosen.
            hotel.setHighRate(highRate);
            if (selBrandId > 0) {
                hotel.setBrandId(selBrandId + "");
            } else {
                hotel.setBrandId(null);
            }
            Intent intent = new Intent();
            intent.putExtra("hotelQueryToHotelList", hotel);
            // Hands the edited Hotel back under the same key it arrived with.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroyByApp() {
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        // After the service is shut down, this activity's hash code is passed to RxApiManager's
        // cancel.
        RxApiManager.instance().cancel(hashCode());
    }
}
