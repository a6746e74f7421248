/*
 * Shows the trip page as two tabs, upcoming and history, each backed by a child fragment in a
 * ViewPager. The upcoming page is NewTripFragment when the user info reports isVarFlight and
 * TripFragment otherwise, both with argument "0", while history is always TripFragment with "1".
 * setupWithViewPager rebuilds the tabs from the pager adapter, so the tabs added by hand are
 * replaced by the adapter's.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 出行
 */
@ContentView(R.layout.fragment_common_trip)
public class CommonTripFragment extends TbiBaseFragment {
  @ViewInject(R.id.tablayout)
  TabLayout tabLayout;
  @ViewInject(R.id.viewPager)
  ViewPager viewPager;
  @ViewInject(R.id.lin)
  LinearLayout lin;

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    lin.setPadding(0,Utils.getStatusBarHeight(ctx),0,0);//顶部留出状态栏高度

    tabLayout.addTab(tabLayout.newTab().setText(R.string.jijiangchuxing));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.history_trip));

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    //设置适配器
    List<BaseAppFragment> fragmentList = new ArrayList<>();

    CUserBaseInfo userInfo = getTbiAppActivity().getUserBaseInfo();
    if(userInfo!=null && userInfo.isVarFlight()){
      fragmentList.add(NewTripFragment.newInstance("0"));//即将出行
    }else{
      fragmentList.add(TripFragment.newInstance("0"));//即将出行
    }

    fragmentList.add(TripFragment.newInstance("1"));//历史出行
    //标签标题
    String[] titles = new String[fragmentList.size()];
    titles[0] = getString(R.string.jijiangchuxing);
    titles[1] = getString(R.string.history_trip);
    //数据传递
    FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), titles, fragmentList);
    viewPager.setAdapter(fragmentViewPageAdapter);
    viewPager.setOffscreenPageLimit(0);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Event({R.id.trip_introduce})
  private void shuoming(View view) {
    // Shows the trip explanation in an alert with a single confirm button and no click listener.
    DialogUtil.showAlert(getActivity(), getActivity().getString(R.string.c_approval_employee_description),
            getActivity().getString(R.string.trip_introduce_content),
            getActivity().getString(R.string.hotel_date_confirm_btn),
            null);
  }

  @Event({R.id.trip_call})
  private void call(View view) {
    getTbiAppActivity().call();
  }

}
