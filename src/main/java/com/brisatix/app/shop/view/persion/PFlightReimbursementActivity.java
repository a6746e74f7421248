/*
 * Displays an order's invoice and delivery details, read-only, from an InvoiceInformation passed
 * as the extra "pHotelReimbursement". With no such object, the views keep their layout text.
 */
package com.brisatix.app.shop.view.persion;

import android.os.Bundle;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.InvoiceInformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_p_order_reimbursement)
public class PFlightReimbursementActivity extends TbiAppActivity {

    @ViewInject(R.id.p_order_reimbursement_tv_type)
    private TextView reimbursementType;

    @ViewInject(R.id.p_order_reimbursement_tv_distribution)
    private TextView reimbursementDistribution;

    @ViewInject(R.id.p_order_reimbursement_tv_addressee)
    private TextView reimbursementAddressee;

    @ViewInject(R.id.p_order_reimbursement_tv_tel)
    private TextView reimbursementTel;

    @ViewInject(R.id.p_order_reimbursement_tv_address)
    private TextView reimbursementAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        InvoiceInformation invoiceInformation = (InvoiceInformation)b.getSerializable("pHotelReimbursement");

        if(invoiceInformation != null){

            reimbursementType.setText(invoiceInformation.getInvoiceType());

            // An empty express price shows as 0. Otherwise the price is parsed as a double and
            // truncated, so "12.8" displays as 12 after the express label.
            Double expert = Validator.isNotEmpty(invoiceInformation.getExpressPrice()) ? Double.valueOf(invoiceInformation.getExpressPrice()) : 0;
            reimbursementDistribution.setText(getString(R.string.p_flight_ticket_detail_express) + expert.intValue());
            reimbursementAddressee.setText(invoiceInformation.getAddressee());
            reimbursementTel.setText(invoiceInformation.getPhone());
            reimbursementAddress.setText(invoiceInformation.getAddress());

        }

    }

}
