package com.brisatix.app.shop.view;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.TbiApplication;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void companyLoginOpensHome() {
        homeAsCompanyUser();
        assertNotNull(TbiApplication.getInstance().getLoginConfig().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = loginCompany("BRS", "zhangsan", "wrong");
        assertTrue(alertMessage().contains("密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(TbiApplication.getInstance().getLoginConfig());
    }
}
