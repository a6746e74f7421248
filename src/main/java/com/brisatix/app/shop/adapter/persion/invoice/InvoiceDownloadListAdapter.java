/*
 * Binds invoice application records, each row listing its content entries plus a status and, for
 * successful electronic invoices, a download action. setContext must be called before binding,
 * because ctx inflates the content rows and reads strings, and setDownloadCallBack must be set
 * before a download is confirmed. For each record the row's container is cleared and refilled with
 * one inflated view per content entry. The download button asks for confirmation, then hands the
 * blue invoice URL and a built file name to the callback.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.InvoiceStatusEnum;
import com.brisatix.app.shop.constant.InvoiceTypeCodeEnum;
import com.brisatix.app.shop.entity.persion.response.ApplyHistoryListDTO;
import com.brisatix.app.shop.entity.persion.response.ContentVOListDTO;
import com.brisatix.app.shop.entity.persion.response.PassengerBaseVOListDTO;

import java.util.List;
import java.util.Objects;

public class InvoiceDownloadListAdapter extends BaseRecycleViewAdapter<ApplyHistoryListDTO> {

    private Boolean isMerge = null;
    /**
     * Used both to inflate content rows and to show the confirmation dialog; it stays null until
     * setContext runs.
     */
    private Activity ctx;
    private DownloadCallBack  downloadCallBack;


    public void setContext(Activity ctx) {
        this.ctx = ctx;
    }

    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    public void setMerge(Boolean merge) {
        isMerge = merge;
    }


    public InvoiceDownloadListAdapter(List<ApplyHistoryListDTO> datas, int layoutId) {
        super(datas, layoutId);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

        ApplyHistoryListDTO dto = mdatas.get(position);

        LinearLayout ll_invoice_his_content = holder.getView(R.id.ll_invoice_his_content);
        // Cleared first because holders are reused; without this, rows from an earlier record
        // would remain above the new ones.
        ll_invoice_his_content.removeAllViews();
        List<ContentVOListDTO> contentList = dto.getContentVOList();

        // An empty content list adds no rows, while a null list throws NullPointerException at
        // size().
        int contentSize = contentList.size();

        for (int i = 0; i < contentSize; i++) {
            ContentVOListDTO contentVOListDTO = contentList.get(i);
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_invoice_download_content, null);
            TextView tv_invoice_type = (TextView)view.findViewById(R.id.tv_invoice_type);
            // Only the first entry shows the invoice type, so a record with three entries shows it
            // once at the top, while the date repeats on each entry.
            if (i == 0){
                tv_invoice_type.setText(dto.getInvoiceTypeDesc());
            }else{
                tv_invoice_type.setVisibility(View.GONE);
            }
            TextView tv_invoice_create_time = (TextView)view.findViewById(R.id.tv_invoice_create_time);
            tv_invoice_create_time.setText(dto.getInvoiceOpenDate());
            TextView tv_invoice_open_person = (TextView)view.findViewById(R.id.tv_invoice_open_person);
            List<PassengerBaseVOListDTO> passengerList = contentVOListDTO.getPassengerBaseVOList();
            // Names are joined with spaces and then trimmed, so A and B give "A B"; with no
            // passengers the field keeps its inflated text.
            StringBuilder passengerName = new StringBuilder();
            for (PassengerBaseVOListDTO passengerBaseVOListDTO : passengerList) {
                passengerName.append(passengerBaseVOListDTO.getName()).append(" ");
            }
            String stringName = passengerName.toString().trim();
            if(Validator.isNotEmpty(stringName)){
                tv_invoice_open_person.setText(stringName);
            }


            TextView tv_invoice_type_name = (TextView)view.findViewById(R.id.tv_invoice_type_name);
            tv_invoice_type_name.setText(contentVOListDTO.getInvoiceContent());
            TextView tv_invoice_open_price = (TextView)view.findViewById(R.id.tv_invoice_open_price);
            // String concatenation renders a null total as "null" followed by the unit.
            String str = contentVOListDTO.getInvoiceTotalPrice() + ctx.getResources().getString(R.string.yuan);
            tv_invoice_open_price.setText(str);

            ll_invoice_his_content.addView(view);


        }

        // If getEnumByCode returns null for this code, requireNonNull throws NullPointerException.
        String statusText = Objects.requireNonNull(InvoiceStatusEnum.getEnumByCode(dto.getInvoiceStatus())).getDesc();
        holder.setText(R.id.tv_invoice_status, statusText);



        TextView tv_invoice_download = holder.getView(R.id.tv_invoice_download);
        // Download appears only when the status equals the success code and the type code counts
        // as electronic; equals is called on the status, so it must be non-null here.
        if(dto.getInvoiceStatus().equals(InvoiceStatusEnum.SUCCESS.getCode()) && InvoiceTypeCodeEnum.isETicket(dto.getInvoiceTypeCode())){
            tv_invoice_download.setVisibility(View.VISIBLE);
            tv_invoice_download.setOnClickListener(view -> {
                DialogUtil.showAlertYesNo(ctx, "下载发票", result -> {
                    if(result){
                        // The file name joins the type description, a hyphen, the open date and
                        // ".pdf".
                        downloadCallBack.downloadBack(dto.getInvoiceUrlBlue(), dto.getInvoiceTypeDesc() + "-" +  dto.getInvoiceOpenDate() +  ".pdf");
                    }

                });
            });
        }else{
            tv_invoice_download.setVisibility(View.GONE);
        }



    }

    /**
     * The adapter passes invoiceUrlBlue as the first argument.
     */
    public interface DownloadCallBack{
        public void downloadBack(String invoiceUrl, String fileName);
    }

}
