/*
 * Hosts the main screen's four-tab radio group (home, trip, order, my) and swaps the matching
 * fragment into the cp_main_box container when the checked tab changes. The initial tab comes from
 * an XML attribute and is checked before the listener is attached. The trip and order tabs first
 * pass through checkLoginTab(), which sends a logged-out user to login and falls back to home. The
 * other tabs go straight to showFragment(), which hides or removes the current fragments, then
 * shows or creates the one for the chosen tag.
 */
package com.brisatix.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.lib.view.component.BaseLinearLayout;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.util.view.CustomViewUtils;
import com.brisatix.app.shop.view.fragment.CommonMemberFragment;
import com.brisatix.app.shop.view.fragment.CommonTripFragment;
import com.brisatix.app.shop.view.fragment.MainOrderFragment;
import com.brisatix.app.shop.view.LoginActivity;

/**
 * 主界面底部标签栏，切换首页、行程、订单和我的
 */
public class CPCommonTabLayout extends BaseLinearLayout {

    public RadioButton cp_common_rdoBtn_home; // 首页
    public RadioButton cp_common_rdoBtn_trip; // 行程
    public RadioButton cp_common_rdoBtn_order; // 订单

    public RadioButton cp_common_rdoBtn_my; // 我的
    private View cp_common_dot_home;
    private View cp_common_dot_trip;
    private View cp_common_dot_order;
    private View cp_common_dot_my;
    private RadioGroup cp_common_tab_layout_rdoGrp;


    public CPCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_tab_layout;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

        cp_common_rdoBtn_home = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_home);
        cp_common_rdoBtn_trip = (RadioButton)  CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_trip);
        cp_common_rdoBtn_order = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_order);
        cp_common_rdoBtn_my = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_my);

        cp_common_dot_home =  findViewById(R.id.cp_common_dot_home);
        cp_common_dot_trip =  findViewById(R.id.cp_common_dot_trip);
        cp_common_dot_order =  findViewById(R.id.cp_common_dot_order);
        cp_common_dot_my =  findViewById(R.id.cp_common_dot_my);

        cp_common_tab_layout_rdoGrp = (RadioGroup) findViewById(R.id.cp_common_tab_layout_rdoGrp);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.cp_common_tab_layout);
        // The attribute is a child position within the RadioGroup, not a view id; when it is
        // absent it is 1, so the second child gets checked.
        int checkId = ta.getInt(0,1); // 获取属性中选中的位置
        ta.recycle();

        RadioButton curBtn = (RadioButton)cp_common_tab_layout_rdoGrp.getChildAt(checkId);
        // This check happens before the listener is set below, so the initial selection runs no
        // listener code and shows no fragment.
        cp_common_tab_layout_rdoGrp.check(curBtn.getId()); // 设置为选中

        cp_common_tab_layout_rdoGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.cp_common_rdoBtn_home: // 首页
                        // Home and my use light status-bar text and trip uses dark; the order tab
                        // leaves the status bar as it was.
                        ImmersionBar.with(getActivity()).statusBarDarkFont(false).navigationBarColor(R.color.black).init();
                        onClickHome();

                        break;
                    case R.id.cp_common_rdoBtn_my: // 我的
                        ImmersionBar.with(getActivity()).statusBarDarkFont(false).navigationBarColor(R.color.black).init();
                        showFragment("mainTagMy");
                        break;
                    case R.id.cp_common_rdoBtn_order: // 订单
                        checkLoginTab("mainTagOrder", "mainPageOrder");
                        break;
                    case R.id.cp_common_rdoBtn_trip: // 行程
                        ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarColor(R.color.black).init();

                        checkLoginTab("mainTagTrip", "mainPageTrip");
                        break;
                }
            }
        });

    }
    // 检测是否登录
    private void checkLoginTab(String mainTag, String mainPage) {

        // With no login config, the tab's page name is saved under winMainPage, login is opened
        // and UserType.PERSION's index is stored under mainUserType. Re-checking home then fires
        // this listener again, which shows the home fragment.
        if(getActivity().getLoginConfig() == null) { // 未登录的情况

            PrefManager.saveString(getActivity(), "winMainPage", mainPage);
            getActivity().toActivityNoClear(LoginActivity.class);

            PrefManager.saveInt(getActivity().getBaseApplication(), "mainUserType", UserType.PERSION.getIndex());
            // 设置为选中首页，避免先选中订单，后选中登陆
            cp_common_rdoBtn_home.setChecked(true);

        } else {
            showFragment(mainTag);

        }
    }

    /**
     * position is a 0-based child index, like the XML attribute. Checking a different button fires
     * the group listener, so this switches fragments (and for trip or order may redirect to
     * login); re-checking the current button changes nothing.
     */
    public void setCheck(int position) {
        RadioButton currentBtn = (RadioButton)cp_common_tab_layout_rdoGrp.getChildAt(position);
        currentBtn.setChecked(true);
    }

    /**
     * 点击首页
     */
    public void onClickHome() {
        showFragment("mainTagHome");


    }
    /**
     * 显示界面内容
     * @param tag tabTag
     */

    public void showFragment(String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // One transaction carries every hide, remove, add and show, and is committed once at the
        // end.
        FragmentTransaction transactionHide = fragmentManager.beginTransaction();
        // 隐藏所有fragment，切到行程、订单以外的页面时移除行程和订单
        if (ListUtil.isNotEmpty(getActivity().getSupportFragmentManager().getFragments())) {

            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    // Trip and order fragments survive only while switching between those two
                    // tabs. For example, trip → order only hides the trip fragment, while trip →
                    // my removes it, so returning to trip builds a fresh one.
                    if (fragment.getTag().equals("mainTagTrip") || fragment.getTag().equals("mainTagOrder")) {
                        if(tag.equals("mainTagTrip") || tag.equals("mainTagOrder")) {
                            transactionHide.hide(fragment);
                        }
                        else {
                            transactionHide.remove(fragment);
                        }
                    } else {
                        transactionHide.hide(fragment);
                    }
                }
            }
        }
        BaseAppFragment showFragment = (BaseAppFragment)fragmentManager.findFragmentByTag(tag);


        // Only trip, order and my are created on demand. For mainTagHome nothing is added here, so
        // home appears only if a fragment with that tag is already registered.
        if (showFragment == null) {
            if (tag.equals("mainTagTrip"))
                transactionHide.add(R.id.cp_main_box, new CommonTripFragment(), tag); // 行程

            else if (tag.equals("mainTagOrder"))
                transactionHide.add(R.id.cp_main_box, new MainOrderFragment(), tag); // 订单
            else if (tag.equals("mainTagMy"))
                transactionHide.add(R.id.cp_main_box, new CommonMemberFragment(), tag); // 我的
        } else { // 碎片已经存在的情况
            transactionHide.show(showFragment); // 显示碎片
            // onActivate() runs only for a fragment being shown again, not for one just added in
            // this transaction.
            showFragment.onActivate();
        }

        // commit() schedules the transaction, so a fragment added here may not be found by tag
        // until it has been executed.
        transactionHide.commit();
    }


    /**
     * 设置红点是否显示
     */

    public void setDotShow(int index, boolean isShow) {
        // Indexes are 1-based (1 home, 2 trip, 3 order, 4 my), unlike setCheck's child positions;
        // any other value is ignored.
        int show = isShow ? View.VISIBLE : View.GONE;
        switch (index) {
            case 1:
                cp_common_dot_home.setVisibility(show);
                break;
            case 2:
                cp_common_dot_trip.setVisibility(show);
                break;
            case 3:
                cp_common_dot_order.setVisibility(show);
                break;
            case 4:
                cp_common_dot_my.setVisibility(show);
                break;
        }
    }

    /**
     * 获取当前选中的按钮对应的Fragment
     */
    public BaseAppFragment getCurAppFragment() {
        // This is -1 when nothing is checked, which falls through to null. A checked tab whose
        // fragment is not registered also gives null.
        int radioButtonId = cp_common_tab_layout_rdoGrp.getCheckedRadioButtonId();

        switch (radioButtonId) {
            case R.id.cp_common_rdoBtn_home: // 首页
                Fragment curFragment1 = getActivity().getSupportFragmentManager().findFragmentByTag("mainTagHome");

                return curFragment1 != null ? (BaseAppFragment)curFragment1 : null;
            case R.id.cp_common_rdoBtn_my: // 我的
                Fragment curFragment2 = getActivity().getSupportFragmentManager().findFragmentByTag("mainTagMy");

                return curFragment2 != null ? (BaseAppFragment)curFragment2 : null;
            case R.id.cp_common_rdoBtn_order: // 订单
                Fragment curFragment3 = getActivity().getSupportFragmentManager().findFragmentByTag("mainTagOrder");

                return curFragment3 != null ? (BaseAppFragment)curFragment3 : null;
            case R.id.cp_common_rdoBtn_trip: // 行程
                Fragment curFragment4 = getActivity().getSupportFragmentManager().findFragmentByTag("mainTagTrip");

                return curFragment4 != null ? (BaseAppFragment)curFragment4 : null;
        }

        return null;
    }
}
