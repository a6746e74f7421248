/*
 * Shows the invoice and delivery part of a business-travel order, which arrives in the
 * "pTravelReserveSubmit" extra as a serialized POrderTravel. The invoice box is always shown in
 * place of the reimbursement box. When the extra is missing, only that visibility change happens
 * and the fields keep their layout text.
 */
package com.brisatix.app.shop.view.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.PTravelEnum;
import com.brisatix.app.shop.core.TbiPersionActivity;
import com.brisatix.app.shop.entity.persion.POrderTravel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人->订单详情->商旅订单->报销单
 */
@ContentView(R.layout.activity_p_order_reimbursement)
public class PTravelOrderReimbursement extends TbiPersionActivity {

    @ViewInject(R.id.p_order_reimbursement_ll_box)
    private RelativeLayout p_order_reimbursement_ll_box;
    @ViewInject(R.id.p_travel_invoice_ll_box)
    private LinearLayout p_travel_invoice_ll_box;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reimbursement box is hidden and the invoice box shown before the extra is checked,
        // so the swap also happens when no order data arrives.
        p_order_reimbursement_ll_box.setVisibility(View.GONE);
        p_travel_invoice_ll_box.setVisibility(View.VISIBLE);

        if (getIntent().hasExtra("pTravelReserveSubmit")) {
            POrderTravel pOrderTravel = (POrderTravel) getIntent().getSerializableExtra("pTravelReserveSubmit");

            // Only an invoice type equal to the string form of InvoiceType.Com's index shows the
            // company label; empty or any other value shows the personal label.
            if (Validator.isNotEmpty(pOrderTravel.getInvoiceType()) && pOrderTravel.getInvoiceType().equals(PTravelEnum.InvoiceType.Com.getIndex().toString())) {
                findViewByIdText(R.id.p_travel_invoice_tv_type, getString(PTravelEnum.InvoiceType.Com.getValue()));
            } else {
                findViewByIdText(R.id.p_travel_invoice_tv_type, getString(PTravelEnum.InvoiceType.Persion.getValue()));
            }

            findViewByIdText(R.id.p_travel_invoice_tv_title, pOrderTravel.getInvoiceTitle());

            // The delivery field always shows the fixed cost text from this resource, not a value
            // taken from the order.
            findViewByIdText(R.id.p_order_reimbursement_tv_distribution,getString(R.string.view_p_flight_reserve_delivery_cost10));
            findViewByIdText(R.id.p_order_reimbursement_tv_addressee, pOrderTravel.getLogisticsName());
            findViewByIdText(R.id.p_order_reimbursement_tv_tel, pOrderTravel.getLogisticsPhone());
            findViewByIdText(R.id.p_order_reimbursement_tv_address, pOrderTravel.getLogisticsAddress());
        }

    }

}
