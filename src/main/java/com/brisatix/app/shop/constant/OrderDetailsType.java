/*
 * Lists the row kinds of an order details screen. Each kind holds an int id, plus a layout id and
 * a title id taken from R. getTitle turns the title id into text through TbiApplication.mContext.
 * Ids repeat across constants (REQUIRE and REORDERRECORD are both 10), so an id alone does not
 * pick out one constant.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;

/**
 * 用于订单详情的各种item
 */
public enum OrderDetailsType {

    //订单进度
    ORDERPROGRESS(0, R.layout.item_order_status_progress, 0),

    //基础信息
    BSAEINFO(1, R.layout.item_order_details_base_info, R.string.visa_base_info),

    //联系人
    CONTACT(2, R.layout.item_order_details_base_info, R.string.contact_person),

    //出差需求
    TRAVEL(3, R.layout.item_order_details_base_info, R.string.request_note),

    //机票信息
    AIR(4, R.layout.item_flight_head_order_details_v2, R.string.air_info),

    //机票往返
    AIRTRANSFER(40, R.layout.item_air_with_stop_2_order_details_v2, R.string.air_info),

    //机票经停
    AIRSTOP(40, R.layout.item_air_vertical_stop_v2, R.string.air_info),

    //机票信息
    BACKAIR(41, R.layout.item_flight_head_order_details_v2, R.string.air_info),
    //机票往返
    BACKAIRTRANSFER(410, R.layout.item_air_with_stop_2_order_details_v2, R.string.air_info),

    //机票经停
    BACKSTOP(410, R.layout.item_air_vertical_stop_v2, R.string.air_info),

    //机票信息
    AIRGQ(401, R.layout.item_flight_head_order_details_v2, R.string.common_flight_details_str),
    //机票往返
    AIRGQTRANSFER(4010, R.layout.item_air_with_stop_2_order_details_v2, R.string.common_flight_details_str),

    //机票经停
    AIRGQSTOP(4010, R.layout.item_air_vertical_stop_v2, R.string.common_flight_details_str),

    //机票信息
    AIRTP(402, R.layout.item_flight_head_order_details_v2, R.string.common_flight_details_str),
    //机票往返
    AIRTPTRANSFER(4020, R.layout.item_air_with_stop_2_order_details_v2, R.string.common_flight_details_str),

    //机票经停
    AIRTPSTOP(4020, R.layout.item_air_vertical_stop_v2, R.string.common_flight_details_str),

    //机票信息
    AIRQX(403, R.layout.item_flight_head_order_details_v2, R.string.common_flight_details_str),
    //机票往返
    AIRQXTRANSFER(4030, R.layout.item_air_with_stop_2_order_details_v2, R.string.common_flight_details_str),

    //机票经停
    AIRQXSTOP(4020, R.layout.item_air_vertical_stop_v2, R.string.common_flight_details_str),
    /**
     * Each flight group above has a head constant followed by a transfer and a stop constant with
     * a larger id. In most groups the transfer and stop constants share that id, for example AIR
     * is 4 and its two rows are 40, and AIRGQ is 401 and its two rows are 4010.
     */
    PASSENGER(5, R.layout.item_order_details_trian_passenger_info, R.string
            .c_old_common_order_details_order_info_passenger_name),

    //酒店
    HOTEL(6, R.layout.item_order_details_base_info, R.string.check_in_info),

    //专车
    CAR(7, R.layout.item_order_details_base_info, R.string.car_info),

    //司机
    DRIVER(8, R.layout.item_order_details_base_info, R.string.driver_info),

    //审批记录
    APPROVE(9, R.layout.item_order_details_base_info, R.string
            .c_old_common_order_details_order_type_approval_record),

    //修改记录
    REQUIRE(10, R.layout.item_order_details_base_info, R.string.modifi_record),

    //改签记录
    REORDERRECORD(10, R.layout.item_order_details_base_info, R.string.reorder_record),

    //乘车人
    TRAINPASSENGER(11, R.layout.item_order_details_base_info, R.string.c_old_common_order_details_order_info_passenger_name_train),

    //乘车人
    NEWTRAINPASSENGER(11, R.layout.item_order_details_trian_passenger_info, R.string.c_old_common_order_details_order_info_passenger_name_train),

    //火车票信息
    TRAIN(12, R.layout.item_train_head_order_details, R.string.train_info),

    //高铁信息
    TRAINGQ(12, R.layout.item_train_head_order_details, R.string.train_info),

    //费用明细
    PRICE(13, R.layout.item_order_details_base_info, R.string.dialog_cost_details_title),

    //高铁费用明细
    GQ_PRICE(13, R.layout.item_order_details_base_info, R.string.dialog_cost_details_title2),

    //同舱费用明细
    TP_PRICE(13, R.layout.item_order_details_base_info, R.string.dialog_cost_details_title3),

    /**
     * HIS_PRICE is the fourth constant with id 13 and the base info layout; the four price rows
     * differ only in their title.
     */
    HIS_PRICE(13, R.layout.item_order_details_base_info, R.string.dialog_cost_details_title1),

    //备注
    BEIZHU(14, R.layout.item_order_details_base_info, R.string.bz),

    //支付记录
    PAY_LOG(15, R.layout.item_order_details_base_info,R.string.pay_log),

    //开票记录
    INVOICE_LOG(16,R.layout.item_order_details_base_info,R.string.invoice_log );

    /**
     * Not unique across constants: TRAIN and TRAINGQ are both 12 and also share the same layout
     * and title.
     */
    int id;

    /**
     * Layout id; 17 of the constants use item_order_details_base_info and differ from each other
     * only by title.
     */
    int resId;

    /**
     * Title string id; ORDERPROGRESS passes 0 here, unlike every other constant.
     */
    int titleId;

    OrderDetailsType(int id, int resId, int titleId) {
        this.id = id;
        this.resId = resId;
        this.titleId = titleId;
    }

    public int getId() {
        return id;
    }

    /**
     * Enum constants are single shared instances, so this setter and the two below change the
     * value for every caller until the process ends.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Resolves titleId on each call, so it reflects any setTitleId change. TbiApplication.mContext
     * must be non-null at call time, or this throws NullPointerException.
     */
    public String getTitle() {
        return TbiApplication.mContext.getString(titleId);
    }
}
