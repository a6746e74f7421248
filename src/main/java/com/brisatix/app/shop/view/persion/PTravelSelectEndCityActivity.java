/*
 * City picker for travel bookings that returns its choice to the caller. onCreate reads the region
 * type, links the side letter bar to its popup text view and installs listeners. It then creates
 * the adapter and loads the city list from the user service, sorting it by pinyin before showing
 * it. A tap on a city and a keyboard search both go through resultSuccess, which puts the city or
 * the typed keyword into the result Intent with RESULT_OK and closes the screen. The title back
 * button closes with RESULT_CANCELED and no data.
 */
package com.brisatix.app.shop.view.persion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.util.PinyinComparator;
import com.brisatix.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人->首页->商旅预订-->国内-全部行程-侧边栏
 * 个人->首页->商旅预订-->国际-全部行程-侧边栏
 */
@ContentView(R.layout.activity_p_travel_select_end_city)
public class PTravelSelectEndCityActivity extends TbiAppActivity {


    @ViewInject(R.id.p_travel_select_end_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.p_travel_select_end_city_tv_dialog)
    private TextView p_travel_select_end_city_tv_dialog;

    @ViewInject(R.id.p_travel_select_end_city_et_search)
    private EditText p_travel_select_end_city_et_search;
    @ViewInject(R.id.p_travel_select_end_city_lv_country)
    private ListView sortListView;
    /**
     * Created in setAdapter, after initEvents has registered listeners that use it; those
     * listeners only fire on user input after onCreate, by which time it is set.
     */
    private CPCommonSelectCitySortAdapter adapter;

    /*数据源*/
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    /**
     * Holds the caller's "travelRegionType" extra; it stays null when the extra is absent.
     */
    private String travelRegionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //数据传值
        if (getIntent().hasExtra("travelRegionType")) {
            travelRegionType = getIntent().getStringExtra("travelRegionType");
        }
        //初始化数据
        initDatas();

        //初始化事件
        initEvents();

        //初始化adapter
        setAdapter();

    }

    private void setAdapter() {

        adapter = new CPCommonSelectCitySortAdapter(this, sourceDateList);
        sortListView.setAdapter(adapter);

        DialogUtil.showProgressByApi(this, false);

        // Domestic cities are requested only for "RegionIn"; any other value, or no extra at all,
        // requests the abroad list.
        String type = "travel_abroad_cits";
        if ("RegionIn".equals(travelRegionType)) {
            type = "travel_domestic_cits";
        }

        Subscribe(getTbiApplication().getApiService(ApiUserService.class)
                        .getCitys("1", type),

                new IApiReturn<List<CitySortModel>>() {
                    @Override
                    public void run(ApiResult<List<CitySortModel>> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                            // The list is replaced with the server's list rather than filled in,
                            // then sorted and handed to the adapter; a failed request leaves the
                            // empty list the adapter started with.
                            sourceDateList = result.getContent();

                            //排序(实现了中英混拍)
                            Collections.sort(sourceDateList, new PinyinComparator());
                            adapter.updateListView(sourceDateList);

                        }
                    }
                });


    }

    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        //ListView的点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is taken from the adapter at the clicked position, so it matches the
                // sorted list the user sees.
                resultSuccess((CitySortModel) adapter.getItem(position), null);
            }
        });

        //输入框事件监听器
        p_travel_select_end_city_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is handled. It returns true even when the box is
                // empty, so that key then does nothing. Other actions return false and get the
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(p_travel_select_end_city_et_search.getText())) {
                        resultSuccess(null, p_travel_select_end_city_et_search.getText().toString());

                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 输入搜索关键字或者点击事件
     */
    private void resultSuccess(CitySortModel citySortModel, String selectKeyWord) {
        Intent intent = new Intent();
        // Every result carries "winResult" with 2003, and exactly one of "selectCity" or
        // "selectKeyWord" is added, because each caller passes null for the other.
        intent.putExtra("winResult", 2003);
        if (citySortModel != null) {
            intent.putExtra("selectCity", citySortModel);
        }
        if (selectKeyWord != null) {
            intent.putExtra("selectKeyWord", selectKeyWord);
        }
        // The result must be set before finish so that the caller receives it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initDatas() {
        // Gives the side bar the text view it uses to show the touched letter.
        sideBar.setTextView(p_travel_select_end_city_tv_dialog);
    }

    /**
     * 返回
     */
    @Event(R.id.common_title_ll_return)
    private void goBackClk(View view) {
        // The cancel result carries no data, so callers tell it apart from a pick by the result
        // code.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
