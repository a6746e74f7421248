/*
 * Lets the user pick a province, city and district on three linked wheels. showDateMenu builds and
 * shows the dialog, then requests the provinces. Their reply fills the first wheel and calls
 * loadCities, and the city reply calls loadDistricts, so each level is requested only after the
 * level above it is filled. Stopping the province wheel restarts this chain at the city level, and
 * stopping the city wheel reloads only the districts. The three lists are shared by the loaders,
 * the OK handler and fill, and each reply is dropped if the selection it was requested for has
 * changed since.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.view.component.wheel.OnWheelScrollListener;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.user.CusKeyValue;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省、市、区：三个滚轮，省份列表打开时加载，滚动停下后加载下一级；
 * 确定后回调 "省/市/区"。
 */
public class DialogSelAddress {

    private final TbiAppActivity activity;
    /**
     * Each list holds the entries behind one wheel in wheel order, because fill builds the wheel
     * labels from it; getCurrentItem therefore indexes straight into it.
     */
    private final List<CusKeyValue> provinces = new ArrayList<>();
    private final List<CusKeyValue> cities = new ArrayList<>();
    private final List<CusKeyValue> districts = new ArrayList<>();
    /**
     * Set in showDateMenu before any loader or click handler can run.
     */
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvDistrict;

    public DialogSelAddress(TbiAppActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new dialog and starts a new province request; the title row is hidden
     * when title is empty.
     */
    public void showDateMenu(String title, final CommonCallback<String> callback) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sel_address, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(Validator.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until all three levels are loaded.
                if (provinces.isEmpty() || cities.isEmpty() || districts.isEmpty()) {
                    return;
                }
                // Joins the value of each selected entry, not its key, e.g. Guangdong, Guangzhou
                // and Tianhe give "Guangdong/Guangzhou/Tianhe".
                callback.onCallBack(provinces.get(wvProvince.getCurrentItem()).getValue() + "/"
                        + cities.get(wvCity.getCurrentItem()).getValue() + "/"
                        + districts.get(wvDistrict.getCurrentItem()).getValue());
                dialog.dismiss();
            }
        });

        wvProvince = (WheelView) view.findViewById(R.id.dialog_sel_address_wv_province);
        wvCity = (WheelView) view.findViewById(R.id.dialog_sel_address_wv_city);
        wvDistrict = (WheelView) view.findViewById(R.id.dialog_sel_address_wv_district);
        // Only the end of a scroll triggers a reload, so there is one request per settled position
        // rather than one per item passed.
        wvProvince.addScrollingListener(new ScrollFinished() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                loadCities();
            }
        });
        wvCity.addScrollingListener(new ScrollFinished() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                loadDistricts();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        dialog.setContentView(view);
        dialog.show();
        // Stretches the window to the full screen width while keeping the height it has after
        // show().
        dialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels,
                dialog.getWindow().getAttributes().height);

        // Requested last, once the wheels exist; the reply fills the province wheel at its first
        // entry and cascades into cities.
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerProvince(),
                new IApiReturn<List<CusKeyValue>>() {
                    @Override
                    public void run(ApiResult<List<CusKeyValue>> result) {
                        fill(wvProvince, provinces, result.getContent());
                        loadCities();
                    }
                });
    }

    private void loadCities() {
        // There is nothing to look up before the province list arrives.
        if (provinces.isEmpty()) {
            return;
        }
        // Both lower wheels are emptied first, so OK is refused until the new cities and districts
        // arrive.
        fill(wvCity, cities, null);
        fill(wvDistrict, districts, null);
        // The key is captured so a stale reply can be recognised later.
        final String code = provinces.get(wvProvince.getCurrentItem()).getKey();
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerCity(code),
                new IApiReturn<List<CusKeyValue>>() {
                    @Override
                    public void run(ApiResult<List<CusKeyValue>> result) {
                        // If the province wheel moved on while this request was pending, a newer
                        // loadCities call owns the city wheel and this reply is ignored.
                        if (!code.equals(provinces.get(wvProvince.getCurrentItem()).getKey())) {
                            return;
                        }
                        fill(wvCity, cities, result.getContent());
                        loadDistricts();
                    }
                });
    }

    private void loadDistricts() {
        // Districts are emptied even when there are no cities, so an old district list never stays
        // under an empty city wheel.
        fill(wvDistrict, districts, null);
        if (cities.isEmpty()) {
            return;
        }
        final String code = cities.get(wvCity.getCurrentItem()).getKey();
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerDistrict(code),
                new IApiReturn<List<CusKeyValue>>() {
                    @Override
                    public void run(ApiResult<List<CusKeyValue>> result) {
                        // A newer province scroll may have emptied cities in the meantime, which
                        // would make get throw; in that case, or when the city changed, the reply
                        // is discarded.
                        if (cities.isEmpty() || !code.equals(cities.get(wvCity.getCurrentItem()).getKey())) {
                            return;
                        }
                        fill(wvDistrict, districts, result.getContent());
                    }
                });
    }

    /**
     * Replaces the wheel's entries with the names of the list and selects the first.
     */
    private void fill(WheelView wheel, List<CusKeyValue> target, List<CusKeyValue> data) {
        // Clearing first means null or empty data leaves both the list and the wheel empty, which
        // the loaders use to blank the lower levels.
        target.clear();
        if (ListUtil.isNotEmpty(data)) {
            target.addAll(data);
        }
        String[] names = new String[target.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = target.get(i).getValue();
        }
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, names));
        // Resetting to the first item keeps getCurrentItem inside the new list; OK reads the first
        // entry until the user scrolls.
        wheel.setCurrentItem(0);
    }

    /**
     * Supplies an empty scroll-start callback so the listeners above only override
     * onScrollingFinished.
     */
    private abstract static class ScrollFinished implements OnWheelScrollListener {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }
    }
}
