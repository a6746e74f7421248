/*
 * Opens the launcher screen and follows the screen it starts. On a first run, three welcome pages
 * come next, and the enter button on the last one leads to login. With the welcome preference
 * false, the launcher goes straight to a login screen with two tabs. The launcher also starts
 * DownloadConfigService; the last case runs it against the server and reads the calendar limit and
 * cities it saves in preferences.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.service.DownloadConfigService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first and later runs, and the configuration it downloads. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunShowsWelcomePagesThenLogin() {
        CommonStartImgActivity start = open(CommonStartImgActivity.class);
        Intent next = nextStarted(start);
        assertEquals(CommonWelcomeActivity.class.getName(), next.getComponent().getClassName());

        CommonWelcomeActivity welcome = open(CommonWelcomeActivity.class, next);
        ViewPager pages = welcome.findViewById(R.id.common_welcome_vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the third and last page, and the enter button is looked up on that child.
        pages.setCurrentItem(2);
        View enter = pages.getChildAt(2).findViewById(R.id.common_welcome_btn_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void laterRunOpensLoginWithItsTwoTabs() {
        // Saving welcome as false before the launcher opens marks the welcome pages as seen, so
        // the launcher goes to login.
        PrefManager.saveBoolean(RuntimeEnvironment.getApplication(), "welcome", false);
        Intent next = nextStarted(open(CommonStartImgActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        TabLayout tabs = open(LoginActivity.class, next).findViewById(R.id.tb_login);
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void configDownloadStoresTheCalendarLimitAndCities() {
        CommonStartImgActivity start = open(CommonStartImgActivity.class);
        // Robolectric only records a started service, so the test runs the service itself with the
        // recorded intent.
        Intent service = shadowOf(start).getNextStartedService();
        assertEquals(DownloadConfigService.class.getName(), service.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DownloadConfigService.class, service).create().startCommand(0, 1);
        // The download finishes through server answers on the main looper, so the city list is
        // awaited before the calendar day count is read.
        waitUntil(() -> PrefManager.getString(start, "CN_AIT_CITY") != null);
        assertTrue(PrefManager.getInt(start, "HOME_AIR_CALANDER_DAY") > 0);
        assertTrue(PrefManager.getString(start, "CN_AIT_CITY").contains("北京"));
    }
}
