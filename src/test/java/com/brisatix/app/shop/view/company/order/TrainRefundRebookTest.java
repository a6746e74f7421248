/*
 * Checks refunding and rebooking of an issued train ticket, starting from the order details
 * screen. fromDetails sets up each test: it books and issues a train order over HTTP, opens the
 * details screen for it, presses whichever of a pair of buttons is shown, and answers the intent
 * of the screen that follows. Each test then selects the first passenger and goes through the
 * flow. It checks the OrderSubmitResult handed to the result screen and the order the server's
 * store holds afterwards.
 */
package com.brisatix.app.shop.view.company.order;

import android.app.Activity;
import android.content.Intent;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.train.CTrainCheckOrderActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.company.train.TrainTestCase;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainRefundRebookTest extends TrainTestCase {

    /**
     * Route prefix of the train API on the test server, used by the booking request in
     * fromDetails.
     */
    private static final String TRAIN = "/api/zql-obt-train-api/api/v2/";

    @Test
    public void refundGivesBackTheFareLessTheFee() {
        TrainRefundActivity refund = open(TrainRefundActivity.class, fromDetails(R.id.tv_cancel_ticket, R.id.tv_cancel_ticket0, TrainRefundActivity.class));
        // Selects the first passenger row, so that tv_sel_train goes on with that passenger.
        click(row(rows(refund, R.id.rv_train_people), 0).findViewById(R.id.rl_content));
        click(refund, R.id.tv_sel_train);
        // The dialog does not appear at once, so the test waits until its confirm button can be
        // found.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // G1 second class 553.5, refunded 2 to 4 days before departure with a 5% fee
        String shown = shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Worked numbers: the fare of 553.5 less the fee of 27.5 gives the 526 shown as returned.
        assertTrue(shown, shown.contains("退票手续费\n¥27.5\n") && shown.contains("退票退回\n¥526\n"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        OrderSubmitResult result = (OrderSubmitResult) nextStarted(refund, CmmonOrderSubmitResultActivity.class)
                .getSerializableExtra("open_activity_serializable");
        assertTrue(result.isSuccess());
        // orderType 3 finds the train order booked in fromDetails, just as the booking tests find
        // theirs.
        JsonObject psg = server.store.find("orders", "orderType", "3").getAsJsonArray("psgs").get(0).getAsJsonObject();
        // Status and amount are compared as one string, so a failure shows both; 526.0 is the same
        // amount the dialog showed.
        assertEquals("1 526.0", Store.text(psg, "refundStatus") + " " + Store.text(psg, "refundAmount"));
    }

    @Test
    public void rebookMovesTheTicketToAnotherTrain() {
        TrainRebookActivity rebook = open(TrainRebookActivity.class, fromDetails(R.id.tv_retreat, R.id.tv_retreat0, TrainRebookActivity.class));
        click(row(rows(rebook, R.id.rv_train_people), 0).findViewById(R.id.rl_content));
        click(rebook, R.id.tv_sel_train);
        // Rebooking goes through the same train search screen as booking.
        CTrainQueryActivity query = open(CTrainQueryActivity.class, nextStarted(rebook, CTrainQueryActivity.class));
        click(query, R.id.c_train_query_ll_send_time);
        // The date picker's result is fed back by hand: day(4) is one day after the booked trip's
        // day(3).
        shadowOf(query).receiveResult(nextStarted(query, DatePickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("selectdateEndDate", day(4)));
        click(query, R.id.c_train_query_tv_submit);
        CTrainCheckOrderActivity check = open(CTrainCheckOrderActivity.class, book(list(query), "G13", "O", CTrainCheckOrderActivity.class));
        click(check, R.id.c_train_check_order_ticket_btn);

        OrderSubmitResult result = (OrderSubmitResult) nextStarted(check, CmmonOrderSubmitResultActivity.class)
                .getSerializableExtra("open_activity_serializable");
        assertTrue(result.isSuccess());
        // The rebooking is stored as the first entry of the order's alters array, whose trip holds
        // the new train code and date.
        JsonObject alter = server.store.find("orders", "orderType", "3").getAsJsonArray("alters").get(0).getAsJsonObject();
        assertEquals("G13 " + day(4), Store.text(alter.getAsJsonObject("trip"), "trainCode") + " " + Store.text(alter.getAsJsonObject("trip"), "trainDate"));
    }

    /**
     * Books G1 second class three days on for lisi (the approver, whose orders need no approval),
     * issues it through the server's routes, opens its details as the order list does and presses
     * refund or rebook (whichever of the two buttons the layout shows).
     */
    private Intent fromDetails(int button, int otherButton, Class<? extends Activity> next) {
        homeAsCompanyUser("lisi");
        // Books directly over the train route rather than through the screens; the id of the new
        // order comes back in orderIds.
        String id = post(TRAIN + "trains", "{\"goTrip\":{\"trainCode\":\"G1\",\"fromStation\":\"VNP\",\"toStation\":\"AOH\",\"trainDate\":\""
                + day(3) + "\",\"passengers\":[{\"passengerName\":\"李四\",\"passportNo\":\"110108198507214031\",\"passportTypeseId\":\"1\","
                + "\"parId\":\"E1002\",\"zwcode\":\"O\",\"phone\":\"13800000002\"}]},"
                + "\"contactInfo\":{\"contactName\":\"李四\",\"contactPhone\":\"13800000002\",\"contactEmail\":\"lisi@brs.example\"}}")
                .getAsJsonObject().getAsJsonArray("orderIds").get(0).getAsString();
        get("/api/zql-obt-air-api/api/v2/airs/confirmTicket?orderIdList=" + id);
        // The details screen takes the order number, which is looked up in the store by the id.
        CTrainOrderDetailsActivity details = open(CTrainOrderDetailsActivity.class,
                new Intent().putExtra("orderNo", server.store.find("orders", "id", id).get("orderNo").getAsString()));
        // Only one of each pair of buttons is expected to show, so the wait accepts either one and
        // the click then picks the one shown.
        waitUntil(() -> details.findViewById(button).isShown() || details.findViewById(otherButton).isShown());
        click(details, details.findViewById(button).isShown() ? button : otherButton);
        return nextStarted(details, next);
    }
}
