/*
 * Binds each invoice group row with its content, its passenger names joined by "、" and its total
 * price in yuan, and lets the user pick an invoice type from a wheel dialog. When another
 * top-level row already has the picked type, the user can confirm a merge. The current row is then
 * flagged as a child, appended to the other row's merge list and removed from mdatas. Rows holding
 * merged entries render them through a nested adapter of this same class. setContext must be
 * called before binding, and setSelectCallback before a type is picked, because ctx and callback
 * are used without null checks.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.InvoiceTypeCodeEnum;
import com.brisatix.app.shop.entity.persion.response.AvailableVOListDTO;
import com.brisatix.app.shop.entity.persion.response.InvoiceTypeVOListDTO;
import com.brisatix.app.shop.view.dialog.DialogCustomWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票重组项的适配Adapter
 */

public class InvoiceOpenListAdapter extends BaseRecycleViewAdapter<AvailableVOListDTO> {

    /**
     * Used for resource strings, both dialogs and the nested list's layout manager; null until
     * setContext is called.
     */
    private Activity ctx;
    /**
     * Told after a type pick changes the data, so the owner can react, for example by re-checking
     * hasPaperInvoice.
     */
    private selectCallBack callback;

    public InvoiceOpenListAdapter(List<AvailableVOListDTO> mdatas, int mLayoutId) {
        super(mdatas, mLayoutId);
    }

    public void setContext(Activity ctx) {
        this.ctx = ctx;
    }

    public void setSelectCallback(selectCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AvailableVOListDTO dto = mdatas.get(position);
        // Runs first because it sets the clickable flag that the check below reads to decide
        // whether to attach the type picker.
        setTypeView(holder, dto);
        holder.setText(R.id.tv_invoice_type_name, dto.getInvoiceContent());
        List<AvailableVOListDTO.PassengerBaseVOListDTO> passengerBaseVO = dto.getPassengerBaseVOList();
        StringBuilder sb = new StringBuilder();
        for (AvailableVOListDTO.PassengerBaseVOListDTO vo : passengerBaseVO) {
            sb.append(vo.getName()).append("、");
        }
        // Every name is followed by "、", so the last character is cut off: names A and B give
        // "A、B、", which becomes "A、B". An empty passenger list stays "".
        String strValue = sb.toString().trim();
        holder.setText(R.id.tv_invoice_open_person, strValue.isEmpty() ? strValue : strValue.substring(0, strValue.length() - 1));
        holder.setText(R.id.tv_invoice_open_price, dto.getInvoiceTotalPrice() + ctx.getResources().getString(R.string.yuan));
        View view = holder.getView(R.id.ll_select_invoice_type);
        // Only a top-level row with no merged entries is left clickable by setTypeView, so child
        // rows and merge holders never get the picker.
        if (view.isClickable()) {
            holder.setOnClickListener(R.id.ll_select_invoice_type, v -> {
                final  List<InvoiceTypeVOListDTO> typeVOList = dto.getInvoiceTypeVOList();
                // The names array is index-aligned with typeVOList, so the wheel position picked
                // below maps straight back to the matching type code and name.
                String[] allTypes = new String[typeVOList.size()];
                int size = typeVOList.size();
                for (int i = 0; i<size; i++){
                     allTypes[i] = typeVOList.get(i).getInvoiceTypeName();
                }
                // The wheel opens on the first type, index 0.
                DialogCustomWheelView.showDialog(ctx, "请选择发票种类", allTypes, 0, position1 -> {
                    final String invoiceTypeCode = typeVOList.get(position1).getInvoiceTypeCode();
                    final String invoiceTypeName = typeVOList.get(position1).getInvoiceTypeName();
                    //跳过当前条目（只有一条时不跳过）
                    int size1 = mdatas.size();
                    // Scans the other rows for one already using the picked code. With three rows,
                    // position 1 and picked code X, the row at i=0 with code Y takes the else
                    // branch and assigns X to this row. The row at i=2 with code X opens the merge
                    // prompt. With one row, the row itself is not skipped, but size1 > 1 fails, so
                    // it only takes the else branch.
                    for (int i=0;i<size1;i++){
                        if(i == position && size1 > 1){
                            continue;
                        }
                        AvailableVOListDTO vo = mdatas.get(i);
                        String invoiceTypeCode1 = vo.getInvoiceTypeCode();
                        //如果种类相同，并且size大于1的话 弹出提示
                        if(!Validator.isBlank(invoiceTypeCode1) && invoiceTypeCode1.equals(invoiceTypeCode) && size1 > 1){
                            // Yes merges this row into the matching row vo. No keeps this row
                            // separate with the new type and clears its child flag.
                            DialogUtil.showAlertYesNo(ctx, "合并后如需拆分，请重新获取开票信息", aBoolean -> {
                                if(aBoolean){
                                    System.out.println("是否合并？===="+aBoolean);
                                    setMergeData(position, dto, invoiceTypeCode, invoiceTypeName, vo);
                                    callback.selectBack();
                                }else{
                                    dto.setInvoiceTypeCode(invoiceTypeCode);
                                    dto.setInvoiceTypeName(invoiceTypeName);
                                    dto.setChild(false);
                                    InvoiceOpenListAdapter.this.notifyDataSetChanged();
                                    callback.selectBack();
                                }
                            });
                            // Stops the scan at the first matching row, so one pick merges into at
                            // most one other row. The rest of the work happens in the dialog's
                            // answer.
                            return;
                        }else{
                            dto.setInvoiceTypeCode(invoiceTypeCode);
                            dto.setInvoiceTypeName(invoiceTypeName);
                            notifyDataSetChanged();
                            callback.selectBack();
                        }
                    }
                });
            });
        }
        // Rows that absorbed others show them here. A fresh nested adapter is built on every bind.
        // Its rows are all flagged as children, so it gets no callback.
        List<AvailableVOListDTO> mergeDtos = dto.getMergeAvailableVOList();//合并发票
        // The else branch clears the adapter so a recycled holder does not keep showing a previous
        // row's merged list.
        if (ListUtil.isNotEmpty(mergeDtos)) {
            InvoiceOpenListAdapter mergeAdapter = new InvoiceOpenListAdapter(mergeDtos, R.layout.item_invoice_open_info);
            mergeAdapter.setContext(ctx);
            RecyclerView mergeRec = holder.getView(R.id.rv_invoice_merge);
            mergeRec.setLayoutManager(new LinearLayoutManager(ctx));
            mergeRec.setAdapter(mergeAdapter);
        } else {
            ((RecyclerView) holder.getView(R.id.rv_invoice_merge)).setAdapter(null);
        }
    }

    /**
     * Implemented by the screen that owns this adapter. It takes no arguments, so the receiver
     * reads the new state from the data itself.
     */
    public interface selectCallBack {
        void selectBack();
    }

    /**
     * Gives the target row the picked type, then moves the current row into it.
     */
    private void setMergeData(int position, AvailableVOListDTO dto, String invoiceTypeCode, String invoiceTypeName, AvailableVOListDTO vo) {
        vo.setInvoiceTypeCode(invoiceTypeCode);
        vo.setInvoiceTypeName(invoiceTypeName);
        mergeData(vo, dto, mdatas, position);
    }

    /**
     * There are three display states. A merged child hides the type selector. A row holding merges
     * shows its type without the arrow and cannot be changed. A plain row shows the arrow and can
     * be tapped. A blank type name shows as "".
     */
    private void setTypeView(ViewHolder holder, final AvailableVOListDTO dto) {
        if (dto.isChild()) {//合并中的收起条目
            holder.setVisable(R.id.ll_select_invoice_type, View.GONE);
            holder.setVisable(R.id.iv_select_invoice_type, View.GONE);
            holder.setClickable(R.id.ll_select_invoice_type, false);
        } else {
            if (ListUtil.isNotEmpty(dto.getMergeAvailableVOList())) {
                holder.setVisable(R.id.ll_select_invoice_type, View.VISIBLE);
                holder.setVisable(R.id.iv_select_invoice_type, View.GONE);
                holder.setClickable(R.id.ll_select_invoice_type, false);
                holder.setText(R.id.tv_invoice_type, Validator.isBlank(dto.getInvoiceTypeName()) ? "" : dto.getInvoiceTypeName());
            } else {
                holder.setVisable(R.id.ll_select_invoice_type, View.VISIBLE);
                holder.setVisable(R.id.iv_select_invoice_type, View.VISIBLE);
                holder.setClickable(R.id.ll_select_invoice_type, true);
                holder.setText(R.id.tv_invoice_type, Validator.isBlank(dto.getInvoiceTypeName()) ? "" : dto.getInvoiceTypeName());
            }

        }
    }


    /**
     * dto is the row that absorbs and tempDto1 is the row being absorbed. The merge list is
     * created on first use, otherwise the row is appended to it.
     */
    private void mergeData(AvailableVOListDTO dto, AvailableVOListDTO tempDto1, List<AvailableVOListDTO> mdatas, int position) {
        List<AvailableVOListDTO> mergeAvailableVOList = dto.getMergeAvailableVOList();
        tempDto1.setChild(true);
        if (ListUtil.isEmpty(mergeAvailableVOList)) {
            List<AvailableVOListDTO> dtos = new ArrayList<>();
            dtos.add(tempDto1);
            dto.setMergeAvailableVOList(dtos);
        } else {
            mergeAvailableVOList.add(tempDto1);
        }
        // The row is removed from the top-level list so it shows only inside the target's nested
        // list.
        mdatas.remove(tempDto1);
        notifyDataSetChanged();
    }

    //判断是否存在纸质发票
    public boolean hasPaperInvoice(){
        // Checks top-level rows only, because merged rows were removed from mdatas. Returns true
        // on the first code that InvoiceTypeCodeEnum does not count as an e-ticket, and false for
        // an empty list.
        for (AvailableVOListDTO mdata : mdatas) {
            if(!InvoiceTypeCodeEnum.isETicket(mdata.getInvoiceTypeCode())){
                return true;
            }
        }
        return false;
    }
}
