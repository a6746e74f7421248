/*
 * Builds the member tab: a header slot, a business-account panel and menu entries that open other
 * screens. Each onResume rereads the login state from the host MainActivity. It then rebuilds the
 * account panel through loadBindCom and swaps the header child fragment through showLogin or
 * showLogout. The panel's detail area is measured and collapsed to height 0, and the open/close
 * text toggle later animates it between 0 and that measured height. Navigation goes through
 * mainActivity, which initView sets only when the host is a MainActivity.
 */
package com.brisatix.app.shop.view.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.view.CommonMemberAboutUsActivity;
import com.brisatix.app.shop.view.CommonMemberOpinionActivity;
import com.brisatix.app.shop.view.CommonMemberScanActvity;
import com.brisatix.app.shop.view.CommonMemberSetActivity;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.user.Account12306Activity;
import com.brisatix.app.shop.view.company.user.CompanyReportActivity;
import com.brisatix.app.shop.view.company.user.SelLanguageActivity;
import com.brisatix.app.shop.view.persion.PUnpaidActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_member)
public class CommonMemberFragment extends TbiBaseFragment {

  /**
   * Header child fragment currently added to common_member_ll_top_log; it is null until the first
   * showLogin or showLogout, and its type decides whether a swap is needed.
   */
  private TbiBaseFragment curCommonMemberTop;
  @ViewInject(R.id.common_member_c_account_ll_bind)
  private LinearLayout common_member_c_account_ll_bind;
  @ViewInject(R.id.common_member_c_account_ll_unbind)
  private LinearLayout common_member_c_account_ll_unbind;
  @ViewInject(R.id.common_member_c_account_tv_open)
  private TextView common_member_c_account_tv_open;
  @ViewInject(R.id.common_member_c_account_ll_details)
  private LinearLayout common_member_c_account_ll_details;
  @ViewInject(R.id.common_member_c_account_tv_account)//账号
  private TextView common_member_c_account_tv_account;
  @ViewInject(R.id.common_member_c_account_tv_email)//邮箱
  private TextView common_member_c_account_tv_email;
  /**
   * Stays null when the host is not a MainActivity; loadBindCom then shows the unbound layout,
   * while the click handlers use this field without a check.
   */
  private MainActivity mainActivity;
  /**
   * Natural height of the detail area, measured in loadBindCom; it is the end value when expanding
   * and the start value when collapsing.
   */
  private int accountHeight;

  @Override
  protected void initView(View parentView, Bundle savedInstanceState) {
    if(getActivity() instanceof  MainActivity){
      mainActivity=(MainActivity)getActivity();
    }
  }

  /**
   * A non-null login config on the host counts as logged in; only a logged-in business user gets
   * the bound layout, and every other case shows the unbound one.
   */
  private void loadBindCom() {
    //加载绑定了商旅账号的布局
    if (mainActivity != null && mainActivity.getTbiLoginConfig() != null) {//登录了
      if (mainActivity.isComUser()) {
        common_member_c_account_ll_unbind.setVisibility(View.GONE);
        common_member_c_account_ll_bind.setVisibility(View.VISIBLE);
        // The toggle text is reset to the open label on every load so it matches the collapsed
        // panel set below, because openCloseBindClk picks the animation direction from this text.
        common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_open));
        //开启的高度  这是不可见的
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED and size 0 lets the detail area report its full content
        // height even though its layout height is forced to 0 right after.
        common_member_c_account_ll_details.measure(w, h);
        accountHeight=common_member_c_account_ll_details.getMeasuredHeight();
        //不可见
        ViewGroup.LayoutParams layoutParams=common_member_c_account_ll_details.getLayoutParams();
        // Collapsing goes through the layout height rather than visibility, so the animation can
        // grow it back step by step.
        layoutParams.height=0;
        common_member_c_account_ll_details.requestLayout();
        //绑定商旅账户 有详情
        CUserBaseInfo user=mainActivity.getUserBaseInfo();
        if(user!=null){
          //取手机
          List<String> mobiles=user.getMobiles();
          if(ListUtil.isNotEmpty(mobiles)){
            // Only the first mobile and the first email are shown; an empty list leaves the text
            // view as it was.
            common_member_c_account_tv_account.setText(mobiles.get(0));
          }
          //取邮箱
          List<String> emails=user.getEmails();
          if(ListUtil.isNotEmpty(emails)){
            common_member_c_account_tv_email.setText(emails.get(0));
          }
        }
      } else {//未绑定商旅账号
        common_member_c_account_ll_unbind.setVisibility(View.VISIBLE);
        common_member_c_account_ll_bind.setVisibility(View.GONE);
      }
    } else {//未登录 显示去商旅
      common_member_c_account_ll_unbind.setVisibility(View.VISIBLE);
      common_member_c_account_ll_bind.setVisibility(View.GONE);
    }
  }

  @Event({R.id.common_member_c_account_ll_unbind})
  private void unBindClk(View view){
  }

  @Event({R.id.common_member_c_account_tv_open})
  private void openCloseBindClk(View view){
    // The direction follows the label: the open text means the panel is collapsed, so it switches
    // to the close text and expands; any other text collapses.
    if(getString(R.string.common_member_c_account_open).equals(common_member_c_account_tv_open.getText().toString())){
      common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_close));
      performAnim2(true);
    }else{
      common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_open));
      performAnim2(false);
    }
  }

  /**
   * 展开或收起账号详情的高度动画
   * @param isBigger true 展开，false 收起
   */
  private void performAnim2(boolean isBigger) {
    // A new animator is built on each click; with accountHeight 240, expanding steps the height
    // from 0 to 240 over 300 ms, writing each value into the layout params and requesting a
    // layout.
    ValueAnimator valueAnimator;
    if (isBigger) {
      valueAnimator = ValueAnimator.ofInt(0, accountHeight);
    } else {
      valueAnimator = ValueAnimator.ofInt(accountHeight, 0);
    }
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = (Integer) animation.getAnimatedValue();
        common_member_c_account_ll_details.getLayoutParams().height = currentValue;
        common_member_c_account_ll_details.requestLayout();
      }
    });
    valueAnimator.setDuration(300);
    valueAnimator.start();
  }

  @Event({R.id.common_member_ll_about, R.id.common_member_ll_opinion, R.id.common_member_ll_faq,
          R.id.common_member_ll_scan, R.id.common_member_ll_set,R.id.common_member_switch_language,
          R.id.lin_12306,R.id.lin_company_report,R.id.common_member_ll_service})
  private void onItemClk(View view) {
    switch (view.getId()) {
      case R.id.common_member_ll_about:
        mainActivity.toActivityNoClear(CommonMemberAboutUsActivity.class);
        break;
      case R.id.common_member_ll_opinion:
        mainActivity.toActivityNoClear(CommonMemberOpinionActivity.class);
        break;
      case R.id.common_member_ll_faq:
        // The FAQ page is chosen by language: the Japanese page when the current language is "ja"
        // and the default page otherwise, both opened in LoadHtmlActivity with the keys "TiTLE"
        // and "URL".
        if("ja".equals(LanguageSeting.getCurLanguage(ctx))){
          IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.common_member_faq), "URL", "https://tmc.travel.example//static/h5/info/FAQ/faqList_ja.html"));
        }else{
          IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.common_member_faq), "URL", "https://tmc.travel.example//static/h5/info/FAQ/faqList.html"));
        }
        break;
      case R.id.common_member_ll_scan:
        mainActivity.toActivityNoClear(CommonMemberScanActvity.class);
        break;
      case R.id.common_member_ll_set:
        mainActivity.toActivityNoClear(CommonMemberSetActivity.class);
        break;

      case R.id.common_member_switch_language:
        mainActivity.toActivityNoClear(SelLanguageActivity.class);
        break;

      case R.id.lin_12306:
        IntentUtil.get().goActivity(ctx, Account12306Activity.class);
        break;
      case R.id.lin_company_report:
        CUserBaseInfo userInfo = mainActivity.getUserBaseInfo();
        // Reports need both loaded user info and the DateReport permission; otherwise a permission
        // toast is shown instead.
        if(userInfo!=null && userInfo.isPermission(Permission.DateReport)){
          mainActivity.toActivityNoClear(CompanyReportActivity.class);
        }else{
          DialogUtil.showToastCust(ctx,getString(R.string.meiyouquanxianchakan),R.layout.toast_quanxian);
        }
        break;
      case R.id.common_member_ll_service:
        // There is no break here, but the fall-through only reaches the default case, which does
        // nothing.
        getTbiAppActivity().call();
      default:
        break;

    }
  }

  //到我的出行界面的监听事件
  @Event({R.id.common_member_tv_trip_add_trip})
  private void goTripClk(View view) {
    // Switches to the trip tab by checking the trip radio button in the host's tab bar.
    mainActivity.main_cp_tab.cp_common_rdoBtn_trip.setChecked(true);
  }

  @Event({R.id.common_member_tv_trip_review})
  private void goOrderClk(View view) {
    mainActivity.main_cp_tab.cp_common_rdoBtn_order.setChecked(true);
  }

  @Event({R.id.common_member_tv_trip_paying})
  private void PayClk(View view) {
    mainActivity.toActivityNoClear(PUnpaidActivity.class);
  }

  //登录了显示topLogin 未登录显示logOut
  public void showLogin() {
    //未登录-》已登录
    if (curCommonMemberTop instanceof CommonMemberTopLogoutFragment || curCommonMemberTop == null) {
      // Coming from the logout header or from none, the old fragment is removed and a new login
      // header added in one transaction; if the login header is already shown, only its name is
      // refreshed.
      FragmentTransaction trans = getChildFragmentManager().beginTransaction();
      if (curCommonMemberTop != null) {
        trans.remove(curCommonMemberTop);
      }
      curCommonMemberTop = new CommonMemberTopLoginFragment();
      trans.add(R.id.common_member_ll_top_log, curCommonMemberTop);
      trans.commit();
    } else if (curCommonMemberTop instanceof CommonMemberTopLoginFragment) {
      if (curCommonMemberTop != null) {
        ((CommonMemberTopLoginFragment) curCommonMemberTop).setName();
      }
    }
  }

  //登前-》未登录
  public void showLogout() {
    //已登录要加载未登陆
    if (curCommonMemberTop instanceof CommonMemberTopLoginFragment || curCommonMemberTop == null) {
      // Mirror of showLogin; when the logout header is already shown, nothing changes.
      FragmentTransaction trans = getChildFragmentManager().beginTransaction();
      if (curCommonMemberTop != null) {
        trans.remove(curCommonMemberTop);
      }
      curCommonMemberTop = new CommonMemberTopLogoutFragment();
      trans.add(R.id.common_member_ll_top_log, curCommonMemberTop);
      trans.commit();
    }
  }

  @Override
  public void onResume() {
    // Runs on every resume, so a login or logout done on another screen shows up when the user
    // returns.
    super.onResume();
    //登录状态
    loadBindCom();

    //初始化top
    if (mainActivity != null && mainActivity.getTbiLoginConfig() != null) {//登录了要加载个logion
      //已登陆要改变个topLogin
      showLogin();
    } else {
      showLogout();
    }
  }

  @Override
  public void onActivate() {
    // Unlike initView, this casts without a type check, so it requires the host to be a
    // MainActivity.
    MainActivity activity = (MainActivity) getTbiAppActivity();
    activity.setShowStatus(true);
  }
}
