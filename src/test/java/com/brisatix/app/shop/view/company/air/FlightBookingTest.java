/*
 * End-to-end tests of the company flight booking path, driven through helpers of the shared flight
 * test base: search, open a fare's details, book a cabin, fill the reserve screen and submit.
 * Between UI steps the tests edit the server store, removing an employee or withdrawing flights,
 * so the server replies in the case under test. Afterwards they read the stored order, or the
 * result screen's intent, to check what the reserve screen sent and how the failure was reported.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.air.AirPartOrder;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FlightBookingTest extends FlightTestCase {

    @Test
    public void bookingForColleaguesStoresTravellersContactAndTravel() {
        MainActivity home = homeAsCompanyUser();
        click(home, R.id.c_main_new_rl_flights);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_other));
        CChoiceNewEmployeeActivity choose = open(CChoiceNewEmployeeActivity.class, nextStarted(home, CChoiceNewEmployeeActivity.class));
        // The colleague list fills asynchronously, so the first tap is retried until a row
        // matches; tapText returns whether one did.
        waitUntil(() -> tapText(choose.findViewById(R.id.c_choice_employee_rv_list), "王芳"));
        // Once the list is known to be filled, the second colleague must match at once. The order
        // of the two taps is the order later checked in the stored passengers.
        assertTrue(tapText(choose.findViewById(R.id.c_choice_employee_rv_list), "张三"));
        click(choose, R.id.c_choice_employee_btn_next);
        CAirplaneQueryActivity query = open(CAirplaneQueryActivity.class, nextStarted(choose, CAirplaneQueryActivity.class));
        CFlightDetailsActivity details = details(search(query, R.id.common_airplane_query_single_fragment_bt_queue), 0);
        book(details, "预订");
        CNewFlightReserveActivity reserve = reserveScreen(details);

        LinearLayout travellers = reserve.findViewById(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container);
        // Each chosen colleague gets one traveller row.
        assertEquals(2, travellers.getChildCount());
        // The first row opens the passenger edit screen for that traveller.
        click(travellers.getChildAt(0));
        Intent edit = nextStarted(reserve, HomeAirPassageInfoActivityV2.class);
        HomeAirPassageInfoActivityV2 traveller = open(HomeAirPassageInfoActivityV2.class, edit);
        assertEquals("王芳", ((TextView) traveller.findViewById(R.id.tv_name)).getText().toString());
        type(traveller, R.id.et_phone_num, "13912345678");
        click(traveller, R.id.btn_ok);
        waitUntil(traveller::isFinishing);
        // Hands the finished edit screen's result back to the reserve screen for the intent that
        // started it, so the new phone number reaches the order.
        answer(reserve, edit, traveller);

        type(reserve, R.id.c_flight_reserve_common_et_contact_phone_num, "13700000009");
        // Picks the first travel purpose, which the stored order later shows as 客户拜访.
        pickFirst(reserve, R.id.c_new_common_reserve_business_ll_object);
        // the trip's dates, as their date wheels fill them in
        type(reserve, R.id.tv_start, ymd(day(2)));
        type(reserve, R.id.tv_end, ymd(day(5)));
        // The total shown before paying is kept to compare with the stored amount.
        String total = ((TextView) reserve.findViewById(R.id.p_flight_reserve_bottom_pay_total_price_number)).getText().toString();
        click(reserve, R.id.c_flight_reserve_tv_btn_go_pay);
        // the confirmation's travel row shows the trip's end date
        RecyclerView confirmation = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        int travel = 0;
        // Walks the confirmation rows from the top until one has a tv_end view, the travel row.
        while (laidOutRow(confirmation, travel).findViewById(R.id.tv_end) == null) {
            travel++;
        }
        assertEquals(ymd(day(5)), text(laidOutRow(confirmation, travel), R.id.tv_end));
        // Submitting from the dialog stores the order and leads to the apply screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));

        Intent approve = nextStarted(reserve, CApplyActivity.class);
        // The apply intent carries the new order ids under C_ORDER_ID; the first is the one just
        // booked.
        JsonObject order = server.store.find("orders", "id", approve.getStringArrayListExtra("C_ORDER_ID").get(0));
        // The delta is zero, so the stored amount must equal the parsed total exactly.
        assertEquals(Double.parseDouble(total), order.get("amount").getAsDouble(), 0);
        JsonObject detail = order.getAsJsonObject("detail");
        JsonArray people = detail.getAsJsonArray("passengers");
        assertEquals("王芳", people.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13912345678", people.get(0).getAsJsonObject().get("mobile").getAsString());
        assertEquals("张三", people.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("13700000009", detail.getAsJsonObject("contact").get("mobile").getAsString());
        assertEquals("客户拜访", detail.getAsJsonObject("travel").get("travelPurpose").getAsString());
    }

    /** Booking for oneself when the server has no passenger profile still lists oneself. */
    @Test
    public void ownBookingWithoutAProfileStillListsTheTraveller() {
        MainActivity home = homeAsCompanyUser();
        // The employee record is deleted after logging in, so the reserve screen finds no
        // passenger profile on the server.
        server.store.table("employees").remove(server.store.find("employees", "id", "E1001"));
        CFlightDetailsActivity details = details(search(searchScreen(home), R.id.common_airplane_query_single_fragment_bt_queue), 0);
        book(details, "预订");
        LinearLayout travellers = reserveScreen(details).findViewById(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container);
        assertEquals(1, travellers.getChildCount());
        assertTrue(shownText(travellers).contains("张三"));
    }

    @Test
    public void returnTripWithWithdrawnReturnFlightIsPartlyBooked() {
        CAirplaneQueryActivity query = searchScreen(homeAsCompanyUser());
        ((TabLayout) query.findViewById(R.id.common_airplane_fragment_header_tl)).getTabAt(1).select();
        // The return tab has its own search button id.
        CFlightDetailsActivity go = details(search(query, R.id.common_airplane_query_double_fragment_butlayout_content), 0);
        book(go, "预订");
        // After the outbound fare is booked, the list is opened again for the return, and its
        // first fare is chosen.
        CFlightDetailsActivity back = details(listed(go), 0);
        // The return flight's code and number are kept before booking so its store row can be
        // found later.
        CFlight backFlight = ((CAirfare) back.getIntent().getSerializableExtra("selectedCAirfare")).getFlightInfos().get(0);
        book(back, "预订");
        CNewFlightReserveActivity reserve = reserveScreen(back);
        pickFirst(reserve, R.id.c_new_common_reserve_business_ll_object);
        // The return flight is withdrawn after the reserve screen has loaded, so only the
        // submission meets it. The stored flightNo is the airline code joined to the number.
        server.store.table("flights").removeIf(f -> f.get("flightNo").getAsString().equals(backFlight.getFlightCode() + backFlight.getFlightNo()));
        submit(reserve);

        // A partial booking opens its own screen with the trips as JSON under airPart.
        Intent part = nextStarted(reserve, AirOrderPartSuccessActivity.class);
        List<AirPartOrder> trips = new Gson().fromJson(part.getStringExtra("airPart"), new TypeToken<List<AirPartOrder>>() {
        }.getType());
        assertEquals(2, trips.size());
        assertTrue(trips.get(1).isOrdeSuccess()); // the outbound trip
        assertEquals(1, trips.get(1).getCurIndex());
        // The withdrawn return trip, at index 0, failed.
        assertFalse(trips.get(0).isOrdeSuccess());
        // Only the outbound order is stored with status 1.
        assertEquals(1, server.store.select("orders", o -> o.get("status").getAsString().equals("1")).size());
        AirOrderPartSuccessActivity screen = open(AirOrderPartSuccessActivity.class, part);
        // With one trip booked, the screen's button offers to send it for approval.
        assertEquals("立即送审", ((TextView) screen.findViewById(R.id.btn_op)).getText().toString());
    }

    @Test
    public void bookingWithoutPurposeOrWithWithdrawnFlightIsRefused() {
        CFlightDetailsActivity details = details(search(searchScreen(homeAsCompanyUser()),
                R.id.common_airplane_query_single_fragment_bt_queue), 0);
        book(details, "预订");
        CNewFlightReserveActivity reserve = reserveScreen(details);
        // Without a travel purpose, the pay button only shows an alert.
        click(reserve, R.id.c_flight_reserve_tv_btn_go_pay);
        assertEquals("请选择出差目的", alertMessage());

        pickFirst(reserve, R.id.c_new_common_reserve_business_ll_object);
        // Clearing every flight makes the booked fare invalid by the time it is submitted.
        server.store.table("flights").clear();
        submit(reserve);
        CmmonOrderSubmitResultActivity result = open(CmmonOrderSubmitResultActivity.class,
                nextStarted(reserve, CmmonOrderSubmitResultActivity.class));
        // The result screen shows the expired-flight message, and the next assertion shows that no
        // order was stored.
        assertTrue(shownText(result.getWindow().getDecorView()).contains("航班信息已失效，请重新查询"));
        assertTrue(server.store.select("orders", o -> o.get("status").getAsString().equals("1")).isEmpty());
    }
}
