/*
 * Drives the company trip screens against the in-process booking server. Each test first edits
 * orders in server.store, for example shifting flight 900001's times relative to now, before the
 * screen that shows them loads. It then signs in as the company user and taps through to the
 * detail screens. tripList finds the trip list by its adapter class and lays it out so its rows
 * exist as child views. row searches those children by the text they show, and openRow taps a row
 * and waits until the started screen shows text that only the server's details carry.
 */
package com.brisatix.app.shop.view.company.trip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.CTravelAdapter;
import com.brisatix.app.shop.adapter.company.CTripAdapter;
import com.brisatix.app.shop.util.view.CustomBarChart;
import com.brisatix.app.shop.view.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TripTest extends AppTestCase {

    /** Moves the seeded issued flight order 900001 (CA1501 for 张三) to take off the given hours from now. */
    private void flightIn(int hours) {
        // The order is edited in place in the store, so the change is seen by every later request
        // that reads it.
        JsonObject order = server.store.find("orders", "id", "900001");
        // The long literal makes the product a long, so large or negative hours don't overflow
        // int; flightIn(2) gives now + 7,200,000 ms and flightIn(-72) gives now − 259,200,000 ms.
        long takeOff = System.currentTimeMillis() + hours * 3600000L;
        for (JsonElement e : order.getAsJsonObject("detail").getAsJsonArray("segments")) {
            JsonObject s = e.getAsJsonObject();
            // Keeps each segment's length by adding its old duration (old arrive − old takeOff) to
            // the new take-off. This must run before the next line overwrites takeOffDate, or the
            // duration would be computed from the new value. All segments are moved to the same
            // take-off time.
            s.addProperty("arriveDate", takeOff + s.get("arriveDate").getAsLong() - s.get("takeOffDate").getAsLong());
            s.addProperty("takeOffDate", takeOff);
        }
    }

    /** Opens the trip tab and answers its list with the given adapter once it holds rows, laid out. */
    private static RecyclerView tripList(MainActivity main, Class<?> adapter) {
        click(main, R.id.cp_common_rdoBtn_trip);
        // A one-slot array lets the lambda below store the found view, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // find returns null until the list with that adapter is attached, and an attached list may
        // still be empty, so both are waited for.
        waitUntil(() -> (list[0] = find(main.getWindow().getDecorView(), adapter)) != null && list[0].getAdapter().getItemCount() > 0);
        // Exact 1000×4000 specs followed by layout make the RecyclerView create child views for
        // the rows that fit. row reads only these children, so rows beyond that height can't be
        // found.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1000, 4000);
        return list[0];
    }

    /**
     * Depth-first, pre-order search of the view tree that returns the first RecyclerView whose
     * adapter is an instance of the class, or null if none matches.
     */
    private static RecyclerView find(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and yields
        // null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i), adapter);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are checked, in child order, so when several rows contain the
        // text the topmost one is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Failing with an AssertionError reports the missing text as a test failure rather than a
        // null later on.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row and opens the trip screen it starts, once the server's details are shown. */
    private static <T extends Activity> T openRow(MainActivity main, View row, Class<T> screen, String shows) {
        click(row);
        // The started intent is looked up from main, since the row belongs to main's window.
        T details = open(screen, nextStarted(main, screen));
        // The expected text should be one that arrives only with the server's answer, so returning
        // means the details have loaded.
        waitUntil(() -> shownText(details.getWindow().getDecorView()).contains(shows));
        return details;
    }

    @Test
    public void flightTripShowsItsStatusAndIsFollowed() {
        // Two hours ahead keeps the flight upcoming, and the check-in texts asserted below are the
        // ones shown at that distance.
        flightIn(2);
        MainActivity main = homeAsCompanyUser();
        RecyclerView upcoming = main.findViewById(R.id.rv_trip);
        // The home card list must settle on exactly one trip before the trip tab is opened.
        waitUntil(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 1);
        RecyclerView list = tripList(main, CTripAdapter.class);
        View flight = row(list, "国航CA1501");
        AirTripDetailsActivity details = openRow(main, flight, AirTripDetailsActivity.class, "票号 999-9000010001");
        assertEquals("CA1501", details.tvHeaderTitle.getText().toString());
        assertEquals("开始值机", ((TextView) details.findViewById(R.id.tv_check_status)).getText().toString());
        assertEquals("航班开始值机，值机柜台F01-F18", ((TextView) details.findViewById(R.id.tv_check_status_tips)).getText().toString());
        // The flight's analysis: departure delays of its last seven days, oldest first.
        CustomBarChart delays = details.findViewById(R.id.air_dep_delay);
        // The delay chart is filled after its own request, so its data is null until then.
        waitUntil(() -> delays.getData() != null);
        // X values 0 and 6 are the two ends of the seven-day series; each entry carries its delay
        // as a string in its data.
        assertEquals("12", delays.getData().getDataSetByIndex(0).getEntryForXValue(0).getData());
        assertEquals("20", delays.getData().getDataSetByIndex(0).getEntryForXValue(6).getData());

        TextView follow = details.findViewById(R.id.tv_guanzhu_air);
        click(follow);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // Following stores an attention row keyed by the order id.
        assertEquals("900001", server.store.table("attentions").get(0).get("orderId").getAsString());
        // The row is looked up again by text, so the check reads whatever child now shows the
        // flight.
        assertTrue(shownText(row(list, "国航CA1501")).contains("已关注"));

        // A second tap on the same view unfollows, and the stored attention is removed.
        click(follow);
        waitUntil(() -> "关注航班".equals(follow.getText().toString()));
        assertTrue(server.store.table("attentions").isEmpty());
    }

    /** The home screen's card of a flight that lands after midnight shows it arrives a day later. */
    @Test
    public void overnightFlightCardShowsTheNextDay() {
        // takes off at 23:xx a day or two from now; its 2h15 flight lands past midnight
        flightIn((23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 24) % 24 + 24);
        // Worked example for the hours above: at 10:xx, (23 − 10 + 24) % 24 + 24 = 37 hours gives
        // 23:xx the next day; at 23:xx it gives 24 hours.
        MainActivity main = homeAsCompanyUser();
        // Row 0 is the only upcoming trip, so its extra-day field is read there.
        assertEquals("+1天", text(laidOutRow(main.findViewById(R.id.rv_trip), 0), R.id.tv_add_day));
    }

    @Test
    public void eachProductOpensItsTripDetails() {
        MainActivity main = homeAsCompanyUser();
        for (String id : new String[]{Bookings.hotel("张三", "E1001", "13800000001"), Bookings.train(),
                Bookings.car("张三", "E1001", "13800000001")}) {
            // Each new order's state is set to "103" before the list is loaded, so all three show
            // as trips.
            server.store.find("orders", "id", id).addProperty("state", "103");
        }
        RecyclerView list = tripList(main, CTripAdapter.class);
        // Each product type opens its own details activity, and each wait uses text from that
        // booking's server details.
        openRow(main, row(list, "北京国贸希尔顿酒店"), HotelTripDetailsActivity.class, "高级大床房");
        openRow(main, row(list, "火车票行程"), TrainTripDetailsActivity.class, "济南西");
        openRow(main, row(list, "用车行程"), CarTripDetailsActivity.class, "国贸");
    }

    @Test
    public void pastTripIsListedInHistoryOnly() {
        // Seventy-two hours in the past makes the flight a finished trip.
        flightIn(-72);
        MainActivity main = homeAsCompanyUser();
        // The wait targets the history list (CTravelAdapter), since the upcoming list stays empty
        // here.
        RecyclerView history = tripList(main, CTravelAdapter.class);
        // The upcoming list is found by its adapter class and must hold no rows.
        assertEquals(0, find(main.getWindow().getDecorView(), CTripAdapter.class).getAdapter().getItemCount());
        // The button in the history row opens a dialog, and the latest dialog's views must show
        // the airport.
        click(row(history, "CA1501").findViewById(R.id.common_trip_flight_hotel_tv_btn));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("首都国际机场"));
    }
}
