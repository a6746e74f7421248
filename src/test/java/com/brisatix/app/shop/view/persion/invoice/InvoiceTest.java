/*
 * Exercises the invoice screens for a company user's flight order 1900001. The flows covered are
 * issuing an invoice from the order details, listing and downloading it, picking a title by
 * search, voiding an invoice, and the title-select screen's checks. Each test reaches a screen by
 * following the intent the previous screen started. It then checks the outcome in the server's
 * invoices collection, in Robolectric's DownloadManager and receiver shadows, or in an activity's
 * result intent. row() and popups() wait for, or read, views that appear after layout, such as
 * list rows and popup windows. invoiceScreen() gives an invoice screen already filled with the
 * common title and past the tap lock.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.persion.invoice.SelectInvoiceTitleInfo;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceTest extends AppTestCase {

    /**
     * A view holder exists only after the list has laid out that row, so the wait guarantees the
     * second lookup finds it.
     */
    private static View row(RecyclerView list, int position, int id) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void electronicInvoiceIsOpenedListedAndDownloaded() {
        homeAsCompanyUser();
        CAirOrderDetailsActivity details = open(CAirOrderDetailsActivity.class, new Intent().putExtra("orderNo", "1900001"));
        // Clicking the right title action before it becomes visible would tap a hidden view.
        waitUntil(() -> details.findViewById(R.id.common_title_tv_right).getVisibility() == View.VISIBLE);
        click(details, R.id.common_title_tv_right);
        InvoiceOpenActivity invoice = open(InvoiceOpenActivity.class, nextStarted(details, InvoiceOpenActivity.class));
        // The passenger row is tapped before the invoice-content row is looked up.
        click(row(invoice.findViewById(R.id.rv_passenger), 0, R.id.btn_passenger));
        click(row(invoice.findViewById(R.id.rv_invoice_list), 0, R.id.ll_select_invoice_type));
        Dialog kinds = ShadowDialog.getLatestDialog();
        ((WheelView) kinds.findViewById(R.id.dialog_wheelview_wv)).setCurrentItem(1);
        click(kinds.findViewById(R.id.dialog_wheelview_header_ok));
        click(invoice, R.id.btn_invoice_open);
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        // Issuing is checked on the server side: the invoice stored for the order carries the
        // chosen type code and the company title.
        JsonObject issued = server.store.find("invoices", "orderNo", "1900001");
        assertEquals("026", Store.text(issued, "invoiceTypeCode"));
        assertEquals("博锐思科技有限公司", Store.text(issued, "buyerTitle"));

        click(invoice, R.id.common_top_title_layout1_right_tv);
        InvoiceHistoryActivity history = open(InvoiceHistoryActivity.class, nextStarted(invoice, InvoiceHistoryActivity.class));
        // The history's first row is only waited for, which proves the issued invoice is listed;
        // its status is not asserted.
        row(history.findViewById(R.id.rv_invoice_history_list), 0, R.id.tv_invoice_status);
        click(history, R.id.common_top_title_layout1_right_tv);
        InvoiceDownloadActivity download = open(InvoiceDownloadActivity.class, nextStarted(history, InvoiceDownloadActivity.class));
        waitUntil(() -> download.findViewById(R.id.btn_invoice_download_all).getVisibility() == View.VISIBLE);
        click(download, R.id.btn_invoice_download_all);
        DownloadManager downloads = (DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE);
        // Download-all queues exactly one DownloadManager request, and that request's path ends
        // with the issued invoice's stored id.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("/api/zql-obt-invoice-api/api/v1/invoice/front/invoiceFile/" + Store.text(issued, "id"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().getPath());
    }

    /**
     * The invoice screen of zhangsan's issued flight order, as its details open it, once his common
     * title has filled it in (filling taps the title-type button, and xUtils then drops taps for 300 ms).
     */
    private InvoiceOpenActivity invoiceScreen() throws InterruptedException {
        homeAsCompanyUser();
        InvoiceOpenActivity invoice = open(InvoiceOpenActivity.class, new Intent().putExtra("orderNo", "1900001").putExtra("orderType", "1"));
        waitUntil(() -> ((TextView) invoice.findViewById(R.id.et_invoice_title)).length() > 0);
        Thread.sleep(300);
        return invoice;
    }

    @Test
    public void companyTitleIsPickedBySearch() throws InterruptedException {
        InvoiceOpenActivity invoice = invoiceScreen();
        click(invoice, R.id.cl_invoice_select_title);
        Intent pick = nextStarted(invoice, InvoiceSelectTitleActivity.class);
        InvoiceSelectTitleActivity titles = open(InvoiceSelectTitleActivity.class, pick);
        type(titles, R.id.cp_common_select_city_tv_search, "星河");
        // The search runs as delayed work, so the main looper is advanced 800 ms of virtual time
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        tapRow(titles.findViewById(R.id.rv_title_list), 0);
        // Robolectric does not carry results between activities it was given separately, so the
        // title screen's result is delivered by hand with the original request intent.
        shadowOf(invoice).receiveResult(pick, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals("星河贸易有限公司", ((TextView) invoice.findViewById(R.id.et_invoice_title)).getText().toString());
        assertEquals("91440300MA01XHM004", ((TextView) invoice.findViewById(R.id.tv_invoice_nsr_code_title)).getText().toString());
    }

    @Test
    public void voidedInvoiceFreesTheTicketAgain() throws InterruptedException {
        InvoiceOpenActivity invoice = invoiceScreen();
        // The invoice is applied for through the API rather than the UI, which gives the history
        // an entry that can be voided.
        post("/api/zql-obt-invoice-api/api/v1/invoice/front/doInvoiceApply", "{\"orderNo\":\"1900001\",\"orderType\":\"1\","
                + "\"passengerId\":\"900002\",\"invoiceTitleType\":1,\"buyerTitle\":\"博锐思科技有限公司\","
                + "\"buyerTaxNo\":\"91110105MA01BRS001\",\"applyDetailReqVOList\":[{\"invoiceTypeCode\":\"026\",\"unionList\":[\"1\"]}]}");
        click(invoice, R.id.common_top_title_layout1_right_tv);
        InvoiceHistoryActivity history = open(InvoiceHistoryActivity.class, nextStarted(invoice, InvoiceHistoryActivity.class));
        click(row(history.findViewById(R.id.rv_invoice_history_list), 0, R.id.tv_invoice_cancel));
        pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("申请作废成功", alertMessage());
        // The state is read from a fresh lookup, not from a row fetched earlier.
        assertEquals("400", Store.text(server.store.find("invoices", "orderNo", "1900001"), "invoiceStatus"));
        // Reselecting the passenger reloads the invoice contents, and a count of one shows that
        // the ticket can be invoiced again.
        click(row(invoice.findViewById(R.id.rv_passenger), 0, R.id.btn_passenger));
        RecyclerView contents = invoice.findViewById(R.id.rv_invoice_list);
        waitUntil(() -> contents.getAdapter() != null && contents.getAdapter().getItemCount() == 1);
    }

    /** The download screen reads the order the invoice screen keeps; leaving it ends its listening for downloads. */
    @Test
    public void downloadScreenLetsGoOfItsReceiverWhenLeft() throws InterruptedException {
        invoiceScreen();
        // setup() runs create, start and resume, and the pause, stop and destroy below drive the
        // teardown that must unregister the receiver.
        ActivityController<InvoiceDownloadActivity> download = Robolectric.buildActivity(InvoiceDownloadActivity.class).setup();
        // Back is tapped before the teardown, so leaving also goes through the screen's own back
        // handling.
        click(download.get(), R.id.common_top_title_layout1_back_iv);
        download.pause().stop().destroy();
        // The application shadow tracks registered receivers, and none may still match
        // ACTION_DOWNLOAD_COMPLETE.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void passedCompanyTitleShowsItsCompanyRows() {
        homeAsCompanyUser();
        SelectInvoiceTitleInfo passed = new SelectInvoiceTitleInfo();
        passed.setTitleType(1);
        passed.setName("博锐思科技有限公司");
        passed.setTaxId("91110105MA01BRS001");
        // Title type 1 with a name and tax id is passed under the extra key the screen reads, so
        // the company-only rows must show.
        InvoiceTitleSelectActivity title = open(InvoiceTitleSelectActivity.class, new Intent().putExtra("open_activity_serializable", passed));
        assertEquals(View.VISIBLE, title.findViewById(R.id.cl_invoice_nsr_code).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.cl_invoice_title_more).getVisibility());
    }

    /** The popups showing over the screens. */
    private static List<View> popups(Activity screen) {
        // Robolectric's window-manager shadow lists the top-level views, and PopupWindow's root
        // class is private, so it is matched by its simple name.
        return ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews().stream()
                .filter(v -> v.getClass().getSimpleName().equals("PopupDecorView")).collect(Collectors.toList());
    }

    @Test
    public void newerSearchResultsReplaceTheShownOnes() {
        homeAsCompanyUser();
        InvoiceTitleSelectActivity title = open(InvoiceTitleSelectActivity.class);
        // The company title type is chosen first, because the search popup is checked with that
        // type selected.
        click(title, R.id.btn_invoice_title_corp);
        type(title, R.id.et_invoice_title, "星河");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitUntil(() -> popups(title).size() > 0);
        // The first popup is kept so that the wait can tell when a different one appears.
        View first = popups(title).get(0);
        type(title, R.id.et_invoice_title, "星河贸易");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitUntil(() -> popups(title).stream().anyMatch(v -> v != first));
        // Ending with one popup shows that the older results were dismissed, not stacked under the
        // new ones.
        assertEquals(1, popups(title).size());
    }

    @Test
    public void personalTitleNeedsAName() {
        homeAsCompanyUser();
        InvoiceTitleSelectActivity title = open(InvoiceTitleSelectActivity.class);
        click(title, R.id.btn_invoice_title_ok);
        // With no name typed, the screen alerts instead of returning a result.
        assertEquals("请填写发票抬头", alertMessage());
        type(title, R.id.et_invoice_title, "刘婷");
        click(title, R.id.btn_invoice_title_ok);
        // The screen finishes with the choice rather than starting another screen, so it is read
        // from the shadow's result intent.
        SelectInvoiceTitleInfo chosen = (SelectInvoiceTitleInfo) shadowOf(title).getResultIntent().getSerializableExtra("selectInvoiceTitleInfo");
        assertEquals("刘婷", chosen.getName());
    }
}
