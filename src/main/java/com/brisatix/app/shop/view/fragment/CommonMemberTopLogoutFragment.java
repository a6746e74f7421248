/*
 * Shows the logged-out header, whose only action opens LoginActivity through the host's
 * toActivityNoClear; once the user is logged in, CommonMemberFragment replaces this header with
 * the logged-in one on its next resume.
 */
package com.brisatix.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.view.LoginActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 头部未登陆 显示的内容
 */
@ContentView(R.layout.fragment_common_member_top_logout)
public class CommonMemberTopLogoutFragment extends TbiBaseFragment {

  @Override
  protected void initView(View parentView, Bundle savedInstanceState) {

  }

  @Event({R.id.common_member_top_logout_tv_log})
  private void loginClk(View view){
    getTbiAppActivity().toActivityNoClear(LoginActivity.class);
  }
}
