package com.brisatix.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InterAirTest extends AppTestCase {

    @Test
    public void bookOneWayToHongKong() {
        homeAsCompanyUser();
        downloadConfig();
        CAirplaneQueryActivity query = open(CAirplaneQueryActivity.class);
        click(query, R.id.common_airplane_query_single_fragment_ll_arrive_airport);
        Intent pick = nextStarted(query);
        AirCitySelectActivity city = open(AirCitySelectActivity.class, pick);
        type(city, R.id.air_city_select_et_search, "香港");
        RecyclerView found = city.findViewById(R.id.air_city_select_rv_search);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        tapRow(found, 0);
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        click(query, R.id.common_airplane_query_single_fragment_bt_queue);

        // the first flight (CA111 at 08:30), its first cabin: economy, within zhangsan's policy
        InterAirCreateOrderActivityV2 order = orderForm(open(CAirplaneQueryListGjActivity.class, nextStarted(query)), 1);
        Intent apply = submit(order);

        JsonObject stored = server.store.find("orders", "orderType", "11");
        assertEquals(Store.text(stored, "id"), apply.getStringArrayListExtra("C_ORDER_ID").get(0));
        JsonObject detail = stored.getAsJsonObject("detail");
        assertEquals("HKG", Store.text(detail.getAsJsonArray("segments").get(0).getAsJsonObject(), "arriveAirportCode"));
        // an international trip takes the passport
        assertEquals("E12345671", Store.text(detail.getAsJsonArray("passengers").get(0).getAsJsonObject(), "certNo"));
        assertEquals("false", Store.text(detail, "overPolicy"));
    }

    @Test
    public void overPolicyCabinNeedsAReasonAndIsStoredOverPolicy() {
        homeAsCompanyUser();
        // the second cabin is business class; zhangsan's policy allows economy only
        InterAirCreateOrderActivityV2 order = orderForm(open(CAirplaneQueryListGjActivity.class, listIntent(AirBussinessTypeEnum.ONE)), 2);
        type(order, R.id.tv_purpose, "商务洽谈");
        click(order, R.id.p_flight_reserve_to_pay);
        assertEquals(order.getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), alertMessage());

        type(order, R.id.et_notfit_policy_reason_content, "会议改期");
        submit(order);
        JsonObject detail = server.store.find("orders", "orderType", "11").getAsJsonObject("detail");
        assertEquals("C", Store.text(detail.getAsJsonObject("cabin"), "cabinClass"));
        assertEquals("true", Store.text(detail, "overPolicy"));
        assertEquals("会议改期", Store.text(detail, "overPolicyReason"));
    }

    /** Booking for oneself when the server has no passenger profile still lists oneself and closes the progress. */
    @Test
    public void ownBookingWithoutAProfileStillListsTheTraveller() {
        homeAsCompanyUser();
        server.store.table("employees").remove(server.store.find("employees", "id", "E1001"));
        InterAirCreateOrderActivityV2 order = orderForm(open(CAirplaneQueryListGjActivity.class, listIntent(AirBussinessTypeEnum.ONE)), 1);
        assertTrue(shownText(row(order.findViewById(R.id.rv_traveler), 0)).contains("张三"));
        waitUntil(() -> !DialogUtil.progressIsShow());
    }

    @Test
    public void roundTripListsReturnFlightsForTheChosenOutbound() {
        homeAsCompanyUser();
        CAirplaneQueryListGjActivity go = open(CAirplaneQueryListGjActivity.class, listIntent(AirBussinessTypeEnum.DOUBLE));
        tapRow(waitForRows(go, R.id.rv, 0), 0);
        CAirplaneQueryListGjActivity back = open(CAirplaneQueryListGjActivity.class, nextStarted(go, CAirplaneQueryListGjActivity.class));
        tapRow(waitForRows(back, R.id.rv, 0), 0);

        CInterAirCabinActivity cabins = open(CInterAirCabinActivity.class, nextStarted(back, CInterAirCabinActivity.class));
        RecyclerView rows = waitForRows(cabins, R.id.rv_cabin, 2);
        // go leg, back leg (the first return flight, CX390 at 08:40), then the cabins of the whole trip
        assertTrue(shownText(row(rows, 0)).contains("CA111"));
        assertTrue(shownText(row(rows, 1)).contains("CX390"));
    }

    /** Another choice of "more sort" replaces the default one that starts checked, and the list is sorted by it. */
    @Test
    public void moreSortAppliesThePickedSort() {
        homeAsCompanyUser();
        CAirplaneQueryListGjActivity list = open(CAirplaneQueryListGjActivity.class, listIntent(AirBussinessTypeEnum.ONE));
        RecyclerView rows = waitForRows(list, R.id.rv, 1);
        click(list, R.id.rl_more);
        // arrival late to early: CX391 (19:10) before CA111 (12:20), which takes off first
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv), 3);
        assertEquals(list.getString(R.string.arrive_time_late_to_early), text(list.getWindow().getDecorView(), R.id.tv_bottom_select_more));
        assertTrue(shownText(row(rows, 0)).contains("CX391"));
    }

    /** The list screen as the search form starts it: Beijing to Hong Kong three days on (back three days later). */
    private static Intent listIntent(AirBussinessTypeEnum type) {
        AirListSaveBean bean = new AirListSaveBean();
        bean.setStartAirportCode("BJS");
        bean.setArriveAirportCode("HKG");
        bean.setStartDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
        bean.setBackDate(new Date(System.currentTimeMillis() + 6 * 86400000L));
        bean.setHaveHome(true);
        bean.setAirBussinessTypeEnum(type);
        return new Intent().putExtra("toInterAirList", bean);
    }

    /** Picks the first flight of the list and the cabin in the given row of its cabin screen; answers the order form. */
    private static InterAirCreateOrderActivityV2 orderForm(CAirplaneQueryListGjActivity list, int cabinRow) {
        tapRow(waitForRows(list, R.id.rv, 0), 0);
        CInterAirCabinActivity cabins = open(CInterAirCabinActivity.class, nextStarted(list, CInterAirCabinActivity.class));
        click(row(waitForRows(cabins, R.id.rv_cabin, cabinRow), cabinRow).findViewById(R.id.tv_advance));
        InterAirCreateOrderActivityV2 order = open(InterAirCreateOrderActivityV2.class, nextStarted(cabins, InterAirCreateOrderActivityV2.class));
        waitForRows(order, R.id.rv_traveler, 0);
        return order;
    }

    /** Fills the travel purpose, submits and confirms; answers the approval screen the app opens. */
    private static Intent submit(InterAirCreateOrderActivityV2 order) {
        type(order, R.id.tv_purpose, "商务洽谈");
        click(order, R.id.p_flight_reserve_to_pay);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        return nextStarted(order, CApplyActivity.class);
    }

    private static RecyclerView waitForRows(Activity a, int id, int last) {
        RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > last);
        return rv;
    }
}
