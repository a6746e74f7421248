/*
 * Binds invoice application records, building the same per-entry content rows as the download list
 * but offering a void request instead of a download. setContext must run before binding, since ctx
 * inflates the rows and reads strings, and setCancelCallBack must be set before a cancellation is
 * confirmed. Each record's container is cleared and refilled with one view per content entry, and
 * the status text is looked up from its code. Successful records get a cancel button, hidden for
 * itinerary receipts, which after confirmation passes the record id and type code to the callback.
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

public class InvoiceHistoryListAdapter extends BaseRecycleViewAdapter<ApplyHistoryListDTO> {

    private Boolean isMerge = null;
    /**
     * Used both to inflate content rows and to show the confirmation dialog; it stays null until
     * setContext runs.
     */
    private Activity ctx;
    private CancelCallBack cancelCallBack;


    public void setContext(Activity ctx) {
        this.ctx = ctx;
    }

    public void setCancelCallBack(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    public void setMerge(Boolean merge) {
        isMerge = merge;
    }


    public InvoiceHistoryListAdapter(List<ApplyHistoryListDTO> datas, int layoutId) {
        super(datas, layoutId);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

        ApplyHistoryListDTO dto = mdatas.get(position);

        LinearLayout ll_invoice_his_content = holder.getView(R.id.ll_invoice_his_content);
        // Cleared first because holders are reused, so rows from a previous record do not pile up.
        ll_invoice_his_content.removeAllViews();
        List<ContentVOListDTO> contentList = dto.getContentVOList();

        int contentSize = contentList.size();

        for (int i = 0; i < contentSize; i++) {
            ContentVOListDTO contentVOListDTO = contentList.get(i);
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_invoice_history_content, null);
            TextView tv_invoice_type = (TextView)view.findViewById(R.id.tv_invoice_type);
            // The type label appears only on the first entry, e.g. a two-entry record shows it
            // once and hides it on the second.
            if (i == 0){
                tv_invoice_type.setText(dto.getInvoiceTypeDesc());
            }else{
                tv_invoice_type.setVisibility(View.GONE);
            }
            TextView tv_invoice_create_time = (TextView)view.findViewById(R.id.tv_invoice_create_time);
            tv_invoice_create_time.setText(dto.getInvoiceOpenDate());
            TextView tv_invoice_open_person = (TextView)view.findViewById(R.id.tv_invoice_open_person);
            List<PassengerBaseVOListDTO> passengerList = contentVOListDTO.getPassengerBaseVOList();
            // Passenger names are space-joined and trimmed, so the trailing space is dropped; an
            // empty result leaves the field as inflated.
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
            // A null total would render as "null" before the unit string.
            String str = contentVOListDTO.getInvoiceTotalPrice() + ctx.getResources().getString(R.string.yuan);
            tv_invoice_open_price.setText(str);

            ll_invoice_his_content.addView(view);


        }

        // If getEnumByCode returns null for this code, requireNonNull throws NullPointerException.
        String statusText = Objects.requireNonNull(InvoiceStatusEnum.getEnumByCode(dto.getInvoiceStatus())).getDesc();
        holder.setText(R.id.tv_invoice_status, statusText);



        TextView tv_invoice_cancel = holder.getView(R.id.tv_invoice_cancel);
        // Only successful records can show the cancel button, and itinerary receipts hide it even
        // then, although the listener is still attached to the hidden view.
        if(dto.getInvoiceStatus().equals(InvoiceStatusEnum.SUCCESS.getCode())){
            if(InvoiceTypeCodeEnum.ITINERARY_RECEIPT.getCode().equals(dto.getInvoiceTypeCode())){
                tv_invoice_cancel.setVisibility(View.GONE);
            }else{
                tv_invoice_cancel.setVisibility(View.VISIBLE);
            }
            tv_invoice_cancel.setOnClickListener(view -> {
                // Nothing happens unless the user confirms; the callback then receives the record
                // id and type code.
                DialogUtil.showAlertYesNo(ctx, "确定申请作废？", result -> {
                    if(result){
                        cancelCallBack.cancelBack(dto.getId(), dto.getInvoiceTypeCode());
                    }

                });
            });
        }else{
            tv_invoice_cancel.setVisibility(View.GONE);
        }



    }

    /**
     * Receives the id and invoice type code of a successful record whose cancellation the user
     * confirmed.
     */
    public interface CancelCallBack{
        public void cancelBack(String invoiceId, String invoiceTypeCode);
    }

}
