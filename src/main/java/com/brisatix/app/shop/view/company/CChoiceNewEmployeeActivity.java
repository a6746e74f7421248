/*
 * Lets the user pick colleagues from a paged, searchable server list into a capped selection
 * panel, then returns the selection to the caller or passes it to the next booking step. onCreate
 * reads the intent extras (booking type, business-trip id, hotel, cohabitant flag, a preset
 * approval rule and policy), seeds the selection from the hotel's customers, builds the selection
 * adapter, builds the list adapter, and fires the first query. The two adapters share the
 * selection through the apvRuleId/travelPolicyId pair: for non-car bookings the first pick fixes
 * the pair and later picks must match it. findEmployee chooses one of three queries, filters the
 * results and fills the list. submitClk checks the selection count and routes the result by
 * booking type.
 */
package com.brisatix.app.shop.view.company;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.company.EmployeeNewListAdpater;
import com.brisatix.app.shop.adapter.company.EmployeeSelectListAdpater;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTravellerService;
import com.brisatix.app.shop.service.impl.CTravellerServiceImpl;
import com.brisatix.app.shop.service.impl.CommonServiceImpl;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.util.view.XRefreshViewFooterCustom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 组织架构选择同事
 */
@ContentView(R.layout.activity_c_choice_new_employe)
public class CChoiceNewEmployeeActivity extends TbiComActivity {

    @ViewInject(R.id.title)
    CommonTitleView title;

    @ViewInject(R.id.c_choice_employee_list_xrefreshview)
    XRefreshView c_choice_employee_list_xrefreshview;
    @ViewInject(R.id.c_choice_employee_search)
    LinearLayout c_choice_employee_search;
    @ViewInject(R.id.c_choice_employee_rv_list)
    private RecyclerView c_choice_employee_rv_list;
    @ViewInject(R.id.c_choice_employee_rv_top_name)
    private RecyclerView c_choice_employee_rv_top_name;
    @ViewInject(R.id.c_choice_employee_rl_top_name)
    private RelativeLayout c_choice_employee_rl_top_name;
    @ViewInject(R.id.c_choice_employee_top_open)
    private TextView c_choice_employee_top_open;
    @ViewInject(R.id.c_choice_employee_btn_next)
    private Button c_choice_employee_btn_next;
    @ViewInject(R.id.lin_btn_box)
    LinearLayout linBtnBox;
    @ViewInject(R.id.c_choice_employee_search_iv_clear)
    ImageView ivClear;

    @ViewInject(R.id.btnNext)
    TextView btnNext;
    @ViewInject(R.id.c_choice_employee_search_et_search)
    private EditText c_choice_employee_search_et_search;
    /**
     * 1-based page index, sent to the query as a string; a new search or a cleared box resets it
     * to 1, load-more increments it, and a failed call steps it back.
     */
    private int curPage = 1;
    private String pageSize = "10";
    /**
     * Travellers built in onCreate from the hotel's room or cohabitant customers;
     * initSelectEmployee gives them to the selection adapter as its first data.
     */
    private List<CTraveller> selTravellers = new ArrayList<>();
    private EmployeeNewListAdpater employeeListAdpater;
    private EmployeeSelectListAdpater employeeSelectListAdpater;
    /**
     * apvRuleId and travelPolicyId are the approval rule and travel policy every selected
     * colleague must share, except in car bookings; both are null while nothing pins them. type is
     * the booking type from the "cMainFragmentType" extra.
     */
    private String type, apvRuleId, travelPolicyId;
    private Hotel hotel;
    private String busid, tripId;
    /**
     * True when the caller supplied both ids for a non-car booking; emptying the selection then
     * keeps the pair in these fields instead of resetting it to null.
     */
    private boolean isLock;
    /**
     * Set when choosing roommates for a hotel: the query changes, the hotel's room customers are
     * removed from results, the selection is capped at their count, and submit is allowed with an
     * empty selection.
     */
    private boolean selCohabitant;
    /**
     * Delays each load-more request by 1000 ms; onDestroyByApp clears its queue so a pending page
     * request cannot run after the screen is gone.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //软键盘弹出时平移窗口
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The extras must be read before initSelectEmployee and initSearchEmployeeList run,
        // because both read busid, type, hotel and the id pair.
        type = getIntent().getStringExtra("cMainFragmentType");
        busid = getIntent().getStringExtra("busid");
        tripId = getIntent().getStringExtra("tripId");
        // With a business-trip id the search row and the bottom next button are hidden and btnNext
        // is shown instead; both buttons are bound to submitClk.
        if(Validator.isNotEmpty(busid)){
            title.setVisibility(View.VISIBLE);
            //搜索不让栏目隐藏
            c_choice_employee_search.setVisibility(View.GONE);
            c_choice_employee_btn_next.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }

        hotel = (Hotel) getIntent().getSerializableExtra("cChoiceEmployee");
        selCohabitant = getIntent().getBooleanExtra("sel_cohabitant", false);

        // The caller's pair is taken only when both extras are present and the booking is not a
        // car booking; otherwise it stays null until a selection pins it.
        if (getIntent().hasExtra("apvRuleId") && getIntent().hasExtra("travelPolicyId") && !Permission.Car.getValue().equals(type)) {
            apvRuleId = getIntent().getStringExtra("apvRuleId");
            travelPolicyId = getIntent().getStringExtra("travelPolicyId");
            isLock = true;
        }
        // Each existing customer becomes a CTraveller with one-element phone and email lists, so a
        // hotel reopened here shows its current guests (or cohabitants, when selCohabitant is set)
        // as already selected.
        if (hotel != null) {
            List<OrderHotelRoomCustomer> list;
            if (selCohabitant) {
                list = hotel.getCohabitantCustomers();
            } else {
                list = hotel.getOrderHotelRoomCustomers();
            }
            if (ListUtil.isNotEmpty(list)) {
                for (OrderHotelRoomCustomer order : list) {
                    CTraveller traveller = new CTraveller();
                    traveller.setPassagerId(order.getCustomerId());
                    traveller.setName(order.getName());
                    traveller.setCostInfoId(order.getCostCenterCode());
                    traveller.setCostInfoName(order.getCostCenterName());
                    List<String> mobiles = new ArrayList<>();
                    mobiles.add(order.getPhone());
                    traveller.setMobiles(mobiles);
                    traveller.setApproveId(order.getApvRuleId());
                    traveller.setPolicyId(order.getTravelPolicyId());
                    List<String> emails = new ArrayList<>();
                    emails.add(order.getEmail());
                    traveller.setEmails(emails);
                    traveller.setSex(order.getGender());
                    selTravellers.add(traveller);
                }
            }
        }
        if ("winOther".equals(type)) {
            c_choice_employee_btn_next.setText(getString(R.string.btn_ok));
        }
        // Order matters: initSelectEmployee creates employeeSelectListAdpater, which
        // initSearchEmployeeList passes into the list adapter's constructor.
        initSelectEmployee();
        initSearchEmployeeList();
        //搜索事件
        c_choice_employee_search_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs only for the keyboard's search action with non-empty text; it clears
                // the list, re-enables load-more with setLoadComplete(false) and restarts at page
                // 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(c_choice_employee_search_et_search.getText())) {
                    employeeListAdpater.clear();
                    c_choice_employee_list_xrefreshview.setLoadComplete(false);
                    curPage = 1;
                    findEmployee();
                    closeInput();
                    return true;
                }
                return false;
            }
        });
        c_choice_employee_search_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box (typing it away or the clear icon) repeats the search reset and
                // loads the unfiltered first page; any non-empty text only shows the clear icon.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    employeeListAdpater.clear();
                    c_choice_employee_list_xrefreshview.setLoadComplete(false);
                    curPage = 1;
                    findEmployee();
                    closeInput();
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //初始化加载所有人员
        findEmployee();
    }

    /**
     * 重新计算已选同事列表的高度
     */
    private void setEmployeeHeight() {
        // Resizes only when the toggle label shows the min text, which marks the panel as
        // expanded: height is 45 dp per selected row, e.g. 3 selected gives 135 dp converted to
        // px, applied to both the list and its container. When collapsed, the heights are left
        // alone.
        if (c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))) {
            c_choice_employee_rv_top_name.getLayoutParams().height = DisplayUtil.dipToPx(this, 45) * c_choice_employee_rv_top_name.getAdapter().getItemCount();
            c_choice_employee_rl_top_name.getLayoutParams().height = c_choice_employee_rv_top_name.getLayoutParams().height;
        }
    }

    /**
     * 初始化人员列表
     */
    private void initSearchEmployeeList() {
        // Three adapter variants: car bookings pass a trailing true, business-trip lists pass
        // false and call showFlag(false), and other bookings use the four-argument constructor;
        // all receive the current pair and the selection adapter.
        if (Permission.Car.getValue().equals(type)) {
            employeeListAdpater = new EmployeeNewListAdpater(this, apvRuleId, travelPolicyId, employeeSelectListAdpater, true);
        } else if(Validator.isNotEmpty(busid)){//出差制定人
            employeeListAdpater = new EmployeeNewListAdpater(this, apvRuleId, travelPolicyId, employeeSelectListAdpater,false);
            if(Validator.isNotEmpty(busid)) {
                employeeListAdpater.showFlag(false);
            }
        } else {
            employeeListAdpater = new EmployeeNewListAdpater(this, apvRuleId, travelPolicyId, employeeSelectListAdpater);
        }

        c_choice_employee_rv_list.setAdapter(employeeListAdpater);
        // If the selection was seeded from the hotel and no pair is pinned yet, the first seeded
        // traveller's pair pins the list.
        if (ListUtil.isNotEmpty(selTravellers)) {
            //初始化第一次的时候，如果apvRuleId是空的
            if (apvRuleId == null && travelPolicyId == null) {
                apvRuleId = selTravellers.get(0).getApproveId();
                travelPolicyId = selTravellers.get(0).getPolicyId();
                employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        c_choice_employee_rv_list.setLayoutManager(mLayoutManager);
        this.c_choice_employee_list_xrefreshview.setPinnedTime(1000);//设置 headerview 的停留时间
        this.c_choice_employee_list_xrefreshview.setMoveForHorizontal(true);//设置是否可以横向移动
        this.c_choice_employee_list_xrefreshview.setPullRefreshEnable(false);//设置是否可以下拉刷新
        // A business-trip list loads a single page; pull-up loading is enabled only for the other
        // queries.
        if(Validator.isNotEmpty(busid)) {
            this.c_choice_employee_list_xrefreshview.setPullLoadEnable(false);//设置是否可以上拉加载
        } else {
            this.c_choice_employee_list_xrefreshview.setPullLoadEnable(true);//设置是否可以上拉加载
        }
        this.c_choice_employee_list_xrefreshview.enableReleaseToLoadMore(true);//setEnableReleaseToLoadMore 这个属性是用来控制，当数据加载完之后，继续下拉时候的视图显示
        this.c_choice_employee_list_xrefreshview.enableRecyclerViewPullUp(true);//设置RecyclerView是否可以上拉
        this.c_choice_employee_list_xrefreshview.enablePullUpWhenLoadCompleted(true);//设置数据全部加载完成后是否可以上拉（控制是否可以继续加载数据）如：没有加载完全部数据时，设置一个TextView在RecyclerView的尾部显示“没有数据了”
        this.employeeListAdpater.setCustomLoadMoreView(new XRefreshViewFooterCustom(this.ctx));
        this.c_choice_employee_list_xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Each load-more waits 1000 ms, then advances curPage and queries; findEmployee's
                // failure branch steps the page back.
                loadMoreHandler.postDelayed(new Runnable() {
                    public void run() {
                        curPage++;
                        findEmployee();
                    }
                }, 1000);
            }
        });

        // Tapping a list row toggles it: a traveller already in the selection (matched by
        // passagerId) is removed, otherwise the add rules below apply.
        employeeListAdpater.setOnItemClickListener(new EmployeeNewListAdpater.OnItemClickListener<CTraveller>() {
            @Override
            public void OnItemClick(View view, int position, CTraveller model) {
                boolean isExist = false;
                //判断是在下面入选区里面是否已经存在要选择的
                int count = employeeSelectListAdpater.getItemCount();
                for (int i = 0; i < count; i++) {
                    CTraveller traveller1 = employeeSelectListAdpater.getmDatas().get(i);
                    // Match found: the row is removed from the selection and the list is redrawn
                    // so its check box clears.
                    if (traveller1.getPassagerId().equals(model.getPassagerId())) {
                        isExist = true;//存在
                        employeeSelectListAdpater.removeData(i);
                        //刷新当前行，恢复未选中状态
                        employeeListAdpater.notifyDataSetChanged();
                        // When the last selected colleague is removed, the panel label is reset,
                        // the next button is disabled, and, unless the pair is locked, the pair is
                        // cleared so any colleague can be picked again.
                        if (employeeSelectListAdpater.getItemCount() == 0) {
                            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
                            c_choice_employee_btn_next.setEnabled(false);
                            if (!isLock) {
                                apvRuleId = null;
                                travelPolicyId = null;
                                //清空了选择的同事之后，需要清空掉定住的审批ID值，让可选列表回复可用
                                employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                            }
                        }
                        setEmployeeHeight();
                        // In roommate mode the next button stays enabled even with nothing
                        // selected, because submitting an empty selection clears the cohabitants.
                        if (selCohabitant) {
                            c_choice_employee_btn_next.setEnabled(true);
                        }
                        break;
                    }
                }
                //不存在，然后点击加入
                if (!isExist) {
                    // No pair pinned yet: this traveller's pair becomes the pin; in non-car
                    // bookings it is also pushed to the list adapter.
                    if (apvRuleId == null && travelPolicyId == null) {
                        apvRuleId = model.getApproveId();
                        travelPolicyId = model.getPolicyId();
                        addSelectEmployee(model, position);
                        if (!Permission.Car.getValue().equals(type)) {
                            employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                        }
                    } else {
                        // Car bookings skip the pair check; the return also skips the roommate
                        // step at the end of this listener.
                        if (Permission.Car.getValue().equals(type)) {
                            addSelectEmployee(model, position);
                            return;
                        } else if (TextUtils.equals(apvRuleId, model.getApproveId())
                                && TextUtils.equals(travelPolicyId, model.getPolicyId())) {
                            addSelectEmployee(model, position);
                            //第一次点击存到一定审批ID，此后只能选择相同审批ID的同事
                        } else {
                            // A traveller whose pair differs from the pinned one is not added;
                            // only a warning is shown.
                            DialogUtil.showAlert(CChoiceNewEmployeeActivity.this, null, getString(R.string.common_choice_employee_list_warn_avp), null, null);
                        }
                        //已经存在相同的审批ID，但是被选中的id不同
                    }
                }
                // Reached after any removal or add attempt; in roommate mode submit stays possible
                // whatever the outcome.
                if (selCohabitant) {
                    c_choice_employee_btn_next.setEnabled(true);
                }
            }
        });
    }

    /**
     * 添加选中的同事
     *
     * @param traveller
     */
    private void addSelectEmployee(CTraveller traveller, int position) {
        // The panel is shown before the caps are checked, so it appears even when the add is
        // refused.
        c_choice_employee_rl_top_name.setVisibility(View.VISIBLE);
        // Roommate cap equals the hotel's room customer count, e.g. with 2 room customers a third
        // pick shows the alert with "2" filled into the message.
        if (selCohabitant && employeeSelectListAdpater.getmDatas().size()
                >= hotel.getOrderHotelRoomCustomers().size()) {
            DialogUtil.showAlert(ctx, String.format(getString(R.string.must_selecter_num_cohabitant),
                    "" + hotel.getOrderHotelRoomCustomers().size()), null);
            return;
        }
        // Hard cap of five selected colleagues, checked after the roommate cap.
        if (employeeSelectListAdpater.getmDatas().size() >= 5) {
            DialogUtil.showAlert(ctx, getString(R.string.must_5_people), null);
            return;
        }
        employeeSelectListAdpater.addData(traveller);
        // If the tapped row is on screen, its check box is ticked at once; rows off screen are
        // updated by the notifyDataSetChanged below.
        if (c_choice_employee_rv_list != null && c_choice_employee_rv_list.findViewHolderForAdapterPosition(position) != null
                && ((EmployeeNewListAdpater.EmployeeListViewHolder)c_choice_employee_rv_list.findViewHolderForAdapterPosition(position)).c_choice_employee_list_cb != null ) {
            ((EmployeeNewListAdpater.EmployeeListViewHolder) c_choice_employee_rv_list.findViewHolderForAdapterPosition(position)).c_choice_employee_list_cb.setChecked(true);
        }
        // Any successful add makes submit possible and resizes the expanded panel for the new row
        // count.
        c_choice_employee_btn_next.setEnabled(true);
        setEmployeeHeight();
        employeeListAdpater.notifyDataSetChanged();
    }
    /**
     * 初始化当前选中的同事
     */
    private void initSelectEmployee() {
        // The selection adapter is created here, before the list adapter exists, so the list
        // adapter can receive it.
        employeeSelectListAdpater = new EmployeeSelectListAdpater();
        employeeSelectListAdpater.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object model) {
                //取消选择，从入选列表中删除
                if (position >= employeeSelectListAdpater.getmDatas().size()) {
                    // Ignores a stale position beyond the current selection size.
                    return;
                }
                CTraveller traveller1 = employeeSelectListAdpater.getmDatas().get(position);
                String id = traveller1.getPassagerId();
                employeeSelectListAdpater.removeData(position);
                //没有选中任何人，恢复所有人可以操作
                if (employeeSelectListAdpater.getItemCount() == 0) {
                    if (!isLock) {
                        apvRuleId = null;
                        travelPolicyId = null;
                    }
                    // When the last colleague is removed, the list adapter is given a null pair
                    // whatever isLock says; the fields themselves are cleared only when not
                    // locked. Otherwise only a redraw is needed to clear the removed row's check
                    // box.
                    employeeListAdpater.setApvRuleId(null, null);
                } else {
                    employeeListAdpater.notifyDataSetChanged();
                }
                // Setting the min label marks the panel as expanded, so setEmployeeHeight below
                // shrinks it to the remaining rows.
                c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));

                // 入选列表没有同事 ，并且非同住人员，可以对人员只能进行提交
                if (c_choice_employee_rv_top_name.getAdapter().getItemCount() > 0 || selCohabitant) {
                    // Submit stays enabled while colleagues remain, or in roommate mode, where an
                    // empty selection is valid.
                    c_choice_employee_btn_next.setEnabled(true);
                } else {
                    c_choice_employee_btn_next.setEnabled(false);
                }
                setEmployeeHeight();
            }
        });
        // Vertical list with nested scrolling turned off, so it sizes to the explicit heights set
        // by setEmployeeHeight and the toggle animation.
        c_choice_employee_rv_top_name.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //兼容listview 课在scrollview中使用
        c_choice_employee_rv_top_name.setNestedScrollingEnabled(false);
        c_choice_employee_rv_top_name.setAdapter(employeeSelectListAdpater);
        // Seeded travellers are shown in the expanded panel; setDatas must come before
        // setEmployeeHeight because the height is computed from the adapter's item count.
        if (ListUtil.isNotEmpty(selTravellers)) {
            employeeSelectListAdpater.setDatas(selTravellers);
            employeeSelectListAdpater.notifyDataSetChanged();
            c_choice_employee_btn_next.setEnabled(true);
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
            setEmployeeHeight();
            c_choice_employee_rv_top_name.setVisibility(View.VISIBLE);
            c_choice_employee_rl_top_name.setVisibility(View.VISIBLE);
            c_choice_employee_rv_top_name.requestLayout();
            c_choice_employee_rl_top_name.requestLayout();
        }
        // A selection passed back in by the caller replaces the seeded one. Its first traveller
        // pins the pair if nothing pinned it; the list adapter does not exist yet during onCreate,
        // so the pair reaches it through its constructor in initSearchEmployeeList.
        if (getIntent().hasExtra("selectedEmployeeListBean")) {
            CSelectedEmployeeListBean bean = (CSelectedEmployeeListBean) getIntent().getSerializableExtra("selectedEmployeeListBean");
            if (bean.getcNewTravellerList() != null) {
                employeeSelectListAdpater.setDatas(bean.getcNewTravellerList());
                c_choice_employee_btn_next.setEnabled(true);
                //初始化第一次的时候，如果apvRuleId是空的
                if (ListUtil.isNotEmpty(bean.getcNewTravellerList())) {
                    if (apvRuleId == null && travelPolicyId == null) {
                        apvRuleId = bean.getcNewTravellerList().get(0).getApproveId();
                        travelPolicyId = bean.getcNewTravellerList().get(0).getPolicyId();
                        if (employeeListAdpater != null) {
                            employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                        }
                    }
                }

            }
        }
    }

    private void findEmployee() {
        // Shows a progress dialog while the query runs.
        DialogUtil.showProgressByApi(this, false);
        // Query choice: roommate mode uses getCTravellerListAll, otherwise a business-trip id
        // selects getCTravellerBusinessTrip with busid, and otherwise getCTravellerList; each
        // sends the search text and curPage as a string.
        Subscribe(selCohabitant ? getTbiApplication().getApiExtService(ApiTravellerService.Company.class).getCTravellerListAll(
                c_choice_employee_search_et_search.getText().toString(),
                curPage + ""
                ) :
                    Validator.isNotEmpty(busid) ? getTbiApplication().getApiExtService(ApiTravellerService.Company.class).getCTravellerBusinessTrip(
                            c_choice_employee_search_et_search.getText().toString(),
                            curPage + "",busid
                    ) : getTbiApplication().getApiExtService(ApiTravellerService.Company.class).getCTravellerList(
                        c_choice_employee_search_et_search.getText().toString(),
                        curPage + ""
                ), new IApiReturn<List<CTraveller>>() {
            @Override
            public void run(ApiResult<List<CTraveller>> result) {
                // Success with a non-empty page filters it and hands it to the list; a null or
                // empty page marks loading complete instead.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    List<CTraveller> cTravellers = result.getContent();

                    if (ListUtil.isNotEmpty(cTravellers)) {
                        // In roommate mode, anyone already a room customer of the hotel is removed
                        // from the page through the iterator, so they cannot also be picked as a
                        // roommate.
                        if (selCohabitant) {
                            for (OrderHotelRoomCustomer order : hotel.getOrderHotelRoomCustomers()) {
                                Iterator<CTraveller> it = cTravellers.iterator();
                                while (it.hasNext()) {
                                    CTraveller cTraveller = it.next();
                                    if (order.getCustomerId().equals(cTraveller.getPassagerId())) {
                                        it.remove();
                                    }
                                }
                            }
                        }

                        // 是否强制要求必须选择范围以内的乘客
                        BusinessOrder1 _bus = (BusinessOrder1)getIntent().getSerializableExtra("buss");

                        // 是否强制要求必须按照指定范围内人员
                        if("1".equals(userBaseInfo.getBusinessTripForceControl())){
                            // 需要判断业务出行
                            if(_bus != null){
                                // When the user's force-control flag is "1" and the caller passed
                                // a "buss" order, non-car results are limited to the passengers of
                                // its usable trips; car bookings pass through unchanged.
                                if(Permission.Car.getValue().equals(type)){
                                    // 不需要处理
                                }else{
                                    List<BusinessTripRelTrip> trips = _bus.getCanUsetrips();
                                    Iterator<CTraveller> it = cTravellers.iterator();
                                    while (it.hasNext()) {
                                        CTraveller cTraveller = it.next();
                                        // A traveller is kept only if some trip's passengerId
                                        // equals its passagerId, e.g. trips for A and B and a page
                                        // of [A, C] leaves [A].
                                        boolean isDelete = true;
                                        for (BusinessTripRelTrip trip : trips) {
                                            if(trip.getPassengerId().equals(cTraveller.getPassagerId())){
                                                isDelete = false;
                                            }
                                        }
                                        if (isDelete) {
                                            it.remove();
                                        }
                                    }
                                }
                            }
                        }

                        // The emptiness check runs before filtering, so a page filtered down to
                        // nothing still reaches setDatas and does not mark loading complete.
                        employeeListAdpater.setDatas(cTravellers);
                        c_choice_employee_list_xrefreshview.stopLoadMore();
                    } else {
                        // Marks loading complete so the footer stops requesting further pages
                        // until a new search resets it.
                        c_choice_employee_list_xrefreshview.setLoadComplete(true);
                    }
                } else {
                    // On a failed call, the load-more spinner is stopped and an alert is shown.
                    // curPage is stepped back so the failed page is requested again.
                    if (curPage > 1) {
                        curPage--;
                    }
                    c_choice_employee_list_xrefreshview.stopLoadMore();
                    DialogUtil.showAlert(CChoiceNewEmployeeActivity.this, getString(R.string.common_choice_employee_warn), null);
                }
            }
        });
    }

    /**
     * 提交
     */
    @Event(value = {R.id.c_choice_employee_btn_next, R.id.btnNext})
    private void submitClk(View v) {
        //根据 入选人员信息顶部为空显示提示 并不能提交数据
        if (selCohabitant) {
            // In roommate mode a non-empty selection must match the room customer count exactly,
            // e.g. 2 room customers and 1 selected shows the alert; an empty selection passes and
            // later clears the cohabitants.
            if (employeeSelectListAdpater.getmDatas().size() > 0 && selCohabitant && employeeSelectListAdpater.getmDatas().size() != hotel.getOrderHotelRoomCustomers().size()) {
                DialogUtil.showAlert(ctx, String.format(getString(R.string.must_selecter_num_cohabitant),
                        "" + hotel.getOrderHotelRoomCustomers().size()), null);
                return;
            }
        } else {
            //向上个界面返回选中人员信息
            if (c_choice_employee_rv_top_name.getAdapter().getItemCount() <= 0) {
                //提示还没有选择同事
                DialogUtil.showAlert(this, getString(R.string.common_choice_employee_warn_persion), null);
                // Other modes refuse to submit with nothing selected.
                return;
            }
        }
        // The booking type is read again from the intent to route the result.
        String cMainFragmentType = getIntent().getStringExtra("cMainFragmentType");
        // The selection adapter's own data list is what gets handed on.
        List<CTraveller> cTravellerList =
                ((EmployeeSelectListAdpater) c_choice_employee_rv_top_name.getAdapter()).getmDatas();
        // The business order from the "buss" extra, possibly null, goes to the next booking step
        // with the selection.
        BusinessOrder1 _bus = (BusinessOrder1)getIntent().getSerializableExtra("buss");
        // Hotel, flight, train and car bookings continue through
        // CommonServiceImpl.ChoiceEmplyeeHref with the trip id, selection and business order
        // instead of returning a result here.
        if (Permission.Hotel.getValue().equals(cMainFragmentType)) {
            //初始化参数
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Hotel, this, tripId, cTravellerList,_bus);
        } else if (Permission.Flight.getValue().equals(cMainFragmentType)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Flight, this, tripId, cTravellerList,_bus);
        } else if (Permission.Train.getValue().equals(cMainFragmentType)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Train, this, tripId, cTravellerList,_bus);
        } else if (Permission.Car.getValue().equals(cMainFragmentType)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Car, this, tripId, cTravellerList,_bus);
        } else if ("winOther".equals(cMainFragmentType)) {
            //第三方集成 返回调用
            Intent it = new Intent();
            // Returns RESULT_OK with a marker and the selection wrapped in the same
            // "selectedEmployeeListBean" extra this screen reads on entry, so reopening with it
            // restores the selection.
            it.putExtra("winResult", "winOther");
            CSelectedEmployeeListBean bean = new CSelectedEmployeeListBean();
            bean.setcNewTravellerList(employeeSelectListAdpater.getmDatas());
            it.putExtra("selectedEmployeeListBean", bean);
            setResult(RESULT_OK, it);
            finish();
        } else if(selCohabitant){
            //同住人 返回
            if (cTravellerList.size() > 0) {
                // Roommate mode stores the converted selection as the hotel's cohabitants, or null
                // when nothing is selected, and returns the hotel under "cChoiceEmployee".
                if (hotel != null) {
                    hotel.setCohabitantCustomers(CTravellerServiceImpl.cTravellerTOorderHotelRoomCustomer(cTravellerList));
                }
            }else{
                hotel.setCohabitantCustomers(null);//取消选择同住人
            }
            Intent intent = new Intent();
            intent.putExtra("cChoiceEmployee", hotel);
            setResult(RESULT_OK, intent);
            finish();
        }else if("bussinessOrder".equals(cMainFragmentType)){
            Intent intent = new Intent();
            // Each selected traveller becomes a HotelSparepartsVo with its passagerId in both the
            // parid and id fields, plus its name and full department; passengers are set only for
            // a non-empty selection.
            BusinessOrder order = new BusinessOrder();
            List<HotelSparepartsVo> _hotels = new ArrayList<>();
            if(ListUtil.isNotEmpty(cTravellerList)) {
                for (CTraveller t : cTravellerList) {
                    HotelSparepartsVo vo = new HotelSparepartsVo();
                    vo.setPassengerParid(t.getPassagerId());
                    vo.setPassengerId(t.getPassagerId());
                    vo.setPassengerName(t.getName());
                    vo.setDepartmentName(t.getDepFull());
                    _hotels.add(vo);
                }
                order.setPassengers(_hotels);
            }
            intent.putExtra("cChoiceEmployee", order);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            // Default route replaces the hotel's room customers with the selection; an empty
            // selection leaves them unchanged before the hotel is returned.
            if (cTravellerList.size() > 0) {
                if (hotel != null) {
                    hotel.setOrderHotelRoomCustomers(CTravellerServiceImpl.cTravellerTOorderHotelRoomCustomer(cTravellerList));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("cChoiceEmployee", hotel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 清空搜索框
     */
    @Event(value = {R.id.c_choice_employee_search_iv_clear})
    private void clearSearchClk(View v) {
        // Setting the text to null fires the TextWatcher's empty branch, which reloads the
        // unfiltered first page.
        c_choice_employee_search_et_search.setText(null);
    }

    /**
     * 关闭当前页面
     */
    @Event(R.id.common_title_fl_back)
    private void refClk(View v) {
        finish();
    }

    /**
     * 开关选择的同事列表
     *
     * @param v
     */
    @Event(R.id.c_choice_employee_top_open)
    private void openCloseClk(View v) {
        // The min label means the panel is expanded, so this branch collapses it to one 45 dp row
        // over 500 ms and switches the label to the all text.
        if (c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))) {
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_all));
            ValueAnimator anim = ValueAnimator.ofInt(c_choice_employee_rv_top_name.getMeasuredHeight(), DisplayUtil.dipToPx(this, 45));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each animation frame writes the same height to the list and its container
                    // and requests layout on both.
                    int value = (int) animation.getAnimatedValue();
                    c_choice_employee_rv_top_name.getLayoutParams().height = value;
                    c_choice_employee_rl_top_name.getLayoutParams().height = value;
                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            anim.setDuration(500);
            anim.start();
        } else {
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
            // Expanding animates from the toggle label's measured height up to 45 dp per selected
            // row, e.g. 4 selected gives 180 dp converted to px.
            ValueAnimator anim = ValueAnimator.ofInt(c_choice_employee_top_open.getMeasuredHeight(),
                    DisplayUtil.dipToPx(this, 45) * c_choice_employee_rv_top_name.getAdapter().getItemCount());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    c_choice_employee_rv_top_name.getLayoutParams().height = value;
                    c_choice_employee_rl_top_name.getLayoutParams().height = value;
                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            anim.setDuration(500);
            anim.start();
        }
    }

    @Override
    protected void onDestroyByApp() {
        if (getTbiService() != null)
            getTbiService().onDestroy();
        // Cancels this screen's pending API subscriptions, keyed by its hashCode, and drops any
        // delayed load-more so no query callback touches the views after destroy.
        RxApiManager.instance().cancel(this.hashCode());
        loadMoreHandler.removeCallbacksAndMessages(null);
    }
}
