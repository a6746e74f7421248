// Part of the booking-server stand-in (see BookingServer): payment of stored orders (ApiPayService,
// ApiPayNewService). The checkout counter shows what an order costs; a company on monthly
// settlement (settlement type 1) pays on account, which issues the order; Alipay and WeChat Pay
// can't be reached, so for them this only hands out the pay request and the order stays unpaid.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static bookingserver.FlightRoutes.obj;
import static bookingserver.Orders.arr;
import static bookingserver.Store.text;

final class PayRoutes {

    static final String PAY = "/api/zql-cus-order-api/api/v1/";
    static final String[][] PRODUCTS = {{"AIR", "1", "机票"}, {"HOTEL", "2", "酒店"}, {"TRAIN", "3", "火车票"}};

    private PayRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("GET", PAY + "alipay/{orderNo}/fetchAlipayOrderInfo", c -> {
            JsonObject row = payable(st, c.user(), c.var("orderNo"));
            // This pay text holds only out_trade_no, total_amount, subject and timeout_express as
            // plain unsigned parameters. An Alipay app payment string puts these in a biz_content
            // JSON next to app_id, method, charset, timestamp and version, and signs all of them.
            return "out_trade_no=" + c.var("orderNo") + "&total_amount=" + UserRoutes.money(Orders.payable(row))
                    + "&subject=" + subject(row) + "&timeout_express=" + Math.max(1, remaining(row) / 60) + "m";
        });
        s.route("GET", PAY + "weixinpay/{orderNo}/fetchWeixinPayOrderInfo", c -> {
            JsonObject row = payable(st, c.user(), c.var("orderNo"));
            // The appid, partnerid and sign elements are left empty, and prepayid is the order
            // number itself. A WeChat Pay app payment request carries the merchant's app id and
            // partner id, a prepay id returned by WeChat Pay's order call, and a signature over
            // these fields.
            return "<xml><weixin><appid></appid><partnerid></partnerid><prepayid>" + c.var("orderNo")
                    + "</prepayid><package>Sign=WXPay</package><noncestr>" + UUID.randomUUID().toString().replace("-", "")
                    + "</noncestr><timestamp>" + System.currentTimeMillis() / 1000 + "</timestamp><sign></sign>"
                    + "<total_fee>" + Math.round(Orders.payable(row) * 100) + "</total_fee></weixin></xml>";
        });
        s.route("POST", "/api/zql-clear-pay/api/checkoutCounter/counter", c -> counter(st, c.user(), c.json()));
        s.route("POST", "/api/zql-obt-order-api/api/pay", c -> pay(st, c.user(), c.json()));
    }

    /** An order (or change order) of the signed-in user, or of the account bound to them. */
    static JsonObject own(Store st, JsonObject me, String orderNo) {
        JsonObject row = Orders.get(st, orderNo);
        JsonObject other = UserRoutes.bound(st, me);
        String owner = text(row, "accountId");
        if (!owner.equals(text(me, "id")) && (other == null || !owner.equals(text(other, "id")))) {
            throw new BookingServer.Fail("无权操作订单" + orderNo);
        }
        return row;
    }

    /** Why an order can't be paid now, or null when it can. */
    static String unpaidReason(JsonObject row) {
        if ("16".equals(text(row, "reStatus")) && Orders.payable(row) > 0) {
            return null;
        }
        switch (text(row, "state")) {
            case Orders.PLAN:
                return Orders.payable(row) > 0 ? null : "无需支付";
            case Orders.PLAN_APPROVAL:
            case Orders.APPROVING:
                return "需审批通过后才能支付";
            case Orders.ISSUED:
                return "已支付";
            case Orders.CANCELED:
                return "已取消";
            default:
                return "当前状态不能支付";
        }
    }

    static JsonObject payable(Store st, JsonObject me, String orderNo) {
        JsonObject row = own(st, me, orderNo);
        String why = unpaidReason(row);
        if (why != null) {
            throw new BookingServer.Fail("订单" + orderNo + why);
        }
        return row;
    }

    /** Seconds left to pay: the booking hold, or a fresh hold for a change waiting for payment. */
    static long remaining(JsonObject row) {
        long left = Orders.remainingSeconds(row);
        return left > 0 ? left : Orders.HOLD_MS / 1000;
    }

    static String subject(JsonObject row) {
        for (String[] p : PRODUCTS) {
            if (p[1].equals(text(row, "orderType")) || "11".equals(text(row, "orderType")) && "1".equals(p[1])) {
                return p[2] + "订单" + text(row, "orderNo");
            }
        }
        return "订单" + text(row, "orderNo");
    }

    /** The company's settlement type ("1" monthly on account, "3" paid now) and modes; a personal account pays now. */
    static String[] settlement(Store st, JsonObject me) {
        JsonObject corp = st.find("companies", "corpCode", text(UserRoutes.companyOf(st, me), "corpCode"));
        return corp == null ? new String[]{"3", "1,2"} : new String[]{text(corp, "settlementType"), text(corp, "settlementMode")};
    }

    /** The orders of a request's orderNos, in their order; adds to errors why any of them can't be paid. */
    static List<JsonObject> orders(Store st, JsonObject me, JsonObject req, JsonArray errors) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray nos = arr(req, "orderNos");
        if (nos.size() == 0) {
            throw new BookingServer.Fail("请选择要支付的订单");
        }
        for (JsonElement e : nos) {
            JsonObject row = own(st, me, e.getAsString());
            String why = unpaidReason(row);
            if (why != null) {
                errors.add(obj("orderNo", e.getAsString(), "statusName", why));
            }
            rows.add(row);
        }
        return rows;
    }

    static long total(List<JsonObject> rows) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += Orders.payable(row);
        }
        return Math.round(sum);
    }

    /** checkoutCounter/counter: CheckoutCounterResponse of the orders asked for. */
    static JsonObject counter(Store st, JsonObject me, JsonObject req) {
        JsonArray errors = new JsonArray();
        List<JsonObject> rows = orders(st, me, req, errors);
        JsonArray flights = new JsonArray();
        JsonArray hotels = new JsonArray();
        JsonArray trains = new JsonArray();
        long remain = Long.MAX_VALUE;
        for (JsonObject row : rows) {
            remain = Math.min(remain, remaining(row));
            String type = text(row, "orderType");
            if ("1".equals(type) || "11".equals(type)) {
                flights.add(obj("orderNo", text(row, "orderNo"), "passengerName", Orders.names(row),
                        "segments", segments(row, "yyyy年MM月dd日 HH:mm")));
            } else if ("2".equals(type)) {
                JsonObject h = hotel(row, "yyyy年MM月dd日");
                h.add("ratePlanName", h.remove("roomType"));
                h.addProperty("checkInPeopleName", Orders.names(row));
                hotels.add(h);
            } else if ("3".equals(type)) {
                trains.add(train(row, "yyyy年MM月dd日 HH:mm"));
            }
        }
        String[] settle = settlement(st, me);
        String order = text(req, "order");
        String name = "";
        for (String[] p : PRODUCTS) {
            name = p[0].equals(order) ? p[2] : name;
        }
        return obj("orderDetail", obj("carCounterDetails", null, "flightCounterDetails", flights,
                        "hotelCounterDetails", hotels, "trainCounterDetails", trains),
                "orderErrorStatuses", errors, "orderType", order, "orderTypeName", name, "remainTime", remain,
                "settlementType", settle[0], "settlementMode", settle[1], "totalPrice", total(rows));
    }

    /**
     * pay: monthly settlement charges the company account and issues the orders (payStatus 1);
     * paying now answers the Alipay request in "form" and leaves the orders unpaid (payStatus 0).
     */
    static JsonObject pay(Store st, JsonObject me, JsonObject req) {
        JsonArray errors = new JsonArray();
        List<JsonObject> rows = orders(st, me, req, errors);
        String[] settle = settlement(st, me);
        boolean onAccount = "1".equals(settle[0]);
        if (errors.size() == 0 && Orders.intOf(text(req, "price"), -1) != total(rows)) {
            errors.add(obj("orderNo", text(rows.get(0), "orderNo"), "statusName", "金额已变化，请重新进入收银台"));
        }
        if (errors.size() > 0) {
            if (onAccount) {
                JsonObject e = errors.get(0).getAsJsonObject();
                throw new BookingServer.Fail("订单" + text(e, "orderNo") + text(e, "statusName"));
            }
            return obj("form", null, "orderErrorStatuses", errors, "paymentReqVo", null);
        }
        long now = System.currentTimeMillis();
        String payNo = "PAY" + st.newId();
        double amount = total(rows);
        JsonArray refs = new JsonArray();
        StringBuilder nos = new StringBuilder();
        JsonArray asked = arr(req, "orderNos");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            refs.add(obj("businessOrderId", asked.get(i).getAsString(), "businessRefId", text(row, "id"), "payAmount", Orders.payable(row),
                    "payOrderNo", payNo, "payOrderStatus", onAccount ? 1 : 0, "payOrderType", 1, "delFlag", 0,
                    "gmtCreate", now, "gmtModified", now, "id", Integer.parseInt(st.newId())));
            nos.append(nos.length() > 0 ? "," : "").append(asked.get(i).getAsString());
        }
        if (onAccount) {
            for (JsonElement no : asked) {
                Orders.paid(st, no.getAsString());
            }
        }
        String form = onAccount ? null : "out_trade_no=" + payNo + "&total_amount=" + UserRoutes.money(amount)
                + "&subject=" + subject(rows.get(0)) + "&body=" + nos;
        JsonObject payOrder = obj("payOrderNo", payNo, "payAmount", amount, "payRemainAmount", onAccount ? 0 : amount,
                "payStatus", onAccount ? 1 : 0, "payChannel", onAccount ? 0 : Orders.intOf(text(req, "settlementMode"), 1),
                "payOrderSource", Orders.intOf(text(req, "orderSource"), 3), "payOrderType", 1, "payTicketType", 0,
                "payResultDesc", onAccount ? "月结支付成功" : "待支付", "payTime", onAccount ? now : null,
                "payTradeNo", "", "payOutTradeNo", payNo, "subType", text(req, "orderType"), "handlingFee", 0,
                "delFlag", 0, "gmtCreate", now, "gmtModified", now, "id", Integer.parseInt(st.newId()));
        return obj("form", form, "orderErrorStatuses", errors,
                "paymentReqVo", obj("corp", text(req, "corp"), "dataPayOrder", payOrder, "dataPayRefOrder", refs,
                        "orderSource", text(req, "orderSource"), "payWay", onAccount ? "YJ" : "ALIPAY",
                        "remainTime", (int) remaining(rows.get(0)), "returnUrl", ""));
    }

    // ---- the product of an order as the pay and invoice screens show it ----

    /** SegmentsDTO rows of a flight order, times in the given pattern. */
    static JsonArray segments(JsonObject row, String pattern) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(Orders.obj(row, "detail"), "segments")) {
            JsonObject seg = e.getAsJsonObject();
            out.add(obj("airCodeName", text(seg, "airlineShortName").isEmpty() ? text(seg, "airlineName") : text(seg, "airlineShortName"),
                    "flightNo", text(seg, "flightNo"), "fromCity", text(seg, "takeOffCity"), "toCity", text(seg, "arriveCity"),
                    "depTime", Orders.fmt(Orders.lng(seg, "takeOffDate"), pattern), "arrTime", Orders.fmt(Orders.lng(seg, "arriveDate"), pattern),
                    "depAirportDescribe", text(seg, "takeOffAirportName") + text(seg, "takeOffTerminal"),
                    "arrAirportDescribe", text(seg, "arriveAirportName") + text(seg, "arriveTerminal")));
        }
        return out;
    }

    /** A hotel order's stay (HotelProductDetailDTO), dates in the given pattern. */
    static JsonObject hotel(JsonObject row, String pattern) {
        JsonObject d = Orders.obj(row, "detail");
        JsonObject room = Orders.obj(d, "room");
        return obj("orderNo", text(row, "orderNo"), "hotelName", text(Orders.obj(d, "hotel"), "hotelName"),
                "roomType", text(room, "roomName") + (text(room, "ratePlanName").isEmpty() ? "" : "(" + text(room, "ratePlanName") + ")"),
                "roomCount", text(d, "roomCount"), "nightNum", text(d, "nights"),
                "checkInTime", Orders.fmt(Orders.parse(text(d, "arrivalDate")), pattern),
                "checkOutTime", Orders.fmt(Orders.parse(text(d, "departureDate")), pattern));
    }

    /** A train order's trip (TrainProductDetailDTO), times in the given pattern. */
    static JsonObject train(JsonObject row, String pattern) {
        JsonArray trips = arr(Orders.obj(row, "detail"), "trips");
        JsonObject trip = trips.size() == 0 ? new JsonObject() : trips.get(trips.size() - 1).getAsJsonObject();
        return obj("orderNo", text(row, "orderNo"), "passengerName", Orders.names(row), "trainNo", text(trip, "trainCode"),
                "depTime", Orders.fmt(Orders.lng(trip, "takeOffDate"), pattern), "arrTime", Orders.fmt(Orders.lng(trip, "arriveDate"), pattern),
                "deptTrainStation", text(trip, "fromStationName"), "arrTrainStation", text(trip, "toStationName"));
    }
}
