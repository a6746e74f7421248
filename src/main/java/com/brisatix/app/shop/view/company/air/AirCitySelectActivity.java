/*
 * City and airport picker. CAirSelectedHomeCityFragment fills the lower area, and a name search
 * sits above it. Every text change clears the results. When the trimmed input is not empty, it
 * shows the list and requests matches. A response is applied only if the field still holds the key
 * it was requested for, so late replies for older input are dropped. A picked search row becomes
 * an AirportVO, returned under "selectAirport" together with the caller's "p".
 */
package com.brisatix.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.view.fragment.company.CAirSelectedHomeCityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场/城市选择：下方为国内城市和机场（CAirSelectedHomeCityFragment），上方可按名称搜索国内外城市和机场。
 * 选中的以"selectAirport"（AirportVO）返回，调用方传入的"p"原样带回。
 */
public class AirCitySelectActivity extends MyActivity<AirServiceImpl> {

    @BindView(R.id.air_city_select_et_search)
    EditText etSearch;
    @BindView(R.id.air_city_select_rv_search)
    RecyclerView rvSearch;

    /**
     * This list backs the search adapter and its click listener. It is cleared on every text
     * change and refilled only by a matching response.
     */
    private List<AirCitySearchBean> searchList = new ArrayList<>();

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_city_select;
    }

    @Override
    public void initData() {
        // The domestic list fragment is added under the tag "airHomeCity".
        addFragment(R.id.air_city_select_fl_city, new CAirSelectedHomeCityFragment(), "airHomeCity");
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        BaseRecycleViewAdapter<AirCitySearchBean> adapter = new BaseRecycleViewAdapter<AirCitySearchBean>(searchList, R.layout.item_air_city_search) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AirCitySearchBean bean = mdatas.get(position);
                // City rows show the country name, and airport rows show the airport name. Both
                // kinds end with the city code.
                if (bean.isCity()) {
                    holder.setText(R.id.tv_type, getString(R.string.city));
                    holder.setText(R.id.tv_content, bean.getCityName() + " " + bean.getCountryName() + " " + bean.getCityCode());
                } else {
                    holder.setText(R.id.tv_type, getString(R.string.airport) + ":");
                    holder.setText(R.id.tv_content, bean.getCityName() + " " + bean.getAirportName() + " " + bean.getCityCode());
                }
            }
        };
        adapter.setOnItemClickListener(position -> select(searchList.get(position)));
        rvSearch.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed, so whitespace alone counts as empty and hides the result
                // list.
                search(s.toString().trim());
            }
        });
    }

    /**
     * 按名称查城市和机场；清空时收起结果
     */
    private void search(String key) {
        // Clearing and notifying at once means results for the previous text never stay on screen
        // while a new request is pending.
        searchList.clear();
        rvSearch.getAdapter().notifyDataSetChanged();
        if (key.length() == 0) {
            rvSearch.setVisibility(View.GONE);
            return;
        }
        rvSearch.setVisibility(View.VISIBLE);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).searchAirCity(key), false, result -> {
            // 只用与当前输入一致的结果
            if (result.getContent() != null && key.equals(etSearch.getText().toString().trim())) {
                // The list is cleared again because an earlier response for the same key may
                // already have filled it. Without this, rows would be duplicated.
                searchList.clear();
                searchList.addAll(result.getContent());
                rvSearch.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 与国内城市页一致：城市返回城市三字码，机场返回机场三字码加"_f"
     */
    private void select(AirCitySearchBean bean) {
        AirportVO airportVO = new AirportVO();
        airportVO.setData(bean);
        if (!bean.isCity()) {
            // For an airport, its city code gets the suffix appended; for example, "ABC" becomes
            // "ABC_f". A city keeps whatever setData copied from the bean.
            airportVO.setAirportCode(bean.getCityCode() + "_f");
        }
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        // The caller's "p" is echoed back unchanged, or -1 if the caller passed none.
        intent.putExtra("p", getIntent().getIntExtra("p", -1));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.air_city_select_iv_back)
    public void back(View view) {
        onBackPressed();
    }
}
