/*
 * Connects AllCitySelectActivity's annotated fields and click methods to views in its layout,
 * using ButterKnife's helpers. The constructor looks up each required view, casts it into the
 * target's field, and attaches debounced click listeners for cancel, back, search and confirm.
 * unbind reverses this by clearing the fields and detaching the listeners, and it may be called
 * only once.
 */
package com.brisatix.app.shop.view.company.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisatix.app.shop.R;

public class AllCitySelectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. It is null afterwards, which is how a second unbind is detected.
     */
    private AllCitySelectActivity target;

    /**
     * These keep the views that got click listeners, so unbind can detach them. Only one of them,
     * tv_cancel, is also stored in a target field.
     */
    private View view2131297237;
    private View view2131297247;
    private View view2131298700;
    private View view2131298759;

    @UiThread
    public AllCitySelectActivity_ViewBinding(AllCitySelectActivity target) {
        // Uses the window's decor view as the root, so all lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCitySelectActivity_ViewBinding(final AllCitySelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or of the wrong type. The quoted
        // text names the field in that error.
        target.lin_city_header = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_header, "field 'lin_city_header'", LinearLayout.class);
        target.linSearchCity = Utils.findRequiredViewAsType(source, R.id.lin_select_city_header, "field 'linSearchCity'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_et_search, "field 'etSearch'", EditText.class);
        // The cancel view is fetched once and used for both the tvCancel field and the cancel
        // click handler.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131298700 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling the
        // target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.rvSelectCity = Utils.findRequiredViewAsType(source, R.id.rv_select_city, "field 'rvSelectCity'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.flSearchReult = Utils.findRequiredViewAsType(source, R.id.fl_search_reult, "field 'flSearchReult'", FrameLayout.class);
        target.view80Bg = Utils.findRequiredView(source, R.id.view_80_bg, "field 'view80Bg'");
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.rlSearchList = Utils.findRequiredViewAsType(source, R.id.rl_search_list, "field 'rlSearchList'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cp_common_select_city_header_back, "method 'onViewClicked'");
        view2131297237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cp_common_select_city_tv_search, "method 'onViewClicked1'");
        view2131297247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        view2131298759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCitySelectActivity target = this.target;
        // A second unbind fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin_city_header = null;
        target.linSearchCity = null;
        target.etSearch = null;
        target.tvCancel = null;
        target.tabLayout = null;
        target.rvSelectCity = null;
        target.viewPager = null;
        target.flSearchReult = null;
        target.view80Bg = null;
        target.rvSearchList = null;
        target.rlSearchList = null;

        // Detaching the listeners drops their references to the activity, and each stored view is
        // then cleared.
        view2131298700.setOnClickListener(null);
        view2131298700 = null;
        view2131297237.setOnClickListener(null);
        view2131297237 = null;
        view2131297247.setOnClickListener(null);
        view2131297247 = null;
        view2131298759.setOnClickListener(null);
        view2131298759 = null;
    }
}
