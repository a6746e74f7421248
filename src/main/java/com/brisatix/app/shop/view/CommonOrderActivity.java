/*
 * Shows a deprecated order list screen with a tab strip over a ViewPager of four order fragments.
 * initView pairs the title array with the fragments built by initAllFragment in index order,
 * installs them in the pager adapter and links the TabLayout to the pager so tabs and pages stay
 * in step. The back area in the top bar closes the activity.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.fragment.CommonOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Deprecated
@ContentView(R.layout.activity_common_order)
public class CommonOrderActivity extends TbiAppActivity {

    @ViewInject(R.id.common_top_title_layout1_middle_title)
    TextView common_top_title_layout1_middle_title;

    @ViewInject(R.id.common_order_bottom_fragment_viewpager)
    private ViewPager common_order_bottom_fragment_viewpager;

    @ViewInject(R.id.common_order_fragment_header_tl)
    TabLayout common_order_fragment_header_tl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        common_top_title_layout1_middle_title.setText(R.string.common_query_airplane_tickets);
        List<BaseAppFragment> fragments = initAllFragment();
        // Tab labels by position; their count has to equal the number of fragments from
        // initAllFragment.
        String[] titles = {"全部", "待支付", "处理中", "已完成"};

        FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), titles, fragments);
        common_order_bottom_fragment_viewpager.setAdapter(adapter);
        common_order_bottom_fragment_viewpager.setCurrentItem(0);
        // Tabs are taken from the adapter's page titles, starting on the first page selected
        // above.
        common_order_fragment_header_tl.setupWithViewPager(common_order_bottom_fragment_viewpager);
    }


    public List<BaseAppFragment> initAllFragment() {
        List<BaseAppFragment> list = new ArrayList<>();
        // one fragment per tab title
        for (int i = 0, len = 4; i < len; i++) {
            // Every tab gets a fragment made by the same argument-less factory call.
            list.add(CommonOrderFragment.newInstance());
        }
        return list;
    }

    @Event(R.id.common_top_title_layout1_back_finish_layout)
    private void backfinishClk(View view) {
        finish();
    }


}
