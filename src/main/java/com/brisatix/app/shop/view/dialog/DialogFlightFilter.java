/*
 * Bottom-anchored dialog where the user picks flight filter conditions in seven categories, with
 * category tabs on the left and the selected category's options in a RecyclerView on the right.
 * The caller first hands in the conditions through setFilterConditionMap, which clones them into
 * working lists, then registers an OnMenuBtnClickListener and calls show. Clicking a left tab
 * copies that category's item references into the shared mData list, so checks toggled by
 * setItemStatus change the working lists directly. Tab red dots and the clear button's enabled
 * state are recomputed from those lists as items change. Confirm passes all seven working lists
 * back through the listener, clear resets each list to its first entry, and cancel notifies and
 * dismisses.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 航班筛选对话框
 */

public class DialogFlightFilter implements View.OnClickListener {

    /**
     * Created once in initView and reused by every show call, so the inflated views and the
     * listeners wired in show persist between showings.
     */
    private Dialog mAlertDialog;
    private Context ctx;

    //所有条件
    private Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();
    /**
     * Category keys used three ways: as map keys in filterConditionMap and the confirm result, as
     * the value of selectedLeftTab, and as the integer tags on the left tab layouts, which onClick
     * parses, so the layout tags must match these values.
     */
    public static final int POLICY = 0x001;//差旅政策
    public static final int DIRECT = 0x002;//是否直飞
    public static final int TIMERANG = 0x003;//时间段
    public static final int CABIN = 0x004;//舱位
    public static final int COMPANY = 0x005;//航空公司
    public static final int startAir = 0x006;//起飞机场
    public static final int endAir = 0x007;//降落机场

    //各种条件
    private List<KeyValueCheck> policyFilterCondition;//差旅政策
    /**
     * Each category list is the list stored in filterConditionMap under its key, assigned in
     * setFilterConditionMap; until that call they are null and show would fail.
     */
    private List<KeyValueCheck> directFilterCondition;//是否直飞
    private List<KeyValueCheck> timeRangFilterCondition;//时间段
    private List<KeyValueCheck> cabinFilterCondition;//舱位
    private List<KeyValueCheck> companyFilterCondition;//航空公司
    private List<KeyValueCheck> startAirFilterCondition;//起飞机场
    private List<KeyValueCheck> endAirFilterCondition;//降落机场

    //右侧数据
    private RecyclerView rightRecyclerView;
    private EasyRecyclerViewAdapter<KeyValueCheck> mAdapter;
    /**
     * Holds the same KeyValueCheck objects as the selected category list rather than copies, so
     * setting a check here also changes that category list.
     */
    private List<KeyValueCheck> mData = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    //左侧布局
    private TextView tvPolicyFilterCondition, tvDirectFilterCondition, tvTimeRangFilterCondition,
            tvCabinFilterCondition, tvCompanyFilterCondition, tvStartAirFilterCondition, tvEndAirFilterCondition;
    private LinearLayout lin_flight_condition_policy, lin_flight_condition_is_direction, lin_flight_condition_time,
            lin_flight_condition_cabin, lin_flight_condition_airplanes, lin_flight_condition_end, lin_flight_condition_start;
    private LinearLayout leftTabContainer;
    ImageView iv_flight_condition_policy_dot;
    private ImageView iv_flight_condition_is_direction_dot, iv_flight_condition_time_dot,
            iv_flight_condition_cabin_dot, iv_flight_condition_airplanes_dot, iv_flight_condition_end_dot, iv_flight_condition_start_dot;
    //底部布局
    private TextView tvCancel, tvClear, tvConfirm;
    /**
     * Starts at 0, which matches no category; initView moves it to POLICY, or to DIRECT when
     * isSpecial is already true at construction.
     */
    private int selectedLeftTab = 0;//默认选中差旅政策

    /**
     * Leaves isSpecial false, so initView selects the POLICY tab first.
     */
    public DialogFlightFilter(Context context) {
        this.ctx = context;
        initView(ctx);
    }

    //是否隐藏差旅政策
    private boolean isSpecial;

    /**
     * isSpecial is assigned before initView so the initial tab can skip past the policy tab.
     */
    public DialogFlightFilter(Context context, boolean isSpecial) {
        this.ctx = context;
        this.isSpecial = isSpecial;
        initView(ctx);
    }

    /**
     * Only affects whether show hides the policy tab; the initial selected tab was already chosen
     * in initView.
     */
    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Hiding both the label and its parent layout removes the policy tab from the left column;
        // otherwise its red dot is refreshed from the current checks.
        if (isSpecial) {
            tvPolicyFilterCondition.setVisibility(View.GONE);
            lin_flight_condition_policy.setVisibility(View.GONE);
        } else {
            showRedDot(POLICY, policyFilterCondition);
        }
        leftTabContainer.getHeight();
        // Must run before setRecyclerView, which builds the adapter for whichever tab
        // selectedLeftTab points to.
        setLeftBtnStatusColor();
        setMiddleClearBtnStatusColor();
        //初始化右侧recyclerView
        setRecyclerView(selectedLeftTab);
        lin_flight_condition_policy.setOnClickListener(this);
        lin_flight_condition_is_direction.setOnClickListener(this);
        showRedDot(DIRECT, directFilterCondition);
        lin_flight_condition_time.setOnClickListener(this);
        showRedDot(TIMERANG, timeRangFilterCondition);
        lin_flight_condition_cabin.setOnClickListener(this);
        showRedDot(CABIN, cabinFilterCondition);
        lin_flight_condition_airplanes.setOnClickListener(this);
        showRedDot(COMPANY, companyFilterCondition);
        lin_flight_condition_start.setOnClickListener(this);
        showRedDot(startAir, startAirFilterCondition);
        lin_flight_condition_end.setOnClickListener(this);
        showRedDot(endAir, endAirFilterCondition);
        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // An airport tab is hidden when its list holds a single entry, since there is nothing to
        // choose between; with more entries it is shown again, so repeated show calls follow the
        // current data.
        if (ListUtil.isNotEmpty(startAirFilterCondition) && startAirFilterCondition.size() <= 1) {
            tvStartAirFilterCondition.setVisibility(View.GONE);
            lin_flight_condition_start.setVisibility(View.GONE);
        } else {
            tvStartAirFilterCondition.setVisibility(View.VISIBLE);
            lin_flight_condition_start.setVisibility(View.VISIBLE);
        }
        if (ListUtil.isNotEmpty(endAirFilterCondition) && endAirFilterCondition.size() <= 1) {
            tvEndAirFilterCondition.setVisibility(View.GONE);
            lin_flight_condition_end.setVisibility(View.GONE);
        } else {
            tvEndAirFilterCondition.setVisibility(View.VISIBLE);
            lin_flight_condition_end.setVisibility(View.VISIBLE);
        }


        // The dialog becomes visible only after all views, dots and listeners are prepared above.
        mAlertDialog.show();
        LogMe.e(leftTabContainer.getHeight());
    }

    /**
     * 初始化View
     *
     * @param context
     */

    private void initView(Context context) {
        // MyDialogStyle and alertTranStyle come from app resources; the window is made full screen
        // width and anchored at the bottom below.
        mAlertDialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_flight_filter, null, false);
        // With the policy tab hidden, POLICY plus one would point at a missing tab, so the start
        // skips to DIRECT (0 + 2); otherwise 0 + 1 gives POLICY.
        if (isSpecial) {
            selectedLeftTab = selectedLeftTab + 2;
        } else {
            selectedLeftTab++;
        }

        mAlertDialog.getWindow().setContentView(view);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // Width is the screen width in pixels and height keeps the window's current attribute
        // value.
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);

        //right
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.common_select_flight_condition_recycle_view);
        //left TabContainer
        leftTabContainer = (LinearLayout) view.findViewById(R.id.common_select_flight_condition_linearlayout_left_tab_container);
        //left
        tvPolicyFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_policy);
        lin_flight_condition_policy = (LinearLayout) view.findViewById(R.id.lin_flight_condition_policy);
        lin_flight_condition_is_direction = (LinearLayout) view.findViewById(R.id.lin_flight_condition_is_direction);
        iv_flight_condition_policy_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_policy_dot);
        iv_flight_condition_is_direction_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_is_direction_dot);
        tvDirectFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_is_direction);
        lin_flight_condition_time = (LinearLayout) view.findViewById(R.id.lin_flight_condition_time);
        iv_flight_condition_time_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_time_dot);
        tvTimeRangFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_time);
        lin_flight_condition_cabin = (LinearLayout) view.findViewById(R.id.lin_flight_condition_cabin);
        iv_flight_condition_cabin_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_cabin_dot);
        tvCabinFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_cabin);
        lin_flight_condition_airplanes = (LinearLayout) view.findViewById(R.id.lin_flight_condition_airplanes);
        iv_flight_condition_airplanes_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_airplanes_dot);
        tvCompanyFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_airplanes);
        lin_flight_condition_start = (LinearLayout) view.findViewById(R.id.lin_flight_condition_start);
        iv_flight_condition_start_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_start_dot);
        tvStartAirFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_start);
        iv_flight_condition_end_dot = (ImageView) view.findViewById(R.id.iv_flight_condition_end_dot);
        lin_flight_condition_end = (LinearLayout) view.findViewById(R.id.lin_flight_condition_end);
        tvEndAirFilterCondition = (TextView) view.findViewById(R.id.common_select_flight_condition_end);
        //bottom
        tvCancel = (TextView) view.findViewById(R.id.common_select_flight_condition_tv_cancel);
        tvClear = (TextView) view.findViewById(R.id.common_select_flight_condition_tv_clear);
        tvConfirm = (TextView) view.findViewById(R.id.common_select_flight_condition_tv_ok);
        // Posting defers the work until after the view has been laid out, when leftTabContainer
        // reports a real height; read earlier it would be 0.
        view.post(new Runnable() {

            @Override
            public void run() {
                int leftHeight = leftTabContainer.getHeight();
                // Gives the option list the same height as the left tab column, so both columns
                // line up.
                rightRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, leftHeight));
                LogMe.e(leftHeight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.d("selectedLeftTabOn", "" + v.getId());
        switch (v.getId()) {
            case R.id.lin_flight_condition_policy:
            case R.id.lin_flight_condition_is_direction:
            case R.id.lin_flight_condition_time:
            case R.id.lin_flight_condition_cabin:
            case R.id.lin_flight_condition_airplanes:
            case R.id.lin_flight_condition_start:
            case R.id.lin_flight_condition_end:
                // The tab's tag string is trimmed and parsed as an integer, and clicking the tab
                // that is already selected does nothing.
                if (selectedLeftTab != new Integer(v.getTag().toString().trim()).intValue()) {
                    selectedLeftTab = new Integer(v.getTag().toString().trim()).intValue();
                    setLeftBtnStatusColor();
                    // mData is cleared and then refilled with references from the chosen category,
                    // so the adapter keeps working on the same list object.
                    mData.clear();
                    switch (selectedLeftTab) {
                        case POLICY:
                            copyData(policyFilterCondition, mData);
                            break;

                        case DIRECT:
                            copyData(directFilterCondition, mData);
                            break;

                        case TIMERANG:
                            copyData(timeRangFilterCondition, mData);
                            break;

                        case CABIN:
                            copyData(cabinFilterCondition, mData);
                            break;

                        case COMPANY:
                            copyData(companyFilterCondition, mData);
                            break;

                        case startAir:
                            copyData(startAirFilterCondition, mData);
                            break;

                        case endAir:
                            copyData(endAirFilterCondition, mData);
                            break;
                    }
                    // Rebinding also calls setMiddleClearBtnStatusColor from onBind, refreshing
                    // the clear button.
                    mAdapter.notifyDataSetChanged();
                }
                break;


            case R.id.common_select_flight_condition_tv_cancel:
                // The listener must be set before any bottom button is pressed, since it is called
                // without a null check.
                onMenuBtnClickListener.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.common_select_flight_condition_tv_clear:
                // The dialog stays open after clearing, so the user can keep choosing or confirm
                // the reset state.
                resetData();
                onMenuBtnClickListener.clear();
                break;
            case R.id.common_select_flight_condition_tv_ok:
                // The map holds the working lists themselves, so the listener receives the same
                // objects the dialog keeps editing if it is shown again.
                Map<Integer, List<KeyValueCheck>> tempMap = new HashMap<>();
                tempMap.put(POLICY, policyFilterCondition);
                tempMap.put(DIRECT, directFilterCondition);
                tempMap.put(TIMERANG, timeRangFilterCondition);
                tempMap.put(CABIN, cabinFilterCondition);
                tempMap.put(COMPANY, companyFilterCondition);
                tempMap.put(startAir, startAirFilterCondition);
                tempMap.put(endAir, endAirFilterCondition);
                onMenuBtnClickListener.confirm(tempMap);
                mAlertDialog.dismiss();
                break;

        }

    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Each block below unchecks every entry of one category, hides its red dot and re-checks
        // entry 0, so every category list must hold at least one item.
        for (KeyValueCheck item : policyFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_policy_dot.setVisibility(View.GONE);
        policyFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck item : directFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_is_direction_dot.setVisibility(View.GONE);
        directFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck item : timeRangFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_time_dot.setVisibility(View.GONE);
        timeRangFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck item : cabinFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_cabin_dot.setVisibility(View.GONE);
        cabinFilterCondition.get(0).setCheck(true);


        for (KeyValueCheck item : companyFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_airplanes_dot.setVisibility(View.GONE);
        companyFilterCondition.get(0).setCheck(true);

        for (KeyValueCheck item : startAirFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_start_dot.setVisibility(View.GONE);
        startAirFilterCondition.get(0).setCheck(true);


        for (KeyValueCheck item : endAirFilterCondition) {
            item.setCheck(false);
        }
        iv_flight_condition_end_dot.setVisibility(View.GONE);
        endAirFilterCondition.get(0).setCheck(true);
        // mData shares items with the category lists, so one notify redraws the visible options
        // with their reset checks.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 设置中间清除按钮的点击状态
     */
    private void setMiddleClearBtnStatusColor() {
        // Only the first five categories are checked here; the airport lists do not affect whether
        // clear is enabled. Clear is disabled when every one of them has its first entry checked,
        // and each list must be non-empty for get(0).
        if (policyFilterCondition.get(0).isCheck() && directFilterCondition.get(0).isCheck() &&
                timeRangFilterCondition.get(0).isCheck() && cabinFilterCondition.get(0).isCheck() &&
                companyFilterCondition.get(0).isCheck()) {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.zql_text_tint));
            tvClear.setEnabled(false);
        } else {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.zql_tit_text));
            tvClear.setEnabled(true);
        }
    }

    /**
     * 设置左侧按钮点击状态
     */
    private void setLeftBtnStatusColor() {

        // Resets every left tab to the default colors; it relies on each child being a
        // LinearLayout whose first child is a RelativeLayout whose first child is the TextView.
        for (int i = 0; i < leftTabContainer.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) leftTabContainer.getChildAt(i);
            LogMe.e(linearLayout);
            RelativeLayout linearlayout_left_more = (RelativeLayout) linearLayout.getChildAt(0);
            TextView textView = (TextView) linearlayout_left_more.getChildAt(0);
            linearlayout_left_more.getChildAt(1);
            LogMe.e(linearlayout_left_more);
            textView.setTextColor(linearlayout_left_more.getResources().getColor(R.color.base_main_txt));
            linearLayout.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
            textView.setBackgroundColor(linearlayout_left_more.getResources().getColor(R.color.base_bg));

        }
        // Defaults to the policy tab, so any value not matched below, including POLICY, highlights
        // the policy label.
        TextView textView = tvPolicyFilterCondition;
        LinearLayout parentLinearLayout = lin_flight_condition_policy;
        switch (selectedLeftTab) {
            case DIRECT:
                textView = tvDirectFilterCondition;
                parentLinearLayout = lin_flight_condition_is_direction;
                break;
            case TIMERANG:
                textView = tvTimeRangFilterCondition;
                parentLinearLayout = lin_flight_condition_time;
                break;
            case CABIN:
                textView = tvCabinFilterCondition;
                parentLinearLayout = lin_flight_condition_cabin;
                break;
            case COMPANY:
                textView = tvCompanyFilterCondition;
                parentLinearLayout = lin_flight_condition_airplanes;
                break;
            case startAir:
                textView = tvStartAirFilterCondition;
                parentLinearLayout = lin_flight_condition_start;
                break;
            case endAir:
                textView = tvEndAirFilterCondition;
                parentLinearLayout = lin_flight_condition_end;
                break;
        }
        // The selected tab gets orange text, the orange left shape and a white parent background,
        // set after the reset loop so it is not overwritten.
        textView.setTextColor(ctx.getResources().getColor(R.color.zql_center_orange));
        textView.setBackgroundResource(R.drawable.shape_left_orange_bg);
        parentLinearLayout.setBackgroundColor(ctx.getResources().getColor(R.color.white));
    }

    /**
     * 根据位置设置筛选条件的状态
     *
     * @param position
     */
    private void setItemStatus(int position) {
        // position indexes mData, which holds the items of the currently selected tab.
        KeyValueCheck tempItme = mData.get(position);
        // For time ranges and airlines, entry 0 is exclusive with the rest: picking any other
        // entry unchecks entry 0, and picking entry 0 unchecks every other entry.
        if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG) {//若是航空公司或者时间段
            if (position != 0) {//不是第一个
                mData.get(0).setCheck(false);
            } else if (position == 0) {//若点击第一个
                for (int i = 1; i < mData.size(); i++) {
                    mData.get(i).setCheck(false);
                }
            }
        }
        //时间段和航空公司允许多选,其他只能单选
        if ((selectedLeftTab != TIMERANG && selectedLeftTab != COMPANY) || selectedLeftTab == POLICY) {
            // Single-select categories: every entry is unchecked and only the clicked one is
            // checked, so clicking the checked entry keeps it checked.
            for (KeyValueCheck item : mData) {
                item.setCheck(false);
            }
            tempItme.setCheck(true);
        } else {//时间段和航空公司
            // Entry 0 is always set checked, while other entries toggle. Example: with [entry0
            // checked, A, B], clicking A gives [false, true, false]; clicking A again gives all
            // false, and the check below restores entry 0.
            if (position == 0) {//若是“不限”
                tempItme.setCheck(true);
            } else {
                tempItme.setCheck(!tempItme.isCheck());//若是其他选项,状态改变
            }
            // Once any checked item is seen, hasSelected stays true for the rest of the loop.
            boolean hasSelected = false;
            for (KeyValueCheck item : mData) {
                if (item.isCheck() || hasSelected) {
                    hasSelected = true;
                }
            }
            // Keeps at least one entry checked in the multi-select categories by falling back to
            // entry 0.
            if (!hasSelected) {//若都未选中,则选择“不限”
                mData.get(0).setCheck(true);
            }
        }
        // Refreshes the red dot of the current tab and then redraws the options.
        showRedDot(selectedLeftTab, mData);//左侧按钮状态
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据状态显示红点提醒
     *
     * @param index
     * @param leftTabdata
     */
    private void showRedDot(int index, List<KeyValueCheck> leftTabdata) {
        // A null or empty list leaves the tab's dot unchanged, because the whole block below is
        // skipped.
        int visible = View.GONE;//是否显示红点,默认不显示
        boolean hasSelected = false;
        if (ListUtil.isNotEmpty(leftTabdata)) {
            for (KeyValueCheck item : leftTabdata) {
                // A checked entry counts only when its value is not empty, so a checked entry with
                // an empty value does not light the dot.
                if (item.isCheck() && Validator.isNotEmpty(item.getValue())) {
                    //若有当前不限之外的数据,则选中
                    hasSelected = true;
                    break;
                }
            }
            // The dot is hidden again when no checked entry has a value, so unchecking clears it.
            if (hasSelected) {
                visible = View.VISIBLE;//若有选中的,显示红点
            }
            //左侧按钮状态
            switch (index) {
                case POLICY:
                    iv_flight_condition_policy_dot.setVisibility(visible);
                    break;
                case DIRECT:
                    iv_flight_condition_is_direction_dot.setVisibility(visible);
                    break;
                case TIMERANG:
                    iv_flight_condition_time_dot.setVisibility(visible);
                    break;
                case CABIN:
                    iv_flight_condition_cabin_dot.setVisibility(visible);
                    break;
                case COMPANY:
                    iv_flight_condition_airplanes_dot.setVisibility(visible);
                    break;
                case startAir:
                    iv_flight_condition_start_dot.setVisibility(visible);
                    break;
                case endAir:
                    iv_flight_condition_end_dot.setVisibility(visible);
                    break;

            }
        }
    }


    /**
     * 设置数据列表
     */
    private void setRecyclerView(int selectedLeftTabIndex) {
        //根据左侧选中项填充右侧数据
        switch (selectedLeftTabIndex) {
            // An index that matches no category leaves mData as it is.
            case POLICY:
                copyData(policyFilterCondition, mData);
                break;
            case DIRECT:
                copyData(directFilterCondition, mData);
                break;
            case TIMERANG:
                copyData(timeRangFilterCondition, mData);
                break;
            case CABIN:
                copyData(cabinFilterCondition, mData);
                break;
            case COMPANY:
                copyData(companyFilterCondition, mData);
                break;
            case startAir:
                copyData(startAirFilterCondition, mData);
                break;
            case endAir:
                copyData(endAirFilterCondition, mData);
                break;
        }
        // onCreate inflates one row layout for every view type and wraps it in ItemViewHolder.
        mAdapter = new EasyRecyclerViewAdapter<KeyValueCheck>(mData) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

                View rootView = View.inflate(ctx, R.layout.listitem_select_flight_condition_other_item, null);
                return new ItemViewHolder(rootView);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int RealPosition, KeyValueCheck data) {
                // Runs on every row bind, so any notifyDataSetChanged also updates the clear
                // button.
                setMiddleClearBtnStatusColor();
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                KeyValueCheck item = mData.get(RealPosition);

                // Single-select tabs and entry 0 of the multi-select tabs use the ic_hotel_sel
                // mark and hide it when unchecked.
                int drawableId = R.mipmap.ic_hotel_sel;
                // Other rows of the time and airline tabs always show an icon: ic_no_check_black
                // when unchecked and ic_check_orange when checked.
                if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG) {
                    if (RealPosition != 0) {
                        drawableId = R.mipmap.ic_check_orange;
                        itemViewHolder.ivChoose.setImageResource(R.mipmap.ic_no_check_black);
                        itemViewHolder.ivChoose.setVisibility(View.VISIBLE);
                    }
                }
                itemViewHolder.tvTitle.setText(data.getKey());
                itemViewHolder.tvTitle.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));
                if (item.isCheck()) {
                    itemViewHolder.ivChoose.setVisibility(View.VISIBLE);
                    itemViewHolder.ivChoose.setImageResource(drawableId);
                } else {
                    // Because holders are reused, this branch hides the icon for unchecked rows
                    // that do not keep a visible unchecked box.
                    if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG) {
                        if (RealPosition != 0) {
                        } else {
                            itemViewHolder.ivChoose.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.ivChoose.setVisibility(View.GONE);
                    }

                }

            }
        };
        // Every row click goes through setItemStatus with the adapter position, which indexes
        // mData.
        mAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object data) {
                setItemStatus(position);
            }
        });
        // The layout manager is replaced on every call together with the adapter.
        rightRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(ctx);
        rightRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Holds the title text and the check icon of one option row, looked up once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivChoose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.common_select_flight_condition_tv_left_title);
            ivChoose = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose);
        }
    }

    // 对话框按钮监听
    private OnMenuBtnClickListener onMenuBtnClickListener;

    /**
     * Must be called before the user presses cancel, clear or confirm.
     */
    public void setOnMenuBtnClickListener(OnMenuBtnClickListener onMenuBtnClickListener) {

        this.onMenuBtnClickListener = onMenuBtnClickListener;
    }

    /**
     * 对话框 接口
     */
    public interface OnMenuBtnClickListener {
        /**
         * Called on cancel just before the dialog is dismissed.
         */
        void cancel();

        /**
         * Receives the seven working lists keyed by category constant, after which the dialog is
         * dismissed.
         */
        void confirm(Map<Integer, List<KeyValueCheck>> map);

        /**
         * Called after every category has been reset to its first entry; the dialog stays open.
         */
        void clear();
    }

    /**
     * Returns the internal map, so changes to its lists change the dialog's working state.
     */
    public Map<Integer, List<KeyValueCheck>> getFilterConditionMap() {
        return filterConditionMap;
    }

    public void setFilterConditionMap(Map<Integer, List<KeyValueCheck>> filterConditionMap) {
        //这里必须做一份深拷贝
        this.filterConditionMap.putAll(filterConditionMap);
        // Each entry of the argument gets a new list of item clones, so toggling checks in the
        // dialog does not touch the caller's KeyValueCheck objects.
        for (Map.Entry<Integer, List<KeyValueCheck>> item : filterConditionMap.entrySet()) {
            List<KeyValueCheck> keyValueCheckList = new ArrayList<>();
            List<KeyValueCheck> checkList = item.getValue();
            for (int i = 0; i < checkList.size(); i++) {
                try {
                    // An item whose clone throws is left out of the new list after the stack trace
                    // is printed.
                    keyValueCheckList.add((KeyValueCheck) checkList.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // Replaces the list that putAll copied by reference with the cloned list; keys stored
            // by an earlier call and absent from this argument keep their old lists.
            this.filterConditionMap.put(item.getKey(), keyValueCheckList);
        }
        // A key missing from both maps leaves its category list null, which show and resetData do
        // not allow.
        policyFilterCondition = this.filterConditionMap.get(POLICY);
        directFilterCondition = this.filterConditionMap.get(DIRECT);
        timeRangFilterCondition = this.filterConditionMap.get(TIMERANG);
        cabinFilterCondition = this.filterConditionMap.get(CABIN);
        companyFilterCondition = this.filterConditionMap.get(COMPANY);
        startAirFilterCondition = this.filterConditionMap.get(startAir);
        endAirFilterCondition = this.filterConditionMap.get(endAir);
    }

    /**
     * Copies references, not clones, so target shares items with list; target is cleared first,
     * and a null list would fail.
     */
    private void copyData(List<KeyValueCheck> list, List<KeyValueCheck> target) {
        target.clear();
        for (KeyValueCheck item : list) {
            target.add(item);
        }
    }


}
