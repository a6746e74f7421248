/*
 * Two helpers for tabbed screens. onTabActivity chooses between a company and a personal child
 * page from the activity's user status and the saved "mainUserType" preference. It checks the
 * matching header button, shows the page by tag, and activates it. setIndicator waits until the
 * TabLayout has been laid out, then gives every tab view equal width and the given margins.
 */
package com.brisatix.app.shop.util.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.component.CPMainHeader;

public class TabUtil {

    /**
     * 首页、订单页被切换到时调用：按保存的用户类型（"mainUserType"）选中顶部的企业/个人按钮，
     * 显示对应的子页面并激活它。首页总是企业，并把用户类型存为企业。
     * 只有企业用户才显示企业页面。
     */
    public static void onTabActivity(BaseAppFragment fragment, String comTag, String persionTag,
                                     CPMainHeader header, boolean isHome) {
        TbiAppActivity activity = (TbiAppActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (isHome) {
            // The preference is written before it is read, so the home screen always resolves to
            // company whenever the activity reports a company user.
            PrefManager.saveInt(activity, "mainUserType", UserType.COM.getIndex());
        }
        // Both conditions must hold. A user who is not a company user gets the personal page even
        // if the preference still holds the company index.
        boolean isCom = activity.isComUser()
                && PrefManager.getInt(activity, "mainUserType") == UserType.COM.getIndex();
        header.setCheck(isCom ? UserType.COM : UserType.PERSION);
        String tag = isCom ? comTag : persionTag;
        fragment.showFragment(tag);
        // The child is looked up by the same tag that was just shown. onActivate is called only
        // when that child is a BaseAppFragment.
        Fragment child = fragment.getChildFragmentManager().findFragmentByTag(tag);
        if (child instanceof BaseAppFragment) {
            ((BaseAppFragment) child).onActivate();
        }
    }

    /**
     * Gives every tab the left and right margins (dp), so each tab, and the indicator under it,
     * is that much narrower. Applied once the tabs are laid out.
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Posting delays the work until the view is attached and laid out, when the TabLayout's
        // first child is the strip of tab views.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
                // The dp values are converted and then truncated to whole pixels; 10dp at density
                // 1.5 gives 15px.
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                        tabs.getResources().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                        tabs.getResources().getDisplayMetrics());
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Zero width with weight 1 splits the strip equally among the tabs. The
                    // margins are then taken out of each tab's share.
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}
