// Part of the booking-server stand-in (see BookingServer): the stored orders of every product and
// the states they go through (booked, approval, issued, cancelled, refunded, rebooked).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * An order row of table "orders":
 * id, orderNo ("i..." for international flights), orderType (OrderTypeEnum code), status
 * (OrderStatusEnum: "1" to be paid, "2" paid, "3" cancelled, "5" refunded), state (OrderStateEnum
 * three-digit code the details show: "109" to confirm, "101" to send for approval, "110" in
 * approval, "103" issued, "104" cancelled), approveState ("" none, "0" in approval, "1" passed,
 * "2" rejected), reStatus (SubOrderStateEnum code of a refund or rebooking, "0" none), accountId,
 * corpCode, bookerName, createTime (ms), amount, detail (the booking, see SERVER-orders.md),
 * psgs (per traveller: id, parId, name, type (PassengerTypeEnum), ticketNo, refundId, alterIds,
 * train refundStatus/reorderStatus), refunds, alters (changes), requires (ApplyRecord), approves
 * (ApproveRecord), logs (CustomLog).
 */
final class Orders {

    static final String PLAN = "109";
    static final String PLAN_APPROVAL = "101";
    static final String APPROVING = "110";
    static final String ISSUED = "103";
    static final String CANCELED = "104";

    /** How long a booked order is held for confirmation or payment. */
    static final long HOLD_MS = 30 * 60 * 1000L;

    private Orders() {
    }

    /**
     * Stores a new order of a product (OrderTypeEnum code) for the signed-in account and answers
     * the stored row; detail is the product booking as the booking handler built it.
     */
    static JsonObject create(Store store, JsonObject account, String orderType, double amount, JsonObject detail) {
        JsonObject row = new JsonObject();
        String id = store.newId();
        row.addProperty("id", id);
        row.addProperty("orderNo", ("11".equals(orderType) ? "i" : "") + orderType + id);
        row.addProperty("orderType", orderType);
        row.addProperty("status", "1");
        row.addProperty("approveState", "");
        row.addProperty("reStatus", "0");
        row.addProperty("accountId", Store.text(account, "id"));
        row.addProperty("corpCode", Store.text(account, "corpCode"));
        row.addProperty("bookerName", Store.text(account, "name"));
        row.addProperty("bookerParId", parId(account));
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("amount", amount);
        row.add("detail", detail);
        JsonArray psgs = new JsonArray();
        for (JsonElement e : arr(detail, "passengers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("id", Integer.parseInt(store.newId()));
            s.addProperty("parId", Store.text(p, "parId"));
            s.addProperty("name", Store.text(p, "name"));
            s.addProperty("type", 0);
            s.addProperty("ticketNo", "");
            s.addProperty("refundStatus", "0");
            s.addProperty("reorderStatus", "0");
            s.add("alterIds", new JsonArray());
            psgs.add(s);
        }
        row.add("psgs", psgs);
        for (String list : new String[]{"refunds", "alters", "requires", "approves", "logs"}) {
            row.add(list, new JsonArray());
        }
        boolean approval = !approvers(store, row.get("corpCode").getAsString(), parId(account), "11".equals(orderType) ? "1" : orderType,
                bookingApproveType(row)).entrySet().isEmpty();
        row.addProperty("state", approval ? PLAN_APPROVAL : PLAN);
        log(row, "订单已提交", Store.text(account, "name"));
        return store.insert("orders", row);
    }

    /** The order of an id, an orderNo or a change-order no, or null; an expired hold is cancelled first. */
    static JsonObject find(Store store, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        synchronized (store) {
            for (JsonObject row : store.table("orders")) {
                boolean match = key.equals(Store.text(row, "id")) || key.equals(Store.text(row, "orderNo"));
                for (JsonElement a : arr(row, "alters")) {
                    match |= key.equals(Store.text(a.getAsJsonObject(), "changeOrderNo"));
                }
                if (match) {
                    refresh(row);
                    return row;
                }
            }
        }
        return null;
    }

    /** Like find, but refuses the call when there is no such order. */
    static JsonObject get(Store store, String key) {
        JsonObject row = find(store, key);
        if (row == null) {
            throw new BookingServer.Fail("订单不存在：" + key);
        }
        return row;
    }

    /** The orders of an account, newest first, expired holds cancelled. */
    static List<JsonObject> of(Store store, JsonObject account) {
        String id = Store.text(account, "id");
        List<JsonObject> rows = store.select("orders", r -> id.equals(Store.text(r, "accountId")));
        rows.forEach(Orders::refresh);
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return rows;
    }

    /** Cancels an order that was neither confirmed nor paid within HOLD_MS. */
    static void refresh(JsonObject row) {
        String state = Store.text(row, "state");
        if ((PLAN.equals(state) || PLAN_APPROVAL.equals(state)) && remainingSeconds(row) <= 0) {
            row.addProperty("state", CANCELED);
            row.addProperty("status", "3");
            log(row, "订单超时未确认，已取消", "");
        }
    }

    /** Seconds left to confirm or pay (0 once the order left the booked states). */
    static long remainingSeconds(JsonObject row) {
        String state = Store.text(row, "state");
        if (!PLAN.equals(state) && !PLAN_APPROVAL.equals(state) && !APPROVING.equals(state)) {
            return 0;
        }
        long left = row.get("createTime").getAsLong() + HOLD_MS - System.currentTimeMillis();
        return Math.max(0, left / 1000);
    }

    /** The OrderStateEnum code the order lists show: 1 planning, 2 in approval, 4 issued, 5 cancelled, 7 rejected. */
    static String listState(JsonObject row) {
        switch (Store.text(row, "state")) {
            case PLAN:
            case PLAN_APPROVAL:
                return "1";
            case APPROVING:
                return "2";
            case "102":
                return "3";
            case ISSUED:
                return "4";
            default:
                return "2".equals(Store.text(row, "approveState")) ? "7" : "5";
        }
    }

    /** The approve type of the order's own booking approval: "1" over policy, "4" within. */
    static String bookingApproveType(JsonObject row) {
        return bool(obj(row, "detail"), "overPolicy") ? "1" : "4";
    }

    /**
     * The approvers a corp's flow (table approveFlows) puts on an order of this type and approve
     * type, as level -> [{parId, parName, approveLevel}]; empty when the order needs no approval.
     * The submitter never approves their own order.
     */
    static JsonObject approvers(Store store, String corpCode, String submitterParId, String orderType, String approveType) {
        JsonObject levels = new JsonObject();
        for (JsonObject flow : store.select("approveFlows", f -> corpCode.equals(Store.text(f, "corpCode")))) {
            if (!has(arr(flow, "orderTypes"), orderType)
                    || (approveType != null && !approveType.isEmpty() && !has(arr(flow, "approveTypes"), approveType))) {
                continue;
            }
            for (JsonElement l : arr(flow, "levels")) {
                String level = Store.text(l.getAsJsonObject(), "level");
                JsonArray people = new JsonArray();
                for (JsonElement who : arr(l.getAsJsonObject(), "approvers")) {
                    JsonObject account = account(store, who.getAsString());
                    if (account != null && !parId(account).equals(submitterParId)
                            && corpCode.equals(Store.text(account, "corpCode"))) {
                        JsonObject p = new JsonObject();
                        p.addProperty("parId", parId(account));
                        p.addProperty("parName", Store.text(account, "name"));
                        p.addProperty("approveLevel", level);
                        people.add(p);
                    }
                }
                if (people.size() > 0) {
                    levels.add(level, people);
                }
            }
            break;
        }
        return levels;
    }

    /** The account of a login name, account id or employee id, or null. */
    static JsonObject account(Store store, String key) {
        for (String field : new String[]{"userName", "loginName", "id", "employeeId"}) {
            JsonObject a = store.find("accounts", field, key);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The traveller/approver id of an account: its employee id, else its account id. */
    static String parId(JsonObject account) {
        String emp = Store.text(account, "employeeId");
        return emp.isEmpty() ? Store.text(account, "id") : emp;
    }

    /** Issues a confirmed or paid order: ticket numbers for every traveller, state "issued". */
    static void issue(JsonObject row) {
        String type = Store.text(row, "orderType");
        int n = 0;
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.text(p, "ticketNo").isEmpty()) {
                p.addProperty("ticketNo", ticketNo(type, Store.text(row, "id"), n));
            }
            n++;
        }
        row.addProperty("state", ISSUED);
        row.addProperty("status", "2");
        log(row, "1".equals(type) || "11".equals(type) || "3".equals(type) ? "出票成功" : "预订成功", names(row));
    }

    static String ticketNo(String orderType, String seed, int n) {
        String digits = String.format("%010d", Long.parseLong(seed) * 10 + n);
        return "3".equals(orderType) ? "E" + digits.substring(1) : "999-" + digits;
    }

    /**
     * Marks an order or a change order paid (PayRoutes calls this): a booked order is issued, a
     * change waiting for payment is ticketed. Answers the row.
     */
    static JsonObject paid(Store store, String orderNo) {
        JsonObject row = get(store, orderNo);
        synchronized (store) {
            for (JsonElement e : arr(row, "alters")) {
                JsonObject alter = e.getAsJsonObject();
                if (orderNo.equals(Store.text(alter, "changeOrderNo")) && "16".equals(Store.text(row, "reStatus"))) {
                    OrderRoutes.ticketAlter(row, alter);
                    return row;
                }
            }
            String state = Store.text(row, "state");
            if (PLAN_APPROVAL.equals(state) || APPROVING.equals(state)) {
                throw new BookingServer.Fail("订单" + orderNo + "需审批通过后才能支付");
            }
            if (PLAN.equals(state)) {
                issue(row);
            } else if (CANCELED.equals(state)) {
                throw new BookingServer.Fail("订单" + orderNo + "已取消");
            }
        }
        return row;
    }

    /** What is left to pay: the order amount while booked, a change's fare difference while "16". */
    static double payable(JsonObject row) {
        if ("16".equals(Store.text(row, "reStatus"))) {
            double sum = 0;
            for (JsonElement e : arr(row, "alters")) {
                JsonObject a = e.getAsJsonObject();
                if ("0".equals(Store.text(a, "status"))) {
                    sum += num(a, "payable");
                }
            }
            return sum;
        }
        return ISSUED.equals(Store.text(row, "state")) || CANCELED.equals(Store.text(row, "state")) ? 0 : num(row, "amount");
    }

    /** Cancels a booked order. */
    static void cancel(JsonObject row, String who) {
        row.addProperty("state", CANCELED);
        row.addProperty("status", "3");
        log(row, "订单已取消", who);
    }

    /** Adds a line to the order's status log (CustomLog). */
    static void log(JsonObject row, String content, String parNames) {
        JsonObject l = new JsonObject();
        l.addProperty("content", content);
        l.addProperty("completeTime", String.valueOf(System.currentTimeMillis()));
        l.addProperty("processTime", String.valueOf(System.currentTimeMillis()));
        l.addProperty("parNames", parNames);
        l.addProperty("status", "1");
        if (!row.has("logs")) {
            row.add("logs", new JsonArray());
        }
        row.getAsJsonArray("logs").add(l);
    }

    /** The travellers' names joined with ",". */
    static String names(JsonObject row) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : arr(row, "psgs")) {
            sb.append(sb.length() > 0 ? "," : "").append(Store.text(e.getAsJsonObject(), "name"));
        }
        return sb.toString();
    }

    /** The traveller state entry of a traveller id or passenger id, or null. */
    static JsonObject psg(JsonObject row, String key) {
        for (JsonElement e : arr(row, "psgs")) {
            JsonObject p = e.getAsJsonObject();
            if (key != null && (key.equals(Store.text(p, "id")) || key.equals(Store.text(p, "parId")))) {
                return p;
            }
        }
        return null;
    }

    // ---- small JSON helpers shared by the order groups ----

    static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static double num(JsonObject o, String field) {
        String t = Store.text(o, field);
        try {
            return t.isEmpty() ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lng(JsonObject o, String field) {
        return (long) num(o, field);
    }

    static boolean bool(JsonObject o, String field) {
        String t = Store.text(o, field);
        return "true".equals(t) || "1".equals(t);
    }

    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Epoch ms as text in the given pattern, in the zone the product times use (the system's). */
    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** A yyyy-MM-dd[ HH:mm[:ss]] text as epoch ms in the system's zone; 0 when it can't be read. */
    static long parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                if (text != null && text.length() == pattern.length()) {
                    return f.parse(text).getTime();
                }
            } catch (java.text.ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    /** A page of rows: size rows from page (counting from first). */
    static <T> List<T> page(List<T> rows, int page, int first, int size) {
        int from = Math.max(0, (page - first) * size);
        return from >= rows.size() ? new java.util.ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static int intOf(String text, int dflt) {
        try {
            return text == null || text.trim().isEmpty() ? dflt : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
