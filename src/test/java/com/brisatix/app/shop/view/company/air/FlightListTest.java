/*
 * Tests the flight list screen: the default take-off order, the price sort, and the filter dialog
 * that keeps within-policy fares of one airline or cabin. They also cover moving a day along the
 * top calendar, booking an over-policy cabin, and the take-off time option on the condition
 * screen. Expected counts come from the server store through seeded, which matches flight number,
 * origin and destination by regular expression. The list's own fares are read through the shared
 * flights helper and compared with what each sort or filter must keep.
 */
package com.brisatix.app.shop.view.company.air;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.AirListTopCalendarAdapter;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.view.CommonSelectFlightConditionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightListTest extends FlightTestCase {

    @Test
    public void listSortsFiltersAndMovesToAnotherDay() {
        CAirplaneQueryListActivity list = search(searchScreen(homeAsCompanyUser()), R.id.common_airplane_query_single_fragment_bt_queue);
        List<CAirfare> shown = flights(list);
        // The pattern ".." followed by \d+ matches any two-character airline code, so this counts
        // every seeded flight on the route.
        assertEquals(seeded(".."), shown.size()); // every flight of the day from Beijing to Shanghai, earliest first
        for (int i = 1; i < shown.size(); i++) {
            // Take-off times are epoch milliseconds held as strings, so they are parsed before
            // comparing; equal times may sit side by side.
            assertTrue(Long.parseLong(takeOff(shown.get(i - 1))) <= Long.parseLong(takeOff(shown.get(i))));
        }

        // Switches to price order, checked here against each fare's cheapest cabin.
        click(list, R.id.common_airplane_query_list_relativelayout_mid_price);
        shown = flights(list);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(lowest(shown.get(i - 1)) <= lowest(shown.get(i)));
        }

        // Keeps within-policy fares of one airline. Each remaining fare must show that airline's
        // code, have no cabin against policy, and carry a price equal to its cheapest remaining
        // cabin.
        filterWithinPolicy(list, R.id.lin_flight_condition_airplanes, "中国东方航空");
        shown = flights(list);
        assertEquals(seeded("MU"), shown.size());
        for (CAirfare fare : shown) {
            assertEquals("MU", fare.getFlightInfos().get(0).getFlightCode());
            for (CCabin cabin : fare.getCabins()) {
                assertFalse(cabin.isContraryPolicy());
            }
            assertEquals(lowest(fare), fare.getPrice(), 0);
        }

        RecyclerView days = list.findViewById(R.id.rv_top_calender);
        // Taps the day after the selected one, which the wait below expects to be day(4).
        tapRow(days, ((AirListTopCalendarAdapter) days.getAdapter()).getSelectedPosition() + 1);
        // The list reloads asynchronously; the wait ends when the first fare takes off on that
        // day.
        waitUntil(() -> ymd(day(4)).equals(ymd(new Date(Long.parseLong(takeOff(flights(list).get(0)))))));
        assertEquals(seeded(".."), flights(list).size());
        // The header drops the first five characters of ymd's result and shows the rest.
        assertEquals(ymd(day(4)).substring(5), ((TextView) list.findViewById(R.id.common_airplane_list_tv_top_show_month_day)).getText());
    }

    /** Under the price sort, a filter that leaves a fare no cabin drops that fare instead of crashing. */
    @Test
    public void filterLeavingNoCabinDropsTheFareUnderPriceSort() {
        CAirplaneQueryListActivity list = search(searchScreen(homeAsCompanyUser()), R.id.common_airplane_query_single_fragment_bt_queue);
        click(list, R.id.common_airplane_query_list_relativelayout_mid_price);
        filterWithinPolicy(list, R.id.lin_flight_condition_cabin, "公务舱");
        // zhangsan's policy P1 allows economy only, so no business cabin is within policy
        assertTrue(flights(list).isEmpty());
        // Toggling the sort with no fares left must keep the list empty.
        click(list, R.id.common_airplane_query_list_relativelayout_mid_price);
        assertTrue(flights(list).isEmpty());
    }

    @Test
    public void overPolicyCabinIsBookedOnlyWithAReason() {
        CAirplaneQueryListActivity list = search(searchScreen(homeAsCompanyUser()), R.id.common_airplane_query_single_fragment_bt_queue);
        CFlightDetailsActivity details = details(list, 0);
        RecyclerView rows = details.findViewById(R.id.common_flight_detail_recycleview);
        // The cabin rows load asynchronously; their text "有WIFI" shows that they have arrived.
        waitUntil(() -> shownText(rows).contains("有WIFI"));
        // Books through the over-policy button, so the reserve screen shows the policy note.
        book(details, "违规预订");
        CNewFlightReserveActivity reserve = reserveScreen(details);
        assertTrue(((TextView) reserve.findViewById(R.id.tv_notfit_policy_content)).getText().toString().startsWith("差标限制"));
        pickFirst(reserve, R.id.c_new_common_reserve_business_ll_object);

        click(reserve, R.id.c_flight_reserve_tv_btn_go_pay);
        // A purpose alone is not enough: the pay button refuses without a reason, and no order is
        // stored.
        assertEquals("请选择违反差旅标准的原因", alertMessage());
        assertTrue(server.store.select("orders", o -> o.get("status").getAsString().equals("1")).isEmpty());

        // The first reason is picked into the field, and its text is then compared with the stored
        // reason.
        pickFirst(reserve, R.id.et_notfit_policy_reason_content);
        String reason = ((TextView) reserve.findViewById(R.id.et_notfit_policy_reason_content)).getText().toString();
        submit(reserve);
        // The order is stored asynchronously after submit, so the wait precedes the read.
        waitUntil(() -> !server.store.select("orders", o -> o.get("status").getAsString().equals("1")).isEmpty());
        JsonObject detail = server.store.select("orders", o -> o.get("status").getAsString().equals("1")).get(0).getAsJsonObject("detail");
        assertTrue(detail.get("overPolicy").getAsBoolean());
        assertEquals(reason, detail.get("overPolicyReason").getAsString());
    }

    /** On the condition screen's take-off time tab, a picked time shows its check box ticked. */
    @Test
    public void pickedTakeOffTimeShowsItsCheckBoxTicked() {
        // The condition screen is opened on its own, with no list behind it.
        CommonSelectFlightConditionActivity conditions = open(CommonSelectFlightConditionActivity.class);
        click(conditions, R.id.common_select_flight_condition_fly_time);
        RecyclerView rows = conditions.findViewById(R.id.common_select_flight_condition_other_item_recycle_view);
        tapRow(rows, 1);
        // Reading the row after the tap checks the drawn state of the row, not only the adapter's
        // data.
        ImageView box = laidOutRow(rows, 1).findViewById(R.id.common_select_flight_condition_iv_right_choose_multiple);
        assertTrue(box.isShown());
        // Comparing the resource id the drawable was created from identifies the filled check
        // image.
        assertEquals(R.mipmap.ic_common_radius_chk_fill, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    /** Filters the list to within-policy cabins and the option of the filter's section. */
    private static void filterWithinPolicy(CAirplaneQueryListActivity list, int section, String option) {
        // Each option is found by its visible text, and each tap asserts that the text exists in
        // the dialog.
        click(list, R.id.common_airplane_query_list_relativelayout_left_conditions);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(tapText(filter.getWindow().getDecorView(), "符合差标"));
        // Opens the section whose options are then searched for the option text.
        click(filter.findViewById(section));
        assertTrue(tapText(filter.getWindow().getDecorView(), option));
        click(filter.findViewById(R.id.common_select_flight_condition_tv_ok));
    }

    /** How many seeded flights of the airline (a pattern) fly from Beijing to Shanghai. */
    private int seeded(String airline) {
        // Example: seeded("MU") builds the pattern MU\d+, which matches MU123 but not MU or
        // CMU123. The origin must be PEK or PKX and the destination SHA or PVG.
        return server.store.select("flights", f -> f.get("flightNo").getAsString().matches(airline + "\\d+")
                && f.get("from").getAsString().matches("PEK|PKX") && f.get("to").getAsString().matches("SHA|PVG")).size();
    }

    private static String takeOff(CAirfare fare) {
        return fare.getFlightInfos().get(0).getTakeOffDate();
    }

    private static double lowest(CAirfare fare) {
        // Starts at Double.MAX_VALUE, so a fare with no cabins yields that value.
        double min = Double.MAX_VALUE;
        for (CCabin cabin : fare.getCabins()) {
            min = Math.min(min, cabin.getPrice());
        }
        return min;
    }
}
