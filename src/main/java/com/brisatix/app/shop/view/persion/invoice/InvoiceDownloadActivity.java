/*
 * Screen that shows the order summary and lists the order's invoices, letting the user save
 * invoice PDFs through the system DownloadManager. onCreate sets the title and fills the order
 * panel, either from ProductManager or, when that holds no product info, from a getProductInfo
 * request. It then requests the download list and registers a receiver for download-complete
 * broadcasts, which onDestroy unregisters. Single files are requested through the list adapter's
 * callback, while the download-all button walks the stored list. Every download is saved to the
 * public Downloads folder under the given file name.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.invoice.InvoiceDownloadListAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.InvoiceStatusEnum;
import com.brisatix.app.shop.constant.InvoiceTypeCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.persion.request.InvoiceDownloadList;
import com.brisatix.app.shop.entity.persion.response.ApplyHistoryListDTO;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView( R.layout.activity_invoice_download)
public class InvoiceDownloadActivity extends InvoiceCommonActivity<InvoiceServiceImpl> {
    @ViewInject(R.id.btn_invoice_download_all)
    private Button btnInvoiceDownloadAll;
    @ViewInject(R.id.rv_invoice_download_list)
    private RecyclerView rvInvoiceDownloadList;
    @ViewInject(R.id.tv_no_list)
    private TextView tvNoList;

    private InvoiceDownloadListAdapter downloadListAdapter;
    private List<ApplyHistoryListDTO> invoiceHistoryList;
    /**
     * Set in initProductInfo, which onCreate runs before initInvoiceHistory, so the download-list
     * request already carries the order number.
     */
    private String orderNo;
    private String orderType;
    /**
     * Created lazily in initReceiver, registered for download-complete broadcasts, and
     * unregistered by this same reference in onDestroy.
     */
    private DownloadReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        //标题
        initTitle();
        //底部订单信息
        initProductInfo();
        //初始化发票历史
        initInvoiceHistory();
        //广播初始化
        initReceiver();

    }

    private void initReceiver() {
        // The null check reuses an existing instance, so onDestroy always unregisters the object
        // that was registered.
        if(receiver==null){
            receiver = new DownloadReceiver();
        }

        registerReceiver(receiver, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no download-complete broadcast is delivered
        // to a destroyed screen.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initInvoiceHistory() {
        // The progress dialog shown here is dismissed first in the callback, whatever result code
        // comes back.
        DialogUtil.showProgressByApi( ctx, false );
        getTbiService().getDownloadList( orderNo, result -> {
            //取消等待
            DialogUtil.dismissProgress();
            // On a non-success code the server message is shown in an alert and the list views
            // keep whatever state the layout gave them.
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                updateDownloadView(result.getContent());
            } else {
                DialogUtil.showAlert( ctx, result.getMessage(), null );
            }
        } );
    }

    /**
     * invoiceHistoryList is assigned only when the list is non-empty. Otherwise it stays as it
     * was, and downloadAll checks for that before downloading.
     */
    private void updateDownloadView(InvoiceDownloadList content) {
        //发票下载列表加载
        if (content == null||ListUtil.isEmpty(content.getDownloadList())) {
            // A null body or an empty list shows the no-list text and hides both the download-all
            // button and the list.
            tvNoList.setVisibility( View.VISIBLE );
            btnInvoiceDownloadAll.setVisibility( View.GONE );
            rvInvoiceDownloadList.setVisibility( View.GONE );
        } else {
            tvNoList.setVisibility( View.GONE );
            btnInvoiceDownloadAll.setVisibility( View.VISIBLE );
            rvInvoiceDownloadList.setVisibility( View.VISIBLE );
            // Kept for downloadAll, which iterates this list rather than the adapter.
            invoiceHistoryList = content.getDownloadList();
            downloadListAdapter = new InvoiceDownloadListAdapter( content.getDownloadList(), R.layout.item_invoice_download_info );
            // Rows whose URL is empty are ignored, so tapping them enqueues nothing.
            downloadListAdapter.setDownloadCallBack( (invoiceUrl, fileName) -> {
                if(Validator.isNotEmpty( invoiceUrl)){
                    download(invoiceUrl,fileName);
                }
            } );
            downloadListAdapter.setContext( ctx );
            rvInvoiceDownloadList.setLayoutManager( new LinearLayoutManager( ctx ) );
            rvInvoiceDownloadList.setAdapter( downloadListAdapter );

        }
    }

    private void download(String url,String fileName){
        DownloadManager downloadManager = (DownloadManager) getSystemService( DOWNLOAD_SERVICE );
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
//保存到公共下载目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
        request.setTitle("发票下载");
        request.setDescription("下载中");
        request.addRequestHeader("token","11");
        //设置在什么网络情况下进行下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //不在系统下载管理界面显示
        request.setVisibleInDownloadsUi(false);
        //下载中及完成后在通知栏显示
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The id returned by enqueue is not kept, so the download-complete broadcast caught by the
        // receiver is the only later signal.
        downloadManager.enqueue(request);
    }



    private void initProductInfo() {
        //订单内容加载
        //底部订单信息
        this.productManager = ProductManager.getInstance();
        // The order data is read from the shared ProductManager instance that the previous screen
        // set.
        this.invoiceProductInfo = productManager.getProductInfo();
        this.orderNo = productManager.getOrderNo();
        this.orderType = productManager.getOrderType();
        //页面跳转时未带订单信息则请求接口
        if (invoiceProductInfo == null) {
            // A network fetch happens only when no product info was handed over; otherwise the
            // cached object is rendered directly.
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
        commonTopTitleLayout1MiddleTitle.setText( getString( R.string.invoice_download ) );
    }


    private void updateView(InvoiceProductInfo productDetailDTOListBean) {
        // An order type that matches none of the three codes leaves every panel hidden.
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
     * 下载全部已开具的电子发票
     */
    @Event(R.id.btn_invoice_download_all)
    private void downloadAll(View view) {
        // The list is still null if the download-list request failed or came back empty, so this
        // guard covers both cases.
        if(ListUtil.isEmpty( invoiceHistoryList )){
            DialogUtil.showAlert( ctx,"可下载的发票列表为空，请先开具发票",null );
            return;
        }
        for(ApplyHistoryListDTO historyListDTO :invoiceHistoryList){
            // Only rows whose status is SUCCESS and whose type code is electronic are downloaded,
            // and each row needs a non-null status for equals. Of three rows (a successful
            // e-invoice, a paper invoice and a pending one), only the first is enqueued.
            if(historyListDTO.getInvoiceStatus().equals( InvoiceStatusEnum.SUCCESS.getCode() )&& InvoiceTypeCodeEnum.isETicket( historyListDTO.getInvoiceTypeCode())){
                // Files are named after the invoice type description and the open date with a .pdf
                // suffix, and each download uses the row's blue invoice URL.
                download( historyListDTO.getInvoiceUrlBlue(),historyListDTO.getInvoiceTypeDesc()+"-"+historyListDTO.getInvoiceOpenDate()+".pdf" );
            }
        }

    }
}
