/*
 * Builds a price breakdown dialog for a travel order: it fills the total, then appends one row per
 * charge into a container view. Person rows for adults, children with bed and children without bed
 * are added only when the order lists special person info. Each of those rows shows the count and
 * the count times the unit price. An invoice row and a single-room difference row follow, each
 * under its own condition.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.PTravelEnum;
import com.brisatix.app.shop.entity.persion.POrderTravel;
import com.brisatix.app.shop.util.view.CustomViewUtils;

public class DialogTravelCostDetails extends BaseDialog {

    public DialogTravelCostDetails(Activity activity, POrderTravel orderTravel) {
        super(activity);
        // With a null order the dialog keeps its layout defaults and also skips the width setting
        // at the end.
        if (orderTravel == null) {
            return;
        }
        if (orderTravel.getTotalAmount() != null) {
            CustomViewUtils.findViewByIdText(getView(), R.id.dialog_travel_cost_details_tv_total_price, Integer.toString(orderTravel.getTotalAmount()));
        }

        LinearLayout dialog_travel_cost_details_ll_con = (LinearLayout) CustomViewUtils.findViewById(getView(), R.id.dialog_travel_cost_details_ll_con);

        PTravelEnum.ProductTypeEnum productType = null;
        // The product type arrives as a string, and Integer.parseInt throws NumberFormatException
        // if it is not numeric. productType stays null when the string is empty.
        if(Validator.isNotEmpty(orderTravel.getSpecialProductType())){
            productType = PTravelEnum.ProductTypeEnum.getEnum(Integer.parseInt(orderTravel.getSpecialProductType()));
        }
        Integer adultNum = orderTravel.getAdultNum();
        Integer childBedNum = orderTravel.getChildBedNum();
        Integer childNobedNum = orderTravel.getChildNobedNum();

        if (ListUtil.isNotEmpty(orderTravel.getOrderSpecialPersonInfoList())) {

            if (adultNum != null && adultNum > 0 && orderTravel.getAdultPrice() != null) {
                // The amount is count times unit price, e.g. 2 adults at 1500 show 3000.
                CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.p_travel_reserve_adult) , adultNum.toString(), Integer.toString(adultNum * orderTravel.getAdultPrice()));
            }

            if (childBedNum != null && childBedNum > 0 && orderTravel.getChildBedPrice() != null) {
                // The plain child label is used when no product type is set, or for Hotel and
                // HotelEat; any other type uses the needs-bed label. Count and amount are the same
                // in all three branches.
                if(productType==null){
                    CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.p_travel_reserve_child), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice()));
                }else {
                    if (productType == PTravelEnum.ProductTypeEnum.Hotel ||
                            productType == PTravelEnum.ProductTypeEnum.HotelEat) {
                        CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.p_travel_reserve_child), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice()));
                    } else {
                        CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.p_travel_reserve_child_need_bed), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice()));
                    }
                }
            }

            if (childNobedNum != null && childNobedNum > 0 && orderTravel.getChildNobedPrice() != null) {
                CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.p_travel_reserve_child_no_bed), childNobedNum.toString(),Integer.toString(childNobedNum * orderTravel.getChildNobedPrice()));
            }
        }
        //是否开发票
        if (Validator.isNotEmpty(orderTravel.getInvoiceTitle())) {
            // Adds a fixed count of 1 and an amount of 10 whenever an invoice title is present,
            // whether or not the person list is empty.
            CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.view_p_flight_reserve_delivery_name), "1", "10");
        }
        //房差
        if (orderTravel.getSingleRoomDifference() != null && orderTravel.getSingleRoomDifference() > 0 && orderTravel.getRoomNum() != null && orderTravel.getRoomNum() > 0) {
            // Unlike the person rows, the amount is the stored single-room difference, not
            // multiplied by the room count.
            CustomViewUtils.addTravelCost(dialog_travel_cost_details_ll_con, activity.getString(R.string.view_p_fight_reserve_travel_single), orderTravel.getRoomNum().toString(), orderTravel.getSingleRoomDifference().toString());
        }
        setWidthPercentage(89);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_travel_cost_details;
    }
}
