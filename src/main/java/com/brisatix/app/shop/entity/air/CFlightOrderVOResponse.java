/*
 * Carries the result of placing a flight order: a status string, a message, a Chinese/Japanese
 * alert, the ids of created orders, the ids of trip caches whose order failed, and ticket order
 * details. Only getters are exposed, so none of these can be set through this class.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票下单结果
 */
public class CFlightOrderVOResponse extends BaseBean {
    private String status;//0成功 -2部分成功
    private String msg;
    private AlertMsg alertMsg;
    /**
     * Declared as ArrayList rather than List, so callers receive the concrete list type.
     */
    private ArrayList<String> orderIds;
    private List<String> failTripIds;//下单失败的行程缓存id
    private List<TicketOrderInfoOutVo> ticketOrderInfoOutVos;

    /**
     * 下单后的提示语(中文/日文)
     */
    public static class AlertMsg extends BaseBean {
        private String alertMsgCH;
        private String alertMsgJP;

        public String getAlertMsgCH() {
            return alertMsgCH;
        }

        public String getAlertMsgJP() {
            return alertMsgJP;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public AlertMsg getAlertMsg() {
        return alertMsg;
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public List<String> getFailTripIds() {
        return failTripIds;
    }

    public List<TicketOrderInfoOutVo> getTicketOrderInfoOutVos() {
        return ticketOrderInfoOutVos;
    }
}
