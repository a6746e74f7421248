// Part of the booking-server stand-in (see BookingServer): order lists and details of every
// product, cancelling, confirming, refund and rebooking of stored orders (ApiOrderService, and the
// refund/rebook calls of ApiFlightService and ApiTrainService).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static bookingserver.Orders.arr;
import static bookingserver.Orders.fmt;
import static bookingserver.Orders.num;
import static bookingserver.Orders.obj;
import static bookingserver.Store.text;

final class OrderRoutes {

    static final String ORDER = "/api/zql-obt-order-api/api/v2/";
    static final String AIR = "/api/zql-obt-air-api/api/v2/";
    static final String TRAIN = "/api/zql-obt-train-api/api/v2/";
    static final String MINUTE = "yyyy-MM-dd HH:mm";

    private OrderRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        // 订单列表 (COrderContentFragment: pages from 0, 10 a page)
        s.route("GET", ORDER + "orders/personal/app/list", c -> {
            JsonObject me = c.user();
            String state = c.q("orderStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : Orders.of(st, me)) {
                if (state == null || state.isEmpty() || state.equals(Orders.listState(row))) {
                    rows.add(row);
                }
            }
            JsonArray infos = new JsonArray();
            for (JsonObject row : Orders.page(rows, Orders.intOf(c.q("pageNo"), 0), 0, 10)) {
                infos.add(listItem(row));
            }
            JsonObject out = new JsonObject();
            out.add("orderInfos", infos);
            return out;
        });
        for (String product : new String[]{"flight", "hotel", "train", "car"}) {
            s.route("GET", ORDER + "orders/personal/" + product + "/{orderNo}", c -> details(st, visible(st, c, c.var("orderNo"))));
        }
        s.route("GET", ORDER + "orders/personal/count", c -> ApproveRoutes.counts(st, c.user()));
        // 取消、出票
        s.route("GET", AIR + "airs/cancelOrder", c -> {
            JsonObject me = c.user();
            for (String id : c.q("orderIdList") == null ? new String[0] : c.q("orderIdList").split(",")) {
                cancelBooked(st, visible(st, c, id.trim()), text(me, "name"));
            }
            return "订单已取消";
        });
        s.route("GET", AIR + "airs/confirmTicket", c -> {
            c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (String id : c.q("orderIdList") == null ? new String[0] : c.q("orderIdList").split(",")) {
                JsonObject row = visible(st, c, id.trim());
                String state = text(row, "state");
                if (Orders.PLAN_APPROVAL.equals(state) || Orders.APPROVING.equals(state)) {
                    throw new BookingServer.Fail("订单" + text(row, "orderNo") + "需审批通过后才能出票");
                }
                if (!Orders.PLAN.equals(state)) {
                    throw new BookingServer.Fail("订单" + text(row, "orderNo") + "当前状态不能出票");
                }
                rows.add(row);
            }
            synchronized (st) {
                rows.forEach(Orders::issue);
            }
            return "出票成功";
        });
        s.route("POST", TRAIN + "trains/cancelOrder", c -> {
            JsonObject row = visible(st, c, text(obj(c.json(), "cancelOrderInfo"), "companyOrderId"));
            synchronized (st) {
                // an issued order cancels its change that waits for payment
                for (JsonElement e : arr(row, "alters")) {
                    if (Orders.ISSUED.equals(text(row, "state")) && "0".equals(text(e.getAsJsonObject(), "status"))) {
                        dropAlter(row, e.getAsJsonObject(), "3");
                        Orders.log(row, "取消改签", text(c.user(), "name"));
                        return "改签已取消";
                    }
                }
            }
            cancelBooked(st, row, text(c.user(), "name"));
            return "订单已取消";
        });
        for (String edit : new String[]{"hotel_edit", "car_edit"}) {
            s.route("POST", ORDER + "orders/" + edit, c -> {
                JsonObject body = c.json();
                JsonObject row = visible(st, c, text(body, "id").isEmpty() ? text(body, "orderNo") : text(body, "id"));
                cancelBooked(st, row, text(c.user(), "name"));
                return "订单已取消";
            });
        }
        s.route("GET", ORDER + "orders/car/cancle/shenzhou", c -> carCancel(st, visible(st, c, c.q("orderNo")), c.q("price"), text(c.user(), "name")));
        s.route("GET", "/zql-obt-hotel-api-hotel/api/v2/hotel/interPreSale/hbeCancelAmount/{orderNo}", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("deductAmount", hotelDeduction(visible(st, c, c.var("orderNo"))));
            return out;
        });
        // 退改申请（人工处理）
        s.route("POST", ORDER + "orders/require", c -> require(st, c));
        // 机票退票、改签
        s.route("POST", AIR + "airs/getRefundAmount", c -> refundAmount(st, c));
        s.route("POST", AIR + "airs/checkRefund", c -> checkRefund(st, c));
        s.route("POST", ORDER + "orders/cancleRefund", c -> {
            c.user();
            for (JsonElement id : arr(c.json(), "refundList")) {
                cancelRefund(st, id.getAsString());
            }
            return "取消退票申请成功";
        });
        s.route("POST", AIR + "reshop/commit", c -> rebookAir(st, c));
        s.route("POST", ORDER + "orders/cancleReorder", c -> {
            c.user();
            for (JsonElement e : arr(c.json(), "reorders")) {
                cancelAlter(st, text(e.getAsJsonObject(), "reorderId"));
            }
            return "取消改签申请成功";
        });
        // 火车票退票、改签
        s.route("GET", ORDER + "orders/train/refundPrice/{orderNo}/{psgParId}", c -> {
            JsonObject row = visible(st, c, c.var("orderNo"));
            JsonObject p = Orders.psg(row, c.var("psgParId"));
            if (p == null) {
                throw new BookingServer.Fail("没有这位乘客");
            }
            double[] q = trainRefundQuote(row, p);
            // the refund fee (the app shows the fare less it as the amount returned); "999" tells
            // the app the ticket can no longer be refunded
            return q == null ? "999" : money(q[0]);
        });
        s.route("POST", TRAIN + "trains/refund", c -> trainRefund(st, c));
        s.route("POST", TRAIN + "trains/reorderTicket", c -> trainRebook(st, c));
        // 关联酒店订单 (flight order cancelled -> hotel orders of the same trip)
        s.route("POST", ORDER + "orders/queryRelationOrders", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject hotel : relatedHotels(st, c.user(), visible(st, c, text(c.json(), "orderNo")))) {
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", text(hotel, "orderNo"));
                o.addProperty("hotelName", text(obj(obj(hotel, "detail"), "hotel"), "hotelName"));
                out.add(o);
            }
            return out;
        });
        s.route("POST", ORDER + "orders/hotel/cancelRelationHotels", c -> {
            JsonObject me = c.user();
            visible(st, c, text(c.json(), "orderNo"));
            for (JsonElement no : arr(c.json(), "hotelOrderNos")) {
                JsonObject hotel = visible(st, c, no.getAsString());
                synchronized (st) {
                    if (Orders.ISSUED.equals(text(hotel, "state"))) {
                        checkOut(hotel, text(me, "name"));
                    } else {
                        cancelBooked(st, hotel, text(me, "name"));
                    }
                }
            }
            return "关联酒店订单已取消";
        });
        s.route("POST", ORDER + "ordersApi/submitDupOrderCheck", c -> dupCheck(st, c));
        // 个人版订单
        s.route("GET", "/api/orders", c -> personalList(st, c));
        s.route("GET", "/api/hotel/orders/{orderNo}", c -> personalHotel(visible(st, c, c.var("orderNo"))));
    }

    /** The order of a key if the signed-in account booked it or works for the same company. */
    static JsonObject visible(Store st, Call c, String key) {
        JsonObject me = c.user();
        JsonObject row = Orders.get(st, key);
        boolean own = text(me, "id").equals(text(row, "accountId"));
        boolean corp = !text(me, "corpCode").isEmpty() && text(me, "corpCode").equals(text(row, "corpCode"));
        if (!own && !corp) {
            throw new BookingServer.Fail("无权查看该订单");
        }
        return row;
    }

    // ---------------------------------------------------------------- list rows and summaries

    static boolean isAir(JsonObject row) {
        return "1".equals(text(row, "orderType")) || "11".equals(text(row, "orderType"));
    }

    /** The product type code the app's lists know: international flights list as flights. */
    static String appType(JsonObject row) {
        return isAir(row) ? "1" : text(row, "orderType");
    }

    /** Title, content line, start and end time (ms) of an order, as the lists and trips show it. */
    static String[] summary(JsonObject row) {
        JsonObject d = obj(row, "detail");
        switch (text(row, "orderType")) {
            case "1":
            case "11": {
                JsonArray segs = segmentsNow(row);
                JsonObject first = segs.size() > 0 ? segs.get(0).getAsJsonObject() : new JsonObject();
                JsonObject last = segs.size() > 0 ? segs.get(segs.size() - 1).getAsJsonObject() : new JsonObject();
                return new String[]{text(first, "takeOffCity") + "-" + text(last, "arriveCity"),
                        text(first, "flightNo") + " " + text(obj(d, "cabin"), "name") + " "
                                + text(first, "takeOffAirportName") + text(first, "takeOffTerminal") + "-"
                                + text(last, "arriveAirportName") + text(last, "arriveTerminal"),
                        text(first, "takeOffDate"), text(last, "arriveDate")};
            }
            case "2": {
                JsonObject h = obj(d, "hotel");
                return new String[]{text(h, "hotelName"), text(h, "cityName") + " " + text(obj(d, "room"), "roomName") + " "
                        + text(d, "arrivalDate") + "至" + text(d, "departureDate") + " " + text(d, "nights") + "晚",
                        String.valueOf(Orders.parse(text(d, "arrivalDate"))), String.valueOf(Orders.parse(text(d, "departureDate")))};
            }
            case "3": {
                JsonObject t = trainNow(row);
                return new String[]{text(t, "fromStationName") + "-" + text(t, "toStationName"),
                        text(t, "trainCode") + " " + text(t, "seatName") + " " + text(t, "trainDate") + " " + text(t, "startTime"),
                        text(t, "takeOffDate"), text(t, "arriveDate")};
            }
            case "6": {
                JsonObject t = obj(d, "tour");
                String start = String.valueOf(Orders.parse(text(d, "travelDate")));
                return new String[]{text(t, "name"), text(d, "travelDate") + " " + text(d, "personNum") + "人", start, start};
            }
            default: {
                String start = String.valueOf(Orders.parse(text(d, "startTime")));
                return new String[]{text(obj(d, "car"), "carTypeName") + " " + carKind(text(d, "orderKind")),
                        text(obj(d, "from"), "address") + " - " + text(obj(d, "to"), "address"), start, ""};
            }
        }
    }

    static String carKind(String kind) {
        return "1".equals(kind) ? "接机" : "2".equals(kind) ? "送机" : "预约用车";
    }

    /** One row of OrderListResponse.orderInfos (entity Order). */
    static JsonObject listItem(JsonObject row) {
        String[] s = summary(row);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", Integer.parseInt(text(row, "id")));
        o.addProperty("orderNo", text(row, "orderNo"));
        o.addProperty("orderType", appType(row));
        o.addProperty("orderTitle", s[0]);
        o.addProperty("orderState", Orders.listState(row));
        o.addProperty("reStatus", text(row, "reStatus"));
        o.addProperty("orderDetail", s[1]);
        o.addProperty("orderPsgNames", Orders.names(row));
        // flights and trains show their times (with the "+1 day" mark); hotels and cars show none
        boolean timed = isAir(row) || "3".equals(text(row, "orderType"));
        o.addProperty("takeOffTime", timed ? fmt(Long.parseLong(s[2]), MINUTE) : "");
        o.addProperty("arriveTime", timed ? fmt(Long.parseLong(s[3]), MINUTE) : "");
        o.addProperty("createTime", row.get("createTime").getAsLong());
        o.addProperty("amount", money(num(row, "amount")));
        o.addProperty("price", money(num(row, "amount")));
        return o;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    // ---------------------------------------------------------------- details (OrderDetails)

    static final String[][] STATE_CH = {{"109", "待提交"}, {"101", "待送审"}, {"110", "审批中"}, {"102", "待出票"},
            {"103", "已出票"}, {"104", "已取消"}};
    static final String[][] RE_CH = {{"1", "部分改签"}, {"2", "已改签"}, {"3", "部分退票"}, {"4", "已退票"}, {"5", "已退房"},
            {"6", "部分退房"}, {"7", "改签中"}, {"9", "改签待审批"}, {"10", "改签审批中"}, {"12", "退票待审批"},
            {"13", "退票审批中"}, {"14", "退票中"}, {"15", "改签待办理"}, {"16", "改签待支付"}, {"17", "退款中"}};

    static String label(String[][] table, String code) {
        for (String[] e : table) {
            if (e[0].equals(code)) {
                return e[1];
            }
        }
        return "";
    }

    /** The order as OrderDetails, for the product of its orderType. */
    static JsonObject details(Store st, JsonObject row) {
        JsonObject d = obj(row, "detail");
        JsonObject o = new JsonObject();
        String state = text(row, "state");
        boolean overPolicy = Orders.bool(d, "overPolicy");
        o.addProperty("id", Integer.parseInt(text(row, "id")));
        o.addProperty("orderNo", text(row, "orderNo"));
        o.addProperty("orderType", appType(row));
        o.addProperty("status", state);
        o.addProperty("statusCH", "2".equals(text(row, "approveState")) && Orders.CANCELED.equals(state) ? "审批驳回" : label(STATE_CH, state));
        o.addProperty("reStatus", text(row, "reStatus"));
        o.addProperty("reStatusCh", label(RE_CH, text(row, "reStatus")));
        o.addProperty("createTime", fmt(row.get("createTime").getAsLong(), MINUTE));
        o.addProperty("gmtCreate", fmt(row.get("createTime").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("orderName", text(row, "bookerName"));
        o.addProperty("costCenter", text(d, "costCenterName").isEmpty() ? text(obj(d, "expense"), "costName") : text(d, "costCenterName"));
        o.addProperty("money", num(row, "amount"));
        o.addProperty("totalPrice", money(num(row, "amount")));
        o.addProperty("remainingTime", String.valueOf(Orders.remainingSeconds(row)));
        o.addProperty("changeRemainTime", String.valueOf(pendingSeconds(row, "alters")));
        o.addProperty("refundRemainTime", String.valueOf(pendingSeconds(row, "refunds")));
        o.addProperty("accordPolicy", overPolicy ? "0" : "1");
        o.addProperty("disPolicy", overPolicy ? "2" : "1");
        o.addProperty("disPolicyReason", text(d, "overPolicyReason"));
        o.addProperty("remark", text(d, "remark"));
        o.addProperty("policyId", text(d, "policyId"));
        o.addProperty("outerOrderId", text(row, "orderNo"));
        o.addProperty("isSpecial", "0");
        o.addProperty("lostvolume", 0.0);
        o.addProperty("showServicePrice", 0);
        o.addProperty("servicePrice", 0);
        o.addProperty("isMonthSettlement", 0);
        o.addProperty("needShowCard", 0);
        // the "apply" button of an order waiting to be issued: never shown, orders are issued at once
        o.addProperty("airShow", 0);
        o.addProperty("hotelShow", 0);
        o.addProperty("trainShow", 0);
        JsonObject contact = obj(d, "contact");
        o.addProperty("contactName", text(contact, "name"));
        o.addProperty("contactPhone", text(contact, "mobile"));
        o.addProperty("contactEmail", text(contact, "email"));
        JsonObject t = obj(d, "travel");
        JsonObject travel = new JsonObject();
        travel.addProperty("startTime", text(t, "travelTime"));
        travel.addProperty("endTime", text(t, "travelRetTime"));
        travel.addProperty("address", text(t, "travelDest"));
        travel.addProperty("target", text(t, "travelPurpose"));
        travel.addProperty("projectNo", text(t, "projectNo"));
        travel.addProperty("reason", text(t, "travelReason"));
        o.add("travel", travel);
        o.add("approves", ApproveRoutes.records(st, appType(row), text(row, "id")));
        o.add("requires", newestFirst(arr(row, "requires")));
        o.add("customLog", arr(row, "logs"));
        // an issued order can be invoiced (InvoiceRoutes); its invoices are the invoice log
        JsonObject invoice = new JsonObject();
        invoice.addProperty("showInvoiceFlag", Orders.ISSUED.equals(state) ? "1" : "0");
        JsonArray invoiceLog = new JsonArray();
        for (JsonObject inv : st.select("invoices", i -> text(i, "orderNo").equals(text(row, "orderNo")))) {
            JsonObject r = new JsonObject();
            r.addProperty("operatorTime", text(inv, "invoiceOpenDate"));
            r.addProperty("operatorType", text(inv, "invoiceTypeDesc") + ("400".equals(text(inv, "invoiceStatus")) ? " 已作废" : " 已开具"));
            invoiceLog.add(r);
        }
        invoice.add("invoiceRecordResponse", invoiceLog);
        o.add("invoiceResponse", invoice);
        switch (text(row, "orderType")) {
            case "1":
            case "11":
                airDetails(row, d, o);
                break;
            case "2":
                hotelDetails(row, d, o);
                break;
            case "3":
                trainDetails(row, d, o);
                break;
            default:
                carDetails(row, d, o);
        }
        return o;
    }

    static JsonArray newestFirst(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            out.add(a.get(i));
        }
        return out;
    }

    /** Seconds left on a pending refund or change (the same hold as a booking), else 0. */
    static long pendingSeconds(JsonObject row, String list) {
        for (JsonElement e : arr(row, list)) {
            JsonObject x = e.getAsJsonObject();
            if ("0".equals(text(x, "status"))) {
                return Math.max(0, (Orders.lng(x, "gmtCreate") + Orders.HOLD_MS - System.currentTimeMillis()) / 1000);
            }
        }
        return 0;
    }

    static JsonObject passengerOf(JsonObject row, String parId) {
        for (JsonElement e : arr(obj(row, "detail"), "passengers")) {
            if (parId.equals(text(e.getAsJsonObject(), "parId"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The passenger part every product shares (OrderAirPassenger). */
    static JsonObject basePassenger(JsonObject row, JsonObject s) {
        JsonObject p = passengerOf(row, text(s, "parId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsInt());
        o.addProperty("orderId", text(row, "id"));
        o.addProperty("psgName", text(s, "name"));
        o.addProperty("passengerName", text(s, "name"));
        o.addProperty("psgParId", text(s, "parId"));
        o.addProperty("passengerId", text(s, "parId"));
        o.addProperty("certType", text(p, "certType"));
        o.addProperty("certNo", text(p, "certNo"));
        o.addProperty("psgPhone", text(p, "mobile"));
        o.addProperty("ticketNo", text(s, "ticketNo"));
        o.addProperty("type", s.get("type").getAsInt());
        o.addProperty("price", money(num(p, "price")));
        o.addProperty("money", money(num(p, "price")));
        o.addProperty("isShow", 0);
        o.addProperty("addPrice", 0);
        o.addProperty("serverPrice", 0.0);
        o.addProperty("frontShow", 0);
        o.addProperty("servicePrice", 0.0);
        o.addProperty("lostvolume", 0.0);
        o.addProperty("isMonthSettlement", 0);
        o.addProperty("refundStatus", text(s, "refundStatus"));
        o.addProperty("reorderStatus", text(s, "reorderStatus"));
        o.addProperty("refundAmount", num(s, "refundAmount"));
        o.addProperty("accordPolicy", Orders.bool(obj(row, "detail"), "overPolicy") ? "0" : "1");
        o.addProperty("disPolicyReason", text(obj(row, "detail"), "overPolicyReason"));
        o.addProperty("policyId", text(obj(row, "detail"), "policyId"));
        return o;
    }

    // ---- flights

    /** The segments the travellers fly now: those of the latest ticketed change, else the booked ones. */
    static JsonArray segmentsNow(JsonObject row) {
        JsonArray alters = arr(row, "alters");
        for (int i = alters.size() - 1; i >= 0; i--) {
            JsonObject a = alters.get(i).getAsJsonObject();
            if ("1".equals(text(a, "status"))) {
                return arr(a, "segments");
            }
        }
        return arr(obj(row, "detail"), "segments");
    }

    static String pnr(JsonObject row) {
        return "P" + Long.toString(Long.parseLong(text(row, "id")), 36).toUpperCase();
    }

    /** A stored segment as OrderAirSegment. */
    static JsonObject segment(JsonObject seg, JsonObject cabin, String tripOption) {
        JsonObject o = new JsonObject();
        String flightNo = text(seg, "flightNo");
        String airline = text(seg, "airlineCode");
        String number = flightNo.startsWith(airline) ? flightNo.substring(airline.length()) : flightNo;
        String name = text(seg, "airlineShortName").isEmpty() ? text(seg, "airlineName") : text(seg, "airlineShortName");
        long off = Orders.lng(seg, "takeOffDate");
        long arrive = Orders.lng(seg, "arriveDate");
        o.addProperty("takeoffAirport", text(seg, "takeOffAirportName"));
        o.addProperty("takeoffStn", text(seg, "takeOffAirportCode"));
        o.addProperty("takeoffCity", text(seg, "takeOffCity"));
        o.addProperty("takeoffTerminal", text(seg, "takeOffTerminal"));
        o.addProperty("takeoffTime", fmt(off, MINUTE));
        o.addProperty("arriveAirport", text(seg, "arriveAirportName"));
        o.addProperty("arriveStn", text(seg, "arriveAirportCode"));
        o.addProperty("arriveCity", text(seg, "arriveCity"));
        o.addProperty("arriveTerminal", text(seg, "arriveTerminal"));
        o.addProperty("arriveTime", fmt(arrive, MINUTE));
        o.addProperty("flyDays", (int) ((Orders.parse(fmt(arrive, "yyyy-MM-dd")) - Orders.parse(fmt(off, "yyyy-MM-dd"))) / 86400000L));
        long minutes = Orders.lng(seg, "flightTime") > 0 ? Orders.lng(seg, "flightTime") : (arrive - off) / 60000;
        o.addProperty("flyTimeStr", minutes / 60 + "h" + minutes % 60 + "m");
        o.addProperty("marketAirline", airline);
        o.addProperty("marketAirlineCH", name);
        o.addProperty("marketFlightNo", number);
        o.addProperty("carrierAirline", airline);
        o.addProperty("carrierAirlineCH", name);
        o.addProperty("carrierFlightNo", number);
        o.addProperty("share", false);
        o.addProperty("stopOver", false);
        o.addProperty("cabin", text(cabin, "code"));
        o.addProperty("shipping", text(cabin, "name"));
        o.addProperty("ei", text(cabin, "ei").isEmpty() ? text(cabin, "changeRule") : text(cabin, "ei"));
        o.addProperty("mealCode", text(seg, "meal"));
        o.addProperty("meal", meal(text(seg, "meal")));
        o.addProperty("craftCode", text(seg, "craftType"));
        o.addProperty("crafttypeCode", text(seg, "craftType"));
        o.addProperty("tripOption", tripOption);
        o.addProperty("airlineLogo", "");
        o.addProperty("serverPrice", 0);
        return o;
    }

    /** The meal text of a segment ("" when none is served). */
    static String meal(String meal) {
        return "1".equals(meal) ? "有餐食" : "0".equals(meal) || "无".equals(meal) ? "" : meal;
    }

    static JsonArray segments(JsonArray stored, JsonObject cabin) {
        JsonArray out = new JsonArray();
        for (JsonElement e : stored) {
            String trip = text(e.getAsJsonObject(), "tripType");
            out.add(segment(e.getAsJsonObject(), cabin, trip.isEmpty() ? "1" : trip));
        }
        return out;
    }

    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id != null && id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void airDetails(JsonObject row, JsonObject d, JsonObject o) {
        JsonObject cabin = obj(d, "cabin");
        JsonArray segs = arr(d, "segments");
        JsonObject first = segs.size() > 0 ? segs.get(0).getAsJsonObject() : new JsonObject();
        JsonObject last = segs.size() > 0 ? segs.get(segs.size() - 1).getAsJsonObject() : new JsonObject();
        o.addProperty("pnr", pnr(row));
        o.addProperty("takeoffAirport", text(first, "takeOffAirportName"));
        o.addProperty("arriveAirport", text(last, "arriveAirportName"));
        o.addProperty("takeoffTime", fmt(Orders.lng(first, "takeOffDate"), MINUTE));
        o.addProperty("arriveTime", fmt(Orders.lng(last, "arriveDate"), MINUTE));
        o.addProperty("orderTypeCH", "11".equals(text(row, "orderType")) ? "国际机票" : "机票");
        o.addProperty("airPolicyShow", Orders.bool(d, "overPolicy") ? "超标" : "");
        o.add("segments", segments(segs, cabin));
        JsonArray passengers = new JsonArray();
        JsonObject insurance = obj(d, "insurance");
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = basePassenger(row, s);
            p.addProperty("pnr", pnr(row));
            p.addProperty("unitFare", num(cabin, "price"));
            p.addProperty("tcFare", num(cabin, "price"));
            p.addProperty("ocTax", num(cabin, "tax"));
            p.addProperty("tcTax", num(cabin, "fuelTax"));
            p.addProperty("unitTax", num(cabin, "tax") + num(cabin, "fuelTax"));
            p.addProperty("total", num(cabin, "price") + num(cabin, "tax") + num(cabin, "fuelTax"));
            if (insurance.size() > 0 && num(insurance, "price") > 0) {
                JsonObject sur = new JsonObject();
                sur.addProperty("id", s.get("id").getAsInt());
                sur.addProperty("first", true);
                sur.addProperty("cusName", text(s, "name"));
                sur.addProperty("cusParId", text(s, "parId"));
                sur.addProperty("orderNo", text(row, "orderNo"));
                sur.addProperty("price", num(insurance, "price"));
                sur.addProperty("suranceName", text(insurance, "name"));
                sur.addProperty("suranceCompany", text(insurance, "company"));
                sur.addProperty("suranceNo", Orders.ISSUED.equals(text(row, "state")) ? "S" + text(s, "ticketNo").replace("-", "") : "");
                long off = Orders.lng(first, "takeOffDate");
                sur.addProperty("suranceStart", fmt(off, "yyyy-MM-dd"));
                sur.addProperty("suranceEnd", fmt(off + 86400000L, "yyyy-MM-dd"));
                sur.addProperty("suranceDay", "1");
                boolean refunded = s.get("type").getAsInt() == 1 || s.get("type").getAsInt() == 3;
                String st = refunded || Orders.CANCELED.equals(text(row, "state")) ? "2"
                        : Orders.ISSUED.equals(text(row, "state")) ? "1" : "0";
                sur.addProperty("suranceStatus", st);
                sur.addProperty("suranceStatusCH", "2".equals(st) ? "已取消" : "1".equals(st) ? "已投保" : "投保中");
                JsonArray surances = new JsonArray();
                surances.add(sur);
                p.add("surances", surances);
            }
            JsonArray alters = new JsonArray();
            JsonArray ids = arr(s, "alterIds");
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject a = find(arr(row, "alters"), ids.get(i).getAsString());
                if (a != null && !"3".equals(text(a, "status")) && !"2".equals(text(a, "status"))) {
                    alters.add(alterOf(row, a, s));
                }
            }
            p.add("alters", alters);
            JsonObject refund = find(arr(row, "refunds"), text(s, "refundId"));
            if (refund != null) {
                JsonObject r = new JsonObject();
                r.addProperty("id", refund.get("id").getAsInt());
                r.addProperty("gmtCreate", text(refund, "gmtCreate"));
                r.addProperty("refundPrice", num(refund, "refund"));
                r.addProperty("personPrice", num(refund, "refund"));
                r.addProperty("extraPrice", num(refund, "deduction"));
                r.addProperty("extraPriceDesc", Orders.bool(refund, "voluntary") ? "自愿退票手续费" : "非自愿退票，免收手续费");
                r.addProperty("priceCaseDesc", "");
                r.addProperty("isShow", 0);
                r.addProperty("addPrice", 0);
                r.addProperty("serverPrice", 0);
                p.add("refund", r);
            }
            passengers.add(p);
        }
        o.add("passengers", passengers);
    }

    static JsonObject alterOf(JsonObject row, JsonObject a, JsonObject s) {
        JsonObject cabin = obj(a, "cabin");
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("changeOrderNo", text(a, "changeOrderNo"));
        o.addProperty("pnr", pnr(row) + "C");
        o.addProperty("ticketNo", text(obj(a, "tickets"), text(s, "id")));
        o.add("segments", segments(arr(a, "segments"), cabin));
        o.addProperty("reorderPrice", num(a, "fee"));
        o.addProperty("differFare", num(a, "differFare"));
        o.addProperty("taxDifferFare", 0);
        o.addProperty("personPrice", num(a, "fee") + num(a, "differFare"));
        o.addProperty("tcFare", num(cabin, "price"));
        o.addProperty("tcAirportTax", num(cabin, "tax"));
        o.addProperty("tcOilTax", num(cabin, "fuelTax"));
        o.addProperty("tcTotalTax", num(cabin, "tax") + num(cabin, "fuelTax"));
        o.addProperty("tcTotal", num(cabin, "price") + num(cabin, "tax") + num(cabin, "fuelTax"));
        o.addProperty("extraTotal", 0);
        o.addProperty("gmtCreate", text(a, "gmtCreate"));
        o.addProperty("isShow", 0);
        o.addProperty("serverPrice", 0);
        o.addProperty("accordPolicy", text(a, "accordPolicy"));
        o.addProperty("disPolicyReason", text(a, "disPolicyReason"));
        return o;
    }

    // ---- hotels

    static void hotelDetails(JsonObject row, JsonObject d, JsonObject o) {
        JsonObject h = obj(d, "hotel");
        JsonObject room = obj(d, "room");
        o.addProperty("orderTypeCH", "酒店");
        o.addProperty("hotelName", text(h, "hotelName"));
        o.addProperty("hotelNameEng", "");
        o.addProperty("hotelAddress", text(h, "address"));
        o.addProperty("roomType", text(room, "roomName"));
        o.addProperty("bedType", text(room, "bedType"));
        o.addProperty("ratePlanName", text(room, "ratePlanName"));
        o.addProperty("refundDesc", text(room, "refundRule").isEmpty() ? "入住当天12:00前可免费取消" : text(room, "refundRule"));
        o.addProperty("tripStart", text(d, "arrivalDate"));
        o.addProperty("tripEnd", text(d, "departureDate"));
        o.addProperty("payType", "1");
        long latest = Orders.lng(d, "latestArrivalTime");
        o.addProperty("latestArrivalTime", latest > 0 ? fmt(latest, MINUTE) : text(d, "arrivalDate") + " 18:00");
        String breakfast = text(room, "breakfast");
        o.addProperty("mealCount", breakfast.contains("双") ? 2 : breakfast.contains("单") || "含早".equals(breakfast) ? 1
                : breakfast.contains("无") || breakfast.isEmpty() ? 0 : 3);
        JsonArray prices = new JsonArray();
        for (JsonElement e : arr(d, "nightlyPrices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("date", Orders.parse(text(n, "date")));
            p.addProperty("memberRate", num(n, "price"));
            p.addProperty("status", true);
            prices.add(p);
        }
        o.addProperty("priceDetail", prices.toString());
        JsonArray passengers = new JsonArray();
        int i = 0;
        JsonArray psgs = arr(row, "psgs");
        for (JsonElement e : arr(d, "rooms")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject s = i < psgs.size() ? psgs.get(i).getAsJsonObject() : psgs.size() > 0 ? psgs.get(0).getAsJsonObject() : null;
            JsonObject p = s == null ? new JsonObject() : basePassenger(row, s);
            p.addProperty("passengerName", text(r, "guests"));
            p.addProperty("psgName", text(r, "guests"));
            p.addProperty("passengerId", text(r, "guestParIds").split(",")[0]);
            p.addProperty("special", text(r, "special"));
            passengers.add(p);
            i++;
        }
        o.add("passengers", passengers);
        o.add("hotelSparepartsVos", arr(d, "cohabitants"));
        o.addProperty("psgName", Orders.names(row));
        JsonArray checkOuts = new JsonArray();
        for (JsonElement e : arr(row, "refunds")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("nightNumCancel", text(r, "nights"));
            c.addProperty("passengerName", Orders.names(row));
            c.addProperty("customerRefund", money(num(r, "refund")));
            checkOuts.add(c);
        }
        o.add("checkOutInfos", checkOuts);
        o.addProperty("checkOutStatus", checkOuts.size() > 0 ? "1" : "0");
    }

    // ---- trains

    /** The train trip travellers ride now: the booked one (a rebooking is per traveller). */
    static JsonObject trainNow(JsonObject row) {
        JsonArray trips = arr(obj(row, "detail"), "trips");
        return trips.size() > 0 ? trips.get(0).getAsJsonObject() : new JsonObject();
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return p.length == 2 ? Orders.intOf(p[0], 0) * 60 + Orders.intOf(p[1], 0) : 0;
    }

    static void trainDetails(JsonObject row, JsonObject d, JsonObject o) {
        JsonObject t = trainNow(row);
        o.addProperty("orderTypeCH", "火车票");
        putTrain(o, t);
        o.addProperty("startStationCode", text(t, "fromStation"));
        o.addProperty("endStationCode", text(t, "toStation"));
        o.addProperty("trainPolicyShow", Orders.bool(d, "overPolicy") ? "超标" : "");
        o.addProperty("routId", text(t, "trainNo"));
        JsonArray passengers = new JsonArray();
        JsonArray logs = new JsonArray();
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = basePassenger(row, s);
            JsonObject ticket = ticketOf(d, text(s, "parId"));
            p.addProperty("siteCodeCH", text(t, "seatName"));
            p.addProperty("siteInfo", seat(ticket));
            p.addProperty("price", money(num(ticket, "price") > 0 ? num(ticket, "price") : num(t, "seatPrice")));
            JsonObject a = find(arr(row, "alters"), text(s, "reorderId"));
            if (a != null) {
                JsonObject nt = obj(a, "trip");
                JsonObject r = new JsonObject();
                putTrain(r, nt);
                r.addProperty("reorderId", text(a, "id"));
                r.addProperty("reOrderNo", text(a, "changeOrderNo"));
                r.addProperty("ticketNo", text(obj(a, "tickets"), text(s, "id")));
                r.addProperty("siteCodeCH", text(nt, "seatName"));
                r.addProperty("siteInfo", text(obj(a, "seats"), text(s, "id")));
                r.addProperty("price", money(num(a, "seatPrice")));
                r.addProperty("refundAmount", money(num(s, "refundAmount")));
                r.addProperty("refundStatus", text(s, "refundStatus"));
                r.addProperty("accordPolicy", text(a, "accordPolicy"));
                r.addProperty("disPolicyReason", text(a, "disPolicyReason"));
                p.add("tmcTrainReorderResponse", r);
                JsonObject log = new JsonObject();
                log.addProperty("psgName", text(s, "name"));
                log.addProperty("trainNo", text(nt, "trainCode"));
                log.addProperty("fromStationName", text(nt, "fromStationName"));
                log.addProperty("toStationName", text(nt, "toStationName"));
                log.addProperty("startTime", fmt(Orders.lng(nt, "takeOffDate"), MINUTE));
                log.addProperty("ocPrice", money(num(t, "seatPrice")));
                log.addProperty("tcPrice", money(num(a, "seatPrice")));
                log.addProperty("reorderStatus", "1".equals(text(a, "status")) ? "1" : "0");
                log.addProperty("gmtCreate", fmt(Orders.lng(a, "gmtCreate"), "yyyy-MM-dd HH:mm:ss"));
                logs.add(log);
            }
            passengers.add(p);
        }
        o.add("passengers", passengers);
        o.add("tmcTrainReorderLogs", logs);
    }

    /** The train fields OrderDetails and TrainReorder share. */
    static void putTrain(JsonObject o, JsonObject t) {
        o.addProperty("startTime", fmt(Orders.lng(t, "takeOffDate"), MINUTE));
        o.addProperty("arriveTime", fmt(Orders.lng(t, "arriveDate"), MINUTE));
        o.addProperty("startStationName", text(t, "fromStationName"));
        o.addProperty("endStationName", text(t, "toStationName"));
        o.addProperty("trainCode", text(t, "trainCode"));
        o.addProperty("trainDay", (int) num(t, "arriveDays"));
        o.addProperty("runTime", minutes(text(t, "runTime")));
    }

    static JsonObject ticketOf(JsonObject d, String parId) {
        for (JsonElement e : arr(d, "tickets")) {
            if (parId.equals(text(e.getAsJsonObject(), "parId"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static String seat(JsonObject ticket) {
        return text(ticket, "coach").isEmpty() ? "" : text(ticket, "coach") + "车" + text(ticket, "seatNo");
    }

    // ---- cars

    static void carDetails(JsonObject row, JsonObject d, JsonObject o) {
        o.addProperty("orderTypeCH", carKind(text(d, "orderKind")));
        o.addProperty("carType", text(obj(d, "car"), "carType"));
        o.addProperty("carTypeCH", text(obj(d, "car"), "carTypeName"));
        o.addProperty("startTime", text(d, "startTime"));
        o.addProperty("startAddress", text(obj(d, "from"), "address"));
        o.addProperty("endAddress", text(obj(d, "to"), "address"));
        // no driver is dispatched by the stand-in: the car is booked, not yet used
        o.addProperty("useStatus", "0");
        o.addProperty("driverName", "");
        o.addProperty("driverPhone", "");
        o.addProperty("carNumber", "");
        o.addProperty("actPrice", money(num(row, "amount")));
        o.addProperty("totalPrice", money(num(row, "cancelFee")));
        o.addProperty("psgName", Orders.names(row));
        JsonArray passengers = new JsonArray();
        for (JsonElement e : arr(row, "psgs")) {
            passengers.add(basePassenger(row, e.getAsJsonObject()));
        }
        o.add("passengers", passengers);
    }

    // ---------------------------------------------------------------- cancel

    /** Cancels an order that is not issued yet (any approval of it is withdrawn). */
    static void cancelBooked(Store st, JsonObject row, String who) {
        synchronized (st) {
            String state = text(row, "state");
            if (Orders.CANCELED.equals(state)) {
                return;
            }
            if (Orders.ISSUED.equals(state)) {
                throw new BookingServer.Fail("订单" + text(row, "orderNo") + "已出票，请申请退票");
            }
            ApproveRoutes.withdraw(st, text(row, "id"));
            Orders.cancel(row, who);
        }
    }

    /** Car cancel: free until an hour before pick-up, then the start fee after the user agrees (code "401"). */
    static JsonObject carCancel(Store st, JsonObject row, String price, String who) {
        JsonObject out = new JsonObject();
        synchronized (st) {
            if (Orders.CANCELED.equals(text(row, "state"))) {
                out.addProperty("code", "200");
                out.addProperty("msg", "订单已取消");
                return out;
            }
            long start = Orders.parse(text(obj(row, "detail"), "startTime"));
            double fee = start > 0 && start - System.currentTimeMillis() < 3600000L ? Math.min(num(row, "amount"), 20) : 0;
            if (fee > 0 && (price == null || price.isEmpty())) {
                out.addProperty("code", "401");
                out.addProperty("price", money(fee));
                out.addProperty("msg", "距用车时间不足1小时，取消将收取" + money(fee) + "元");
                return out;
            }
            ApproveRoutes.withdraw(st, text(row, "id"));
            row.addProperty("cancelFee", fee);
            Orders.cancel(row, who);
            out.addProperty("code", "200");
            out.addProperty("price", money(fee));
            out.addProperty("msg", fee > 0 ? "订单已取消，收取取消费" + money(fee) + "元" : "订单已取消");
        }
        return out;
    }

    /** What a hotel keeps when the stay is cancelled now: nothing before the arrival day, else the first night. */
    static double hotelDeduction(JsonObject row) {
        JsonObject d = obj(row, "detail");
        if (System.currentTimeMillis() < Orders.parse(text(d, "arrivalDate")) + 12 * 3600000L) {
            return 0;
        }
        JsonArray nights = arr(d, "nightlyPrices");
        return nights.size() > 0 ? num(nights.get(0).getAsJsonObject(), "price") * Math.max(1, num(d, "roomCount")) : 0;
    }

    // ---------------------------------------------------------------- applications (ApplyRecord)

    static final String[] APPLY_TYPE = {"取消", "退票", "改签"};
    static final String[] APPLY_STATUS = {"申请中", "已同意", "已驳回"};

    /**
     * An application to the travel agency: cancel (0) and refund/check-out (1) are handled at
     * once, a rebooking request (2) waits for the agency. A second open application is refused
     * with a message holding "未处理", which the app shows as is.
     */
    static Object require(Store st, Call c) {
        JsonObject body = c.json();
        JsonObject me = c.user();
        JsonObject row = visible(st, c, text(body, "orderId"));
        String type = text(body, "type");
        synchronized (st) {
            for (JsonElement e : arr(row, "requires")) {
                if ("0".equals(text(e.getAsJsonObject(), "status")) && type.equals(text(e.getAsJsonObject(), "type"))) {
                    throw new BookingServer.Fail("该订单有未处理的申请，请等待处理");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("orderId", Integer.parseInt(text(row, "id")));
            r.addProperty("orderType", appType(row));
            r.addProperty("type", type);
            r.addProperty("detail", text(body, "detail"));
            r.addProperty("typeCH", "1".equals(type) && "2".equals(text(row, "orderType")) ? "退房"
                    : APPLY_TYPE[Math.max(0, Math.min(2, Orders.intOf(type, 0)))]);
            String message;
            if ("0".equals(type)) {
                cancelBooked(st, row, text(me, "name"));
                message = "订单已取消";
            } else if ("1".equals(type)) {
                message = refundAll(st, row, text(me, "name"), text(body, "detail"));
            } else {
                boolean open = false;
                for (JsonElement e : arr(row, "psgs")) {
                    open |= !refunded(row, e.getAsJsonObject());
                }
                if (!Orders.ISSUED.equals(text(row, "state")) || !open) {
                    throw new BookingServer.Fail("订单没有可改签的客票");
                }
                message = "改签申请已提交，客服将尽快与您联系";
            }
            String status = "2".equals(type) ? "0" : "1";
            r.addProperty("status", status);
            r.addProperty("statusCH", APPLY_STATUS[Integer.parseInt(status)]);
            r.addProperty("handleTime", fmt(System.currentTimeMillis(), MINUTE));
            row.getAsJsonArray("requires").add(r);
            return message;
        }
    }

    /** Refunds every traveller not refunded yet (a hotel: the nights not begun), without a fee. */
    static String refundAll(Store st, JsonObject row, String who, String reason) {
        String type = text(row, "orderType");
        if (!Orders.ISSUED.equals(text(row, "state"))) {
            cancelBooked(st, row, who);
            return "订单已取消";
        }
        if ("2".equals(type)) {
            return checkOut(row, who);
        }
        if ("4".equals(type)) {
            carCancel(st, row, "0", who);
            return "订单已取消";
        }
        List<JsonObject> psgs = new ArrayList<>();
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject s = e.getAsJsonObject();
            if (!refunded(row, s)) {
                psgs.add(s);
            }
        }
        if (psgs.isEmpty()) {
            throw new BookingServer.Fail("没有可退的客票");
        }
        if ("3".equals(type)) {
            for (JsonObject s : psgs) {
                double[] q = trainRefundQuote(row, s);
                refundTrain(row, s, q == null ? 0 : q[0]);
            }
        } else {
            JsonObject refund = newRefund(st, row, psgs, false);
            executeRefund(row, refund);
        }
        Orders.log(row, "非自愿退票：" + reason, who);
        return "退票申请已受理";
    }

    static boolean refunded(JsonObject row, JsonObject s) {
        return "3".equals(text(row, "orderType")) ? "1".equals(text(s, "refundStatus"))
                : s.get("type").getAsInt() == 1 || s.get("type").getAsInt() == 3;
    }

    /** Checks a hotel stay out: nights from today on are refunded. */
    static String checkOut(JsonObject row, String who) {
        if (arr(row, "refunds").size() > 0) {
            throw new BookingServer.Fail("该订单已退房");
        }
        JsonObject d = obj(row, "detail");
        String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
        double refund = 0;
        int nights = 0;
        JsonArray all = arr(d, "nightlyPrices");
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            if (text(n, "date").compareTo(today) >= 0) {
                refund += num(n, "price") * Math.max(1, num(d, "roomCount"));
                nights++;
            }
        }
        if (nights == 0) {
            throw new BookingServer.Fail("入住已结束，不能退房");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", text(row, "id") + "R");
        r.addProperty("nights", String.valueOf(nights));
        r.addProperty("refund", refund);
        r.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        r.addProperty("status", "1");
        row.getAsJsonArray("refunds").add(r);
        row.addProperty("reStatus", nights == all.size() ? "5" : "6");
        if (nights == all.size()) {
            row.addProperty("status", "5");
        }
        Orders.log(row, "退房成功，退还" + money(refund) + "元", who);
        return "退房成功";
    }

    // ---------------------------------------------------------------- flight refunds

    /** The refund fee rate by hours left before take-off. */
    static double feeRate(double hoursLeft) {
        return hoursLeft >= 7 * 24 ? 0.05 : hoursLeft >= 48 ? 0.10 : hoursLeft >= 4 ? 0.20 : 0.30;
    }

    static long takeOff(JsonObject row) {
        JsonArray segs = segmentsNow(row);
        return segs.size() > 0 ? Orders.lng(segs.get(0).getAsJsonObject(), "takeOffDate") : 0;
    }

    /** The cabin a traveller flies now (that of a ticketed change, else the booked one). */
    static JsonObject cabinNow(JsonObject row, JsonObject s) {
        JsonArray ids = arr(s, "alterIds");
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject a = find(arr(row, "alters"), ids.get(i).getAsString());
            if (a != null && "1".equals(text(a, "status"))) {
                return obj(a, "cabin");
            }
        }
        return obj(obj(row, "detail"), "cabin");
    }

    /** The refund ("refundRate") or change ("changeRate") rate of a cabin's fare class, else by hours left. */
    static double rate(Store st, JsonObject row, JsonObject cabin, String which) {
        JsonObject fc = st.find("fareClasses", "code", text(cabin, "code"));
        if (fc != null && fc.has(which)) {
            return num(fc, which);
        }
        double hours = (takeOff(row) - System.currentTimeMillis()) / 3600000.0;
        return "refundRate".equals(which) ? feeRate(hours) : feeRate(hours) / 2;
    }

    /** Price, tax, fuel, fee and refund of one flight ticket refunded now. */
    static double[] airRefundQuote(Store st, JsonObject row, JsonObject s, boolean voluntary) {
        JsonObject cabin = cabinNow(row, s);
        double price = num(cabin, "price");
        double fee = voluntary ? Math.round(price * rate(st, row, cabin, "refundRate")) : 0;
        return new double[]{price, num(cabin, "tax"), num(cabin, "fuelTax"), fee,
                price + num(cabin, "tax") + num(cabin, "fuelTax") - fee};
    }

    /** The order and traveller of a ticket number (booked or of a change). */
    static JsonObject[] byTicket(Store st, String ticketNo) {
        synchronized (st) {
            for (JsonObject row : st.table("orders")) {
                for (JsonElement e : arr(row, "psgs")) {
                    JsonObject s = e.getAsJsonObject();
                    boolean match = ticketNo.equals(text(s, "ticketNo"));
                    for (JsonElement a : arr(row, "alters")) {
                        match |= ticketNo.equals(text(obj(a.getAsJsonObject(), "tickets"), text(s, "id")));
                    }
                    if (match) {
                        return new JsonObject[]{row, s};
                    }
                }
            }
        }
        throw new BookingServer.Fail("票号不存在：" + ticketNo);
    }

    /** POST /airs/getRefundAmount: a quote per ticket (RefundPriceCpResultVO). */
    static Object refundAmount(Store st, Call c) {
        c.user();
        JsonArray out = new JsonArray();
        for (JsonElement t : arr(c.json(), "ticketNo")) {
            JsonObject[] hit = byTicket(st, t.getAsString());
            if (refunded(hit[0], hit[1]) || !text(hit[1], "refundId").isEmpty()) {
                throw new BookingServer.Fail("客票" + t.getAsString() + "已申请退票");
            }
            double[] q = airRefundQuote(st, hit[0], hit[1], true);
            JsonObject o = new JsonObject();
            o.addProperty("passengerName", text(hit[1], "name"));
            o.addProperty("ticketNo", t.getAsString());
            o.addProperty("airlineRefund", money(q[4]));
            o.addProperty("deduction", money(q[3]));
            o.addProperty("tax", money(q[1]));
            o.addProperty("fuelTax", money(q[2]));
            o.addProperty("grossRefund", money(q[0] + q[1] + q[2]));
            o.addProperty("netRefund", money(q[4]));
            o.addProperty("status", "1");
            out.add(o);
        }
        return out;
    }

    /** Stores a refund of some travellers (status "0" pending until approved or executed). */
    static JsonObject newRefund(Store st, JsonObject row, List<JsonObject> psgs, boolean voluntary) {
        JsonObject refund = new JsonObject();
        refund.addProperty("id", Integer.parseInt(st.newId()));
        refund.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
        refund.addProperty("status", "0");
        refund.addProperty("voluntary", voluntary);
        JsonArray ids = new JsonArray();
        double fee = 0;
        double back = 0;
        for (JsonObject s : psgs) {
            double[] q = airRefundQuote(st, row, s, voluntary);
            fee = q[3];
            back = q[4];
            ids.add(text(s, "id"));
            s.addProperty("refundId", text(refund, "id"));
        }
        refund.addProperty("deduction", fee);
        refund.addProperty("refund", back);
        refund.add("psgIds", ids);
        row.getAsJsonArray("refunds").add(refund);
        return refund;
    }

    /** Carries out a flight refund: the travellers' tickets are refunded. */
    static void executeRefund(JsonObject row, JsonObject refund) {
        refund.addProperty("status", "1");
        for (JsonElement id : arr(refund, "psgIds")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s != null) {
                s.addProperty("type", s.get("type").getAsInt() == 2 ? 3 : 1);
                s.addProperty("refundAmount", num(refund, "refund"));
            }
        }
        settle(row);
        Orders.log(row, "退票成功，每人退还" + money(num(refund, "refund")) + "元", Orders.names(row));
    }

    /** Withdraws a pending flight refund (cancel, reject or revoke). */
    static void dropRefund(JsonObject row, JsonObject refund, String status) {
        refund.addProperty("status", status);
        for (JsonElement id : arr(refund, "psgIds")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s != null) {
                s.remove("refundId");
            }
        }
        settle(row);
    }

    /** Sets reStatus from the travellers once no refund or change is pending. */
    static void settle(JsonObject row) {
        int all = 0;
        int refunded = 0;
        int rebooked = 0;
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject s = e.getAsJsonObject();
            all++;
            if (refunded(row, s)) {
                refunded++;
            } else if (s.get("type").getAsInt() == 2 || "1".equals(text(s, "reorderStatus"))) {
                rebooked++;
            }
        }
        String re = refunded > 0 ? (refunded == all ? "4" : "3") : rebooked > 0 ? (rebooked == all ? "2" : "1") : "0";
        row.addProperty("reStatus", re);
        if (refunded == all && all > 0) {
            row.addProperty("status", "5");
        }
    }

    /** POST /airs/checkRefund: a voluntary refund; it waits for approval where the corp's flow asks for one. */
    static Object checkRefund(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        JsonObject row = visible(st, c, text(body, "orderId"));
        List<JsonObject> psgs = new ArrayList<>();
        for (JsonElement id : arr(body, "passengerId")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s == null || refunded(row, s) || !text(s, "refundId").isEmpty()) {
                throw new BookingServer.Fail("乘客不可退票或已申请退票");
            }
            psgs.add(s);
        }
        if (psgs.isEmpty() || !Orders.ISSUED.equals(text(row, "state"))) {
            throw new BookingServer.Fail("订单未出票，不能退票");
        }
        JsonObject out = new JsonObject();
        synchronized (st) {
            JsonObject refund = newRefund(st, row, psgs, true);
            boolean approval = !Orders.approvers(st, text(row, "corpCode"), Orders.parId(me), "1", "3").entrySet().isEmpty();
            if (approval) {
                row.addProperty("reStatus", "12");
                Orders.log(row, "申请退票，待送审", text(me, "name"));
            } else {
                executeRefund(row, refund);
            }
            JsonArray ids = new JsonArray();
            ids.add(text(refund, "id"));
            out.add("refundIdList", ids);
            out.addProperty("remainTime", approval ? Orders.HOLD_MS / 1000 : 0);
            out.addProperty("deduction", money(num(refund, "deduction")));
            out.addProperty("NetRefund", money(num(refund, "refund")));
            out.addProperty("isRefund", "1");
            out.addProperty("refundStatus", approval ? "0" : "1");
            out.addProperty("refundMsg", approval ? "退票申请已提交" : "退票成功");
            out.addProperty("pnr", pnr(row));
        }
        return out;
    }

    /** POST /orders/cancleRefund: the applicant withdraws a refund not carried out yet. */
    static void cancelRefund(Store st, String refundId) {
        synchronized (st) {
            for (JsonObject row : st.table("orders")) {
                JsonObject refund = find(arr(row, "refunds"), refundId);
                if (refund != null && "0".equals(text(refund, "status"))) {
                    ApproveRoutes.withdraw(st, text(row, "id"));
                    dropRefund(row, refund, "3");
                    Orders.log(row, "取消退票申请", "");
                    return;
                }
            }
        }
        throw new BookingServer.Fail("退票申请不存在或已处理");
    }

    // ---------------------------------------------------------------- flight changes

    /** POST /reshop/commit: rebooks travellers onto another flight (AirRecordBean). */
    static Object rebookAir(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        JsonObject row = visible(st, c, text(body, "orderId"));
        if (!Orders.ISSUED.equals(text(row, "state"))) {
            throw new BookingServer.Fail("订单未出票，不能改签");
        }
        JsonObject offer = FlightRoutes.rebookOffer(st, text(body, "cabinCacheId"));
        if (offer == null) {
            throw new BookingServer.Fail("所选航班舱位已失效，请重新查询");
        }
        List<JsonObject> psgs = new ArrayList<>();
        for (JsonElement id : arr(body, "parIdList")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s != null && !refunded(row, s) && text(s, "refundId").isEmpty()) {
                psgs.add(s);
            }
        }
        if (psgs.isEmpty()) {
            throw new BookingServer.Fail("没有可改签的乘客");
        }
        JsonObject out = new JsonObject();
        synchronized (st) {
            for (JsonElement e : arr(row, "alters")) {
                if ("0".equals(text(e.getAsJsonObject(), "status"))) {
                    throw new BookingServer.Fail("该订单有未完成的改签");
                }
            }
            JsonObject cabin = obj(offer, "cabin");
            JsonObject oldCabin = cabinNow(row, psgs.get(0));
            double oldPrice = num(oldCabin, "price");
            JsonObject a = new JsonObject();
            String id = st.newId();
            a.addProperty("id", Integer.parseInt(id));
            a.addProperty("changeOrderNo", "C" + id);
            a.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
            a.addProperty("status", "0");
            a.add("segments", arr(offer, "segments"));
            a.add("cabin", cabin);
            a.addProperty("fee", Math.round(oldPrice * rate(st, row, oldCabin, "changeRate")));
            a.addProperty("differFare", Math.max(0, num(cabin, "price") - oldPrice));
            a.addProperty("accordPolicy", text(body, "accordPolicy"));
            a.addProperty("disPolicyReason", text(body, "disPolicyReason"));
            JsonArray ids = new JsonArray();
            for (JsonObject s : psgs) {
                ids.add(text(s, "id"));
                s.getAsJsonArray("alterIds").add(id);
            }
            a.add("psgIds", ids);
            a.add("tickets", new JsonObject());
            a.addProperty("payable", (num(a, "fee") + num(a, "differFare")) * psgs.size());
            row.getAsJsonArray("alters").add(a);
            String approveType = "1".equals(text(body, "accordPolicy")) ? "5" : "2";
            boolean approval = !Orders.approvers(st, text(row, "corpCode"), Orders.parId(me), "1", approveType).entrySet().isEmpty();
            alterReady(row, a, approval);
            Orders.log(row, "申请改签 " + text(arr(offer, "segments").get(0).getAsJsonObject(), "flightNo"), text(me, "name"));
            out.addProperty("isChange", 0);
            out.addProperty("remainTime", Orders.HOLD_MS / 1000);
            JsonArray reorderIds = new JsonArray();
            reorderIds.add(id);
            out.add("reorderIdList", reorderIds);
            JsonArray nos = new JsonArray();
            nos.add(text(a, "changeOrderNo"));
            out.add("changOrderNos", nos);
        }
        return out;
    }

    /** A change that needs no (more) approval: paid by the traveller if it costs, else ticketed. */
    static void alterReady(JsonObject row, JsonObject a, boolean approval) {
        if (approval) {
            row.addProperty("reStatus", "9");
        } else if (num(a, "payable") > 0) {
            row.addProperty("reStatus", "16");
        } else {
            ticketAlter(row, a);
        }
    }

    /** Tickets a change: new ticket numbers, travellers marked rebooked (train: reorderStatus "1"). */
    static void ticketAlter(JsonObject row, JsonObject a) {
        a.addProperty("status", "1");
        JsonObject tickets = obj(a, "tickets");
        int n = 0;
        for (JsonElement id : arr(a, "psgIds")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s == null) {
                continue;
            }
            tickets.addProperty(id.getAsString(), Orders.ticketNo(text(row, "orderType"), text(a, "id"), n++));
            if ("3".equals(text(row, "orderType"))) {
                s.addProperty("reorderStatus", "1");
            } else {
                s.addProperty("type", 2);
            }
        }
        a.add("tickets", tickets);
        settle(row);
        Orders.log(row, "改签成功", Orders.names(row));
    }

    /** Withdraws a change not ticketed yet (cancel, reject or revoke). */
    static void dropAlter(JsonObject row, JsonObject a, String status) {
        a.addProperty("status", status);
        for (JsonElement id : arr(a, "psgIds")) {
            JsonObject s = Orders.psg(row, id.getAsString());
            if (s == null) {
                continue;
            }
            JsonArray kept = new JsonArray();
            for (JsonElement x : arr(s, "alterIds")) {
                if (!x.getAsString().equals(text(a, "id"))) {
                    kept.add(x);
                }
            }
            s.add("alterIds", kept);
            if (text(a, "id").equals(text(s, "reorderId"))) {
                s.remove("reorderId");
            }
        }
        settle(row);
    }

    static void cancelAlter(Store st, String alterId) {
        synchronized (st) {
            for (JsonObject row : st.table("orders")) {
                JsonObject a = find(arr(row, "alters"), alterId);
                if (a != null && "0".equals(text(a, "status"))) {
                    ApproveRoutes.withdraw(st, text(row, "id"));
                    dropAlter(row, a, "3");
                    Orders.log(row, "取消改签申请", "");
                    return;
                }
            }
        }
        throw new BookingServer.Fail("改签申请不存在或已处理");
    }

    // ---------------------------------------------------------------- trains

    /** Fee, price and refund of one train ticket refunded now (12306 rules), or null after departure. */
    static double[] trainRefundQuote(JsonObject row, JsonObject s) {
        JsonObject a = find(arr(row, "alters"), text(s, "reorderId"));
        boolean rebooked = a != null && "1".equals(text(a, "status"));
        JsonObject trip = rebooked ? obj(a, "trip") : trainNow(row);
        double price = rebooked ? num(a, "seatPrice") : num(ticketOf(obj(row, "detail"), text(s, "parId")), "price");
        if (price <= 0) {
            price = num(trip, "seatPrice");
        }
        double hours = (Orders.lng(trip, "takeOffDate") - System.currentTimeMillis()) / 3600000.0;
        if (hours <= 0) {
            return null;
        }
        double rate = hours >= 8 * 24 ? 0 : hours >= 48 ? 0.05 : hours >= 24 ? 0.10 : 0.20;
        double fee = Math.round(price * rate * 2) / 2.0;
        return new double[]{fee, price, price - fee};
    }

    static void refundTrain(JsonObject row, JsonObject s, double fee) {
        double[] q = trainRefundQuote(row, s);
        double price = q == null ? 0 : q[1];
        s.addProperty("refundStatus", "1");
        s.addProperty("refundAmount", price - fee);
        settle(row);
    }

    /** POST /trains/refund (RefundTrainResponse: status "-1" on failure). */
    static Object trainRefund(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        JsonObject row = visible(st, c, text(body, "orderNo").isEmpty() ? text(body, "orderId") : text(body, "orderNo"));
        JsonObject out = new JsonObject();
        synchronized (st) {
            List<JsonObject> psgs = new ArrayList<>();
            for (JsonElement id : arr(body, "parIdList")) {
                JsonObject s = Orders.psg(row, id.getAsString());
                if (s == null || "1".equals(text(s, "refundStatus")) || trainRefundQuote(row, s) == null) {
                    out.addProperty("status", "-1");
                    out.addProperty("msg", "车票已开车或已退票，不能退票");
                    return out;
                }
                psgs.add(s);
            }
            double back = 0;
            for (JsonObject s : psgs) {
                double[] q = trainRefundQuote(row, s);
                refundTrain(row, s, q[0]);
                back += q[2];
            }
            Orders.log(row, "退票成功，退还" + money(back) + "元", text(me, "name"));
            out.addProperty("status", "0");
            out.addProperty("msg", "退票成功，退还" + money(back) + "元");
        }
        return out;
    }

    /** POST /trains/reorderTicket: rebooks travellers onto another train (TrainSubmitResponse). */
    static Object trainRebook(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        String key = text(body, "orderNo").replace("order-", "");
        JsonObject row = visible(st, c, key.isEmpty() ? text(body, "orderId") : key);
        JsonObject bean = obj(body, "goTrip").size() > 0 ? obj(body, "goTrip") : obj(body, "nowTrip");
        JsonObject out = new JsonObject();
        synchronized (st) {
            JsonObject offer = TrainRoutes.rebookTrip(st, bean);
            List<JsonObject> psgs = new ArrayList<>();
            for (JsonElement e : arr(bean, "passengers")) {
                JsonObject p = e.getAsJsonObject();
                for (String f : new String[]{"parId", "psgParId", "passengerId", "id"}) {
                    JsonObject s = Orders.psg(row, text(p, f));
                    if (s != null && !psgs.contains(s)) {
                        psgs.add(s);
                        break;
                    }
                }
            }
            if (psgs.isEmpty()) {
                for (JsonElement e : arr(row, "psgs")) {
                    JsonObject s = e.getAsJsonObject();
                    if ("0".equals(text(s, "refundStatus")) && "0".equals(text(s, "reorderStatus"))) {
                        psgs.add(s);
                    }
                }
            }
            if (psgs.isEmpty()) {
                out.addProperty("status", "-1");
                out.addProperty("msg", "没有可改签的乘客");
                return out;
            }
            double oldPrice = num(trainNow(row), "seatPrice");
            JsonObject a = new JsonObject();
            String id = st.newId();
            a.addProperty("id", id);
            a.addProperty("changeOrderNo", "TC" + id);
            a.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
            a.addProperty("status", "0");
            a.add("trip", obj(offer, "trip"));
            a.addProperty("seatPrice", num(offer, "seatPrice"));
            a.addProperty("accordPolicy", text(bean, "accordPolicy"));
            a.addProperty("disPolicyReason", text(bean, "disPolicyReason"));
            JsonArray ids = new JsonArray();
            JsonObject seats = new JsonObject();
            int n = 1;
            for (JsonObject s : psgs) {
                ids.add(text(s, "id"));
                s.addProperty("reorderId", id);
                seats.addProperty(text(s, "id"), String.format("%02d车%02dF", 3 + Integer.parseInt(id) % 8, n++));
            }
            a.add("psgIds", ids);
            a.add("seats", seats);
            a.add("tickets", new JsonObject());
            double diff = num(offer, "seatPrice") - oldPrice;
            a.addProperty("differFare", diff);
            a.addProperty("payable", Math.max(0, diff) * psgs.size());
            row.getAsJsonArray("alters").add(a);
            Orders.log(row, "申请改签 " + text(obj(offer, "trip"), "trainCode"), text(me, "name"));
            out.addProperty("status", "0");
            out.addProperty("outerOrderId", text(row, "orderNo"));
            if (diff > 0) {
                row.addProperty("reStatus", "16");
                out.addProperty("reOrderNo", text(a, "changeOrderNo"));
                out.addProperty("msg", "改签成功，请支付差价" + money(diff * psgs.size()) + "元");
            } else {
                ticketAlter(row, a);
                out.addProperty("reOrderNo", "");
                out.addProperty("msg", diff < 0 ? "改签成功，差价" + money(-diff * psgs.size()) + "元将退回" : "改签成功");
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- related hotel orders, duplicates

    /** The traveller's live hotel orders in the arrival city of a cancelled or fully refunded flight order. */
    static List<JsonObject> relatedHotels(Store st, JsonObject me, JsonObject flight) {
        List<JsonObject> out = new ArrayList<>();
        if (!isAir(flight) || !Orders.CANCELED.equals(text(flight, "state")) && !"4".equals(text(flight, "reStatus"))) {
            return out;
        }
        JsonArray segs = arr(obj(flight, "detail"), "segments");
        String city = segs.size() > 0 ? text(segs.get(segs.size() - 1).getAsJsonObject(), "arriveCityCode") : "";
        String day = segs.size() > 0 ? fmt(Orders.lng(segs.get(segs.size() - 1).getAsJsonObject(), "arriveDate"), "yyyy-MM-dd") : "";
        for (JsonObject row : Orders.of(st, me)) {
            JsonObject d = obj(row, "detail");
            if ("2".equals(text(row, "orderType")) && !Orders.CANCELED.equals(text(row, "state"))
                    && city.equals(text(obj(d, "hotel"), "cityCode")) && day.equals(text(d, "arrivalDate"))) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * POST /ordersApi/submitDupOrderCheck: refuses when one of the travellers already holds a live
     * order of the product on an overlapping date.
     */
    static Object dupCheck(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        String type = text(body, "orderType");
        List<String> parIds = new ArrayList<>();
        arr(body, "parIds").forEach(e -> parIds.add(e.getAsString()));
        for (JsonObject row : st.select("orders", r -> text(me, "corpCode").equals(text(r, "corpCode"))
                || text(me, "id").equals(text(r, "accountId")))) {
            Orders.refresh(row);
            if (!type.equals(appType(row)) || Orders.CANCELED.equals(text(row, "state")) || "4".equals(text(row, "reStatus"))) {
                continue;
            }
            String[] s = summary(row);
            String from = s[2].isEmpty() ? "" : fmt(Long.parseLong(s[2]), "yyyy-MM-dd");
            String to = s[3].isEmpty() || "0".equals(s[3]) ? from : fmt(Long.parseLong(s[3]), "yyyy-MM-dd");
            for (JsonElement e : arr(body, "params")) {
                JsonObject p = e.getAsJsonObject();
                String start = text(p, "tripStart");
                String end = text(p, "tripEnd").isEmpty() ? start : text(p, "tripEnd");
                boolean overlap = !start.isEmpty() && start.compareTo(to) <= 0 && end.compareTo(from) >= 0
                        && ("2".equals(type) ? start.compareTo(to) < 0 && end.compareTo(from) > 0 : true);
                if (!overlap) {
                    continue;
                }
                for (JsonElement ps : arr(row, "psgs")) {
                    JsonObject psg = ps.getAsJsonObject();
                    if (parIds.contains(text(psg, "parId")) || text(p, "passengerId").equals(text(psg, "parId"))) {
                        throw new BookingServer.Fail(text(psg, "name") + "在" + from + "已有订单" + text(row, "orderNo") + "（" + s[0] + "），请勿重复预订");
                    }
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- personal orders

    /** The POrderStatusListEnum code of an order: 1 to pay, 2 paid, 3 cancelled, 5 refunded. */
    static String personalStatus(JsonObject row) {
        String state = text(row, "state");
        return Orders.CANCELED.equals(state) ? "3" : "5".equals(text(row, "status")) ? "5"
                : Orders.ISSUED.equals(state) ? "2" : "1";
    }

    /** GET /api/orders (personal list, pageIndex from 1). */
    static Object personalList(Store st, Call c) {
        JsonObject me = c.user();
        String status = c.q("orderStatus");
        String type = c.q("orderType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Orders.of(st, me)) {
            if ((status == null || status.isEmpty() || status.equals(personalStatus(row)))
                    && (type == null || type.isEmpty() || type.equals(appType(row)))) {
                rows.add(row);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : Orders.page(rows, Orders.intOf(c.q("pageIndex"), 1), 1, Orders.intOf(c.q("pageSize"), 10))) {
            String[] s = summary(row);
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", text(row, "orderNo"));
            o.addProperty("orderType", appType(row));
            o.addProperty("productName", s[0]);
            o.addProperty("orderTotalAmount", money(num(row, "amount")));
            o.addProperty("orderStatus", personalStatus(row));
            o.addProperty("createDate", fmt(row.get("createTime").getAsLong(), MINUTE));
            out.add(o);
        }
        return out;
    }

    /** GET /api/hotel/orders/{orderNo} (POrderHotelDetail; orderHotelStatus is a POrderStateEnum code). */
    static Object personalHotel(JsonObject row) {
        JsonObject d = obj(row, "detail");
        JsonObject h = obj(d, "hotel");
        JsonObject room = obj(d, "room");
        JsonObject contact = obj(d, "contact");
        String state = text(row, "state");
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", text(row, "orderNo"));
        o.addProperty("orderHotelStatus", Orders.CANCELED.equals(state) ? "6" : Orders.ISSUED.equals(state) ? "3" : "1");
        o.addProperty("orderTotalAmount", money(num(row, "amount")));
        o.addProperty("hotelName", text(h, "hotelName"));
        o.addProperty("hotelAddress", text(h, "address"));
        o.addProperty("hotelPhone", text(h, "phone"));
        o.addProperty("roomName", text(room, "roomName"));
        o.addProperty("roomBedType", text(room, "bedType"));
        o.addProperty("productBreakfast", text(room, "breakfast"));
        o.addProperty("arrivalDate", text(d, "arrivalDate"));
        o.addProperty("departureDate", text(d, "departureDate"));
        o.addProperty("nightDay", text(d, "nights"));
        o.addProperty("numberOfRooms", text(d, "roomCount"));
        o.addProperty("customerName", Orders.names(row));
        o.addProperty("contactName", text(contact, "name"));
        o.addProperty("contactPhone", text(contact, "mobile"));
        o.addProperty("noteToHotel", text(d, "remark"));
        long latest = Orders.lng(d, "latestArrivalTime");
        o.addProperty("latestArrlivalTime", latest > 0 ? fmt(latest, MINUTE) : "");
        o.addProperty("createDate", fmt(row.get("createTime").getAsLong(), MINUTE));
        o.addProperty("isGuarantee", obj(d, "guarantee").size() > 0 ? "1" : "0");
        return o;
    }
}
