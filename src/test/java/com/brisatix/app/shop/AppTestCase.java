package com.brisatix.app.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.shop.service.DownloadConfigService;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.fragment.persion.PLoginFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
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
        // the app keeps its dates in GMT+8 (BaseCommonActivity), the server too: so do the tests' own dates
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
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
        long end = System.currentTimeMillis() + 30000;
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

    /** Waits for the activity to start the given screen; other starts (e.g. permission requests) are passed over. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            while ((next[0] = shadowOf(from).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static long lastClick;

    /**
     * Clicks as a user does; the idle lets butterknife's click guard, posted to the view, open again,
     * and the pause keeps clicks 300 ms apart, as xUtils' @Event drops a click that follows the last
     * one sooner.
     */
    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View view) {
        try {
            Thread.sleep(Math.max(0, lastClick + 300 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the home screen, which drops a tap that comes within 500 ms of the last one it took. */
    protected static void clickHomeEntry(Activity home, int id) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(home, id);
    }

    /** Clicks a row of a list as a user does, once the list has laid it out. */
    protected static void tapRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Scrolls the list to the row and answers its view once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list to hold pos+1 rows, lays it out and answers that row's view. */
    protected static View laidOutRow(RecyclerView list, int pos) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for an alert (not a progress dialog) and answers its message. */
    protected static String alertMessage() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the alert that is showing. */
    protected static void pressAlert(int which) {
        alertMessage();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the SMS code the server sent to the phone (it keeps them in table smsCodes). */
    protected String smsCode(String phone) {
        waitUntil(() -> server.store.find("smsCodes", "phone", phone) != null);
        return Store.text(server.store.find("smsCodes", "phone", phone), "code");
    }

    /** The text of every shown TextView under the view, in layout order, one per line. */
    protected static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Posts JSON to a route of the booking server as the signed-in user, as the app's calls go; answers the content. */
    protected static JsonElement post(String path, String json) {
        return send("POST", path, json);
    }

    /** Gets a route (path with its query) of the booking server as the signed-in user; answers the content. */
    protected static JsonElement get(String path) {
        return send("GET", path, null);
    }

    private static JsonElement send(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("booking.url") + path.substring(1)).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", TbiApplication.getInstance().getLoginConfig().getToken());
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), BookingServer.SUCCESS, reply.get("code").getAsInt());
            return reply.get("content");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the config download that the splash starts (calendar limits, cities) to its end. */
    protected static void downloadConfig() {
        ServiceController<DownloadConfigService> config = Robolectric.buildService(DownloadConfigService.class).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(config.get()).isStoppedBySelf());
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

    /** Signs in on the login screen's phone tab with the SMS code the server sent; answers the screen. */
    protected LoginActivity loginByPhone(String phone) {
        LoginActivity login = open(LoginActivity.class);
        View p = null;
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            p = f instanceof PLoginFragment ? f.getView() : p;
        }
        ((TextView) p.findViewById(R.id.p_et_phone)).setText(phone);
        ((CheckBox) p.findViewById(R.id.cb_yingsi)).setChecked(true);
        click(p.findViewById(R.id.p_tv_send_code));
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        ((TextView) p.findViewById(R.id.p_et_code)).setText(smsCode(phone));
        click(p.findViewById(R.id.btn_login));
        return login;
    }

    /** Signs in as the seeded company user and answers the home screen it opens. */
    protected MainActivity homeAsCompanyUser() {
        return homeAsCompanyUser("zhangsan");
    }

    /**
     * Signs in as a seeded user of corp BRS (password 123456) and answers the home screen; starts
     * left over from earlier screens (e.g. a home screen's permission request) are passed over.
     */
    protected MainActivity homeAsCompanyUser(String user) {
        return open(MainActivity.class, nextStarted(loginCompany("BRS", user, "123456"), MainActivity.class));
    }
}
