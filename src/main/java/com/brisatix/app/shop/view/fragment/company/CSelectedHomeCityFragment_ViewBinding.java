/*
 * Binds CSelectedHomeCityFragment's annotated fields to views in the given source view and routes
 * clicks to its handlers. The constructor looks up each required view, casts it into the fragment
 * field and attaches debouncing click listeners that call moveTopClk or backClk. unbind then
 * reverses this once: it nulls the fragment fields, detaches the four listeners and forgets the
 * target, and any later call throws.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.util.view.SideBar;

/**
 * View binding for CSelectedHomeCityFragment.
 */
public class CSelectedHomeCityFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses the null value to detect a second call.
     */
    private CSelectedHomeCityFragment target;

    @UiThread
    public CSelectedHomeCityFragment_ViewBinding(CSelectedHomeCityFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails with the given description if the layout has no view with this id, so
        // the layout must contain every bound view.
        view = Utils.findRequiredView(source, R.id.cp_comon_select_city_tv_loc, "field 'cp_comon_select_city_tv_loc' and method 'moveTopClk'");
        target.cp_comon_select_city_tv_loc = Utils.castView(view, R.id.cp_comon_select_city_tv_loc, "field 'cp_comon_select_city_tv_loc'", TextView.class);
        // Kept only so unbind can later detach this listener.
        tvLocClickView = view;
        // A debouncing listener lets a rapid second tap be ignored rather than running the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moveTopClk(v);
            }
        });
        target.cp_common_select_city_header = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_header, "field 'cp_common_select_city_header'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sel_city_history, "field 'tvSelCityHistory' and method 'moveTopClk'");
        target.tvSelCityHistory = Utils.castView(view, R.id.tv_sel_city_history, "field 'tvSelCityHistory'", TextView.class);
        tvSelCityHistoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moveTopClk(v);
            }
        });
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_lv_country, "field 'sortListView'", ListView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_sidrbar, "field 'sideBar'", SideBar.class);
        target.cp_common_select_city_tv_dialog = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_tv_dialog, "field 'cp_common_select_city_tv_dialog'", TextView.class);
        target.mEtCityName = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_et_search, "field 'mEtCityName'", EditText.class);
        target.cp_common_select_city_rl_search_list = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_rl_search_list, "field 'cp_common_select_city_rl_search_list'", RelativeLayout.class);
        target.cp_common_select_city_rv_search_list = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_rv_search_list, "field 'cp_common_select_city_rv_search_list'", RecyclerView.class);
        // The back button is not stored in a fragment field; only its click listener is bound to
        // backClk.
        view = Utils.findRequiredView(source, R.id.cp_common_select_city_header_back, "method 'backClk'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClk(v);
            }
        });
        // The hot-city title is bound only for clicks, which scroll to the top like the location
        // and history texts.
        view = Utils.findRequiredView(source, R.id.cp_common_select_city_tv_hot, "method 'moveTopClk'");
        tvHotClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moveTopClk(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CSelectedHomeCityFragment target = this.target;
        // A second unbind finds the target already cleared and throws, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after unbind.
        target.cp_comon_select_city_tv_loc = null;
        target.cp_common_select_city_header = null;
        target.tvSelCityHistory = null;
        target.sortListView = null;
        target.sideBar = null;
        target.cp_common_select_city_tv_dialog = null;
        target.mEtCityName = null;
        target.cp_common_select_city_rl_search_list = null;
        target.cp_common_select_city_rv_search_list = null;

        // Removing the listeners stops the views from keeping this binding and its target
        // reachable.
        tvLocClickView.setOnClickListener(null);
        tvLocClickView = null;
        tvSelCityHistoryClickView.setOnClickListener(null);
        tvSelCityHistoryClickView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        tvHotClickView.setOnClickListener(null);
        tvHotClickView = null;
    }

    /**
     * Views held only so their click listeners can be removed in unbind.
     */
    private View tvLocClickView;
    private View tvSelCityHistoryClickView;
    private View headerBackView;
    private View tvHotClickView;
}
