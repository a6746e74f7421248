/*
 * Hosts the login screen as two pager pages, a business login fragment and a person login
 * fragment, tied to a tab strip. onCreate clears the inherited user and login-config fields,
 * builds the pager adapter from parallel fragment and title lists, and repaints the tab strip
 * background whenever the selected tab changes. Registration and back actions are bound through
 * xUtils event annotations, and an update check runs on each resume.
 */
package com.brisatix.app.shop.view;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.LeftTabDrawable;
import com.brisatix.app.shop.util.view.NoScrollViewPager;
import com.brisatix.app.shop.util.view.TabDrawable;
import com.brisatix.app.shop.view.fragment.company.CLoginFragment;
import com.brisatix.app.shop.view.fragment.persion.PLoginFragment;
import com.brisatix.app.shop.view.persion.PRegActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends TbiAppActivity<UserServiceImpl> {
    private final String TAG = "LoginActivity";
    @ViewInject(R.id.tb_login)
    TabLayout tbLogin;
    @ViewInject(R.id.viewPager)
    NoScrollViewPager viewPager;

    @ViewInject(R.id.tv_vname)
    TextView tvVName;


    public ViewPager getViewPager() {
        return viewPager;
    }

    public TextView getTvVName() {
        return tvVName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableAutoFill();
        // Both inherited fields start as null on this screen, so no earlier user or login
        // configuration carries into it.
        userBaseInfo = null;
        tbiLoginConfig = null;
        tbLogin.addTab(tbLogin.newTab().setText(getString(R.string.bussiness)));
        List<BaseAppFragment> fragments = new ArrayList<>();
        fragments.add(new CLoginFragment());
        fragments.add(new PLoginFragment());
        // titles is sized from the fragment list but filled at the fixed indexes 0 and 1, so the
        // two lists must change together: a third fragment would leave a null title, and removing
        // one would throw ArrayIndexOutOfBoundsException.
        String[] titles = new String[fragments.size()];
        titles[0] = getString(R.string.bussiness);
        titles[1] = getString(R.string.person);
        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), titles, fragments));
        viewPager.setOffscreenPageLimit(0);
        tbLogin.setupWithViewPager(viewPager);
        // A TabLayout's first child is the strip that holds the tab views; its background is set
        // here for the initial page 0, matching the listener's position-0 case.
        View view = tbLogin.getChildAt(0);
        view.setBackground(new TabDrawable(view, Color.WHITE));
        tbLogin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 gets TabDrawable and every other position gets LeftTabDrawable, both
                // drawn in white on the same strip view.
                if (tab.getPosition() == 0) {
                    View view = tbLogin.getChildAt(0);
                    view.setBackground(new TabDrawable(view, Color.WHITE));
                } else {
                    View view = tbLogin.getChildAt(0);
                    view.setBackground(new LeftTabDrawable(view, Color.WHITE));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleUpdateApp(b -> Log.i(TAG, "LoginActivity 检查更新成功"));
    }

    @Event(R.id.tv_back)
    private void back(View view) {
        // Runs the default back handling, then asks the application object to clear its
        // activities, and finishes this one explicitly as well.
        onBackPressed();
        getTbiApplication().clearActivity();
        finish();
    }

    @Event(R.id.rl_reg)
    private void reg(View view) {
        IntentUtil.get().goActivity(ctx, PRegActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when keyExit accepts the key; otherwise false is returned
        // and the key is reported as unhandled.
        if (keyExit(keyCode, event)) return super.onKeyDown(keyCode, event);
        return false;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutoFill() {
        // setImportantForAutofill exists from API 26 (Android O); the runtime check keeps older
        // devices from calling it, and @TargetApi only silences lint. The flag excludes the whole
        // window, login inputs included, from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
