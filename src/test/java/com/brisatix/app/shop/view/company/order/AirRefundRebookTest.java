/*
 * Books and issues a flight ticket through the server routes, then drives the order-details screen
 * into refund or rebook and checks the amounts the server stores. fromDetails books the ticket,
 * opens its details and saves the order number in orderNo. Both tests then use that field to find
 * the stored order, so fromDetails must run first. inRow scrolls a RecyclerView and waits for the
 * row's holder before reaching into it.
 */
package com.brisatix.app.shop.view.company.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.company.air.CFlightDetailsActivity;
import com.brisatix.app.shop.view.company.air.CNewFlightReserveActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AirRefundRebookTest extends AppTestCase {

    /**
     * Path prefix shared by the booking and ticket-confirm routes.
     */
    private static final String AIR = "/api/zql-obt-air-api/api/v2/";

    /**
     * Set by fromDetails and read after the refund or rebook has been submitted.
     */
    private String orderNo;

    @Test
    public void refundGivesBackThePriceLessTheFee() {
        AirRefundActivity refund = open(AirRefundActivity.class, fromDetails(R.id.tv_cancel_ticket, R.id.tv_cancel_ticket0, AirRefundActivity.class));
        // Selects the first passenger row.
        click(inRow(refund.findViewById(R.id.rv_air_people), 0, R.id.rl_content));
        click(refund, R.id.tv_rebook);
        // The confirmation dialog appears asynchronously, so its button is waited for before it is
        // tapped.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        OrderSubmitResult result = (OrderSubmitResult) nextStarted(refund, CmmonOrderSubmitResultActivity.class)
                .getSerializableExtra("open_activity_serializable");
        assertTrue(result.isSuccess());
        // 1290 paid (1240 fare + 50 tax), economy Y refunds with a 10% fee on the fare
        JsonObject order = server.store.find("orders", "orderNo", orderNo);
        assertEquals("5", Store.text(order, "status"));
        // Worked example: fee is 10% of 1240 = 124; 1290 paid − 124 = 1166.0 refunded.
        assertEquals("1166.0", Store.text(order.getAsJsonArray("psgs").get(0).getAsJsonObject(), "refundAmount"));
    }

    @Test
    public void rebookToAnotherDayAsksForTheChangeFee() {
        AirReBookActivity rebook = open(AirReBookActivity.class, fromDetails(R.id.tv_retreat, R.id.tv_retreat0, AirReBookActivity.class));
        click(inRow(rebook.findViewById(R.id.rv_air_people), 0, R.id.rl_content));
        click(rebook, R.id.tv_sel_date);
        // Four days on, one day later than the booked flight, so the rebooking changes the date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 4 * 86400000L));
        // Stands in for the date picker by handing back its result extra directly.
        shadowOf(rebook).receiveResult(nextStarted(rebook), Activity.RESULT_OK, new Intent().putExtra("selectdateEndDate", day));
        click(rebook, R.id.tv_sel_air);

        CAirplaneQueryListActivity list = open(CAirplaneQueryListActivity.class, nextStarted(rebook, CAirplaneQueryListActivity.class));
        RecyclerView flights = list.findViewById(R.id.rv);
        waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0);
        tapRow(flights, 0);
        CFlightDetailsActivity flight = open(CFlightDetailsActivity.class, nextStarted(list, CFlightDetailsActivity.class));
        RecyclerView cabins = flight.findViewById(R.id.common_flight_detail_recycleview);
        waitUntil(() -> cabins.getAdapter() != null && cabins.getAdapter().getItemCount() > 2);
        // rows: the flight, a notice, then the cabins, the cheapest (an economy fare not above the old one) first
        click(inRow(cabins, 2, R.id.common_flight_detail_flight_cabin_btn_reserve));

        CNewFlightReserveActivity reserve = open(CNewFlightReserveActivity.class, nextStarted(flight, CNewFlightReserveActivity.class));
        click(reserve, R.id.c_flight_reserve_tv_btn_go_pay);
        // The positive alert button comes first, then the submit button in the dialog that
        // follows.
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        nextStarted(reserve, PayCommonActivity.class);

        // no fare difference; the change fee is 5% of the old fare, to pay before the new ticket
        JsonObject alter = server.store.find("orders", "orderNo", orderNo).getAsJsonArray("alters").get(0).getAsJsonObject();
        // Worked example: 5% of the 1240 fare = 62.0, with no fare difference added.
        assertEquals("62.0", Store.text(alter, "payable"));
        // Only the date of the new segment's take-off is compared, with dashes removed to match.
        assertEquals(day.replace("-", ""), new SimpleDateFormat("yyyyMMdd").format(
                new Date(alter.getAsJsonArray("segments").get(0).getAsJsonObject().get("takeOffDate").getAsLong())));
    }

    /**
     * Books CA1501 economy three days on for lisi (the approver, who needs no approval of his own)
     * and issues it through the server's routes, opens its details as the order list does, presses
     * refund or rebook (whichever of the two buttons the layout shows) and answers voluntary.
     */
    private Intent fromDetails(int button, int otherButton, Class<? extends Activity> next) {
        homeAsCompanyUser("lisi");
        // The yyyyMMdd day is built into both cache ids, with the cabin code after the "!".
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        JsonObject booked = post(AIR + "airs", "{\"flights\":[{\"flightCacheId\":\"CA1501-" + day + "\",\"cabinCacheId\":\"CA1501-" + day + "!Y\"}],"
                + "\"passangers\":[{\"parId\":\"E1002\",\"personName\":\"李四\",\"certType\":1,\"certNo\":\"110108198507214031\"}],"
                + "\"linkmanName\":\"李四\",\"linkmanMobile\":\"13800000002\",\"linkmanEmail\":\"lisi@brs.example\"}").getAsJsonObject();
        get(AIR + "airs/confirmTicket?orderIdList=" + booked.getAsJsonArray("orderIds").get(0).getAsString());

        // The first ticket order's number is kept for the test's later store lookups.
        orderNo = booked.getAsJsonArray("ticketOrderInfoOutVos").get(0).getAsJsonObject().get("orderNo").getAsString();
        CAirOrderDetailsActivity details = open(CAirOrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo));
        // Which of the two buttons is shown depends on the layout, so either one ends the wait.
        waitUntil(() -> details.findViewById(button).isShown() || details.findViewById(otherButton).isShown());
        click(details, details.findViewById(button).isShown() ? button : otherButton);
        // Per the method comment, the OK in this dialog answers voluntary.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        return nextStarted(details, next);
    }

    private static View inRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // The holder is null until the scrolled-to row has been laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
