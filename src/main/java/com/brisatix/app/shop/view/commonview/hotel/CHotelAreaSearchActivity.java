/*
 * Lets a user type a place keyword, fetches matching geographic suggestions from the hotel API,
 * and returns the chosen one to the launching screen. initAllData reads cityId, hotelType and
 * travelPolicyId from the launching Intent, builds a two-tab pager for history and area browsing,
 * and attaches a TextWatcher to the search field. Each edit either calls geoSearch, whose reply
 * feeds setSearchResult, or clears the list. Tapping a row saves it to a preference-backed history
 * and passes it to setResultBack, which sets RESULT_OK and finishes. The search field's text is
 * shared state: it filters out stale replies and drives the highlighting of each row.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.GeoKeysRequest;
import com.brisatix.app.shop.entity.hotel.GeoSearchReponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.PinyinUtils;
import com.brisatix.app.shop.view.fragment.persion.AreaSearchFragment;
import com.brisatix.app.shop.view.fragment.persion.HistorySearchFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_area_search)
public class CHotelAreaSearchActivity extends BaseCommonActivity {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @ViewInject(R.id.et_search_key)
    EditText etSearchKey;

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    @ViewInject(R.id.lin_content)
    LinearLayout linContent;

    /**
     * Default values; initAllData replaces cityId and hotelType with whatever the launching Intent
     * carries under "cityId" and "hotelType".
     */
    private String cityId = "0301";
    private String travelPolicyId;
    /**
     * Passed unchanged to AreaSearchFragment; nothing in this class reassigns it.
     */
    private String types = "1,2,3,5";

    private String hotelType = "1";

    /**
     * Reads the "sourcePage" extra from the Intent on each call rather than caching it.
     */
    public String getSourcePage() {
        return getIntent().getStringExtra("sourcePage");
    }

    @Override
    protected void initAllData() {
        cityId = getIntent().getStringExtra("cityId");
        hotelType = getIntent().getStringExtra("hotelType");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
        // Posted so the spacing runs after this method returns, by which time setupWithViewPager
        // has created the tab views that setIndicator pads.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });

        List<BaseAppFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HistorySearchFragment());
        fragmentList.add(AreaSearchFragment.newInstance(cityId, types, hotelType, travelPolicyId, null));


        // The title array order must match fragmentList: the first title labels the history page
        // and the second the area page.
        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.search_keyword), getString(R.string.search_tips1)}, fragmentList);
        viewPager.setAdapter(fragmentViewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        rvSearchResult.setLayoutManager(new LinearLayoutManager(ctx));

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogMe.e("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogMe.e("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogMe.e("afterTextChanged");
                // Non-empty text starts a new request on every edit; clearing the field resets the
                // result list to null and shows the tab content again.
                if (Validator.isNotEmpty(s.toString())) {
                    GeoKeysRequest geoRequest = new GeoKeysRequest();
                    geoRequest.setCityId(cityId);
                    geoRequest.setKeyWord(s.toString());
                    geoSearch(geoRequest);
                } else {
                    setSearchResult(null);
                    linContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on every call rather than updating the existing one; it is called
     * with null when the field is cleared.
     */
    private void setSearchResult(List<GeoSearchReponse> geoSearch) {
        BaseRecycleViewAdapter<GeoSearchReponse> baseRecycleViewAdapter = new BaseRecycleViewAdapter<GeoSearchReponse>(geoSearch, R.layout.item_area_tips) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GeoSearchReponse geoSearchReponse = mdatas.get(position);
                // The first matching sub-type substring picks the icon, checked in this order, and
                // anything else gets the district icon; reordering changes the icon for a sub-type
                // containing two of these words.
                if (geoSearchReponse.getSubType().contains("商圈")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_bussiness_area);
                } else if (geoSearchReponse.getSubType().contains("酒店")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_hotel_name_area);
                } else if (geoSearchReponse.getSubType().contains("地铁站")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_subway_area);
                } else {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_district_area);
                }
                holder.setText(R.id.tv_sub_type, geoSearchReponse.getSubType() + ":");
                PinyinUtils.getPingYin(geoSearchReponse.getSearchName());
                // The current field text is read at bind time, so rows bound later are highlighted
                // with the latest keyword.
                holder.setTextHtml(R.id.tv_search_name, matcherSearchTitle(geoSearchReponse.getSearchName(), etSearchKey.getText().toString()));

            }
        };
        rvSearchResult.setAdapter(baseRecycleViewAdapter);
        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                List<GeoSearchReponse> geoSearchReponseList = new ArrayList<>();

                // History is a JSON list stored under "GeoSearchReponse"; when nothing is stored
                // or the list is empty, it starts from an empty list.
                String jsonSorce = PrefManager.getString(ctx, "GeoSearchReponse");
                List<GeoSearchReponse> geoSearchReponseJson = new Gson().fromJson(jsonSorce, new TypeToken<List<GeoSearchReponse>>() {
                }.getType());
                if (ListUtil.isNotEmpty(geoSearchReponseJson)) {
                    geoSearchReponseList.addAll(geoSearchReponseJson);
                }
                GeoSearchReponse geoSearchReponse = baseRecycleViewAdapter.mdatas.get(position);
                boolean isAdd = false;
                // Two entries count as duplicates only when both name and code are equal; a
                // duplicate is neither moved nor saved again, so history keeps the order of first
                // selection.
                for (GeoSearchReponse geoSearch : geoSearchReponseList) {
                    if (geoSearch.getSearchName().equals(geoSearchReponse.getSearchName()) && geoSearch.getSearchCode().equals(geoSearchReponse.getSearchCode())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    // New picks are appended, so index 0 is always the oldest; with 8 entries
                    // stored, a ninth makes the size 9, the oldest is removed, and 8 remain.
                    geoSearchReponseList.add(geoSearchReponse);
                    //最多显示8条记录
                    if (ListUtil.isNotEmpty(geoSearchReponseList) && geoSearchReponseList.size() > 8) {
                        geoSearchReponseList.remove(0);
                    }
                    String json = new Gson().toJson(geoSearchReponseList, new TypeToken<List<GeoSearchReponse>>() {
                    }.getType());
                    PrefManager.saveString(ctx, "GeoSearchReponse", json);
                }
                // The result is returned whether or not the history changed.
                setResultBack(geoSearchReponse);
            }
        });
    }

    public void setResultBack(GeoSearchReponse geoSearchReponse) {
        Intent intent = new Intent();
        // A search name containing the hotel marker is sent back as a plain keyword under "key";
        // every other pick becomes a GeoInfo under "geoInfo".
        if (geoSearchReponse.getSearchName().contains("酒店")) {
            intent.putExtra("key", geoSearchReponse.getSearchName());
        } else {
            GeoInfo geoInfo = new GeoInfo();
            geoInfo.setCnName(geoSearchReponse.getSearchName());
            geoInfo.setCode(geoSearchReponse.getSearchCode());
            // The sub-type is matched exactly against the listed strings to pick an id; a sub-type
            // not listed keeps 0. For example, the subway-station sub-type gives 9999.
            int id = 0;
            String subType = geoSearchReponse.getSubType();
            if ("行政区".equals(subType)) {
                id = 4;
            } else if ("商圈".equals(subType)) {
                id = 5;
            } else if ("机场/车站".equals(subType)) {
                id = 60;
            } else if ("医院".equals(subType)) {
                id = 61;
            } else if ("大学".equals(subType)) {
                id = 62;
            } else if ("市内景点".equals(subType)) {
                id = 63;
            } else if ("市外景点".equals(subType)) {
                id = 64;
            } else if ("演出场馆".equals(subType)) {
                id = 65;
            } else if ("购物中心".equals(subType)) {
                id = 66;
            } else if ("地铁站".equals(subType)) {
                id = 9999;
            }
            geoInfo.setId(id);
            intent.putExtra("geoInfo", geoInfo);
        }

        // The caller reads either "key" or "geoInfo" from this RESULT_OK Intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    //设置tab指示器两边距离
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the tab strip through TabLayout's private "slidingTabIndicator" field by
        // reflection; if the field is missing or cannot be read, the stack trace is printed and
        // the tabs are left unchanged.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dip to pixels with the system display metrics: at density 2.0, 20 dip becomes
        // 40 px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives every tab an equal share of the strip, and the
            // margins inset each tab by the same amount on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 查询区域关键词搜索
     *
     * @param geoRequest
     */
    private void geoSearch(GeoKeysRequest geoRequest) {
        // The text is captured when the request is sent and compared when the reply arrives, so a
        // reply for an older keyword is dropped once the user has typed further.
        final String keyWord = etSearchKey.getText().toString();
        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.class).geoKeysSuggest(geoRequest), new IApiReturn<List<GeoSearchReponse>>() {
            @Override
            public void run(ApiResult<List<GeoSearchReponse>> apiResult) {
                if (!keyWord.equals(etSearchKey.getText().toString())) {
                    return;
                }
                // The tab content is hidden only when the call succeeds with at least one result;
                // either way, the list is then set from the returned content.
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && ListUtil.isNotEmpty(apiResult.getContent())) {
                    linContent.setVisibility(View.INVISIBLE);
                } else {
                    linContent.setVisibility(View.VISIBLE);
                }
                setSearchResult(apiResult.getContent());
            }
        });
    }

    @Event(R.id.img_back)
    private void back(View v) {
        onBackPressed();
    }

    /**
     * Wraps every case-insensitive, literal occurrence of keyword in an orange font tag for HTML
     * display. Pattern.quote keeps characters such as '.' literal, and quoteReplacement stops '$'
     * or '\' in the match from being read as group references. For example, title "Beijing Hotel"
     * with keyword "bei" gives "<font color=\"#ffac00\">Bei</font>jing Hotel".
     */
    private String matcherSearchTitle(String title, String keyword) {
        String content = title;
        String wordReg = "(?i)" + Pattern.quote(keyword);
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(wordReg);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#ffac00\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
