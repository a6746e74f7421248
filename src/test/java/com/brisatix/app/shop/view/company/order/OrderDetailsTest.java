/*
 * Opens car, train, hotel and flight order details, either from the order list or directly by
 * order number. It then checks what each screen shows and how cancelling, expiry and the insurance
 * link behave. Orders come from the test server's store, either seeded or made by Bookings, and
 * some tests edit store rows before the screen loads them. row finds list rows by their shown
 * text, and details chains a row tap to the screen it starts. The class runs on a 2000dp-high
 * screen, so long lists lay out more rows without scrolling.
 */
package com.brisatix.app.shop.view.company.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.view.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of flight, hotel, train and car orders; cancelling; insurance. */
@Config(qualifiers = "+h2000dp")
public class OrderDetailsTest extends AppTestCase {

    private String orderNo(String id) {
        return Store.text(server.store.find("orders", "id", id), "orderNo");
    }

    /** The innermost list row under root whose shown text holds the text. */
    private static View row(View root, String text) {
        // Children are searched before the view itself, so the deepest matching row wins. Only
        // direct children of a RecyclerView can match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing matches, and the callers then fail when they click.
        return root.getParent() instanceof RecyclerView && shownText(root).contains(text) ? root : null;
    }

    private static <T extends Activity> T details(Activity list, View rows, String orderNo, Class<T> screen, String shows) {
        // List rows label the number with the 订单号： prefix.
        row(rows, "订单号：" + orderNo).performClick();
        Intent next = nextStarted(list, screen);
        T details = open(screen, next);
        // Detail content loads asynchronously, so the screen counts as ready only once the
        // expected text is shown.
        waitUntil(() -> shownText(details.findViewById(R.id.rv_content)).contains(shows));
        return details;
    }

    @Test
    public void eachProductOpensItsDetailsFromTheList() {
        MainActivity home = homeAsCompanyUser();
        String car = orderNo(Bookings.car("张三", "E1001", "13800000001"));
        long pickUp = server.store.find("orders", "orderNo", car).getAsJsonObject("detail").get("startTimeMs").getAsLong();
        // The stored pick-up time is formatted the way the car details are expected to show it.
        String pickUpTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(pickUp));
        String train = orderNo(Bookings.train());
        click(home, R.id.c_main_ll_orders);
        COrderNewActivity list = open(COrderNewActivity.class, nextStarted(home, COrderNewActivity.class));
        // The first tab is chosen through OrderListTest's helper with an order number expected in
        // it.
        OrderListTest.tab(list, 0, "1900001");
        // The first page's fragment view holds the rows that every details call searches.
        View rows = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.c_order_viewpager)).getAdapter()).getItem(0).getView();

        details(list, rows, car, CCarOrderDetailsActivity.class, pickUpTime);
        details(list, rows, train, CTrainOrderDetailsActivity.class, "G1");
        details(list, rows, "2900003", CHotelOrderDetailsActivity.class, "高级大床房");
        details(list, rows, "1900001", CAirOrderDetailsActivity.class, "CA1501");
    }

    /** An international stay lists each room's guest, and the first special request, whoever made it. */
    @Test
    public void internationalHotelListsEveryGuestBesideTheSpecialRequest() {
        homeAsCompanyUser();
        JsonObject order = server.store.find("orders", "orderNo", "2900003");
        // The screen is opened with the edited number, so it must match the Intent extra below.
        order.addProperty("orderNo", "iht2900003");
        JsonArray rooms = order.getAsJsonObject("detail").getAsJsonArray("rooms");
        rooms.get(0).getAsJsonObject().addProperty("special", "高楼层");
        // A second room is added with another guest and an empty request, while only the first
        // room has one.
        rooms.add(JsonParser.parseString("{\"guests\":\"李四\",\"guestParIds\":\"E1002\",\"special\":\"\"}"));
        CHotelOrderDetailsActivity details = open(CHotelOrderDetailsActivity.class, new Intent().putExtra("orderNo", "iht2900003"));
        View content = details.findViewById(R.id.rv_content);
        waitUntil(() -> shownText(content).contains("高楼层"));
        // The second room's guest is shown even though that room has no request.
        assertTrue(shownText(content).contains("李四"));
    }

    @Test
    public void bookedCarIsCancelled() {
        homeAsCompanyUser();
        String id = Bookings.car("张三", "E1001", "13800000001");
        CCarOrderDetailsActivity details = open(CCarOrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo(id)));
        waitUntil(() -> details.findViewById(R.id.tv_cancel_order).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_cancel_order);
        // Cancelling goes through two alerts in a row, and each is confirmed.
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(details.isFinishing());
        assertEquals("104", Store.text(server.store.find("orders", "id", id), "state"));
    }

    @Test
    public void reopenedFlightOrderExpiresOnce() {
        JsonObject order = server.store.find("orders", "id", "900001");
        order.addProperty("state", "101");
        order.addProperty("status", "1");
        // A creation time of now gives the countdown its full length.
        order.addProperty("createTime", System.currentTimeMillis());
        homeAsCompanyUser();
        // An ActivityController is used so the lifecycle can be paused and resumed later.
        ActivityController<CAirOrderDetailsActivity> details = Robolectric.buildActivity(CAirOrderDetailsActivity.class,
                new Intent().putExtra("orderNo", "1900001")).setup();
        TextView send = details.get().findViewById(R.id.tv_send_approve);
        waitUntil(() -> send.getText().toString().contains("秒"));
        // back from another screen the order is loaded again, with its countdown
        details.pause().resume();
        RecyclerView content = details.get().findViewById(R.id.rv_content);
        waitUntil(() -> content.getAdapter().getItemCount() > 0);
        // Moves the clock 31 minutes ahead, past the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        String expired = details.get().getString(R.string.zql_order_confirm_expired);
        // Exactly one expiry dialog is expected, even though the reload after resume set the
        // countdown up again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && expired.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
    }

    @Test
    public void insuredTravellerOpensThePolicy() {
        homeAsCompanyUser();
        String id = Bookings.insuredFlight();
        CAirOrderDetailsActivity details = open(CAirOrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo(id)));
        waitUntil(() -> shownText(details.findViewById(R.id.rv_content)).contains("11010519880312201X"));
        row(details.findViewById(R.id.rv_content), "11010519880312201X").performClick();
        Intent next = nextStarted(details, SurancesDetailsActivity.class);
        // The passenger passed on carries its insurance list, and the first entry names the
        // policy.
        assertEquals("航空意外险", ((OrderAirPassenger) next.getSerializableExtra("orderItemSurance")).getSurances().get(0).getSuranceName());
        SurancesDetailsActivity policy = open(SurancesDetailsActivity.class, next);
        String shown = shownText(policy.findViewById(R.id.tv_surances_content));
        // The shown text is the failure message, and the insured person appears as a label line
        // followed by the name.
        assertTrue(shown, shown.contains("航空意外险") && shown.contains("被保险人\n张三\n"));
    }
}
