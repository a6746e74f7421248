/*
 * A city picker: it loads hotel cities from the company hotel service, keeps those with region
 * type "1", sorts them with PinyinComparator and shows them in an indexed list with a letter side
 * bar. Typing in the search box shows an overlaid list of matches instead. A tap in either list
 * appends that city to a selection strip, whose delete buttons remove entries. The next button
 * returns the chosen city names to the host activity as the "citys" string-list extra with
 * RESULT_OK. The host must implement FragmentFilterData, which onAttach enforces, and it receives
 * the full sorted list after each load.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.brisatix.app.shop.adapter.company.TextViewListViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.PinyinComparator;
import com.brisatix.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_buss_order_city)
public class CBussSelectedCityFragment extends TbiBaseFragment {
    /**
     * Adapter for the full sorted list; the side bar also asks it for the position of each letter.
     */
    private CPCommonSelectCitySortAdapter adapter;
    private FragmentFilterData fragmentFilterData;
    /**
     * Cities kept from the service in sorted order; this list feeds the main list, the search
     * filter and the host callback.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;
    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;

    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;

    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;
    /**
     * Fed by filterData with the sorted matches and cleared when the search box is emptied.
     */
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;
    @ViewInject(R.id.btn_next)
    Button btnNext;
    @ViewInject(R.id.rv_sel_city)
    RecyclerView rvSelCity;
    /**
     * Chosen cities in tap order. resultSuccess does not check for duplicates, so one city can
     * appear more than once, and then also appears more than once in the result.
     */
    private ArrayList<CitySortModel> citySortModelList;
    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cp_common_select_city_header;

    private String selectCityType = "";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        selectCityType = ctx.getIntent().getStringExtra("selectCityType");
        initViews();
        rvSelCity.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        citySortModelList = new ArrayList<>();
        // Each row of the selection strip shows the city name and has a delete button.
        rvSelCity.setAdapter(new BaseRecycleViewAdapter<CitySortModel>(citySortModelList, R.layout.listitem_c_choice_employee_top_name) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.c_choice_employee_top_name_tv_name, mdatas.get(position).getCity());
                holder.setOnClickListener(R.id.c_choice_employee_top_name_iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row at the position captured when the row was bound, then
                        // refreshes the whole list so later rows rebind with their shifted
                        // positions. btnNext stays enabled only while at least one city remains.
                        mdatas.remove(position);
                        if (mdatas.size() > 0) {
                            btnNext.setEnabled(true);
                        } else {
                            btnNext.setEnabled(false);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initViews() {
        cp_common_select_city_header.setVisibility(View.GONE);
        // initEvents refers to adapter and the search adapter, which setAdapter and initSearchList
        // create right after; those listeners use them only when the user interacts.
        initDatas();
        initEvents();
        setAdapter();
        initSearchList();
    }

    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                resultSuccess((CitySortModel) data);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);

    }


    private void setAdapter() {
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi(ctx, false);
        getTbiAppActivity().getUserBaseInfo().getCorpCode();
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Company.class).getHotelCityV2(), new IApiReturn<GeneralHotelCityResponse>() {
            @Override
            public void run(ApiResult<GeneralHotelCityResponse> apiResult) {
                // Only a success code with non-null content fills the list; on any other result
                // this callback leaves the list empty and shows no message.
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && apiResult.getContent() != null) {
                    setData(apiResult.getContent());
                }
            }
        });

    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first city under the touched letter; a position of -1 is treated as
                // no match, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CitySortModel citySortModel = (CitySortModel) adapter.getItem(position);
                resultSuccess(citySortModel);
            }
        });

        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the search overlay and clears its data. Any other text shows
                // the overlay and filters again after every edit.
                if (s.toString().equals("")) {
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                    filterData(s.toString());

                }
            }
        });

    }

    private void initDatas() {
        sideBar.setTextView(this.cp_common_select_city_tv_dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement FragmentFilterData, so a host that
        // never receives the loaded cities cannot be attached.
        if (!(context instanceof FragmentFilterData)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        } else {
            this.fragmentFilterData = (FragmentFilterData) context;
        }
    }

    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<>();
        // afterTextChanged handles empty text itself, so calls from there always take the
        // filtering branch.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (Validator.isNotEmpty(name)) {
                    // A city matches when its name contains the query anywhere, or its spell
                    // starts with the query, with both compared case-insensitively. For example,
                    // with spell "ABCD", the query "ab" matches through the prefix, while "cd"
                    // matches only if the name contains "CD". Cities with an empty name are
                    // skipped.
                    if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 ||
                            sortModel.getSpell().toUpperCase().startsWith(filterStr.toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        // The matches are re-sorted before display, so search results keep the same order as the
        // main list.
        defalutTextViewListViewAdapter.setDatas(filterDateList);
    }

    /**
     * 把选中的城市加入已选列表
     */
    public void resultSuccess(CitySortModel citySortModel) {
        // A null city is ignored. Any other city is appended, the strip is redrawn and next is
        // enabled.
        if (citySortModel != null) {
            citySortModelList.add(citySortModel);
            rvSelCity.getAdapter().notifyDataSetChanged();
            btnNext.setEnabled(true);
        }
    }

    @Event(R.id.c_top_fl_right_buttons)
    private void backClk(View view) {
        // Leaving through the top-right button returns RESULT_CANCELED with no data.
        ctx.setResult(Activity.RESULT_CANCELED);
        ctx.finish();
    }

    @Event(R.id.btn_next)
    private void next(View view) {
        // With nothing selected the tap does nothing. Otherwise the getCity value of every
        // selected entry, in selection order, becomes the result.
        if (ListUtil.isNotEmpty(citySortModelList)) {
            ArrayList<String> citys = new ArrayList<>();
            for (CitySortModel c : citySortModelList) {
                citys.add(c.getCity());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("citys", citys);
            ctx.setResult(Activity.RESULT_OK, intent);
            ctx.finish();
        }
    }

    /**
     * 移动列表到顶部
     */
    @Event({R.id.cp_common_select_city_tv_list_move, R.id.cp_common_select_city_tv_list_move_right, R.id.cb_search})
    private void moveTopClk(View view) {
        // Each of the three bound views scrolls the main list back to its first row.
        sortListView.setSelection(0);
    }

    /**
     * 填充城市列表数据
     */
    private void setData(GeneralHotelCityResponse hotelCity) {
        if (hotelCity != null && ListUtil.isNotEmpty(hotelCity.getCities())) {
            for (HotelCity hc : hotelCity.getCities()) {
                // Only entries whose region type is "1" are kept; the rest are skipped.
                if ("1".equals(hc.getRegionType())) {
                    CitySortModel sortModel = new CitySortModel();
                    // Name and city both take getCnName. The search and the returned result
                    // therefore use the same text. Spell takes getEnName in upper case, and the
                    // prefix search compares against that value.
                    sortModel.setCityId(hc.getElongId());
                    sortModel.setCity(hc.getCnName());
                    sortModel.setName(hc.getCnName());
                    sortModel.setCode(hc.getCityCode());
                    sortModel.setSpell(hc.getEnName().toUpperCase());
                    sourceDateList.add(sortModel);
                }
            }
            // 根据a-z进行排序源数据
            Collections.sort(sourceDateList, new PinyinComparator());
            // The same sorted list reference goes to the main adapter and then to the host
            // callback.
            adapter.updateListView(sourceDateList);
            if (null != fragmentFilterData) {
                fragmentFilterData.process(sourceDateList);
            }
        }
    }

    /**
     * 城市列表数据加载完成后的回调
     */
    public interface FragmentFilterData {
        /**
         * Called after each load that yields at least one city, with the full sorted list.
         */
        void process(List<CitySortModel> sourceDateList);
    }

}
