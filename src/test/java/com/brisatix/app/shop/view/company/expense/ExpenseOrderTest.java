/*
 * Drives the expense-claim screens as a company user would, then checks the test server's store
 * and what the screens show. Most tests start from newClaim, which goes from home through the
 * claim list and order selection to a filled-in claim form. The last test instead posts a claim to
 * the server and opens the form on its number. Fee sub-screens are opened from the Intent the form
 * started. Their result is handed back with receiveResult, because Robolectric does not deliver it
 * by itself, so the form sees an edit only after that hand-back.
 */
package com.brisatix.app.shop.view.company.expense;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpenseOrderTest extends AppTestCase {

    /**
     * Reads a view's text by id; the cast fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the claim list, a new claim of zhangsan's first unclaimed order, dated today with a reason. */
    private static CreateExpanseOrderActivity newClaim(MainActivity home) {
        clickHomeEntry(home, R.id.lin_expense_order);
        ExpenseOrderListActivity list = open(ExpenseOrderListActivity.class, nextStarted(home, ExpenseOrderListActivity.class));
        click(list, R.id.tv_menu);
        SelExpenseOrderActivity select = open(SelExpenseOrderActivity.class, nextStarted(list, SelExpenseOrderActivity.class));
        // Selects the first order in the list; the confirmed claim is later expected to carry
        // exactly that order.
        tapRow(select.findViewById(R.id.rv), 0);
        click(select, R.id.tv_click);
        CreateExpanseOrderActivity create = open(CreateExpanseOrderActivity.class, nextStarted(select, CreateExpanseOrderActivity.class));
        // Start is set before end. Each field opens a dialog whose OK is pressed without changes,
        // so both dates keep the picker's preset value.
        for (int field : new int[]{R.id.tv_start_time, R.id.tv_end_time}) {
            click(create, field);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        }
        // The confirmed-claim test finds the stored claim by this reason text, so changing it here
        // breaks that lookup.
        type(create, R.id.tv_shiyou, "上海客户拜访");
        return create;
    }

    @Test
    public void confirmedClaimShowsOrderAndTrafficFee() {
        MainActivity home = homeAsCompanyUser();
        CreateExpanseOrderActivity create = newClaim(home);
        click(create, R.id.tv_update_jiaotong);
        Intent edit = nextStarted(create, UpdateTrafficActivity.class);
        UpdateTrafficActivity traffic = open(UpdateTrafficActivity.class, edit);
        type(traffic, R.id.tv_fee, "45");
        click(traffic, R.id.tv_confirm);
        // Hands the traffic screen's result back to the form; without it the form would confirm
        // with no traffic fee.
        shadowOf(create).receiveResult(edit, shadowOf(traffic).getResultCode(), shadowOf(traffic).getResultIntent());
        click(create, R.id.tv_confirm);
        // Reads the alert raised by the confirm before the store is inspected.
        alertMessage();
        // The test never learns the claim's number, so the claim is found by its reason text.
        JsonObject claim = server.store.find("expenseOrders", "comment", "上海客户拜访");
        assertEquals("1", Store.text(claim, "status"));
        // Exactly one order, given as id and type strings, was attached from the selection screen.
        assertEquals("[{\"orderId\":\"900003\",\"orderType\":\"2\"}]", claim.get("orderList").toString());

        clickHomeEntry(home, R.id.lin_expense_order);
        ExpenseOrderListActivity list = open(ExpenseOrderListActivity.class, nextStarted(home, ExpenseOrderListActivity.class));
        tapRow(list.findViewById(R.id.c_order_rv), 0);
        ExpenseOrderDetailsActivity details = open(ExpenseOrderDetailsActivity.class, nextStarted(list, ExpenseOrderDetailsActivity.class));
        // The details load asynchronously; a non-empty reason shows the claim has been bound
        // before the fee is read.
        waitUntil(() -> text(details, R.id.tv_shiyou).length() > 0);
        assertEquals("45 元", text(details, R.id.tv_jiaotong_price));
        // Only the last shown line of the whole content view is checked.
        assertTrue(shownText(details.findViewById(android.R.id.content)).endsWith("\n2605\n"));
    }

    /** A lone point typed as the traffic fee's amount leaves the total at 0 instead of crashing. */
    @Test
    public void lonePointAsTrafficAmountKeepsTotalAtZero() {
        CreateExpanseOrderActivity create = newClaim(homeAsCompanyUser());
        click(create, R.id.tv_update_jiaotong);
        UpdateTrafficActivity traffic = open(UpdateTrafficActivity.class, nextStarted(create, UpdateTrafficActivity.class));
        type(traffic, R.id.tv_fee, ".");
        // The total is computed while typing, so the assertion needs no confirm.
        assertEquals("0", text(traffic, R.id.tv_price));
    }

    @Test
    public void subsidyIsDaysTimesDailyAmount() {
        CreateExpanseOrderActivity create = newClaim(homeAsCompanyUser());
        click(create, R.id.tv_update_chalv);
        Intent edit = nextStarted(create, UpdateChalvActivity.class);
        UpdateChalvActivity subsidy = open(UpdateChalvActivity.class, edit);
        type(subsidy, R.id.tv_buzhu_day, "3");
        type(subsidy, R.id.tv_every_day_money, "100");
        // Worked case: 3 days × 100 per day = 300, shown live before confirming.
        assertEquals("300", text(subsidy, R.id.tv_price));
        click(subsidy, R.id.tv_confirm);
        shadowOf(create).receiveResult(edit, shadowOf(subsidy).getResultCode(), shadowOf(subsidy).getResultIntent());
        // The form shows the sum with no space before 元, unlike the details screen.
        assertEquals("300元", text(create, R.id.tv_chalv_price));
    }

    /** A saved claim whose only traffic fee is removed again; the request the app sends carries 0 as that sum. */
    @Test
    public void emptiedFeeCategoryIsSavedWithAZeroSum() {
        homeAsCompanyUser();
        // Creates a claim with one 45 traffic fee straight through the API; the response body is
        // the new expense number.
        String no = post("/api/zql-obt-order-api/api/v2/order/expense/add", "{\"bussinessStart\":\"2025-05-06\",\"bussinessEnd\":\"2025-05-08\","
                + "\"comment\":\"上海客户拜访\",\"trafficFeeList\":[{\"trafficFeeName\":\"火车费\",\"money\":\"45\"}]}").getAsString();
        // Opening the form with expenseNo loads that claim for editing rather than starting a new
        // one.
        CreateExpanseOrderActivity claim = open(CreateExpanseOrderActivity.class, new Intent().putExtra("expenseNo", no));
        // Waits until the loaded fee reaches the form, so the later deletion acts on the saved
        // fee.
        waitUntil(() -> "45元".equals(text(claim, R.id.tv_jiaotong_price)));
        click(claim, R.id.tv_update_jiaotong);
        Intent edit = nextStarted(claim, UpdateTrafficActivity.class);
        UpdateTrafficActivity traffic = open(UpdateTrafficActivity.class, edit);
        // Removes the only fee row, so confirm returns an empty fee list.
        click(traffic, R.id.iv_del);
        click(traffic, R.id.tv_confirm);
        shadowOf(claim).receiveResult(edit, shadowOf(traffic).getResultCode(), shadowOf(traffic).getResultIntent());
        click(claim, R.id.tv_save);
        alertMessage();
        // The store's list and the request's sum are both checked, since each can go wrong on its
        // own.
        assertEquals("[]", server.store.find("expenseOrders", "expenseNo", no).get("trafficFeeList").toString());
        assertEquals("0", claim.expenseRequest.getTrafficFeeSum());
    }
}
