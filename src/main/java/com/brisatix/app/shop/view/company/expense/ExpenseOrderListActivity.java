/*
 * Shows a paged list of expense claims, filtered by status tabs. onCreate builds five tabs: an
 * "all" tab with no tag, and four tabs whose tags are status codes. Selecting a tab stores its tag
 * in orderStatus and reloads. loadData sends the current page, the status and a fixed source
 * value, then hands the returned claims to the refresh helper. onResume reloads once when a
 * shared-preference flag is set, and removes the flag so the reload is not repeated.
 */
package com.brisatix.app.shop.view.company.expense;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.ExpenseOrderListAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.constant.ZqlExpenseOrderEnum;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripOrderRequest;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.ExpensePageToolResponse;
import com.brisatix.app.shop.entity.expense.ExpenseRequest;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_expense_order)
public class ExpenseOrderListActivity extends CommonRefreshActivity<OrderServiceImpl>{

    @ViewInject(R.id.tablayout)TabLayout tabLayout;

    private BusinessTripOrderRequest request;
    /**
     * Status filter sent with each page request; null until a tagged tab is chosen, and set back
     * to null when the untagged "all" tab is selected.
     */
    private String orderStatus;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String[] titles = new String[]{
                getString(R.string.fragment_c_order_tab_all),
                getString(ZqlExpenseOrderEnum.NoConfirm.getValue()),
                getString(ZqlExpenseOrderEnum.Confirm.getValue()),
                getString(ZqlExpenseOrderEnum.EXPENSEED.getValue()),
                getString(ZqlExpenseOrderEnum.Rejected.getValue())
        };

        // addTab(tab, true) selects the first tab immediately. The listener is only registered
        // afterwards, so this selection does not trigger onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]), true);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]).setTag(ZqlExpenseOrderEnum.NoConfirm.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]).setTag(ZqlExpenseOrderEnum.Confirm.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]).setTag(ZqlExpenseOrderEnum.EXPENSEED.getCode()));
        tabLayout.addTab(tabLayout.newTab().setText(titles[4]).setTag(ZqlExpenseOrderEnum.Rejected.getCode()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab has no tag, so this cast yields null there and loadData sends no
                // status.
                orderStatus = (String) tab.getTag();
                updateEmptyView();
                // Restarts the list under the new filter, so paging begins again for that status.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false when absent. It is removed before reloading, so each time it
        // is set it causes exactly one reload.
        if(PrefManager.getBoolean(ctx,"REFRESHEXPENSEORDER",false)){
            updateEmptyView();
            PrefManager.remove(ctx,"REFRESHEXPENSEORDER");
            getRefreshViewUtils().reLoad();
        }
    }

    @Event(R.id.tv_menu)
    private void createBuss(View view){
        // Opens the screen where orders are picked for a new claim.
        IntentUtil.get().goActivity(this, SelExpenseOrderActivity.class);
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        return new ExpenseOrderListAdapter(this);
    }

    @Override
    protected View getEmptyView() {

        // No custom empty view is supplied by this class.
        return null;
    }

    /**
     * Left empty, so the calls made before each reload have no effect in this class.
     */
    protected void updateEmptyView() {

    }

    @Override
    protected void loadData() {
        ExpenseRequest req = new ExpenseRequest();
        // The helper's current page is sent as a string.
        req.setPageNo(""+getRefreshViewUtils().getCurPage());
        req.setStatus(orderStatus);
        // The fixed value "0" is sent with every list request.
        req.setSelectSource("0");
        getTbiService().getExpenseList(req, new CommonCallback<ExpensePageToolResponse>() {
            @Override
            public void onCallBack(ExpensePageToolResponse result) {
                if (result != null) {
                    List<ExpenseAddRequest> list = result.getExpenseResponseList();
                    getRefreshViewUtils().setLoadData(list, true);
                } else {
                    // A failed or null reply is still reported to the helper, as a null list, so
                    // the load completes.
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });
    }


}
