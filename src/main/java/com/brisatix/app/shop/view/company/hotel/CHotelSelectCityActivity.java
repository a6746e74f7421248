/*
 * Lets the user pick a hotel city, either from two tabbed fragments or through a search box that
 * filters the cities those fragments report back. Each fragment sends its list through process or
 * process1. Whichever arrives first becomes sourceDateList, and the other is appended to it, so
 * the search covers both once both have reported. Typing filters the list by name substring or
 * spelling prefix and sorts the matches with PinyinComparator. Tapping a match finishes the
 * activity with RESULT_OK and the chosen city. The search icon opens the search header with a 300
 * ms transition, and cancel closes it again, clears the text and hides the keyboard.
 */
package com.brisatix.app.shop.view.company.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.adapter.company.TextViewListViewAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.util.PinyinComparator;
import com.brisatix.app.shop.util.view.CenterTabDrawable;
import com.brisatix.app.shop.view.fragment.company.CHotelSelectedAbroadCityFragment;
import com.brisatix.app.shop.view.fragment.company.CHotelSelectedInternalCityFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市选择
 *
 */
@ContentView(R.layout.activity_chotel_select_city)
public class CHotelSelectCityActivity extends TbiAppActivity implements CHotelSelectedInternalCityFragment.FragmentFilterData, CHotelSelectedAbroadCityFragment.FragmentFilterData {

  @ViewInject(R.id.tablayout )TabLayout tabLayout;
  @ViewInject(R.id.viewPager )ViewPager viewPager;

  @ViewInject(R.id.cp_common_select_city_et_search)
  private EditText mEtCityName;

  @ViewInject(R.id.cp_common_select_city_rv_search_list)
  private RecyclerView cp_common_select_city_rv_search_list;
  @ViewInject(R.id.cp_common_select_city_rl_search_list)
  private RelativeLayout cp_common_select_city_rl_search_list;

  @ViewInject(R.id.cp_common_select_city_header)
  LinearLayout cpCommonSelectCityHeader;

  @ViewInject(R.id.lin_select_city_header)
  LinearLayout linSelectCityHeader;
  @ViewInject(R.id.view_80_bg)
  View view80Bg;
  @ViewInject(R.id.fl_search_reult)
  FrameLayout flSearchResult;

  /**
   * Combined city list from both fragments, unset until process or process1 runs. The text watcher
   * filters only when ListUtil.isNotEmpty accepts it.
   */
  List<CitySortModel> sourceDateList;
  private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;

  /**
   * process sets isHas1 and process1 sets isHas2, and each checks the other's flag to choose
   * between replacing and appending.
   */
  private boolean isHas1;
  private boolean isHas2;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List<BaseAppFragment> adapters = new ArrayList<>();
    adapters.add(new CHotelSelectedInternalCityFragment());
    adapters.add(new CHotelSelectedAbroadCityFragment());
    // setTabWidth posts its work, so it runs after setupWithViewPager below has created the tabs
    // it resizes.
    setTabWidth(tabLayout, DisplayUtil.dipToPx(ctx, 20));
    viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.internal_city), getString(R.string.abroad_city)}, adapters));
    tabLayout.setupWithViewPager(viewPager);
    // Child 0 of the TabLayout is its tab strip, and that strip gets the new background.
    View child = tabLayout.getChildAt(0);
    child.setBackground(new CenterTabDrawable(child, Color.WHITE));
    initSearchList();

    mEtCityName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Empty text hides the result panel and clears the adapter. Any other text shows the
        // panel, but it filters only once a city list has arrived; until then the earlier results
        // remain.
        if (editable.toString().equals("")) {
          cp_common_select_city_rl_search_list.setVisibility(View.GONE);
          defalutTextViewListViewAdapter.setDatas(null);
        } else {
          cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
          if (ListUtil.isNotEmpty(sourceDateList)) {
            filterData(editable.toString());
          }
        }
      }


    });

  }


  private void initSearchList() {
    cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    defalutTextViewListViewAdapter = new TextViewListViewAdapter<CitySortModel>(13);
    // The cast holds because this adapter is only ever filled by filterData, with CitySortModel
    // lists.
    defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void OnItemClick(View view, int position, Object item) {
        resultSuccess((CitySortModel) item);
      }
    });
    cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
  }


  /**
   * 过滤搜索结果
   */
  private void filterData(String filterStr) {
    List<CitySortModel> filterDateList = new ArrayList<CitySortModel>();

    // The watcher calls this only with non-empty text, so the else branch is the one taken. An
    // empty filter would pass sourceDateList itself to the sort and the adapter.
    if (TextUtils.isEmpty(filterStr)) {
      filterDateList = sourceDateList;
    } else {
      filterDateList.clear();
      for (CitySortModel sortModel : sourceDateList) {
        String name = sortModel.getName();
        if (Validator.isNotEmpty(name)) {
          // A city matches if its name contains the text anywhere, ignoring case, or if its
          // spelling starts with it. For example, "bei" matches a city spelled "beijing" by
          // prefix, while "jing" matches it only if the name contains "jing". Cities with empty
          // names are skipped, and a non-empty name needs a non-null spelling.
          if ((name.toUpperCase().indexOf(
                  filterStr.toUpperCase()) != -1)
                  || sortModel.getSpell().toUpperCase()
                  .startsWith(filterStr.toUpperCase())) {
            filterDateList.add(sortModel);
          }
        }
      }
    }
    Collections.sort(filterDateList, new PinyinComparator());
    defalutTextViewListViewAdapter.setDatas(filterDateList);
  }

  private void resultSuccess(CitySortModel cityModel) {
    Intent intent = new Intent();
    // The result carries "winResult" 2003, the "p" extra copied from the launching intent (-1 when
    // absent), and the chosen city.
    intent.putExtra("winResult", 2003);
    intent.putExtra("p", getIntent().getIntExtra("p", -1));
    intent.putExtra("selectCity", cityModel);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Event(R.id.iv_back)
  private void back(View v) {
    onBackPressed();
  }

  @Event(R.id.tv_cancel)
  private void cancel(View v) {
    // Reverses clickSearch by restoring the plain header and hiding the search header and overlay.
    // Setting the text to empty fires the watcher, which hides the result list and clears it.
    cpCommonSelectCityHeader.setVisibility(View.VISIBLE);
    linSelectCityHeader.setVisibility(View.GONE);
    view80Bg.setVisibility(View.GONE);
    mEtCityName.setText("");
    // peekDecorView does not create the decor view, so the keyboard is hidden only when a window
    // already exists to supply a token.
    View view = getWindow().peekDecorView();

    if (view != null) {
      InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imManager.hideSoftInputFromWindow(view.getWindowToken(),
              0);
    }
  }

  @Event(R.id.iv_search)
  private void clickSearch(View v) {
    view80Bg.setVisibility(View.VISIBLE);
    flSearchResult.setVisibility(View.VISIBLE);
    cpCommonSelectCityHeader.setVisibility(View.GONE);
    // The transition must start before the visibility change so that the header's appearance is
    // animated.
    beginDelayedTransition(linSelectCityHeader);
    linSelectCityHeader.setVisibility(View.VISIBLE);
  }

  void beginDelayedTransition(ViewGroup container) {
    // Animates the next layout change inside container with an AutoTransition lasting 300 ms.
    AutoTransition myTransition2 = new AutoTransition();
    myTransition2.setDuration(300);
    TransitionManager.beginDelayedTransition(container, myTransition2);
  }

  /**
   * Shrinks each tab to its text width plus the padding on each side. It reads the tab view's
   * private "textView" field by reflection. If that field is missing, the error is printed and
   * the remaining tabs keep their layout.
   */
  public static void setTabWidth(final TabLayout tabs, final int padding) {//这块来设置tab的下划线的宽度
    tabs.post(new Runnable() {
      @Override
      public void run() {
        Field mTextViewField = null;
        try {
          // Child 0 of the TabLayout is the strip that holds one view per tab.
          LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
          for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            final View mTabView = mTabStrip.getChildAt(i);
            mTextViewField = mTabView.getClass().getDeclaredField("textView");
            mTextViewField.setAccessible(true);
            TextView mTextView;
            mTextView = (TextView) mTextViewField.get(mTabView);
            // Padding is removed so the tab's width comes only from its text width and the margins
            // below.
            mTabView.setPadding(0, 0, 0, 0);

            int width = mTextView.getWidth();
            // A text view that has not been laid out yet reports 0. measure(0, 0) gives it
            // unspecified specs, so it reports its natural width instead.
            if (width == 0) {
              mTextView.measure(0, 0);
              width = mTextView.getMeasuredWidth();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabView.getLayoutParams();
            params.width = width;
            // With a padding of 60 px and text 120 px wide, the tab takes 240 px of the strip.
            params.leftMargin = padding;
            params.rightMargin = padding;
            mTabView.setLayoutParams(params);

            mTabView.invalidate();
          }
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * If process already ran, its list grows in place: 300 cities from it plus 150 here gives one
   * list of 450. Otherwise this list becomes sourceDateList.
   */
  @Override
  public void process1(List<CitySortModel> sourceDateList) {
    isHas2 = true;
    if (isHas1) {
      this.sourceDateList.addAll(sourceDateList);
    } else {
      this.sourceDateList = sourceDateList;
    }

  }

  /**
   * Mirrors process1 with the flags swapped, so the two lists are merged whichever callback
   * arrives first.
   */
  @Override
  public void process(List<CitySortModel> sourceDateList) {
    isHas1 = true;
    if (isHas2) {
      this.sourceDateList.addAll(sourceDateList);
    } else {
      this.sourceDateList = sourceDateList;
    }

  }
}
