/*
 * Tests binding a 12306 account through Account12306Activity against the booking server. bind
 * types the login and password and taps the bind button. Results are read both from the alert the
 * screen raises and from the bind12306 object stored on the account. One account needs a second
 * step: the alert's positive button leads to a verification screen that takes the SMS code sent to
 * the account's phone. Passenger check screens are opened directly with a built CTrainPassage, and
 * passenger waits until the server's answer has set the screen's status.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding a 12306 account, its SMS verification, and checking its passengers. */
public class Account12306Test extends AppTestCase {

    @Test
    public void accountIsBoundFromMemberCentre() {
        // Reaches the screen through the member centre tab to check the path a user takes.
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.lin_12306);
        Account12306Activity account = open(Account12306Activity.class, nextStarted(main, Account12306Activity.class));
        bind(account, "zhangsan12306", "abc12306");
        assertEquals(account.getString(R.string.bind_12306_account_success), alertMessage());
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_unbind_account).getVisibility());
        // A status of "1" inside bind12306 marks the stored binding.
        assertEquals("1", Store.text(bound("U1001"), "status"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        homeAsCompanyUser();
        // Opens the screen directly, since the navigation path is covered above.
        Account12306Activity account = open(Account12306Activity.class);
        bind(account, "zhangsan12306", "wrong");
        assertEquals("12306账号或密码错误", alertMessage());
        // bound returns an empty object when no binding is stored, so a size of 0 means nothing
        // was saved.
        assertEquals(0, bound("U1001").size());
    }

    @Test
    public void accountNeedingVerificationIsVerifiedBySmsCode() {
        // This account's binding needs SMS verification, unlike the default user's.
        homeAsCompanyUser("lisi");
        Account12306Activity account = open(Account12306Activity.class);
        bind(account, "lisi12306", "abc12306");
        assertEquals(account.getString(R.string.zhanghaoheyantishi), alertMessage());
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        Account12306VerifActivity verify = open(Account12306VerifActivity.class, nextStarted(account, Account12306VerifActivity.class));
        // The code is the one the server sent to this account's phone.
        type(verify, R.id.etCode, smsCode("13800000002"));
        click(verify, R.id.btnSubmit);
        assertEquals(verify.getString(R.string.zhanghaoheyanchenggong), alertMessage());
        assertEquals("1", Store.text(bound("U1002"), "status"));
    }

    @Test
    public void passengersShowTheirCheckState() {
        homeAsCompanyUser();
        bind(open(Account12306Activity.class), "zhangsan12306", "abc12306");
        // The bind result alert is read before the passenger screens are opened.
        alertMessage();
        Account12306PassagerVerifActivity unchecked = passenger("赵强", "13800000004");
        // The expected code is taken from the store's row for the passenger's phone rather than
        // written into the test.
        String code = Store.text(server.store.find("verifyCodes12306", "mobileNo", "13800000004"), "verifyCode");
        assertEquals(code, ((TextView) unchecked.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(unchecked.getString(R.string.daiheyan), ((TextView) unchecked.findViewById(R.id.tv_heyan_status)).getText());
        Account12306PassagerVerifActivity checked = passenger("王芳", "13800000003");
        assertEquals(checked.getString(R.string.heyanchengong), ((TextView) checked.findViewById(R.id.tv_heyan_status)).getText());
    }

    private static void bind(Account12306Activity account, String login, String password) {
        type(account, R.id.et_12306_account, login);
        type(account, R.id.et_12306_pwd, password);
        click(account, R.id.tv_bind_account);
    }

    /**
     * Returns a new empty JsonObject when the account has no bind12306, so callers can read it
     * without a null check.
     */
    private JsonObject bound(String accountId) {
        JsonObject account = server.store.find("accounts", "id", accountId);
        return account.has("bind12306") ? account.getAsJsonObject("bind12306") : new JsonObject();
    }

    /**
     * Opens the passenger check as the train passenger editor does, and waits for the server's
     * answer, which the screen keeps in status (its layout reads 待核验 before any answer).
     */
    private static Account12306PassagerVerifActivity passenger(String name, String phone) {
        // A single type 1 certificate, marked as the default, named as the passenger.
        CNewCertificate cert = new CNewCertificate();
        cert.setCertType(1);
        cert.setNameOnCert(name);
        cert.setDefaultCheck(true);
        CTrainPassage p = new CTrainPassage();
        p.setName(name);
        p.setTel(phone);
        p.setCertInfos(Collections.singletonList(cert));
        Account12306PassagerVerifActivity v = open(Account12306PassagerVerifActivity.class, new Intent().putExtra("trainPassage", p));
        // status stays null until the server answers, so the asserts below see the answered state.
        waitUntil(() -> v.status != null);
        return v;
    }
}
