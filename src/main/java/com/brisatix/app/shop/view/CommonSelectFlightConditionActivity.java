/*
 * Shows a flight filter screen with four left-side tabs (direct or not, take-off time, cabin,
 * airline) and returns the chosen options as item positions. setDataList builds one list of row
 * objects per tab. The two adapters read and flip the isChoose flags on those same objects, so a
 * row click, a clear or a tab switch only changes flags and calls notifyDataSetChanged. Tabs 0 to
 * 2 share one RecyclerView whose rows are picked by otherItemLeftSelected, while tab 3 swaps in a
 * second RecyclerView for airlines. Pressing OK scans the flags into the result fields and puts
 * them in the result Intent, and cancel returns RESULT_CANCELED with no data.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.CAirlineCompany;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_select_flight_condition)
public class CommonSelectFlightConditionActivity extends TbiAppActivity {


    @ViewInject(R.id.common_select_flight_condition_top_alpha50_bg)
    View common_select_flight_condition_top_alpha50_bg;// TitleBar下面的alpha50
    /**
     * Visible only while the airline tab (position 3) is selected; selectFlightConditionClk
     * toggles it against the other-item list.
     */
    @ViewInject(R.id.common_select_flight_condition_airplanecompany_recycle_view)
    RecyclerView common_select_flight_condition_airplanecompany_recycle_view;

    /**
     * Every child is cast to Button in selectFlightConditionClk, and a child's index must equal
     * the number stored in its tag.
     */
    @ViewInject(R.id.common_select_flight_condition_linearlayout_left_tab_container)
    LinearLayout common_select_flight_condition_linearlayout_left_tab_container;// 左侧tab按钮容器
    /**
     * Shared by tabs 0, 1 and 2; its rows come from otherItemDataList.
     */
    @ViewInject(R.id.common_select_flight_condition_other_item_recycle_view)
    RecyclerView common_select_flight_condition_other_item_recycle_view;


    @ViewInject(R.id.common_select_flight_container_root_container)
    LinearLayout common_select_flight_container_root_container; // 整个页面的容器
    @ViewInject(R.id.common_select_flight_container_bottom_container)
    LinearLayout common_select_flight_container_bottom_container;// 底部的容器

    /**
     * Its text color is recomputed by setMiddleClearBtnStatusColor on every row bind.
     */
    @ViewInject(R.id.common_select_flight_condition_tv_clear)
    TextView common_select_flight_condition_tv_clear;//清除的按钮


    /**
     * Wraps otherItemDataList, so refilling that list and notifying is enough to switch groups.
     */
    EasyRecyclerViewAdapter<MyRecycleViewOtherItem> recyclerViewOtherItemAdapter;
    EasyRecyclerViewAdapter<MyRecycleViewtAirplaneCompanyItem> recyclerViewAirplaneCompanyAdapter;
    LinearLayoutManager linearLayoutOtherItemManager;


    // activityResult回传参数
    int selectedDirection = 0;//航班类型选中的是第几个title
    /**
     * Filled only by setActivityReturnDataList; index 0 is the "不限" row, so morning plus evening
     * gives [1, 3].
     */
    ArrayList<Integer> selectedTakeOffTimeList = new ArrayList<>();//起飞时间选中了哪些title，用List<Integer>装pos
    /**
     * Stays 0 ("不限") when no cabin row is chosen.
     */
    int selectedCabinPos = 0;//舱位类型选中了哪一个title
    /**
     * Index 0 is "不限", so airline index i maps to cAirlineCompanyList entry i - 1; choosing the
     * first two airlines gives [1, 2].
     */
    ArrayList<Integer> selectedAirlineList = new ArrayList<>(); //航空公司选中了哪些，用List<Integer>装pos


    /**
     * Mirrors selectedLeftTab; 0, 1 and 2 select the direct, take-off time and cabin groups for
     * the other-item adapter's bind and click code.
     */
    private int otherItemLeftSelected = 0;//使用哪一组数据的时候用到
    /**
     * Holds the same object references as the current group, so a flag flipped through either list
     * is seen by both.
     */
    List<MyRecycleViewOtherItem> otherItemDataList = new ArrayList<>();
    List<MyRecycleViewOtherItem> dataListDirect = new ArrayList<>();
    List<MyRecycleViewOtherItem> dataListFlyTime = new ArrayList<>();
    List<MyRecycleViewOtherItem> dataListFlightCabin = new ArrayList<>();
    List<MyRecycleViewtAirplaneCompanyItem> dataListAirplaneCompany = new ArrayList<>();
    /**
     * Taken from the static field of CAirplaneQueryListActivity; setDataList iterates it, so it
     * must be non-null when this activity is created.
     */
    List<CAirlineCompany> cAirlineCompanyList;
    /**
     * Last tapped tab, 0 to 3; decides which group the clear button resets and which "不限" row sets
     * the clear color.
     */
    private int selectedLeftTab = 0; //用于清除按钮
    @Override
    protected void onResume() {
        super.onResume();

        setStatusBarStyle(R.color.c_translate_blue);

        // 将整个页面做一个淡入效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fill-after keeps the final alpha of 1 once the 300 ms fade ends.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        common_select_flight_container_root_container.setAnimation(alphaAnimation);

        // 底部的容器从底部上升的效果
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // Y runs from 1.0 to 0 of the container's own height, so the bottom panel starts one full
        // height lower and slides up over the same 300 ms as the fade.
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        common_select_flight_container_bottom_container.startAnimation(translateAnimation);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing uses the no-animation resource for both enter
        // and exit.
        overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before initView because setDataList reads it to build the airline rows.
        cAirlineCompanyList = CAirplaneQueryListActivity.cAirlineCompanyList;
        initView();
    }

    private void initView() {
        // The data lists must exist before either adapter is built, since the adapters wrap them.
        setDataList();
        setOtherItemRecycleView();
        setAirplaneCompanyRecycleView();
    }

    //"取消",点击之后关闭页面
    @Event(R.id.common_select_flight_condition_cancel)
    private void cancelFlightConditionPageClk(View view) {
        // No Intent is set, so the caller receives no filter data on cancel.
        setResult(RESULT_CANCELED);
        finish();
    }
    //"确定", 将选择结果回传,并关闭页面
    @Event(R.id.common_select_flight_condition_ok)
    private void OkFlightConditionPageClk(View view) {
        Intent intent = new Intent();
        // 保存数据
        setActivityReturnDataList();
        // The four results go under these keys; the caller has to read them with the same names
        // and types.
        intent.putExtra("selectedDirection", selectedDirection);
        intent.putIntegerArrayListExtra("selectedTakeOffTimeList", selectedTakeOffTimeList);
        intent.putExtra("selectedCabinPos", selectedCabinPos);
        intent.putIntegerArrayListExtra("selectedAirlineList", selectedAirlineList);
        setResult(RESULT_OK, intent);

        finish();
    }

    // 点击OK按钮，保存页面数据，以便回传
    private void setActivityReturnDataList() {
        //航班类型、舱位类型单选，起飞时间可以多选
        for (int i = 0; i < dataListDirect.size(); i++) {
            // Direct is single-select, so the first chosen index is taken; if none is chosen the
            // field keeps its previous value, 0 at start.
            if (dataListDirect.get(i).isChoose) {selectedDirection = i; break;} }
        // Take-off time is multi-select, so every chosen index is appended; with only "不限" chosen
        // the list is [0].
        for (int i = 0; i < dataListFlyTime.size(); i++) { if (dataListFlyTime.get(i).isChoose) {selectedTakeOffTimeList.add(i);}  }
        // Same single-select scan for the cabin group, leaving selectedCabinPos unchanged if
        // nothing is chosen.
        for (int i = 0; i < dataListFlightCabin.size(); i++) { if (dataListFlightCabin.get(i).isChoose) {selectedCabinPos = i; break;} }
        //航空公司可以多选
        for (int i = 0; i < dataListAirplaneCompany.size(); i++) { if (dataListAirplaneCompany.get(i).isChoose) { selectedAirlineList.add(i);} }
    }
    @Event(R.id.common_select_flight_condition_tv_clear)
    private void clearFlightConditionClk(View view) {
        //清除前3组的数据，只保留“不限”选中
        if (selectedLeftTab == 0 || selectedLeftTab == 1 || selectedLeftTab == 2) {
            // Picks the group for the last tapped tab; the outer if keeps this from staying null.
            List<MyRecycleViewOtherItem> common_dataList = null;
            if (selectedLeftTab == 0) {common_dataList = dataListDirect; } else
            if (selectedLeftTab == 1) {common_dataList = dataListFlyTime; } else
            if (selectedLeftTab == 2) {common_dataList = dataListFlightCabin; }
            // Every flag goes false, then the first row is set, so a take-off group with morning
            // and evening chosen ends with only "不限" chosen.
            for (MyRecycleViewOtherItem item : common_dataList) {item.isChoose = false;}
            common_dataList.get(0).isChoose = true;
        } else if (selectedLeftTab == 3) {
           //清除之 1组多选数据， 除了“不限” 选中以外，其他都要取消
            for (MyRecycleViewtAirplaneCompanyItem item : dataListAirplaneCompany) {item.isChoose = false;}
            // The airline list always has "不限" at index 0, added in setDataList, so get(0) exists
            // even with no airlines.
            dataListAirplaneCompany.get(0).isChoose = true;
        }//清除动作完成之后刷新数据
        // Both adapters are notified because only one list is visible and a rebind also refreshes
        // the clear button color.
        recyclerViewOtherItemAdapter.notifyDataSetChanged();
        recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
    }

    //点击选择您想要条件的Tab,选择其中一组数据
    @Event(type = View.OnClickListener.class, value = {
            R.id.common_select_flight_condition_direct,
            R.id.common_select_flight_condition_fly_time,
            R.id.common_select_flight_condition_flight_cabin,
            R.id.common_select_flight_condition_airplane_company
    })
    private void selectFlightConditionClk(View view) {
        // The tag must be a numeric string; new Integer throws NumberFormatException on anything
        // else, and a missing tag fails on toString.
        String numStr = view.getTag().toString(); //按钮的tag属性记录了按钮的位置
        int pos = new Integer(numStr.trim());
        //记录点击坐标，方便清除这个按钮的动作
        selectedLeftTab = pos;

        // 将左侧4个tab的样式都取消。
        ViewGroup container = common_select_flight_condition_linearlayout_left_tab_container;
        // Resets all four tabs to the unselected colors before the tapped one is restyled, so
        // exactly one tab looks selected.
        for (int i = 0; i < container.getChildCount(); i++) {
            Button btn = (Button) container.getChildAt(i);
            btn.setTextColor(getResources().getColor(R.color.base_con_txt));
            btn.setBackgroundColor(getResources().getColor(R.color.base_bg));
        }
        // 将当前标签设置为选中的样式
        Button select_btn = (Button) container.getChildAt(pos);
        select_btn.setTextColor(getResources().getColor(R.color.base_main_txt));
        select_btn.setBackgroundColor(getResources().getColor(R.color.white));

        // Set before the list is refilled and notified, because the other-item onBind and click
        // code pick their group from this field.
        otherItemLeftSelected = pos;
        // Refilled with the group's own objects rather than copies, so flags stay shared with the
        // source list.
        otherItemDataList.clear();
        if (pos == 0) {
            for (int i = 0; i < dataListDirect.size(); i++) {
                otherItemDataList.add(dataListDirect.get(i));
            }
        } else if (pos == 1) {
            for (int i = 0; i < dataListFlyTime.size(); i++) {
                otherItemDataList.add(dataListFlyTime.get(i));
            }
        } else if (pos == 2) {
            for (int i = 0; i < dataListFlightCabin.size(); i++) {
                otherItemDataList.add(dataListFlightCabin.get(i));
            }
        } else if (pos == 3) {//选择航空公司 换上航空公司的recycler
            // The airline tab hides the shared list; otherItemDataList keeps the last group, so
            // switching back refills it.
            common_select_flight_condition_other_item_recycle_view.setVisibility(View.GONE);
            common_select_flight_condition_airplanecompany_recycle_view.setVisibility(View.VISIBLE);
        }
        // Undoes the airline swap when any of the first three tabs is chosen.
        if (pos == 0 || pos == 1 || pos == 2 ) {//选择 航班类型/起飞时间/舱位类型 换上其他条件的recycler
            common_select_flight_condition_other_item_recycle_view.setVisibility(View.VISIBLE);
            common_select_flight_condition_airplanecompany_recycle_view.setVisibility(View.GONE);
        }
        // Both adapters rebind so the newly shown list and the clear color match the tab.
        recyclerViewOtherItemAdapter.notifyDataSetChanged();
        recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化各组数据的初始显示
     */
    private void setDataList() {
        // 直达的不限 直达 非直达
        dataListDirect.add(new MyRecycleViewOtherItem(true, true, "不限"));
        // Constructor arguments are (isSingleItem, isChoose, title); direct and cabin are
        // single-select, take-off time and airline are multi-select, and each group starts with
        // only its first row "不限" chosen, which clear and the return indices depend on.
        dataListDirect.add(new MyRecycleViewOtherItem(true, false, "直达"));
        dataListDirect.add(new MyRecycleViewOtherItem(true, false, "非直达"));
        // 起飞时间
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, true, "不限"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "上午(6-12点)"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "下午(12-18点)"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "晚上(18-24点)"));
        // 选择舱位类型，类型(不限、经济舱、公务舱/头等舱)
        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, true, "不限"));
        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, false, "经济舱"));
        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, false, "公务舱/头等舱"));
        // 选择航空公司
        dataListAirplaneCompany.add(new MyRecycleViewtAirplaneCompanyItem(false, true,  "不限",
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_airplane_company_logo_3u)));
        // Airline rows follow "不限" in the same order as cAirlineCompanyList, each with a bitmap
        // decoded from the same mipmap logo resource.
        for (int i = 0; i < cAirlineCompanyList.size(); i++) {
            CAirlineCompany cAirlineCompany = cAirlineCompanyList.get(i);
            dataListAirplaneCompany.add(new MyRecycleViewtAirplaneCompanyItem(false, false, cAirlineCompany.getName(),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_airplane_company_logo_3u)));
        }
    }

    private void setOtherItemRecycleView() {
        // Starts with the direct group because tab 0 is the initial tab.
        otherItemDataList.clear();
        for (int i = 0; i < dataListDirect.size(); i++) {
            otherItemDataList.add(dataListDirect.get(i));
        }
        // The adapter holds otherItemDataList itself, so later clear-and-refill calls change what
        // it shows.
        recyclerViewOtherItemAdapter = new EasyRecyclerViewAdapter<MyRecycleViewOtherItem>(otherItemDataList) {

            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View itemView = View.inflate(CommonSelectFlightConditionActivity.this, R.layout.listitem_select_flight_condition_other_item, null);
                MyOtherItemViewHolder myOtherItemViewHolder = new MyOtherItemViewHolder(itemView);
                return myOtherItemViewHolder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, MyRecycleViewOtherItem data) {
                // Called on every bind, so the clear button color follows each
                // notifyDataSetChanged.
                setMiddleClearBtnStatusColor();

                MyRecycleViewOtherItem myRecycleViewOtherItem = null;

                // The row is read from the group chosen by otherItemLeftSelected at the same
                // position; it is the same object as data because otherItemDataList mirrors that
                // group.
                if (otherItemLeftSelected == 0) {
                    myRecycleViewOtherItem = dataListDirect.get(RealPosition);
                } else if (otherItemLeftSelected == 1) {
                    myRecycleViewOtherItem = dataListFlyTime.get(RealPosition);
                } else if (otherItemLeftSelected == 2) {
                    myRecycleViewOtherItem = dataListFlightCabin.get(RealPosition);
                }

                MyOtherItemViewHolder myOtherItemViewHolder = (MyOtherItemViewHolder) viewHolder;
                myOtherItemViewHolder.common_select_flight_condition_tv_left_title.setText(myRecycleViewOtherItem.title);
                // Reset first because recycled views may still carry the selected color from
                // another row.
                myOtherItemViewHolder.common_select_flight_condition_tv_left_title.setTextColor(Color.parseColor("#353535"));
                if (myRecycleViewOtherItem.isChoose) {
                    myOtherItemViewHolder.common_select_flight_condition_tv_left_title.setTextColor(Color.parseColor("#46a2ff"));
                }


                // Single-select rows show a check image only when chosen and keep their space with
                // INVISIBLE otherwise.
                if (myRecycleViewOtherItem.isSingleItem) {
                    myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.GONE);
                    myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setVisibility(View.VISIBLE);
                    if (myRecycleViewOtherItem.isChoose) {
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                    } else {
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setVisibility(View.INVISIBLE);
                    }
                } else if ( !myRecycleViewOtherItem.isSingleItem) {
                    // Multi-select rows show a filled or empty round checkbox by choice state.
                    myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.VISIBLE);
                    myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setVisibility(View.GONE);
                    if (myRecycleViewOtherItem.isChoose) {
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk_fill);
                    } else {
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk);
                    }

                    // Position 0 in a multi-select group is "不限" and is drawn with the
                    // single-style check instead of a checkbox.
                    if (RealPosition == 0) {
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.GONE);
                        myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setVisibility(View.VISIBLE);
                        if (myRecycleViewOtherItem.isChoose) {
                            myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                        } else {
                            myOtherItemViewHolder.common_select_flight_condition_iv_right_choose_single.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

        };
        recyclerViewOtherItemAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {

                // 1.先获取一个 dataList
                List<MyRecycleViewOtherItem> common_dataList = null;
                // Picks the same group as onBind so the clicked position indexes the right list.
                if (otherItemLeftSelected == 0) { common_dataList = dataListDirect; }
                else if (otherItemLeftSelected == 1) { common_dataList = dataListFlyTime; }
                else if (otherItemLeftSelected == 2) { common_dataList = dataListFlightCabin; }
                
                
                MyRecycleViewOtherItem myRecycleViewOtherItem = common_dataList.get(position);

                // 多选的数据：点击的不是第一个时取消“不限”，点击“不限”时取消其他
                if (!myRecycleViewOtherItem.isSingleItem) {
                    // In a multi-select group, tapping a real option clears "不限"; tapping "不限"
                    // clears every other row before its own flag toggles.
                    if (position != 0) {
                        common_dataList.get(0).isChoose = false; //不限取消
                    } else if (position == 0) {
                        for (int i = 1; i < common_dataList.size(); i++) { //不限被选时其他全部取消
                            common_dataList.get(i).isChoose = false;
                        }
                    }
                }
                // Single-select: clear the whole group and set only the tapped row, so tapping the
                // chosen row again keeps it chosen.
                if (myRecycleViewOtherItem.isSingleItem) { // 单选数据中的一个被点击，其他就都取消
                    for (MyRecycleViewOtherItem item : common_dataList) {
                        item.isChoose = false;
                    }
                    myRecycleViewOtherItem.isChoose = true;
                } else {
                    // Multi-select rows toggle, e.g. tapping morning twice selects then clears it.
                    myRecycleViewOtherItem.isChoose = !myRecycleViewOtherItem.isChoose; //切换自己的选中状态
                }

                // Only this adapter is notified; its onBind also updates the clear button color.
                recyclerViewOtherItemAdapter.notifyDataSetChanged();
            }
        });


        // The other-item list gets a vertical LinearLayoutManager, kept in a field.
        common_select_flight_condition_other_item_recycle_view.setAdapter(recyclerViewOtherItemAdapter);
        linearLayoutOtherItemManager = new LinearLayoutManager(this);
        common_select_flight_condition_other_item_recycle_view.setLayoutManager(linearLayoutOtherItemManager);
    }
    /**
     * Uses the sub-text color when the current tab's "不限" row is chosen and white otherwise; each
     * branch reads get(0), so every group needs at least its "不限" row.
     */
    private void setMiddleClearBtnStatusColor() { //设置重置按钮的颜色
        if (selectedLeftTab == 0 && dataListDirect.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 1 && dataListFlyTime.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 2 && dataListFlightCabin.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 3 && dataListAirplaneCompany.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else { //“不限”未选中时为白色
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.white));
        }
    }
    // 航空公司 填充数据及监听
    private void setAirplaneCompanyRecycleView() {
        // Wraps dataListAirplaneCompany directly, so flags changed in click or clear handlers show
        // after a notify.
        recyclerViewAirplaneCompanyAdapter = new EasyRecyclerViewAdapter<MyRecycleViewtAirplaneCompanyItem>(dataListAirplaneCompany) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View itemView = View.inflate(CommonSelectFlightConditionActivity.this, R.layout.listitem_select_flight_condition_airplane_company_item,  null);
                MyAirplaneCompanyViewHolder myViewHolder = new MyAirplaneCompanyViewHolder(itemView);
                return myViewHolder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, MyRecycleViewtAirplaneCompanyItem data) {
                // Keeps the clear button color in step with each airline rebind.
                setMiddleClearBtnStatusColor();

                MyAirplaneCompanyViewHolder vh = (MyAirplaneCompanyViewHolder) viewHolder;
                // Row read by position from the airline list, the same object the adapter was
                // built on.
                MyRecycleViewtAirplaneCompanyItem mmItemBean = dataListAirplaneCompany.get(RealPosition);

                // Defaults every row to the multi-select checkbox; position 0 overrides this
                // below.
                vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.GONE);
                vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setVisibility(View.VISIBLE);

                vh.common_select_flight_condition_iv_selectcompany_middle_title.setText(mmItemBean.title);
                // Reset before the choice check because row views are recycled.
                vh.common_select_flight_condition_iv_selectcompany_middle_title.setTextColor(Color.parseColor("#353535"));



                // 选择卡点颜色变换
                if (mmItemBean.isChoose) { vh.common_select_flight_condition_iv_selectcompany_middle_title.setTextColor(Color.parseColor("#46a2ff")); }

                // 进行选择是否被选中的设置
                if (mmItemBean.isChoose) {
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk_fill);
                } else {
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk);
                }

                // 对第一个不限的设置
                if (RealPosition == 0) {
                    vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.VISIBLE);
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setVisibility(View.GONE);
                    if (mmItemBean.isChoose) {
                        vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                    } else {
                        vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.INVISIBLE);
                    }
                }
            }

        };


        recyclerViewAirplaneCompanyAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {

                // position indexes dataListAirplaneCompany, 0 being "不限".
                MyRecycleViewtAirplaneCompanyItem myRecycleViewtAirplaneCompanyItem = dataListAirplaneCompany.get(position);

                // Every airline row is built with isSingleItem false, so this branch runs on each
                // click.
                if (!myRecycleViewtAirplaneCompanyItem.isSingleItem) { // 点击的position不是第一个时，取消“不限”
                    if (position != 0) {
                        dataListAirplaneCompany.get(0).isChoose = false;
                    } else if (position == 0) { // 点击的是第一个时，其他全部取消
                        for (int i = 1; i < dataListAirplaneCompany.size(); i++) {
                            dataListAirplaneCompany.get(i).isChoose = false;
                        }
                    }
                }
                // Toggled after the clearing above; with "不限" chosen, tapping index 2 sets index 0
                // false and index 2 true.
                myRecycleViewtAirplaneCompanyItem.isChoose = !myRecycleViewtAirplaneCompanyItem.isChoose; //切换自己的选中状态
                recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
            }

        });

        // The airline list gets its own vertical LinearLayoutManager.
        common_select_flight_condition_airplanecompany_recycle_view.setAdapter(recyclerViewAirplaneCompanyAdapter);
        common_select_flight_condition_airplanecompany_recycle_view.setLayoutManager( new LinearLayoutManager(this));
    }

    /**
     * Row model for the airline list; isChoose is changed by the click and clear handlers and read
     * by onBind and setActivityReturnDataList.
     */
    class MyRecycleViewtAirplaneCompanyItem {
        boolean isSingleItem;
        boolean isChoose;
        String title;
        Bitmap bitmap;

        public MyRecycleViewtAirplaneCompanyItem(boolean isSingleItem, boolean isChoose, String title, Bitmap bitmap) {
            this.isSingleItem = isSingleItem;
            this.isChoose = isChoose;
            this.title = title;
            this.bitmap = bitmap;
        }
    }

     /**
      * Row model for the direct, take-off time and cabin groups; the same instances sit in a group
      * list and in otherItemDataList.
      */
     class MyRecycleViewOtherItem {
        boolean isSingleItem;//是否只能选一个
        boolean isChoose;
        String title;

        public MyRecycleViewOtherItem(boolean isSingleItem, boolean isChoose, String title) {
            this.isSingleItem = isSingleItem;
            this.isChoose = isChoose;
            this.title = title;
        }
    }

     /**
      * Looks up the title, logo and both check images of an airline row once, so onBind can reuse
      * them.
      */
     class MyAirplaneCompanyViewHolder extends RecyclerView.ViewHolder {

        TextView common_select_flight_condition_iv_selectcompany_middle_title;
        ImageView common_select_flight_condition_iv_selectcompany_left_logo;
         ImageView common_select_flight_condition_item_iv_selectcompany_right_choose_multiple;
        ImageView common_select_flight_condition_iv_selectcompany_right_choose_single;

        public MyAirplaneCompanyViewHolder(View itemView) {
            super(itemView);

            common_select_flight_condition_iv_selectcompany_middle_title = (TextView) itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_middle_title);
            common_select_flight_condition_iv_selectcompany_left_logo = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_left_logo);
            common_select_flight_condition_item_iv_selectcompany_right_choose_multiple = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple);
            common_select_flight_condition_iv_selectcompany_right_choose_single = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_right_choose_single);
        }
    }

    class MyOtherItemViewHolder extends RecyclerView.ViewHolder {

       TextView common_select_flight_condition_tv_left_title;
        ImageView common_select_flight_condition_iv_right_choose_single, common_select_flight_condition_iv_right_choose_multiple;
        public MyOtherItemViewHolder(View itemView) {
            super(itemView);
            common_select_flight_condition_tv_left_title = (TextView) itemView.findViewById(R.id.common_select_flight_condition_tv_left_title);
            // The single-check field is bound to the view whose id ends in right_choose.
            common_select_flight_condition_iv_right_choose_single = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose);
            common_select_flight_condition_iv_right_choose_multiple = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose_multiple);

        }
    }

}
