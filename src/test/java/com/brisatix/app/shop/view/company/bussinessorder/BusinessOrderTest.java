/*
 * Drives business-trip forms through the app's screens under Robolectric and checks what the test
 * server's store holds afterwards. One test fills in a new trip, sends it for approval, and then
 * logs in as a second user who passes it from the quick-approval list. The other test creates a
 * trip straight through the server API and marks it passed. It then checks that trip on the trip
 * list and on the trip chooser that the car entry opens. The helpers fillNewTrip, pickDate and
 * slowClick serve the first path and share no state beyond the activities passed to them.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.CApprovalLeaderList;
import com.brisatix.app.shop.view.company.CApproveFinishActivity;
import com.brisatix.app.shop.view.company.order.AllCitySelectActivity;
import com.brisatix.app.shop.view.company.order.ApproveOpinionActivity;
import com.brisatix.app.shop.view.company.order.BussOrderApproveDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BusinessOrderTest extends AppTestCase {

    /** Clicks a button of the create screen, whose taps count only a second apart (AntiShake). */
    private static void slowClick(Activity a, int id) throws InterruptedException {
        // Sleeping before the tap leaves at least a second since any earlier tap. fillNewTrip
        // makes four such taps, so it alone spends about four seconds, and the first test adds a
        // fifth.
        Thread.sleep(1000);
        click(a, id);
    }

    /** Picks the date the date dialog opens on. */
    private static void pickDate(Activity a, int field) throws InterruptedException {
        slowClick(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms without changing anything, so both trip dates end up as whatever date the
        // dialog starts on.
        click(d.findViewById(R.id.alert_ok));
    }

    /** zhangsan fills in a new business trip by car to Shanghai for himself, as far as sending it. */
    private CreateBussOrderActivity fillNewTrip() throws InterruptedException {
        MainActivity home = homeAsCompanyUser();
        clickHomeEntry(home, R.id.lin_bussiness_order);
        BussinessOrderActivity list = open(BussinessOrderActivity.class, nextStarted(home, BussinessOrderActivity.class));
        click(list, R.id.tv_main_right);
        CreateBussOrderActivity create = open(CreateBussOrderActivity.class, nextStarted(list, CreateBussOrderActivity.class));
        slowClick(create, R.id.tv_sel_buss_man);
        Intent pick = nextStarted(create, CChoiceNewEmployeeActivity.class);
        CChoiceNewEmployeeActivity choose = open(CChoiceNewEmployeeActivity.class, pick);
        tapRow(choose.findViewById(R.id.c_choice_employee_rv_list), 0);
        click(choose, R.id.c_choice_employee_btn_next);
        // Robolectric does not hand an activity's result back to the one that started it, so the
        // employee picked and confirmed on the chooser reaches the create screen only through
        // receiveResult.
        shadowOf(create).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        pickDate(create, R.id.tv_start_time);
        pickDate(create, R.id.tv_end_time);
        slowClick(create, R.id.tv_city);
        // The city screen is never opened. Its result is made up as a one-element "citys" list
        // holding 上海, which is what the stored trip's cities are later checked against.
        shadowOf(create).receiveResult(nextStarted(create, AllCitySelectActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("citys", new ArrayList<>(Collections.singletonList("上海"))));
        type(create, R.id.tv_purpose, "客户拜访");
        click(create, R.id.cb_car);
        return create;
    }

    @Test
    public void tripSentForApprovalIsPassedByLeader() throws InterruptedException {
        CreateBussOrderActivity create = fillNewTrip();
        slowClick(create, R.id.tv_send_approve);
        CApplyActivity apply = open(CApplyActivity.class, nextStarted(create, CApplyActivity.class));
        // Waits until at least one approver row has been added to the container before submitting.
        waitUntil(() -> ((ViewGroup) apply.findViewById(R.id.c_all_approver_list_ll)).getChildCount() > 0);
        click(apply, R.id.p_register_btn_submit);
        nextStarted(apply, CommonApprovalSuccessActivity.class);
        // The trip is looked up by the purpose typed in fillNewTrip, so that text has to tell it
        // apart from the other stored business orders.
        JsonObject trip = server.store.find("businessOrders", "purpose", "客户拜访");
        // A sent but not yet approved trip carries status "1". The end of the test checks that it
        // becomes "2".
        assertEquals("1", Store.text(trip, "status"));
        assertEquals("[\"上海\"]", trip.get("cities").toString());
        assertEquals("张三", Store.text(trip.getAsJsonArray("passengers").get(0).getAsJsonObject(), "passengerName"));

        // Switches the app to the approving user. The trip object fetched above is read again at
        // the end, so the last assertion holds only if the approval changes that same object
        // rather than storing a new one.
        MainActivity home = homeAsCompanyUser("lisi");
        clickHomeEntry(home, R.id.c_main_new_rl_quick_approval);
        CApprovalLeaderList approvals = open(CApprovalLeaderList.class, nextStarted(home, CApprovalLeaderList.class));
        RecyclerView rows = approvals.findViewById(R.id.c_order_rv);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Each approval row holds an inner list. The tap goes to the first item of the first row's
        // inner list, not to the outer row.
        tapRow(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_approve_content), 0);
        BussOrderApproveDetailsActivity details = open(BussOrderApproveDetailsActivity.class,
                nextStarted(approvals, BussOrderApproveDetailsActivity.class));
        click(details, R.id.tv_approve);
        ApproveOpinionActivity opinion = open(ApproveOpinionActivity.class, nextStarted(details, ApproveOpinionActivity.class));
        click(opinion, R.id.btn_submit);
        nextStarted(opinion, CApproveFinishActivity.class);
        assertEquals("2", Store.text(trip, "status"));
    }

    @Test
    public void passedTripIsShownAndChosenForBooking() {
        // The company record is changed before logging in, ahead of any screen reading it.
        server.store.find("companies", "corpCode", "BRS").addProperty("hasBusinessTripForm", "1");
        MainActivity home = homeAsCompanyUser();
        // Creates the trip through the server API rather than the form. The status is then set to
        // "2", the value the first test reaches after approval, so the trip counts as passed
        // without going through approval.
        String id = post("/api/zql-obt-order-api/api/v2/businesstripapprove/tripapprove", "{\"purpose\":\"项目实施\","
                + "\"tripStartTime\":\"2099-01-01\",\"tripEndTime\":\"2099-01-03\",\"needBook\":\"4\",\"cities\":[\"上海\"]}")
                .getAsJsonObject().get("id").getAsString();
        server.store.find("businessOrders", "id", id).addProperty("status", "2");

        clickHomeEntry(home, R.id.lin_bussiness_order);
        BussinessOrderActivity list = open(BussinessOrderActivity.class, nextStarted(home, BussinessOrderActivity.class));
        tapRow(list.findViewById(R.id.c_order_rv), 0);
        NoEditBussOrderActivity details = open(NoEditBussOrderActivity.class, nextStarted(list, NoEditBussOrderActivity.class));
        // The detail screen fills its fields only after loading. The wait ends once the shown
        // number ends with "BT" plus the id, so an id of 17 gives text ending in BT17.
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_buss_id)).getText().toString().endsWith("BT" + id));
        assertEquals("上海", ((TextView) details.findViewById(R.id.tv_city)).getText().toString());

        // With the company flag set, the car entry opens the trip chooser. Choosing the first trip
        // must pass its id on to the employee picker as "busid".
        clickHomeEntry(home, R.id.c_main_new_rl_car);
        SelBussinessOrderActivity select = open(SelBussinessOrderActivity.class, nextStarted(home, SelBussinessOrderActivity.class));
        RecyclerView trips = select.findViewById(R.id.rv);
        waitUntil(() -> trips.findViewHolderForAdapterPosition(0) != null);
        click(trips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sel));
        Intent choose = nextStarted(select, CChoiceNewEmployeeActivity.class);
        assertEquals(id, choose.getStringExtra("busid"));
    }
}
