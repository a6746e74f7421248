/*
 * Hosts a superior's approval list as four tabbed pages of CApprovalLeaderContentFragment: all (no
 * filter), in approval, passed and rejected. The fragments and the tab titles are built in the
 * same order and handed together to one FragmentViewPageAdapter. The TabLayout is then attached to
 * the pager, and the screen opens on the in-approval tab.
 */
package com.brisatix.app.shop.view.company;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.lib.view.component.TouchViewPager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.constant.ApvEnum;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.view.fragment.company.CApprovalLeaderContentFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 审批单 上级查看页面容器
 */

@ContentView(R.layout.activity_c_approval_leader_list)
public class CApprovalLeaderList extends TbiComActivity {
    @ViewInject(R.id.c_approval_leader_list_tl)
    private TabLayout c_approval_leader_list_tl;
    @ViewInject(R.id.c_approval_leader_list_viewpager)
    private TouchViewPager c_approval_leader_list_viewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A progress dialog is shown before the fragments exist.
        DialogUtil.showProgressByApi(this,false);

        // A limit of 4 exceeds the three neighbours any of the four pages can have, so every page
        // stays alive while switching tabs.
        c_approval_leader_list_viewpager.setOffscreenPageLimit(4);
        List<BaseAppFragment> fragments = new ArrayList<BaseAppFragment>();
        // A null status produces the unfiltered "all" page.
        fragments.add(CApprovalLeaderContentFragment.newInstance(null));
        fragments.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.ApprovalIng));
        fragments.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.Passed));
        fragments.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.Rejected));
        // The title array is sized from the fragment count, and the four assignments below must
        // follow the fragment order. A fifth fragment without a fifth title would leave its slot
        // null.
        String[] tabs = new String[fragments.size()];

        int index = 0;

        tabs[index++]= getString(R.string.fragment_c_order_tab_all);
        tabs[index++]= getString(ApvEnum.ApprovalIng.getValue());
        tabs[index++]=getString(R.string.order_state_enum_passed);
        tabs[index++]= getString(ApvEnum.Rejected.getValue());
        c_approval_leader_list_viewpager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), tabs, fragments));
        // Index 1 is the in-approval page.
        c_approval_leader_list_viewpager.setCurrentItem(1);
        // Called after the adapter is set, so the tabs are built from the pager's pages.
        c_approval_leader_list_tl.setupWithViewPager(c_approval_leader_list_viewpager);
    }
}
