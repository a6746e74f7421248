/*
 * Tests the password paths against the booking server's stored accounts. The forgotten-password
 * path runs phone entry, SMS code check and new password. Each screen is opened from the intent
 * the one before it started, and the code is read with smsCode. Success is shown by signing in
 * with the new password. The change in settings is checked against the password field stored on
 * account U1001. The refusal tests open a middle screen directly to skip the steps before it, and
 * check the alert and that no next screen was started.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.CommonMemberChangePwdActvity;
import com.brisatix.app.shop.view.CommonMemberSetActivity;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;

import org.junit.Test;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password reset with the phone's SMS code, and a password changed in settings. */
public class PasswordTest extends AppTestCase {

    @Test
    public void forgottenPasswordIsResetByPhoneCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_password);
        // Here nextStarted takes only the activity, so any started screen is accepted.
        ForgetPwdPhoneActivity phone = open(ForgetPwdPhoneActivity.class, nextStarted(login));
        type(phone, R.id.et_phone, "13800000001");
        click(phone, R.id.tv_find_code);
        InputCodeActivity code = open(InputCodeActivity.class, nextStarted(phone));
        type(code, R.id.et_code, smsCode("13800000001"));
        click(code, R.id.tv_set_pwd);
        FindPwdActivity find = open(FindPwdActivity.class, nextStarted(code));
        // Corporate code, login name and phone must all belong to the same account for the reset
        // to succeed.
        type(find, R.id.tv_corp_code, "BRS");
        type(find, R.id.tv_login_name, "zhangsan");
        type(find, R.id.tv_new_pwd, "newpass1");
        type(find, R.id.tv_re_new_pwd, "newpass1");
        click(find, R.id.tv_submit_pwd);
        assertTrue(alertMessage().contains("密码已重置"));
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert finishes the reset screen.
        assertTrue(find.isFinishing());
        // Signing in with the new password must lead to MainActivity, which shows the reset took
        // effect.
        Intent next = nextStarted(loginCompany("BRS", "zhangsan", "newpass1"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedInSettings() {
        // Signs in by phone rather than by corporate code and login name.
        MainActivity main = open(MainActivity.class, nextStarted(loginByPhone("13800000001"), MainActivity.class));
        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.common_member_ll_set);
        CommonMemberSetActivity set = open(CommonMemberSetActivity.class, nextStarted(main, CommonMemberSetActivity.class));
        click(set, R.id.common_member_set_ll_change_pwd);
        CommonMemberChangePwdActvity change = open(CommonMemberChangePwdActvity.class,
                nextStarted(set, CommonMemberChangePwdActvity.class));
        type(change, R.id.common_member_change_pwd_et_old, "123456");
        type(change, R.id.common_member_change_pwd_et_new, "changed1");
        type(change, R.id.common_member_change_pwd_et_new_again, "changed1");
        click(change, R.id.common_member_change_pwd_btn);
        // The screen finishes once the server accepts the change, so the stored value is read only
        // after that.
        waitUntil(change::isFinishing);
        assertEquals("changed1", Store.text(server.store.find("accounts", "id", "U1001"), "password"));
    }

    @Test
    public void wrongCodeDoesNotOpenNewPassword() {
        InputCodeActivity code = open(InputCodeActivity.class, new Intent().putExtra("phone", "13800000001"));
        // Picks a code that can't match: 111111 if the real code happens to be 000000, otherwise
        // 000000.
        type(code, R.id.et_code, "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        click(code, R.id.tv_set_pwd);
        assertEquals("验证码错误", alertMessage());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void phoneOfNoCompanyAccountIsRefused() {
        ForgetPwdPhoneActivity phone = open(ForgetPwdPhoneActivity.class);
        // This number belongs to no company account in the store.
        type(phone, R.id.et_phone, "13800000000");
        click(phone, R.id.tv_find_code);
        assertEquals("该手机号未绑定企业账号", alertMessage());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void resetWithoutCheckedCodeIsRefused() {
        // Opened without the phone and code steps, so the server has no checked code for this
        // reset.
        FindPwdActivity find = open(FindPwdActivity.class);
        type(find, R.id.tv_corp_code, "BRS");
        type(find, R.id.tv_new_pwd, "newpass1");
        type(find, R.id.tv_re_new_pwd, "newpass1");
        click(find, R.id.tv_submit_pwd);
        assertEquals("请先验证手机号", alertMessage());
        // The stored password keeps its seeded value.
        assertEquals("123456", Store.text(server.store.find("accounts", "id", "U1001"), "password"));
    }
}
