/*
 * Exercises hotel booking from query and city choice through the list, details with rooms and
 * price plans, and the reserve screen, ending at guarantee and approval. The tests chain search,
 * details and book to reach the reserve screen. Each step opens the next Activity from the Intent
 * the previous one started, and picker results are fed back with receiveResult. Assertions read
 * the orders table of the test server's store. lastOrder takes its final entry, so it assumes the
 * submit just made appended to that table.
 */
package com.brisatix.app.shop.view.company.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.commonview.hotel.CHotelAreaSearchActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.air.FlightTestCase;
import com.brisatix.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotel search, list, details with rooms; booking with guests, guarantee and submit. */
public class HotelTest extends AppTestCase {

    /** The query screen as the user who booked alone opens it; the city and a cohabitant are picked when not null. */
    CHotelListActivity search(String city, String cohabitant) {
        homeAsCompanyUser();
        CHotelQueryActivity query = open(CHotelQueryActivity.class);
        // zhangsan's policy lets a colleague share the room
        assertEquals(View.VISIBLE, query.findViewById(R.id.lin_cohabitant).getVisibility());
        if (cohabitant != null) {
            click(query, R.id.lin_cohabitant);
            Intent pick = nextStarted(query, CChoiceNewEmployeeActivity.class);
            CChoiceNewEmployeeActivity choose = open(CChoiceNewEmployeeActivity.class, pick);
            // The employee list loads asynchronously, so tapping is retried until a row with that
            // name exists and has been tapped.
            waitUntil(() -> FlightTestCase.tapText(choose.findViewById(R.id.c_choice_employee_rv_list), cohabitant));
            click(choose, R.id.c_choice_employee_btn_next);
            // RESULT_OK is passed with the chooser's result Intent, as a real chooser would return
            // it.
            shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        }
        if (city != null) {
            click(query, R.id.p_hotel_query_l_city);
            Intent pick = nextStarted(query);
            CHotelSelectCityActivity cities = open(CHotelSelectCityActivity.class, pick);
            ListView all = cities.findViewById(R.id.cp_common_select_city_lv_country);
            // Scanning starts at row 1, so row 0 is never matched; waiting for more than one item
            // makes row 1 exist.
            waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
            int row = 1;
            // There is no end check: a city missing from the adapter runs the index past the end
            // and getItem throws.
            while (!city.equals(((CitySortModel) all.getAdapter().getItem(row)).getName())) {
                row++;
            }
            // No row view is passed; position and id are both the matched row.
            all.performItemClick(null, row, row);
            shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        }
        click(query, R.id.p_hotel_query_btn_ok);
        return open(CHotelListActivity.class, nextStarted(query, CHotelListActivity.class));
    }

    /** From the list: opens the named hotel's details. */
    static CHotelDetailsActivity details(CHotelListActivity list, String hotel) {
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        int pos = 0;
        // Rows are scanned from the top for an exact title match; like the city scan it has no
        // bound for a missing hotel.
        while (!hotel.equals(text(laidOutRow(hotels, pos), R.id.item_hotel_list_tv_title))) {
            pos++;
        }
        click(laidOutRow(hotels, pos));
        return open(CHotelDetailsActivity.class, nextStarted(list));
    }

    /** On the details: opens the room's plan list and books the plan; answers the reserve screen. */
    static CHotelReserveActivity book(CHotelDetailsActivity details, int room, int plan) {
        View r = laidOutRow(details.findViewById(R.id.rv_hotel_product), room);
        // Tapping the price area expands the room's plan list, which is a nested RecyclerView
        // inside the room row.
        click(r.findViewById(R.id.lin_price));
        click(laidOutRow(r.findViewById(R.id.item_rv_hotel_config), plan).findViewById(R.id.btn_advance));
        CHotelReserveActivity reserve = open(CHotelReserveActivity.class, nextStarted(details));
        // The trip purpose is filled before the reserve screen is returned, so every caller starts
        // with it set.
        type(reserve, R.id.tv_purpose, "客户拜访");
        return reserve;
    }

    /** The order the server stored last. */
    JsonObject lastOrder() {
        // Takes the last element by size − 1, so an empty orders table throws.
        return server.store.table("orders").get(server.store.table("orders").size() - 1);
    }

    @Test
    public void searchListsTheCitysHotelsAndDetailsShowRooms() {
        CHotelListActivity list = search("上海", null);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        // Row 4 is the fifth and last of the hotels expected.
        assertTrue(text(laidOutRow(hotels, 4), R.id.item_hotel_list_tv_title).contains("上海"));
        assertEquals(5, hotels.getAdapter().getItemCount());
        CHotelDetailsActivity details = details(list, "桔子上海外滩酒店");
        View room = laidOutRow(details.findViewById(R.id.rv_hotel_product), 0);
        assertEquals("桔子上海外滩酒店", text(details.getWindow().getDecorView(), R.id.tv_hotel_name));
        assertEquals("标准大床房", text(room, R.id.tv_hotel_name));
        // The sale badge is hidden on the first room and shown on the second, so the two rooms
        // differ in that flag.
        assertEquals(View.GONE, room.findViewById(R.id.tv_sale_bg).getVisibility());
        View full = laidOutRow(details.findViewById(R.id.rv_hotel_product), 1);
        assertEquals(View.VISIBLE, full.findViewById(R.id.tv_sale_bg).getVisibility());
    }

    @Test
    public void areaAndStarFilterNarrowTheList() {
        CHotelListActivity list = search("上海", null);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        // Waiting for a fifth row means the full list has loaded, so the later counts of 2 and
        // then 1 come from the filters.
        laidOutRow(hotels, 4);
        click(list, R.id.common_hotel_area_relativelayout);
        Intent pick = nextStarted(list);
        CHotelAreaSearchActivity area = open(CHotelAreaSearchActivity.class, pick);
        type(area, R.id.et_search_key, "陆家嘴");
        RecyclerView tips = area.findViewById(R.id.rv_search_result);
        int pos = 0;
        // Takes the first suggestion whose sub type starts with 商圈; an absent one has no end
        // check.
        while (!text(laidOutRow(tips, pos), R.id.tv_sub_type).startsWith("商圈")) {
            pos++;
        }
        click(laidOutRow(tips, pos));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        waitUntil(() -> hotels.getAdapter().getItemCount() == 2);
        click(list, R.id.lin_condition);
        // The filter is a PopupWindow, so it is fetched from the application's shadow rather than
        // from the Activity.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first star option alone narrows the two area hotels to one.
        click(laidOutRow(filter.findViewById(R.id.dialog_hotel_filter_rv_star), 0));
        click(filter.findViewById(R.id.dialog_hotel_filter_tv_ok));
        waitUntil(() -> hotels.getAdapter().getItemCount() == 1);
        assertEquals("上海陆家嘴洲际酒店", text(laidOutRow(hotels, 0), R.id.item_hotel_list_tv_title));
    }

    @Test
    public void bookingSubmitsTheOrderForApproval() {
        // A cohabitant is chosen and the city is left at the query's default.
        CHotelReserveActivity reserve = book(details(search(null, "王芳"), "汉庭北京天安门酒店"), 0, 0);
        // The count before submit proves that exactly one order is added.
        int before = server.store.table("orders").size();
        click(reserve, R.id.common_hotel_reserve_btn_next);
        Intent next = nextStarted(reserve, CApplyActivity.class);
        assertEquals(before + 1, server.store.table("orders").size());
        JsonObject order = lastOrder().getAsJsonObject("detail");
        assertEquals("汉庭北京天安门酒店", order.getAsJsonObject("hotel").get("hotelName").getAsString());
        assertEquals("张三", order.getAsJsonArray("rooms").get(0).getAsJsonObject().get("guests").getAsString());
        assertEquals("王芳", order.getAsJsonArray("cohabitants").get(0).getAsJsonObject().get("passengerName").getAsString());
        // The apply screen receives the new order's id as the first entry of C_ORDER_ID.
        assertEquals(lastOrder().get("id").getAsString(), next.getStringArrayListExtra("C_ORDER_ID").get(0));
        CApplyActivity apply = open(CApplyActivity.class, next);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_countdown).getVisibility());
        waitUntil(() -> ((ViewGroup) apply.findViewById(R.id.c_all_approver_list_ll)).getChildCount() > 0);
        click(apply, R.id.p_register_btn_submit);
        nextStarted(apply, CommonApprovalSuccessActivity.class);
        // After the approval submit, the same stored order carries the new state value.
        assertEquals("110", lastOrder().get("state").getAsString());
    }

    /** Deleting the cohabitant's row keeps the guest in the room, so the booking still goes through. */
    @Test
    public void deletingTheCohabitantKeepsTheGuest() {
        CHotelReserveActivity reserve = book(details(search(null, "王芳"), "汉庭北京天安门酒店"), 0, 0);
        View room = laidOutRow(reserve.findViewById(R.id.c_hotel_reserve_box_rv), 0);
        // The second person slot of the first room is deleted, which hides its row.
        click(room.findViewById(R.id.c_hotel_reserve_person_img_del2));
        assertEquals(View.GONE, room.findViewById(R.id.c_hotel_reserve_person_rl_has2).getVisibility());
        click(reserve, R.id.common_hotel_reserve_btn_next);
        nextStarted(reserve, CApplyActivity.class);
        // The room's guest field still holds the booker after the cohabitant row is removed.
        assertEquals("张三", lastOrder().getAsJsonObject("detail").getAsJsonArray("rooms").get(0).getAsJsonObject().get("guests").getAsString());
    }

    /** Under forced trip control a finger on the city row leaves the trip's city, as it does the dates. */
    @Test
    public void forcedTripKeepsItsCityWhenTheCityRowIsTapped() {
        // The flag is set in the store before login, so it is present for everything the session
        // loads.
        server.store.find("companies", "corpCode", "BRS").addProperty("businessTripForceControl", "1");
        homeAsCompanyUser();
        BusinessTripRelTrip trip = new BusinessTripRelTrip();
        trip.setTripStartCode("SHA");
        trip.setTripStartName("上海");
        // 86400000 ms is one day, so the trip runs from tomorrow to the day after.
        trip.setTripStart(String.valueOf(System.currentTimeMillis() + 86400000L));
        trip.setTripEnd(String.valueOf(System.currentTimeMillis() + 2 * 86400000L));
        BusinessOrder1 buss = new BusinessOrder1();
        buss.setTrips(new ArrayList<>(Collections.singletonList(trip)));
        CHotelQueryActivity query = open(CHotelQueryActivity.class, new Intent().putExtra("buss", buss));
        assertEquals("上海", text(query.getWindow().getDecorView(), R.id.p_hotel_query_tv_city));
        // Clearing earlier starts means any Activity found afterwards can only come from the tap
        // below.
        shadowOf(query).clearNextStartedActivities();
        View row = query.findViewById(R.id.p_hotel_query_l_city);
        long now = SystemClock.uptimeMillis();
        // A real down and up 50 ms apart at x = 10 and mid-height reaches the row's touch
        // handling, not just its click listener.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, row.getHeight() / 2f, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, row.getHeight() / 2f, 0));
        // Runs anything the tap posted to the main looper before checking that nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    /** lisi's booking needs no approval: the success page shows the order's own id as its number. */
    @Test
    public void bookingWithoutApprovalShowsTheOrderId() {
        homeAsCompanyUser("lisi");
        CHotelQueryActivity query = open(CHotelQueryActivity.class);
        // The query is submitted with its defaults, with no city or cohabitant picked.
        click(query, R.id.p_hotel_query_btn_ok);
        CHotelReserveActivity reserve = book(details(open(CHotelListActivity.class, nextStarted(query, CHotelListActivity.class)), "汉庭北京天安门酒店"), 0, 0);
        click(reserve, R.id.common_hotel_reserve_btn_next);
        // The success page receives its data as a serialized OrderSubmitResult under this key.
        OrderSubmitResult result = (OrderSubmitResult) nextStarted(reserve, CmmonOrderSubmitResultActivity.class)
                .getSerializableExtra("open_activity_serializable");
        assertEquals(lastOrder().get("id").getAsString(), result.getOrderNo());
    }

    @Test
    public void overPolicyRoomNeedsReasonAndGuaranteedRoomACard() {
        // Room 2, plan 1 is the over-policy plan that also needs a guarantee.
        CHotelReserveActivity reserve = book(details(search(null, null), "北京中关村亚朵酒店"), 2, 1);
        click(reserve, R.id.common_hotel_reserve_btn_next);
        // The first press stops with an alert whose text is the reason hint, and nothing is
        // submitted.
        assertEquals(reserve.getString(R.string.common_contrary_policy_reason_hint), alertMessage());
        type(reserve, R.id.c_hotel_reserve_breach_guarantee_tv_reason, "临时出行");
        click(reserve, R.id.common_hotel_reserve_btn_next);
        CHotelGuaranteeActivity guarantee = open(CHotelGuaranteeActivity.class, nextStarted(reserve));
        TextView card = guarantee.findViewById(R.id.common_hotel_guarantee_et_credit_card);
        card.setText("4111111111111111");
        // Calling the focus listener by hand stands for leaving the card field; that check is what
        // reveals the CVV row.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        waitUntil(() -> guarantee.findViewById(R.id.cvv_code_linearLayout).getVisibility() == View.VISIBLE);
        type(guarantee, R.id.common_hotel_guarantee_et_cvv, "123");
        type(guarantee, R.id.common_hotel_guarantee_et_ch_surname, "张");
        type(guarantee, R.id.common_hotel_guarantee_et_ch_name, "三");
        type(guarantee, R.id.common_hotel_guarantee_tv_spell_surname, "ZHANG");
        type(guarantee, R.id.common_hotel_guarantee_tv_spell_name, "SAN");
        type(guarantee, R.id.common_hotel_guarantee_et_id, "11010519880312201X");
        // The expiry is typed as year-month.
        type(guarantee, R.id.common_hotel_guarantee_et_month, "2030-07");
        click(guarantee, R.id.common_hotel_guarantee_btn);
        nextStarted(guarantee, CApplyActivity.class);
        JsonObject order = lastOrder().getAsJsonObject("detail");
        assertEquals("临时出行", order.get("overPolicyReason").getAsString());
        // The stored card number keeps only its last four digits, after four stars.
        assertEquals("****1111", order.getAsJsonObject("guarantee").get("cardNo").getAsString());
    }
}
