/*
 * Screen listing the invoice applications for the current order below the shared order summary
 * panel, with a cancel action on each row and a title-bar link to the download screen. onCreate
 * sets the title and fills the order panel from ProductManager or a getProductInfo request. It
 * then requests the history list with the order number that initProductInfo stored. Cancelling
 * calls cancelInvoice, and once the user dismisses the resulting alert the whole history list is
 * reloaded, so the rows show the server's state after the request.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.invoice.InvoiceHistoryListAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.InvoiceTypeCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.persion.response.InvoiceHistoryList;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView( R.layout.activity_invoice_history)
public class InvoiceHistoryActivity extends InvoiceCommonActivity<InvoiceServiceImpl> {

    @ViewInject(R.id.rv_invoice_history_list)
    private RecyclerView rvInvoiceHistoryList;
    @ViewInject(R.id.tv_no_list)
    private TextView tvNoList;
    /**
     * Assigned in initProductInfo from the ProductManager singleton, while orderNo, orderType and
     * invoiceProductInfo are the base-class fields filled at the same time.
     */
    private ProductManager productManager;

    /**
     * Replaced by a new adapter each time the history list reloads, for example after a
     * cancellation.
     */
    private InvoiceHistoryListAdapter historyListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initProductInfo must run before initInvoiceHistory, because the history request reads
        // the orderNo that it assigns.
        super.onCreate( savedInstanceState );
        //初始化头部
        initTitle();
//        订单部分信息
        initProductInfo();
        //发票历史信息
        initInvoiceHistory();
    }

    private void initInvoiceHistory() {
        DialogUtil.showProgressByApi( ctx, false );
        // Called again from the cancel alerts, so each call shows a new progress dialog and
        // rebuilds the list.
        getTbiService().getHistoryList( orderNo, result -> {
            //取消等待
            DialogUtil.dismissProgress();
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                updateHistoryView(result.getContent());
            } else {
                DialogUtil.showAlert( ctx, result.getMessage(), null );
            }
        } );
    }

    private void updateHistoryView(InvoiceHistoryList historyList) {
        //发票历史列表加载
        if (historyList == null||ListUtil.isEmpty(historyList.getApplyHistoryList())) {
            // A null body or an empty list shows the no-list text and hides the list.
            tvNoList.setVisibility( View.VISIBLE );
            rvInvoiceHistoryList.setVisibility( View.GONE );
        } else {
            tvNoList.setVisibility( View.GONE );
            rvInvoiceHistoryList.setVisibility( View.VISIBLE );
            historyListAdapter = new InvoiceHistoryListAdapter( historyList.getApplyHistoryList(),R.layout.item_invoice_history_info);
            historyListAdapter.setCancelCallBack( (invoiceId,invoiceTypeCode) -> {
                // The cancel request shows no progress dialog, and every branch of its result ends
                // by reloading the history after the alert is dismissed.
                getTbiService().cancelInvoice( invoiceId,result -> {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        // The success message depends on the invoice type. Electronic invoices get
                        // a plain confirmation, paper invoices add a request to mail back a
                        // received invoice, and any other type shows the server message.
                        if(InvoiceTypeCodeEnum.isETicket( invoiceTypeCode)){
                            DialogUtil.showAlert( ctx, "申请作废成功", aVoid -> initInvoiceHistory() );
                        }else if(InvoiceTypeCodeEnum.isPaperTicket( invoiceTypeCode)){
                            DialogUtil.showAlert( ctx, "申请作废成功。\n如已收到纸质发票，请寄回。", aVoid -> initInvoiceHistory() );
                        }else {
                            DialogUtil.showAlert( ctx, result.getMessage(),aVoid-> initInvoiceHistory());
                        }
                    } else {
                        // A failed cancellation still reloads the list after its alert, so the
                        // rows are refreshed from the server either way.
                        DialogUtil.showAlert( ctx, result.getMessage(), aVoid-> initInvoiceHistory());
                    }
                } );
            } );
            historyListAdapter.setContext( ctx );
            rvInvoiceHistoryList.setLayoutManager( new LinearLayoutManager( ctx ) );
            rvInvoiceHistoryList.setAdapter( historyListAdapter );

        }
    }

    private void initProductInfo() {
        //订单内容加载
        //底部订单信息
        this.productManager = ProductManager.getInstance();
        this.invoiceProductInfo = productManager.getProductInfo();
        this.orderNo = productManager.getOrderNo();
        this.orderType = productManager.getOrderType();
        //页面跳转时未带订单信息则请求接口
        if (invoiceProductInfo == null) {
            DialogUtil.showProgressByApi( ctx, false );
            getTbiService().getProductInfo( orderNo, orderType, result -> {
                //取消等待
                DialogUtil.dismissProgress();
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    updateView( result.getContent() );
                } else {
                    DialogUtil.showAlert( ctx, result.getMessage(), null );
                }
            } );

        } else {
            updateView( invoiceProductInfo );
        }

    }



    private void initTitle() {
        //标题
        commonTopTitleLayout1MiddleTitle.setText( getString( R.string.invoice_his_manage ) );
        //右边下载
        commonTopTitleLayout1RightTv.setText(getResources().getString(R.string.invoice_download));
        // Tapping this text runs goDownload, which opens the download screen.
        commonTopTitleLayout1RightTv.setVisibility(View.VISIBLE);
    }


    private void updateView(InvoiceProductInfo productDetailDTOListBean) {
        // This picks the same panel as the download screen; an unknown order type leaves all
        // panels hidden, and a null orderType would throw here.
        if (orderType.equals( OrderTypeEnum.AIR.getCode() )) {
            invoiceIncludeAir.setVisibility( View.VISIBLE );
            initAirProductView( productDetailDTOListBean.getOrderProductInfoVO().getFlightProductDetail() );
        } else if (orderType.equals( OrderTypeEnum.HOTEL.getCode() )) {
            invoiceIncludeHotel.setVisibility( View.VISIBLE );
            initHotelProductView( productDetailDTOListBean.getOrderProductInfoVO().getHotelProductDetail() );
        } else if (orderType.equals( OrderTypeEnum.TRAIN.getCode() )) {
            invoiceIncludeTrain.setVisibility( View.VISIBLE );
            initTrainProductView( productDetailDTOListBean.getOrderProductInfoVO().getTrainProductDetail() );
        }
    }


    /**
     * 跳转发票下载页
     */
    @Event(R.id.common_top_title_layout1_right_tv)
    private void goDownload(View view) {
        // The download screen reads the same ProductManager instance, so it opens on the same
        // order without any extras being passed.
        IntentUtil.get ().goActivity (this,InvoiceDownloadActivity.class);
    }


}
