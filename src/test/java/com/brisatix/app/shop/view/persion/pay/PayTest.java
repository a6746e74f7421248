/*
 * Tests the pay screen for hotel orders. Each test books an order with Bookings.hotel, goes
 * through payment, and checks both the screens started and the order state in server.store.
 * payScreen() reaches payment the way a user does, from the order details' confirm button, and
 * returns only once the shown price equals the stored amount rounded to whole yuan. PayTask.payV2
 * answers every order with resultStatus 6001, so the Alipay tests expect the state to stay 109.
 * Paying by company account expects a success screen and state 103. The +h2000dp qualifier makes
 * the screen 2000dp tall, so more rows fit in the layout at once.
 */
package com.brisatix.app.shop.view.persion.pay;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;
import com.brisatix.app.shop.view.persion.order.PayWaitingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen, the ways to pay and the result; Alipay and WeChat Pay take no money here. */
@Config(qualifiers = "+h2000dp")
public class PayTest extends AppTestCase {

    /** Books a hotel for the signed-in employee and opens the pay screen from the order's details. */
    private PayCommonActivity payScreen(String orderId) {
        // Bookings.hotel returns the order id, but the details screen is opened by order number,
        // so the number is read from the store.
        String orderNo = Store.text(server.store.find("orders", "id", orderId), "orderNo");
        CHotelOrderDetailsActivity details = open(CHotelOrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo));
        // Waiting for tv_confirm_ticket keeps the click from landing before the details have
        // loaded.
        waitUntil(() -> details.findViewById(R.id.tv_confirm_ticket).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_confirm_ticket);
        PayCommonActivity pay = open(PayCommonActivity.class, nextStarted(details, PayCommonActivity.class));
        // Math.round turns the stored double into the whole number shown; for example, 688.0 gives
        // ￥688, and the wait ends only on an exact text match.
        long amount = Math.round(server.store.find("orders", "id", orderId).get("amount").getAsDouble());
        waitUntil(() -> ("￥" + amount).equals(((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString()));
        return pay;
    }

    @Test
    public void alipayOnThePayScreenLeavesTheOrderUnpaid() {
        // Only the MainActivity intent that login started is taken, which confirms that sign-in
        // went through.
        nextStarted(loginCompany("KJX", "wangwu", "123456"), MainActivity.class);
        String id = Bookings.hotel("王五", "E3001", "13900000003");
        PayCommonActivity pay = payScreen(id);
        assertTrue(shownText(pay.findViewById(R.id.rv_pay_content)).contains("北京国贸希尔顿酒店"));
        // Alipay is expected to be the way to pay already checked by default.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_type_ali)).isChecked());

        click(pay, R.id.btn_to_pay);
        // The 6001 answer comes back as a toast with the pay_result_cancel text.
        waitUntil(() -> pay.getString(R.string.pay_result_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("109", Store.text(server.store.find("orders", "id", id), "state"));
    }

    @Test
    public void companyAccountPaysAndIssues() {
        homeAsCompanyUser("lisi");
        String id = Bookings.hotel("李四", "E1002", "13800000002");
        PayCommonActivity pay = payScreen(id);
        // This user is offered pay_corp, and paying that way leads to the success result screen.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_corp).getVisibility());

        click(pay, R.id.btn_to_pay);
        PPayResultActivity result = open(PPayResultActivity.class, nextStarted(pay, PPayResultActivity.class));
        assertEquals(result.getString(R.string.alipay_result_success), ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals("103", Store.text(server.store.find("orders", "id", id), "state"));
    }

    @Test
    public void payingAgainWithAlipayStaysNotPaid() {
        nextStarted(loginCompany("KJX", "wangwu", "123456"), MainActivity.class);
        JsonObject order = server.store.find("orders", "id", Bookings.hotel("王五", "E3001", "13900000003"));
        // The result screen is opened directly in its failed state, with the order number and
        // amount as extras for the pay-again dialog.
        PPayResultActivity failed = open(PPayResultActivity.class, new Intent().putExtra("result", "false")
                .putExtra("status", "payFail").putExtra("id", Store.text(order, "orderNo")).putExtra("price", Store.text(order, "amount")));
        click(failed, R.id.btn_pay_again);
        Dialog ways = ShadowDialog.getLatestDialog();
        // The second listed way to pay is chosen, so the test depends on that row order.
        click(((RecyclerView) ways.findViewById(R.id.rv_pay)).getChildAt(1));
        click(ways.findViewById(R.id.btn_confirm_pay));

        // A waiting screen and then the result screen may both start, so each poll drains every
        // started intent. All class names are kept for the check below. The last result-screen
        // intent is kept in a one-element array, because a lambda can only capture effectively
        // final variables.
        List<String> started = new ArrayList<>();
        Intent[] answer = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(failed).getNextStartedActivity()) != null; ) {
                // An intent with no component is recorded as an empty name, so it can match
                // neither expected screen.
                String screen = next.getComponent() == null ? "" : next.getComponent().getClassName();
                started.add(screen);
                answer[0] = screen.equals(PPayResultActivity.class.getName()) ? next : answer[0];
            }
            return answer[0] != null;
        });
        assertTrue(started.contains(PayWaitingActivity.class.getName()));
        PPayResultActivity result = open(PPayResultActivity.class, answer[0]);
        assertEquals(result.getString(R.string.pay_result_fail), ((TextView) result.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_pay_again).getVisibility());
        // The JsonObject read before the retry still shows state 109, which relies on the store
        // updating it in place.
        assertEquals("109", Store.text(order, "state"));
    }
}
