/*
 * Turns a typed address into coordinates and a city. The search button hands the trimmed address
 * to RegeocodeTask. Its listener wraps the returned latitude, longitude and city into a PoiItem,
 * with the typed address as the title. The screen then closes with result code RESULT_POI, not
 * RESULT_OK.
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.map.RegeocodeTask;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用车地址：按输入的地址查出城市和经纬度，以结果码1000和"poi"（PoiItem）返回
 */
@ContentView(R.layout.activity_c_search_area)
public class CSearchAreaActivity extends TbiComActivity {

    /**
     * 调用方按这个结果码取"poi"
     */
    static final int RESULT_POI = 1000;

    @ViewInject(R.id.c_search_area_et_address)
    private EditText c_search_area_et_address;

    @Event(R.id.c_search_area_btn_search)
    private void searchClk(View view) {
        final String address = c_search_area_et_address.getText().toString().trim();
        // A blank address does nothing: no lookup and no result.
        if (Validator.isEmpty(address)) {
            return;
        }
        RegeocodeTask task = new RegeocodeTask(ctx);
        task.setOnLocationGetListener(position -> {
            PoiItem poi = new PoiItem("", new LatLonPoint(position.latitue, position.longitude), address, "");
            poi.setCityName(position.city);
            Intent intent = new Intent();
            intent.putExtra("poi", poi);
            // Callers that check for RESULT_OK will not see this result; they must compare against
            // 1000.
            setResult(RESULT_POI, intent);
            finish();
        });
        task.search(address, null);
    }
}
