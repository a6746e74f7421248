/*
 * Drives personal registration through the app's screens and checks each result in the test
 * server's accounts collection, always looked up by PHONE. register() goes from the login screen
 * through the registration screen and SMS code to the password screen, and returns the intent that
 * the password screen started. One test opens the company-binding screen from that intent, and
 * another ignores it and goes on to the ID card and profile. Tests that register expect no account
 * with that mobile to exist when they start. loadedProfile() reopens the profile screen and waits
 * until it has loaded.
 */
package com.brisatix.app.shop.view.persion;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.CommonSetPwdActivity;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.persion.user.PBindCompanyActivity;
import com.brisatix.app.shop.view.persion.user.PBindIdCardActivity;
import com.brisatix.app.shop.view.persion.user.PUserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration, ID card, and binding a company to the personal account, the profile. */
public class RegisterTest extends AppTestCase {

    /**
     * Every registration and lookup keys on this number, and differentPasswordsAreRefused asserts
     * that no account for it exists afterwards.
     */
    private static final String PHONE = "13900000099";

    @Test
    public void registrationSetsPasswordThenBindsCompany() {
        // register returns an intent already checked to target the bind screen, so opening it
        // continues the same flow.
        PBindCompanyActivity bind = open(PBindCompanyActivity.class, register("abc123"));
        // The same JsonObject is checked again after the bind commit, so the test expects the
        // store to update it in place.
        JsonObject person = server.store.find("accounts", "mobile", PHONE);
        assertEquals("abc123", Store.text(person, "password"));
        type(bind, R.id.p_bind_et_corp_code, "BRS");
        type(bind, R.id.p_bind_et_username, "lisi");
        type(bind, R.id.p_bind_et_password, "123456");
        click(bind, R.id.btn_commit);
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("U1002", Store.text(person, "bindAccountId"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void newPersonBindsIdCardThenKeepsProfile() {
        register("abc123");
        PUserInfoActivity info = open(PUserInfoActivity.class);
        // The profile screen of a freshly registered person starts the ID-card screen by itself,
        // and nextStarted(info) picks up that intent.
        PBindIdCardActivity card = open(PBindIdCardActivity.class, nextStarted(info));
        type(card, R.id.p_bind_et_name, "周明");
        type(card, R.id.p_bind_et_cert_no, "11010519900101123x");
        click(card, R.id.btn_commit);
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(card).getComponent().getClassName());
        JsonObject person = server.store.find("accounts", "mobile", PHONE);
        // The certificate number was typed ending in a lowercase x and is expected back with an
        // uppercase X.
        assertEquals("11010519900101123X", Store.text(person, "certNo"));
        assertEquals("0", Store.text(person, "userStatus"));

        // A fresh profile screen is opened rather than reusing info, so its fields come from what
        // the server now stores.
        PUserInfoActivity profile = loadedProfile();
        type(profile, R.id.et_name, "周明");
        type(profile, R.id.et_born_date, "1990-01-01");
        type(profile, R.id.et_phone, PHONE);
        click(profile, R.id.btn_ok);
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(profile.isFinishing());
        // Opening the profile once more shows that the saved name comes back from the server, not
        // just from the finished screen.
        assertEquals("周明", ((TextView) loadedProfile().findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void differentPasswordsAreRefused() {
        CommonSetPwdActivity set = open(CommonSetPwdActivity.class);
        type(set, R.id.common_set_new_et_pwd, "abc123");
        type(set, R.id.common_set_new_et_pwd_new, "abc124");
        click(set, R.id.common_set_pwd_btn_submit);
        // Opened directly, with no registration before it, the screen shows the mismatch warning,
        // and the absent account shows that submitting created none.
        assertEquals(set.getString(R.string.common_set_new_pwd_warn_pwd_err), alertMessage());
        assertNull(server.store.find("accounts", "mobile", PHONE));
    }

    /** Opens the profile screen and waits for the stored profile. */
    private static PUserInfoActivity loadedProfile() {
        PUserInfoActivity profile = open(PUserInfoActivity.class);
        // A visible invoice_view is this test's sign that the stored profile has been filled in.
        waitUntil(() -> profile.findViewById(R.id.invoice_view).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Registers PHONE from the login screen with the password; answers the screen opened after it. */
    private android.content.Intent register(String password) {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.rl_reg);
        PRegActivity reg = open(PRegActivity.class, nextStarted(login));
        type(reg, R.id.p_reg_et_phone, PHONE);
        click(reg, R.id.p_reg_tv_send_code);
        // smsCode reads the code issued for PHONE, so the send-code tap must come first.
        type(reg, R.id.p_reg_et_code, smsCode(PHONE));
        click(reg, R.id.p_reg_btn_next);
        CommonSetPwdActivity set = open(CommonSetPwdActivity.class, nextStarted(reg));
        type(set, R.id.common_set_new_et_pwd, password);
        type(set, R.id.common_set_new_et_pwd_new, password);
        click(set, R.id.common_set_pwd_btn_submit);
        android.content.Intent next = nextStarted(set);
        // Checking here means a wrong next screen fails inside the helper rather than later in the
        // caller.
        assertEquals(PBindCompanyActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
