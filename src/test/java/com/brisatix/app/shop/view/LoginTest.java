/*
 * Signs in through the login screen against the seeded server. Each case checks both the screen
 * the app moves to and the application's login config: a token after success, and no config after
 * a refused password or a logout. The phone login leads to the bind screen. Binding there is
 * checked in the server's store as well as by the home screen opening.
 */
package com.brisatix.app.shop.view;

import android.content.DialogInterface;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.view.company.user.CBindCompanyActivity;

import org.junit.Test;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company login and logout, and the login with a phone and its SMS code. */
public class LoginTest extends AppTestCase {

    @Test
    public void companyLoginOpensHome() {
        homeAsCompanyUser();
        assertNotNull(TbiApplication.getInstance().getLoginConfig().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // loginCompany only presses submit; the refusal arrives later as an alert, which
        // alertMessage waits for.
        LoginActivity login = loginCompany("BRS", "zhangsan", "wrong");
        assertTrue(alertMessage().contains("密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login stores no login config at all.
        assertNull(TbiApplication.getInstance().getLoginConfig());
    }

    @Test
    public void logoutInSettingsSignsOutToLogin() {
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.common_member_ll_set);
        CommonMemberSetActivity set = open(CommonMemberSetActivity.class, nextStarted(main));
        click(set, R.id.common_member_set_btn_logout);
        // The positive button confirms the logout alert; only after that does the settings screen
        // start login.
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertNull(TbiApplication.getInstance().getLoginConfig());
    }

    @Test
    public void phoneOfPersonWithoutCompanyLeadsToBindingOne() {
        LoginActivity login = loginByPhone("13800000000");
        CBindCompanyActivity bind = open(CBindCompanyActivity.class, nextStarted(login));
        type(bind, R.id.c_login_et_code, "BRS");
        type(bind, R.id.c_login_et_username, "lisi");
        type(bind, R.id.c_login_et_password, "123456");
        click(bind, R.id.btn_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        // Binding writes U1002 as bindAccountId on the phone account P2001 in the server's store.
        assertEquals("U1002", Store.text(server.store.find("accounts", "id", "P2001"), "bindAccountId"));
        assertNotNull(TbiApplication.getInstance().getLoginConfig().getToken());
    }
}
