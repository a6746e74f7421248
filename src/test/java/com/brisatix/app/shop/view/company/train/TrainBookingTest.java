/*
 * Books train tickets through the company app's screens and checks what reaches the test server's
 * store and which screen or alert follows. Most tests take the path home, searchForColleague,
 * search, book, check and then submit or confirm. confirm types a purpose, presses the book button
 * and advances the main looper 4 s at a time while the progress dialog polls the 12306 account.
 * submit also binds CTrainService by hand and runs its start command, because Robolectric only
 * records started services and does not run them. The 12306 account is bound by posting to
 * bindTrain before the check screen loads it.
 */
package com.brisatix.app.shop.view.company.train;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.train.TrainPartOrder;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.service.impl.CTrainService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.user.Account12306Activity;
import com.brisatix.app.shop.view.company.user.Account12306VerifActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainBookingTest extends TrainTestCase {

    @Test
    public void bookASeatForAColleague() {
        // A one-way search one day out, from which train G1 is booked with seat code O.
        CTrainCheckOrderActivity check = check(book(search(searchForColleague(home()), "北京南", "上海虹桥", 1, 0), "G1", "O",
                CTrainCheckOrderActivity.class));
        submit(check);
        // Once the order is sent a dialog with a close button appears, and the test closes it
        // before looking for the approval screen.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_match_ll_close) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_match_ll_close));

        // orderType 3 selects train orders, and this test makes only one.
        JsonObject order = server.store.select("orders", o -> "3".equals(o.get("orderType").getAsString())).get(0);
        Intent approval = nextStarted(check, CApplyActivity.class);
        // The approval screen receives the ids of the orders to approve as a string list; here
        // that is only the new order.
        assertEquals(Collections.singletonList(order.get("id").getAsString()), approval.getStringArrayListExtra("C_ORDER_ID"));
        JsonObject ticket = order.getAsJsonObject("detail").getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals("张三 O", ticket.get("name").getAsString() + " " + ticket.get("seatCode").getAsString());
    }

    @Test
    public void returnLegClashingWithAHeldTicketGetsNoSeat() {
        MainActivity home = home();
        // A held ticket is booked before the search. The return leg G1 booked below clashes with
        // it, so only the outbound leg succeeds and one order id comes back.
        Bookings.train();
        // A return search (backDays 10) first lists outbound trains; booking G2 answers the return
        // list instead of the check screen.
        CTrainQueryListActivity back = list(book(search(searchForColleague(home), "上海虹桥", "北京南", 9, 10), "G2", "O",
                CTrainQueryListActivity.class));
        CTrainCheckOrderActivity check = check(book(back, "G1", "O", CTrainCheckOrderActivity.class));
        submit(check);

        // With one leg failing, the app goes to the partial success screen, which receives a
        // TrainPartOrder.
        TrainPartOrder part = (TrainPartOrder) nextStarted(check, TrainOrderPartSuccessActivity.class).getSerializableExtra("trainPartOrder");
        assertEquals(1, part.getOrderIds().size());
        assertTrue(part.getPartTrainList().get(0).isSuccess());
        assertFalse(part.getPartTrainList().get(1).isSuccess());
    }

    @Test
    public void roundTripPriceDetailsNameTheReturnLeg() {
        CTrainQueryListActivity back = list(book(search(searchForColleague(home()), "上海虹桥", "北京南", 9, 10), "G2", "O",
                CTrainQueryListActivity.class));
        CTrainCheckOrderActivity check = check(book(back, "G1", "O", CTrainCheckOrderActivity.class));
        click(check, R.id.c_train_check_order_ticket_ll);
        // Pressing the ticket row opens a popup whose recycler lists the price details; its row 1
        // must carry the return-leg title.
        RecyclerView prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_data);
        assertEquals(check.getString(R.string.c_train_choose_list_title_back), text(laidOutRow(prices, 1), R.id.tv_left_sub_title));
    }

    @Test
    public void accountNeedingVerificationGoesToItsVerification() {
        MainActivity home = homeAsCompanyUser();
        // Binds a different login from the one home() binds; the test expects the confirm poll to
        // answer this account with the verification alert.
        post("/api/zql-obt-train-api/api/v2/trains/bindTrain", "{\"loginName\":\"lisi12306\",\"logigPwd\":\"abc12306\"}");
        CTrainCheckOrderActivity check = open(CTrainCheckOrderActivity.class,
                book(search(searchForColleague(home), "北京南", "上海虹桥", 1, 0), "G1", "O", CTrainCheckOrderActivity.class));
        TextView account = check.findViewById(R.id.tv_12306);
        // Waits as check() does, but for this account's login.
        waitUntil(() -> "lisi12306".equals(account.getText().toString()));
        // confirm leaves its loop once the dialog closes on the refused account, so the alert can
        // be read right after.
        confirm(check);
        assertEquals("该12306账号需要核验", alertMessage());
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        Account12306VerifActivity verify = open(Account12306VerifActivity.class, nextStarted(check, Account12306VerifActivity.class));
        // The verification screen gets the login name through IntentUtil's serializable extra.
        assertEquals("lisi12306", ((Bind12306TrainRequest) IntentUtil.get().getSerializableExtra(verify)).getLoginName());
    }

    @Test
    public void overPolicySeatNeedsAReason() {
        // Booking seat code M instead of O makes this booking go over policy.
        CTrainCheckOrderActivity check = check(book(search(searchForColleague(home()), "北京南", "上海虹桥", 1, 0), "G1", "M",
                CTrainCheckOrderActivity.class));
        type(check, R.id.tv_purpose, "客户拜访");
        click(check, R.id.c_train_check_order_ticket_btn);
        // The alert repeats the hint of the empty over-policy reason field, so the text is
        // compared without hard-coding it.
        assertEquals(((TextView) check.findViewById(R.id.et_dispolicy)).getHint().toString(), alertMessage());
        // No train order reaches the store while the reason is missing.
        assertTrue(server.store.select("orders", o -> "3".equals(o.get("orderType").getAsString())).isEmpty());
    }

    @Test
    public void bookerWithoutA12306AccountIsAskedToBindOne() {
        // No bindTrain post is made for this user, so the check screen asks for a binding as soon
        // as it opens.
        CTrainCheckOrderActivity check = open(CTrainCheckOrderActivity.class,
                book(search(searchForColleague(homeAsCompanyUser()), "北京南", "上海虹桥", 1, 0), "G1", "O", CTrainCheckOrderActivity.class));
        assertEquals(check.getString(R.string.nobind_account12306_tips), alertMessage());
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        nextStarted(check, Account12306Activity.class);
    }

    /** Home of the secretary, whose 12306 account is bound. */
    private MainActivity home() {
        MainActivity home = homeAsCompanyUser();
        // Binds the account on the server before any screen reads it; check() waits until this
        // login is shown.
        post("/api/zql-obt-train-api/api/v2/trains/bindTrain", "{\"loginName\":\"zhangsan12306\",\"logigPwd\":\"abc12306\"}");
        return home;
    }

    /**
     * Opens the order check and waits until it shows the booker's bound 12306 account, which it
     * loads on start: until then the submit button asks for a binding instead.
     */
    private static CTrainCheckOrderActivity check(Intent intent) {
        CTrainCheckOrderActivity check = open(CTrainCheckOrderActivity.class, intent);
        TextView account = check.findViewById(R.id.tv_12306);
        waitUntil(() -> "zhangsan12306".equals(account.getText().toString()));
        return check;
    }

    /**
     * Submits the order: past 50 % the confirm dialog sends the order; the app then binds and
     * starts the seat service, which Android runs.
     */
    private static void submit(CTrainCheckOrderActivity check) {
        // Robolectric records bound services but does not run them, so the app's bind is answered
        // with this instance's binder.
        CTrainService seats = Robolectric.setupService(CTrainService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CTrainService.class), seats.onBind(null));
        confirm(check);
        // The intent is only peeked here, so the wait does not use it up before onStartCommand is
        // given it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Runs the work posted to the main looper, such as the service connection, before the
        // start command is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        seats.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
    }

    /**
     * Sends the order to the confirm dialog and lets it check the 12306 account every 4 s until it
     * passes 50 % or closes on an account the server refuses.
     */
    private static void confirm(CTrainCheckOrderActivity check) {
        type(check, R.id.tv_purpose, "客户拜访");
        click(check, R.id.c_train_check_order_ticket_btn);
        // The progress dialog opened by the press is the latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView percent = progress.findViewById(R.id.tv_num_progress);
        // the first check goes out on the click: its answer comes before the clock moves on, as on a device
        waitUntil(() -> !"0%".equals(percent.getText().toString()));
        // Each pass moves the clock 4 s to fire the next poll, then waits for the percent to
        // change, so no pass reads stale text. The loop ends once the percent passes 50 or the
        // dialog closes.
        while (progress.isShowing() && Integer.parseInt(percent.getText().toString().replace("%", "")) <= 50) {
            String before = percent.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            waitUntil(() -> !percent.getText().toString().equals(before));
        }
    }
}
