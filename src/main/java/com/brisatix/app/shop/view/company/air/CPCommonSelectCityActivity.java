/*
 * Train station picker. It downloads every station, turns each one into a CitySortModel with
 * upper-cased pinyin, sorts them by pinyin into allCitys, and shows the matching subset through
 * showCitys. The filter runs on every text change. It also runs once after the download, so text
 * typed while loading is applied. Picking a row returns it under "selectCity" with the caller's
 * "p" echoed back, or -1 if none was passed.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.TrainNewCity;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 火车站选择（调用方的"selectCityType"都是火车）：按拼音排序的车站列表，可按站名或拼音过滤。
 * 选中的车站以"selectCity"（CitySortModel，code为车站代码）返回，调用方传入的"p"原样带回。
 */
@ContentView(R.layout.activity_cp_common_select_city)
public class CPCommonSelectCityActivity extends TbiAppActivity {

    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText cp_common_select_city_et_search;
    @ViewInject(R.id.cp_common_select_city_rv_list)
    private RecyclerView cp_common_select_city_rv_list;

    /**
     * allCitys holds the full sorted set and is filled once. showCitys is the adapter's list,
     * rebuilt by filter on each change; clicks index into showCitys, so they always refer to the
     * row on screen.
     */
    private List<CitySortModel> allCitys = new ArrayList<>();
    private List<CitySortModel> showCitys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp_common_select_city_rv_list.setLayoutManager(new LinearLayoutManager(this));
        BaseRecycleViewAdapter<CitySortModel> adapter = new BaseRecycleViewAdapter<CitySortModel>(showCitys, R.layout.listitem_cp_common_select_city) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_name, mdatas.get(position).getName());
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            intent.putExtra("selectCity", showCitys.get(position));
            intent.putExtra("p", getIntent().getIntExtra("p", -1));
            setResult(RESULT_OK, intent);
            finish();
        });
        cp_common_select_city_rv_list.setAdapter(adapter);
        cp_common_select_city_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the download finishes filters an empty allCitys and shows
                // nothing. The call at the end of the download applies it again.
                filter(s.toString().trim());
            }
        });

        DialogUtil.showProgressByApi(this, true);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getStationInfo(), new IApiReturn<List<TrainNewCity>>() {
            @Override
            public void run(ApiResult<List<TrainNewCity>> result) {
                DialogUtil.dismissProgress();
                if (result.getContent() == null) {
                    return;
                }
                for (TrainNewCity station : result.getContent()) {
                    CitySortModel model = new CitySortModel();
                    model.setCode(station.getStationCode());
                    model.setName(station.getStationName());
                    model.setCity(station.getStationCity());
                    // A missing pinyin becomes "", so sorting and startsWith never meet null. Such
                    // stations sort first and match only through their name.
                    model.setSpell(Validator.isNotEmpty(station.getStationPy()) ? station.getStationPy().toUpperCase() : "");
                    allCitys.add(model);
                }
                // Stations are sorted by the upper-cased pinyin string; for example, "BEIJING"
                // comes before "SHANGHAI".
                Collections.sort(allCitys, (a, b) -> a.getSpell().compareTo(b.getSpell()));
                filter(cp_common_select_city_et_search.getText().toString().trim());
            }
        });
    }

    /**
     * 站名包含输入或拼音以输入开头（不分大小写）
     */
    private void filter(String key) {
        showCitys.clear();
        for (CitySortModel city : allCitys) {
            // The pinyin test upper-cases the key, so "sh" becomes "SH" and matches "SHANGHAI".
            // The name test uses the key as typed. An empty key keeps every station.
            if (key.length() == 0 || (city.getName() != null && city.getName().contains(key))
                    || city.getSpell().startsWith(key.toUpperCase())) {
                showCitys.add(city);
            }
        }
        cp_common_select_city_rv_list.getAdapter().notifyDataSetChanged();
    }
}
