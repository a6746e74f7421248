/*
 * Company-user screen for approving business orders, with five tabs: all orders, not approved,
 * approving, passed and rejected. initAllData builds the tabs and tags each status tab with its
 * status code, leaving the all-orders tab untagged. Picking a tab stores that tag in orderStatus
 * and then asks the refresh helper to reload.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 公务订单审批页面
 *
 */
public class BussinessOrderApproveActivity extends MyCommonRefreshActivity {

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    /**
     * Status code of the selected tab; null after the all-orders tab is picked, because that tab
     * carries no tag.
     */
    private String orderStatus;

    @Override
    protected void loadData() {

    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        return null;
    }

    @Override
    protected void initAllData() {
        // Title order matches the order the tabs are added below, so titles[0] is the all-orders
        // tab.
        String[] titles = {getString(R.string.fragment_c_order_tab_all),
                getString(ZqlBussOrdderApvEnum.NoApproval.getValue()),
                getString(ZqlBussOrdderApvEnum.ApprovalIng.getValue()),
                getString(ZqlBussOrdderApvEnum.Passed.getValue()),
                getString(ZqlBussOrdderApvEnum.Rejected.getValue())};
        // Passing true selects this tab at start; the listener is attached only afterwards, so
        // this first selection triggers no reload through it.
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]), true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]).setTag(ZqlBussOrdderApvEnum.NoApproval.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]).setTag(ZqlBussOrdderApvEnum.ApprovalIng.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]).setTag(ZqlBussOrdderApvEnum.Passed.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[4]).setTag(ZqlBussOrdderApvEnum.Rejected.getCode()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the status code set when the tab was added, or null for the
                // all-orders tab.
                orderStatus = (String) tab.getTag();


                if(ZqlBussOrdderApvEnum.Passed.getCode().equals(orderStatus)){

                }else if(ZqlBussOrdderApvEnum.Rejected.getCode().equals(orderStatus)){
                }
                // The reload comes after orderStatus is stored, so anything reading the field
                // during the reload sees the newly chosen tab.
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again does nothing, so it causes no reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bussiness_order_approve;
    }

    @Override
    public UserType getUserType() {
        // Marks this screen as belonging to company users.
        return UserType.COM;
    }
}
