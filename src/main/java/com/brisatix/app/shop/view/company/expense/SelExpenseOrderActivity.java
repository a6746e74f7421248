/*
 * Lets the user pick orders for an expense claim, in three modes set by intent extras. When
 * "addOrder" is present, tapping next returns the edited request to the caller. When there is no
 * expenseNo, tapping next builds a new ExpenseAddRequest and opens CreateExpanseOrderActivity. An
 * expenseNo without a passed request loads that claim through onCallBack. uid decides whose orders
 * loadData fetches. It comes from the signed-in user, the passed request, the loaded claim or a
 * person picked on the search screen. orderMap holds the orders already on the claim, keyed by
 * order id in insertion order, and preselects them in the adapter.
 */
package com.brisatix.app.shop.view.company.expense;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.ExpenseOrderAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.ExpenseRequest;
import com.brisatix.app.shop.entity.order.Order;
import com.brisatix.app.shop.entity.order.OrderListResponse;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.company.car.CSearchExpenseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelExpenseOrderActivity extends MyCommonRefreshActivity<OrderServiceImpl> implements CommonCallback<ExpenseAddRequest> {

    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.xrefreshview) XRefreshView xrefreshview;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.lin_search) LinearLayout linSearch;
    @BindView(R.id.tv_search_people) EditText tvSearchPeople;
    @BindView(R.id.tv_search) TextView etSearch;

    private ExpenseOrderAdapter expenseOrderAdapter;
    ExpenseAddRequest request;
    private CTraveller cTraveller;
    private String expenseNo;
    private String uid;
    private String addOrder;
    Map<Integer, Order> orderMap;

    @Override
    protected void initView() {

        expenseNo = getIntent().getStringExtra("expenseNo");
        addOrder = getIntent().getStringExtra("addOrder");

        request = (ExpenseAddRequest) getIntent().getSerializableExtra("expenseRequest");

        if(request == null){
            if(Validator.isEmpty(expenseNo)){
                // uid is still unset when the screen is created, so with no request and no claim
                // number the signed-in user's orders are listed.
                if(Validator.isEmpty(uid)){
                    uid = userBaseInfo.getUid();
                }
            }else if(Validator.isNotEmpty(expenseNo)){
                linSearch.setVisibility(View.GONE);
                // The claim details arrive in onCallBack, which takes the claimant's uid from them
                // and reloads the list.
                getTbiService().getExpenseDetails(expenseNo,this);
            }
        }else{
            expenseNo = request.getExpenseNo();
            uid = request.getClaimantid();
           if(request != null){
               List<Order> list = request.getOrderList();
               // Keyed by order id in insertion order; if two orders share an id, the later one
               // replaces the earlier one's value but keeps its position.
               orderMap = new LinkedHashMap<Integer,Order>();
               if(ListUtil.isNotEmpty(list)){
                   for (Order item:list) {
                       orderMap.put(item.getOrderId(),item);
                   }
               }
           }
        }

        super.initView();

        // The person search is only left visible for secretary users, and never when a request was
        // passed in.
        if((userBaseInfo != null && !userBaseInfo.isSecretary())  || request != null){
            linSearch.setVisibility(View.GONE);
        }

        // Totals the preselected orders using their price strings. Example: 120.5 and 79.5 make
        // 200.0 before formatting.
        if (orderMap!= null) {
            Set<Map.Entry<Integer, Order>> entries = orderMap.entrySet();
            Iterator<Map.Entry<Integer, Order>> iterator = entries.iterator();
            Double priceT = 0.0;
            while (iterator.hasNext()){
                Map.Entry<Integer, Order> next = iterator.next();
                Order value = next.getValue();
                priceT += Double.valueOf(value.getPriceStr());
            }

            tvPrice.setText(NumUtil.formatStr(priceT));
        }else {
            tvPrice.setText("0");
        }



    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sel_expense_order;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // The adapter is kept in a field because next() and the check listener read its list.
        expenseOrderAdapter = new ExpenseOrderAdapter(ctx);
        if (orderMap !=null) {
            expenseOrderAdapter.setSelOrderMap(orderMap);// 设置选中的订单
        }
       // Each check change recomputes the total from getAmount of the checked orders in the loaded
       // list. An empty list leaves the previous text in place.
       expenseOrderAdapter.setChangelis(new ExpenseOrderAdapter.CheckChangelis() {
           @Override
           public void check() {
               List<Order> list = expenseOrderAdapter.getList();
               if (ListUtil.isNotEmpty(list)) {
                   Double price = 0.0;
                   for (Order order:list) {
                       if (order.isCheck()) {
                           price += Double.valueOf(order.getAmount());
                       }
                   }

                   tvPrice.setText(NumUtil.formatStr(price));
               }
           }
       });
        return expenseOrderAdapter;
    }

    @Override
    protected void loadData() {
        // Without a uid nothing is requested; the progress dialog is closed and the list stays as
        // it is.
        if(Validator.isEmpty(uid)){
            DialogUtil.dismissProgress();
            return;
        }
        ExpenseRequest req = new ExpenseRequest();
        req.setPageNo(""+getRefreshViewUtils().getCurPage());
        req.setUserId(uid);
        getTbiService().findExPenseOrderByUid(req, new CommonCallback<OrderListResponse>() {
            @Override
            public void onCallBack(OrderListResponse result) {
                if (result != null) {
                    List<Order> list = result.getOrderInfos();
                    getRefreshViewUtils().setLoadData(list, true);
                } else {
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x2004 is the request code used by searchName.
        if (resultCode == RESULT_OK && requestCode == 0x2004 ) {
            cTraveller = (CTraveller) data.getSerializableExtra("ExpensePeople");
            // Switches the listed orders to the searched person. The reload fetches their orders,
            // and the total is reset to the money unit followed by 0.
            uid = cTraveller.getPassagerId();
            getRefreshViewUtils().reLoad();
            tvPrice.setText(getString(R.string.money_unit)+0);
        }
    }


    @OnClick(R.id.tv_click)
    public void next(View view){

      // 订单选择逻辑
        if (Validator.isNotEmpty(addOrder)) {

            if (expenseOrderAdapter != null) {
               List<Order> list =  expenseOrderAdapter.getList();
                List<Order> orderIDList = new ArrayList<Order>();
                if (list != null) {
                    // Checked orders are collected. Unchecked loaded orders are removed from
                    // orderMap, so unticking a preselected order drops it from the claim.
                    for (Order order : list) {
                        if (order.isCheck()) {
                            orderIDList.add(order);
                        } else {
                            if (orderMap != null) {
                                orderMap.remove(order.getOrderId());
                            }
                        }
                    }
                }

                if (request != null ) {
                    List<Order> orders = new ArrayList<>();
                    // orderMap is null when the request came from onCallBack rather than the
                    // intent, so it is rebuilt from the request's own order list.
                    if (orderMap == null) {
                        orderMap = new LinkedHashMap<Integer,Order>();
                        if (ListUtil.isNotEmpty(request.getOrderList())) {
                            for (Order item : request.getOrderList()) {
                                orderMap.put(item.getOrderId(), item);
                            }
                        }
                    }
                    // Checked orders are put last. One that is already present replaces the stored
                    // entry with the adapter's instance, and its position stays the same.
                    for(Order order :orderIDList){
                        orderMap.put(order.getOrderId(),order);
                    }
                    // Values keep insertion order: the claim's existing orders come first, then
                    // the newly checked ones.
                    orders.addAll(new ArrayList(orderMap.values()));
                   request.setOrderList(orders);
                }
            }
            // The result is returned even when no adapter exists, and request may still be null at
            // this point.
            Intent intent = new Intent();
            intent.putExtra("request", request);
            setResult(RESULT_OK, intent);
            finish();

        } else if (Validator.isEmpty(expenseNo)) {

            if (expenseOrderAdapter != null) {
                List<Order> bigList = expenseOrderAdapter.getList();

                ExpenseAddRequest eReq = new ExpenseAddRequest();
                List<Order> list = new ArrayList<Order>();
                if (ListUtil.isNotEmpty(bigList)) {
                    for (Order order:bigList) {
                        if (order.isCheck()) {
                            list.add(order);// 所选中的订单
                        }
                    }
                }
                eReq.setOrderList(list);
                // A person picked through search takes precedence over the signed-in user; the
                // employee number is only filled from the searched person.
                if(cTraveller != null){
                    eReq.setClaimant(cTraveller.getName());
                    eReq.setClaimantid(cTraveller.getPassagerId());
                    eReq.setEmployeeNo(cTraveller.getEmployeeNo());
                    eReq.setDeptName(cTraveller.getDepFull());
                }else if(userBaseInfo != null){
                    eReq.setClaimant(userBaseInfo.getName());
                    eReq.setClaimantid(userBaseInfo.getUid());
                    eReq.setDeptName(userBaseInfo.getDeptName());
                }
                // Without a claimant id the user is told to select a person, and no claim screen
                // is opened.
                if(Validator.isEmpty(eReq.getClaimantid())){
                    DialogUtil.showAlert(ctx, getString(R.string.please_sel_expense_people), null);
                }else {
                    IntentUtil.get().goActivity(SelExpenseOrderActivity.this, CreateExpanseOrderActivity.class,eReq);
                }
            }
        }
    }

    @OnClick(R.id.tv_search)
    public void searchName(View view){
        // Blank search text does nothing; otherwise the picked person comes back through
        // onActivityResult.
        if(Validator.isNotEmpty(tvSearchPeople.getText().toString())){
            Intent intent = new Intent(ctx,CSearchExpenseActivity.class);
            intent.putExtra("cMainFragmentType","sel_people_no_policy");
            intent.putExtra("name",tvSearchPeople.getText().toString());
            startActivityForResult(intent,0x2004);
        }
    }

    @Override
    public void onCallBack(ExpenseAddRequest result) {

        // The loaded claim replaces request, and its claimant uid drives the next loadData.
        // orderMap is not built here; next() builds it when it is needed.
        request = result;

       if(request != null){

           uid = request.getClaimantid();
           getRefreshViewUtils().reLoad();
       }
    }



}
