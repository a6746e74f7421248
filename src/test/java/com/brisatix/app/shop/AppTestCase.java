package com.brisatix.app.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import bookingserver.BookingServer;
import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the booking server of stubs/server, started on a free
 * port of this machine for each test; the app reaches it through the booking.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BookingServer server;

    @Before
    public void startServer() throws Exception {
        server = new BookingServer(Store.load(Store.DEFAULT_SEED));
        System.setProperty("booking.url", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        return c.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the activity to start another screen and answers its intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user does; the idle lets butterknife's click guard, posted to the view, open again. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert (not a progress dialog) and answers its message. */
    protected static String alertMessage() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Signs in on the login screen's company tab as the user enters it; answers the screen. */
    protected LoginActivity loginCompany(String corp, String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.c_login_et_code, corp);
        type(login, R.id.c_login_et_username, user);
        type(login, R.id.c_login_et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_yingsi)).setChecked(true);
        click(login, R.id.c_login_btn_submit);
        return login;
    }

    /** Signs in as the seeded company user and answers the home screen it opens. */
    protected MainActivity homeAsCompanyUser() {
        Intent next = nextStarted(loginCompany("BRS", "zhangsan", "123456"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }
}
