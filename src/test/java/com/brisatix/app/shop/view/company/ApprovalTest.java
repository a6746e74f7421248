/*
 * Tests the approval round trip on one seeded flight order. The helper resets the order record in
 * the server store to a newly booked state, and the applicant then sends it through order details
 * and the apply screen. Each test afterwards approves, refuses or revokes it. The assertions
 * reread the same JsonObject taken from the store, so the state and approveState changes the
 * server makes after each UI step show up on it directly.
 */
package com.brisatix.app.shop.view.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.CommonApprovalSuccessActivity;
import com.brisatix.app.shop.view.company.order.ApproveDetailsActivity;
import com.brisatix.app.shop.view.company.order.ApproveOpinionActivity;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;

public class ApprovalTest extends AppTestCase {

    /** zhangsan's seeded flight order, booked just now and to be sent for approval. */
    private JsonObject orderToSend() {
        // The record is the store's own object, so these fields must be set before any screen
        // opens and loads the order.
        JsonObject order = server.store.find("orders", "id", "900001");
        order.addProperty("state", "101");
        order.addProperty("status", "1");
        order.addProperty("createTime", System.currentTimeMillis());
        return order;
    }

    /** zhangsan sends the order for approval from its details; answers the result screen's intent. */
    private Intent sendForApproval() {
        homeAsCompanyUser();
        CAirOrderDetailsActivity details = open(CAirOrderDetailsActivity.class,
                new Intent().putExtra("orderNo", "1900001"));
        // The send button appears only after the details arrive, so the click waits for it.
        waitUntil(() -> details.findViewById(R.id.tv_send_approve).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_send_approve);
        CApplyActivity apply = open(CApplyActivity.class, nextStarted(details, CApplyActivity.class));
        // Waits for the approver rows to be filled from the server before submitting.
        waitUntil(() -> ((ViewGroup) apply.findViewById(R.id.c_all_approver_list_ll)).getChildCount() > 0);
        click(apply, R.id.p_register_btn_submit);
        // The result screen is not opened; its intent is returned so callers can read its extras.
        return nextStarted(apply, CommonApprovalSuccessActivity.class);
    }

    @Test
    public void leaderApprovesSubmittedOrder() {
        JsonObject order = orderToSend();
        Intent result = sendForApproval();
        // The extra's default here is 0, so the value 1 shows that the extra was set.
        assertEquals(1, result.getIntExtra("approve_status", 0));
        // Sending moves the order from state 101 to 110.
        assertEquals("110", Store.text(order, "state"));

        // Switches the session to the other login, which sees the order as an approver.
        MainActivity home = homeAsCompanyUser("lisi");
        clickHomeEntry(home, R.id.c_main_new_rl_quick_approval);
        CApprovalLeaderList list = open(CApprovalLeaderList.class, nextStarted(home, CApprovalLeaderList.class));
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        // Exactly one pending approval row is expected, the one just sent.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        ApproveDetailsActivity details = open(ApproveDetailsActivity.class, nextStarted(list, ApproveDetailsActivity.class));
        waitUntil(() -> ((RecyclerView) details.findViewById(R.id.rv_content)).getAdapter() != null);
        click(details, R.id.btn_pass);
        ApproveOpinionActivity opinion = open(ApproveOpinionActivity.class, nextStarted(details, ApproveOpinionActivity.class));
        type(opinion, R.id.et_opinion, "同意");
        click(opinion, R.id.btn_submit);
        nextStarted(opinion, CApproveFinishActivity.class);
        // Approving moves the order to state 109 with approveState 1.
        assertEquals("109", Store.text(order, "state"));
        assertEquals("1", Store.text(order, "approveState"));
    }

    @Test
    public void refusalNeedsAnOpinionAndCancelsTheOrder() {
        JsonObject order = orderToSend();
        sendForApproval();
        homeAsCompanyUser("lisi");
        // The approval is found by its order id in the store and opened directly by its number,
        // skipping the list.
        String approveNo = Store.text(server.store.find("approvals", "orderId", "900001"), "approveNo");
        ApproveDetailsActivity details = open(ApproveDetailsActivity.class, new Intent().putExtra("approveNo", approveNo));
        click(details, R.id.btn_refuse);
        ApproveOpinionActivity opinion = open(ApproveOpinionActivity.class, nextStarted(details, ApproveOpinionActivity.class));
        // Refusing with an empty opinion only shows the input prompt and leaves the order at 110.
        click(opinion, R.id.btn_submit);
        assertEquals(opinion.getString(R.string.approve_opinion_input), alertMessage());
        assertEquals("110", Store.text(order, "state"));
        type(opinion, R.id.et_opinion, "超出预算");
        click(opinion, R.id.btn_submit);
        nextStarted(opinion, CApproveFinishActivity.class);
        // With an opinion the refusal goes through: state 104, approveState 2.
        assertEquals("104", Store.text(order, "state"));
        assertEquals("2", Store.text(order, "approveState"));
    }

    @Test
    public void applicantRevokesApproval() {
        JsonObject order = orderToSend();
        sendForApproval();
        CAirOrderDetailsActivity details = open(CAirOrderDetailsActivity.class,
                new Intent().putExtra("orderNo", "1900001"));
        // No login switch follows sendForApproval, so the applicant reopens the details and waits
        // for the revoke button to load.
        waitUntil(() -> details.findViewById(R.id.tv_cancel_approve).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_cancel_approve);
        // The alert's text is read but not asserted.
        alertMessage();
        // Revoking returns the order to 101 and sets the approval record's status to 3.
        assertEquals("101", Store.text(order, "state"));
        assertEquals("3", Store.text(server.store.find("approvals", "orderId", "900001"), "status"));
    }
}
