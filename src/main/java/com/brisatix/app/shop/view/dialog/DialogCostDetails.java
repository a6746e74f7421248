/*
 * Builds and shows centered cost-breakdown dialogs for flight orders. Each of the three static
 * entry points inflates a cost-details layout and writes quantities and amounts into its
 * TextViews. Each amount is shown as the money_unit string followed by a whole number. Each call
 * creates its own Dialog, and no state is shared between calls. After show(), every method sets
 * the content view and gives the window a width of 89% of the screen, computed with integer
 * division. Any exception thrown while building or showing the dialog is logged through LogMe and
 * swallowed, so the dialog simply does not appear.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.DetailsOfCharges;
import com.brisatix.app.shop.entity.company.CFlightOrderItem;

/**
 * <pre>
 * 费用明细弹窗
 * </pre>
 *
 */
public class DialogCostDetails {

    /**
     * 机票费用明细
     *
     * @param ctx
     * @param order
     */
    public static void showDialog(final Activity ctx, CFlightOrderItem order) {
        // Reads the passenger count, ticket price and tax straight from the order entity. Unlike
        // the other two methods, it computes the total itself instead of reading a precomputed
        // one.
        try {
            int width;
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);

            View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_common_cost_details, null);

            // Offsets the inflated view horizontally by the width held in the window attributes at
            // this point, which is before show() and setLayout() change them.
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView tv_ticket_number = (TextView) view.findViewById(R.id.dialog_cost_details_tv_ticket_number);
            TextView tv_construction_number = (TextView) view.findViewById(R.id.dialog_cost_details_tv_construction_number);

            // When the passenger list is empty, both quantity labels keep the layout's own text.
            // Otherwise both show the same count; for example, three passengers give x3 on both
            // the ticket row and the tax row.
            if (ListUtil.isNotEmpty(order.getPassengers())) {
                int number = order.getPassengers().size();
                tv_ticket_number.setText("x" + number);
                tv_construction_number.setText("x" + number);
            }

            // Prices are filled only when both ticket price and tax are present. If either is
            // null, all three price labels keep the layout's text.
            if (order.getTicketPrice() != null && order.getTax() != null) {
                // The sum is taken before truncation, so a ticket of 980.6 and a tax of 50.6
                // display as 980, 50 and a total of 1031.
                Double totalPrice = order.getTicketPrice() + order.getTax();

                TextView tv_total_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_total_price);
                TextView tv_construction_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_construction_price);
                TextView tv_ticket_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_ticket_price);

                // intValue() drops the fraction rather than rounding, so 980.9 is shown as 980.
                tv_ticket_price.setText(ctx.getString(R.string.money_unit) + order.getTicketPrice().intValue());

                tv_total_price.setText(ctx.getString(R.string.money_unit) + totalPrice.intValue());

                tv_construction_price.setText(ctx.getString(R.string.money_unit) + order.getTax().intValue());
            }
            // Both the back key and a touch outside the dialog dismiss it.
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            // The content view and size are set only after show(). The setLayout call replaces the
            // width and passes the window's current height back unchanged.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);

            // The division happens before the multiplication. On a 1080-pixel-wide screen, 1080 /
            // 100 = 10, and 10 * 89 gives 890 pixels rather than 961.
            width = ctx.getResources().getDisplayMetrics().widthPixels / 100 * 89;
            mAlertDialog.getWindow().setLayout(width,
                    mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller gets no signal that the dialog was
            // not shown.
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 机票
     *
     * @param ctx
     * @param priceItem
     */
    public static void showDialogForFlight(final Activity ctx, DetailsOfCharges priceItem, int traveller) {
        // The quantities come from the traveller argument. Every amount, including a precomputed
        // total, comes from the string fields of priceItem.
        try {
            int width;
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);

            View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_common_cost_details, null);

            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView tv_ticket_number = (TextView) view.findViewById(R.id.dialog_cost_details_tv_ticket_number);
            TextView tv_construction_number = (TextView) view.findViewById(R.id.dialog_cost_details_tv_construction_number);

            // A traveller count of 0 leaves both quantity labels at the layout's text.
            if (traveller != 0) {
                int number = traveller;
                tv_ticket_number.setText("x" + number);
                tv_construction_number.setText("x" + number);
            }

            TextView tv_ticket_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_ticket_price);
            // An empty field becomes 0. A non-numeric string makes Double.valueOf throw
            // NumberFormatException, which the outer catch logs, and the dialog is not shown.
            Double airTicketPrice = Validator.isNotEmpty(priceItem.getAirTicketPrice()) ? Double.valueOf(priceItem.getAirTicketPrice()) : 0d;
            tv_ticket_price.setText(ctx.getString(R.string.money_unit) + airTicketPrice.intValue());

            TextView tv_construction_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_construction_price);
            Double taxation = Validator.isNotEmpty(priceItem.getTaxation()) ? Double.valueOf(priceItem.getTaxation()) : 0d;
            tv_construction_price.setText(ctx.getString(R.string.money_unit) + taxation.intValue());

            LinearLayout ll_express = (LinearLayout) view.findViewById(R.id.dialog_cost_details_ll_express_price);
            TextView tv_express_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_express_price);
            Double expressCharge = Validator.isNotEmpty(priceItem.getExpressCharge()) ? Double.valueOf(priceItem.getExpressCharge()) : 0d;
            // The express row is visible only for a positive charge; zero or negative values hide
            // it. Its price text is still written either way.
            if (expressCharge > 0) {
                ll_express.setVisibility(View.VISIBLE);
            } else {
                ll_express.setVisibility(View.GONE);
            }
            tv_express_price.setText(ctx.getString(R.string.money_unit) + expressCharge.intValue());

            TextView tv_total_price = (TextView) view.findViewById(R.id.dialog_cost_details_tv_total_price);
            // The total is displayed as given and is not recomputed from the ticket, tax and
            // express amounts.
            Double totalOrder = Validator.isNotEmpty(priceItem.getTotalOrder()) ? Double.valueOf(priceItem.getTotalOrder()) : 0d;
            tv_total_price.setText(ctx.getString(R.string.money_unit) + totalOrder.intValue());

            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);

            width = ctx.getResources().getDisplayMetrics().widthPixels / 100 * 89;
            mAlertDialog.getWindow().setLayout(width,
                    mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 往返机票
     *
     * @param mContext
     * @param departurePriceItem
     * @param arrivalPriceItem
     * @param departureCount
     * @param arrivalCount
     */


    public static void showDialogForFlightDouble(final Activity mContext, DetailsOfCharges departurePriceItem, DetailsOfCharges arrivalPriceItem, int departureCount, int arrivalCount) {
        // Fills a two-leg layout. Outbound counts and prices come from departurePriceItem and
        // departureCount; inbound ones come from arrivalPriceItem and arrivalCount.
        try {
            int width;
            final Dialog mAlertDialog = new Dialog(mContext, R.style.MyDialogStyle);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_cost_details_double, null);

            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);


            TextView tv_ticket_number = (TextView) view.findViewById(R.id.dialog_cost_details_outbound_tv_ticket_number);
            TextView tv_construction_number = (TextView) view.findViewById(R.id.dialog_cost_details_outbound_tv_construction_number);
            // As in the single-leg dialog, a count of 0 leaves that leg's quantity labels at the
            // layout's text.
            if (departureCount != 0) {
                int number = departureCount;
                tv_ticket_number.setText("x" + number);
                tv_construction_number.setText("x" + number);
            }

            TextView departure_ticket_price = (TextView) view.findViewById(R.id.dialog_cost_details_outbound_tv_ticket_price);
            Double departureAirTicketPrice = Validator.isNotEmpty(departurePriceItem.getAirTicketPrice()) ? Double.valueOf(departurePriceItem.getAirTicketPrice()) : 0d;
            departure_ticket_price.setText(mContext.getString(R.string.money_unit) + departureAirTicketPrice.intValue());

            TextView departure_construction_price = (TextView) view.findViewById(R.id.dialog_cost_details_outbound_tv_construction_price);
            Double departureTaxation = Validator.isNotEmpty(departurePriceItem.getTaxation()) ? Double.valueOf(departurePriceItem.getTaxation()) : 0d;
            departure_construction_price.setText(mContext.getString(R.string.money_unit) + departureTaxation.intValue());

            //回程

            TextView tv_ticket_number1 = (TextView) view.findViewById(R.id.dialog_cost_details_inbound_tv_ticket_number);
            TextView tv_construction_number1 = (TextView) view.findViewById(R.id.dialog_cost_details_inbound_tv_construction_number);
            if (arrivalCount != 0) {
                int number = arrivalCount;
                tv_ticket_number1.setText("x" + number);
                tv_construction_number1.setText("x" + number);
            }

            TextView arrival_ticket_price = (TextView) view.findViewById(R.id.dialog_cost_details_inbound_tv_ticket_price);
            Double arrivalAirTicketPrice = Validator.isNotEmpty(arrivalPriceItem.getAirTicketPrice()) ? Double.valueOf(arrivalPriceItem.getAirTicketPrice()) : 0d;
            arrival_ticket_price.setText(mContext.getString(R.string.money_unit) + arrivalAirTicketPrice.intValue());


            TextView arrival_construction_price = (TextView) view.findViewById(R.id.dialog_cost_details_inbound_tv_construction_price);
            Double arrivalTaxation = Validator.isNotEmpty(arrivalPriceItem.getTaxation()) ? Double.valueOf(arrivalPriceItem.getTaxation()) : 0d;
            arrival_construction_price.setText(mContext.getString(R.string.money_unit) + arrivalTaxation.intValue());

            LinearLayout ll_express = (LinearLayout) view.findViewById(R.id.dialog_cost_details_double_ll_express_price);
            TextView tv_express_price = (TextView) view.findViewById(R.id.dialog_cost_details_double_tv_express_price);
            // The express charge and the total are read only from departurePriceItem.
            // arrivalPriceItem supplies just the inbound ticket and tax amounts.
            Double expressCharge = Validator.isNotEmpty(departurePriceItem.getExpressCharge()) ? Double.valueOf(departurePriceItem.getExpressCharge()) : 0d;
            if (expressCharge > 0) {
                ll_express.setVisibility(View.VISIBLE);
            } else {
                ll_express.setVisibility(View.GONE);
            }
            tv_express_price.setText(mContext.getString(R.string.money_unit) + expressCharge.intValue());

            TextView tv_total_price = (TextView) view.findViewById(R.id.dialog_cost_details_double_tv_total_price);
            Double totalOrder = Validator.isNotEmpty(departurePriceItem.getTotalOrder()) ? Double.valueOf(departurePriceItem.getTotalOrder()) : 0d;
            tv_total_price.setText(mContext.getString(R.string.money_unit) + totalOrder.intValue());
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            android.view.WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);

            // Uses the same 89% integer computation as the other methods; for example, 720 pixels
            // gives 7 * 89 = 623.
            width = mContext.getResources().getDisplayMetrics().widthPixels / 100 * 89;
            mAlertDialog.getWindow().setLayout(width, mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }

    }
}
