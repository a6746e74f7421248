/*
 * Shows the company's business trip orders in a paged, refreshable list, with tabs that filter by
 * approval status. Selecting a tab stores its tag in orderStatus, rewrites the empty-state hint
 * and reloads. loadData sends orderStatus, the corp code and the current page to
 * bussinessOrderList and hands the result to the refresh helper. onResume reloads once when the
 * REFRESHBUSSINESSORDER preference flag is set, and the title's right button opens
 * CreateBussOrderActivity.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.BussinessOrderAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrderList;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripOrderRequest;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.EmptyViewUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商务出行订单列表
 */
@ContentView(R.layout.activity_bussiness_order)
public class BussinessOrderActivity extends CommonRefreshActivity<OrderServiceImpl> {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * Status filter sent with each request; it is "" before any tab is picked. The first tab has
     * no tag, so selecting it later sets this to null. Both null and "" fall through to the
     * generic empty hint.
     */
    private String orderStatus = "";
    /**
     * Created on the first load and reused; each load overwrites its page, size and status fields.
     */
    private BusinessTripOrderRequest request;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[]{getString(R.string.fragment_c_order_tab_all),
                getString(ZqlBussOrdderApvEnum.NoApproval.getValue()),
                getString(ZqlBussOrdderApvEnum.ApprovalIng.getValue()),
                getString(ZqlBussOrdderApvEnum.Passed.getValue()),
                getString(ZqlBussOrdderApvEnum.Rejected.getValue())
        };

        // The untagged first tab is added as selected before the listener is registered, so no
        // selection event fires for it and orderStatus stays "" for any first load.
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]), true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]).setTag(ZqlBussOrdderApvEnum.NoApproval.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]).setTag(ZqlBussOrdderApvEnum.ApprovalIng.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]).setTag(ZqlBussOrdderApvEnum.Passed.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[4]).setTag(ZqlBussOrdderApvEnum.Rejected.getCode()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderStatus = (String) tab.getTag();
                if (ZqlBussOrdderApvEnum.Passed.getCode().equals(orderStatus)) {

                } else if (ZqlBussOrdderApvEnum.Rejected.getCode().equals(orderStatus)) {

                }
                // The empty hint is updated before reLoad, so it matches the new filter if the
                // list comes back empty.
                updateEmptyView();
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * 添加事件
     *
     * @param view
     */
    @Event(value = R.id.tv_main_right)
    private void createBuss(View view) {
        IntentUtil.get().goActivity(BussinessOrderActivity.this, CreateBussOrderActivity.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //更新视图
        if (PrefManager.getBoolean(ctx, "REFRESHBUSSINESSORDER", false)) {
            updateEmptyView();
            PrefManager.remove(ctx, "REFRESHBUSSINESSORDER");
            getRefreshViewUtils().reLoad();
        }

    }

    @Event(value = R.id.tv_main_left)
    private void back(View v) {
        onBackPressed();
    }

    /**
     * Builds the empty view for the current filter. updateEmptyView applies the same
     * status-to-hint mapping to the existing view when the filter changes, so the two must be kept
     * in step.
     */
    @Override
    protected View getEmptyView() {
        if (ZqlBussOrdderApvEnum.NoApproval.getCode().equals(orderStatus)) {
            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_send_approve);
        } else if (ZqlBussOrdderApvEnum.ApprovalIng.getCode().equals(orderStatus)) {
            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approveing);
        } else if (ZqlBussOrdderApvEnum.Passed.getCode().equals(orderStatus)) {
            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve_pass);
        } else if (ZqlBussOrdderApvEnum.Rejected.getCode().equals(orderStatus)) {
            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve_refuse);
        } else {
            return EmptyViewUtil.getNoView(ctx, c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_approve);
        }

    }

    /**
     * 更新视图
     */
    protected void updateEmptyView() {
        if (ZqlBussOrdderApvEnum.NoApproval.getCode().equals(orderStatus)) {
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_send_approve);
        } else if (ZqlBussOrdderApvEnum.ApprovalIng.getCode().equals(orderStatus)) {
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approveing);
        } else if (ZqlBussOrdderApvEnum.Passed.getCode().equals(orderStatus)) {
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve_pass);
        } else if (ZqlBussOrdderApvEnum.Rejected.getCode().equals(orderStatus)) {
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve_refuse);
        } else {
            EmptyViewUtil.updateView(ctx, c_order_xrefreshview.getEmptyView(), R.mipmap.img_null, R.string.hint_no_approve);
        }
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        return new BussinessOrderAdapter(this);
    }

    /**
     * Page number and size come from the refresh helper and are sent as strings; for example, page
     * 2 with size 10 becomes "2" and "10". The corp code is set only when userBaseInfo is present;
     * otherwise the value from an earlier load is kept.
     */
    @Override
    protected void loadData() {
        if (request == null) {
            request = new BusinessTripOrderRequest();
        }
        if (userBaseInfo != null) {
            request.setCorpCode(userBaseInfo.getCorpCode());
        }
        request.setNum(getRefreshViewUtils().getCurPage() + "");
        request.setSize(getRefreshViewUtils().getPageCount() + "");
        request.setStatus(orderStatus);
        getTbiService().bussinessOrderList(request, new CommonCallback<BusinessOrderList>() {
            @Override
            public void onCallBack(BusinessOrderList businessOrderList) {
                // A null response and an empty trip list are both passed on as null, so they reach
                // setLoadData the same way.
                if (businessOrderList != null && ListUtil.isNotEmpty(businessOrderList.getTripList())) {
                    getRefreshViewUtils().setLoadData(businessOrderList.getTripList(), true);
                } else {
                    getRefreshViewUtils().setLoadData(null, true);

                }

            }
        });
    }


}
