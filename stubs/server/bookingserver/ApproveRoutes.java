// Part of the booking-server stand-in (see BookingServer): approvals (ApiApproveService and the
// approval calls of ApiOrderService). An approval (table "approvals") holds one order, business
// trip, refund or change, the approver chosen for every level of the corp's flow (table
// approveFlows) and what each approver did; its outcome changes the state of what it holds.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static bookingserver.Orders.arr;
import static bookingserver.Orders.obj;
import static bookingserver.Store.text;

/**
 * Each handler registered here reads and writes the approval rows in the shared Store; submit,
 * revoke and decide change an approval and its order or business trip inside one synchronized
 * block on that Store.
 */
final class ApproveRoutes {

    /**
     * getApver, submit and revoke are served under this prefix, while agree and reject use
     * APPROVE2 and the list and detail routes use LIST.
     */
    static final String APPROVE = "/apizql-obt-approve-api/api/v1/approve/";
    static final String APPROVE2 = "/api/zql-obt-approve-api/api/v1/approve/";
    static final String LIST = "/api/zql-obt-order-api/api/v2/approvelist/";
    /**
     * Labels for approver levels 1 to 5; records() picks one by level minus one, clamped to this
     * range.
     */
    static final String[] LEVELS = {"一级", "二级", "三级", "四级", "五级"};

    private ApproveRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("POST", APPROVE + "getApver", c -> approvers(st, c));
        s.route("POST", APPROVE + "submit", c -> submit(st, c));
        s.route("POST", APPROVE + "revoke", c -> revoke(st, c));
        // 待我审批/我已处理 (CApprovalLeaderContentFragment: pages from 0, 10 a page; status null, 0, 1, 2)
        s.route("GET", LIST + "app/list", c -> {
            JsonObject me = c.user();
            String status = c.q("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : mine(st, me)) {
                // A missing or empty status keeps every approval; otherwise the stored approval
                // status must match exactly.
                if (status == null || status.isEmpty() || status.equals(text(a, "status"))) {
                    rows.add(a);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : Orders.page(rows, Orders.intOf(c.q("pageNo"), 0), 0, 10)) {
                list.add(listItem(st, a));
            }
            JsonObject out = new JsonObject();
            out.add("approveListInfoList", list);
            out.addProperty("count", rows.size());
            return out;
        });
        s.route("GET", LIST + "detail", c -> detail(st, c));
        s.route("POST", APPROVE2 + "agree", c -> decide(st, c, true));
        s.route("POST", APPROVE2 + "reject", c -> decide(st, c, false));
    }

    // ---------------------------------------------------------------- what is approved

    /** The business trip or order an approval entry names: [order row or null, business row or null]. */
    static JsonObject[] subject(Store st, String orderType, String orderId) {
        // Order type "5" means a business trip; every other type is looked up as an order, and
        // callers test subj[0] != null to tell the two apart.
        if ("5".equals(orderType)) {
            JsonObject b = TravelRoutes.business(st, orderId);
            return new JsonObject[]{null, b};
        }
        return new JsonObject[]{Orders.get(st, orderId), null};
    }

    static String corpOf(JsonObject[] subj) {
        // Whichever of the two rows is present supplies the corp code.
        return text(subj[0] != null ? subj[0] : subj[1], "corpCode");
    }

    static String submitterOf(Store st, JsonObject[] subj) {
        if (subj[0] != null) {
            return text(subj[0], "bookerParId");
        }
        return text(subj[1], "submitterParId");
    }

    /** The approve type a booking approval of an order takes when the app sends none. */
    static String typeOf(JsonObject[] subj, String approveType) {
        // A type sent by the app wins; without one, a business trip gets null.
        if (approveType != null && !approveType.isEmpty()) {
            return approveType;
        }
        return subj[0] != null ? Orders.bookingApproveType(subj[0]) : null;
    }

    /** Whether the booking, refund, change or business trip is still to be sent for approval. */
    static boolean awaitsApproval(JsonObject[] subj, String type) {
        // A business trip can be sent when its status is "0" or "3", the values apply() writes on
        // revoke and reject, so a revoked or rejected trip can be submitted again.
        if (subj[0] == null) {
            String status = text(subj[1], "status");
            return "0".equals(status) || "3".equals(status);
        }
        // Type "3" looks at the order's refunds and types "2" and "5" at its alters; the order
        // qualifies if any of them still has status "0".
        if ("3".equals(type) || "2".equals(type) || "5".equals(type)) {
            for (JsonElement e : arr(subj[0], "3".equals(type) ? "refunds" : "alters")) {
                if ("0".equals(text(e.getAsJsonObject(), "status"))) {
                    return true;
                }
            }
            return false;
        }
        // For a booking approval the order must be in PLAN_APPROVAL, which is also the state a
        // revoke puts it back in.
        return Orders.PLAN_APPROVAL.equals(text(subj[0], "state"));
    }

    // ---------------------------------------------------------------- getApver / submit / revoke

    /** POST getApver: the approvers of each order (QueryApprovePeopleResponseVO). */
    static Object approvers(Store st, Call c) {
        c.user();
        JsonObject out = new JsonObject();
        JsonArray groups = new JsonArray();
        JsonArray fails = new JsonArray();
        // A single group is built from the first order that needs approval; later orders are added
        // to it and reuse its levels and approve type.
        JsonObject group = null;
        for (JsonElement e : arr(c.json(), "approveOrderInfos")) {
            JsonObject info = e.getAsJsonObject();
            JsonObject[] subj;
            try {
                // An entry whose lookup fails with Fail is reported in failOrderInfos and takes no
                // further part.
                subj = subject(st, text(info, "orderType"), text(info, "orderId"));
            } catch (BookingServer.Fail f) {
                fails.add(info);
                continue;
            }
            String type = typeOf(subj, text(info, "approveType"));
            // Entries that need no approval are skipped without being reported as failures.
            if (!awaitsApproval(subj, type)) {
                continue;
            }
            String productType = subj[0] != null ? OrderRoutes.appType(subj[0]) : "5";
            JsonObject levels = Orders.approvers(st, corpOf(subj), submitterOf(st, subj), productType, type);
            // With no approvers configured for the corp, submitter, product and type, the entry
            // needs no approval.
            if (levels.entrySet().isEmpty()) {
                continue;
            }
            if (group == null) {
                group = new JsonObject();
                // approveLevel is the number of level entries returned by Orders.approvers.
                group.addProperty("approveLevel", levels.entrySet().size());
                group.add("approveParInfo", levels);
                group.addProperty("approveType", type);
                group.addProperty("aproveId", text(info, "orderType") + "-" + type);
                group.add("approveOrderInfos", new JsonArray());
                groups.add(group);
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", text(info, "orderId"));
            o.addProperty("orderType", text(info, "orderType"));
            o.addProperty("approveType", type);
            o.addProperty("thirdId", text(info, "thirdId"));
            group.getAsJsonArray("approveOrderInfos").add(o);
        }
        out.add("approveGroupInfos", groups);
        out.add("failOrderInfos", fails);
        out.addProperty("status", "0");
        // The message is chosen in order: any group gives "需要审批"; with no group, any failure gives
        // "订单不存在"; otherwise "无需审批".
        out.addProperty("msg", groups.size() > 0 ? "需要审批" : fails.size() > 0 ? "订单不存在" : "无需审批");
        return out;
    }

    /** POST submit: opens an approval per order with the approvers the user chose. */
    static Object submit(Store st, Call c) {
        JsonObject me = c.user();
        JsonArray fails = new JsonArray();
        // Checking pending state, inserting approvals and moving their subjects happen under one
        // lock, so two submits of the same order cannot both pass the pending-approval check in
        // open().
        synchronized (st) {
            for (JsonElement g : arr(c.json(), "submitApproveInfos")) {
                JsonObject info = g.getAsJsonObject();
                List<JsonObject> chosen = new ArrayList<>();
                arr(info, "approveParInfos").forEach(p -> chosen.add(p.getAsJsonObject()));
                // Sorting by the numeric approveLevel (0 when unparseable) fixes the level order;
                // for chosen levels "2" then "1", index 0 of the stored levels holds the level-1
                // approver.
                chosen.sort((a, b) -> Integer.compare(Orders.intOf(text(a, "approveLevel"), 0), Orders.intOf(text(b, "approveLevel"), 0)));
                // one approval per order and approve type; the entries of a refund or change name its third ids
                List<JsonObject> approvals = new ArrayList<>();
                for (JsonElement e : arr(info, "approveOrderInfos")) {
                    JsonObject o = e.getAsJsonObject();
                    // Entries are grouped by orderId only; a second entry of an order already
                    // opened just adds its thirdId to that approval.
                    JsonObject found = null;
                    for (JsonObject a : approvals) {
                        if (text(a, "orderId").equals(text(o, "orderId"))) {
                            found = a;
                        }
                    }
                    if (found == null) {
                        try {
                            // If open() fails the entry goes to fails and is skipped, so a later
                            // entry of the same order tries open() again.
                            found = open(st, me, o, chosen);
                        } catch (BookingServer.Fail f) {
                            fails.add(o);
                            continue;
                        }
                        approvals.add(found);
                    }
                    // An empty thirdId adds nothing.
                    if (!text(o, "thirdId").isEmpty()) {
                        found.getAsJsonArray("thirdIds").add(text(o, "thirdId"));
                    }
                }
                for (JsonObject a : approvals) {
                    // Filled in before insert: when the app named no refund or change, the order's
                    // pending ones are used.
                    a.add("thirdIds", thirdIds(st, a));
                    st.insert("approvals", a);
                    // The subject is moved to its approving state only after the approval row is
                    // stored.
                    apply(st, a, "submit");
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("failOrderInfos", fails);
        // Any failed entry makes the status "1", even if other approvals were opened.
        out.addProperty("status", fails.size() == 0 ? "0" : "1");
        out.addProperty("msg", fails.size() == 0 ? "提交审批成功" : "部分订单提交审批失败");
        return out;
    }

    /** A new approval (not stored yet) of one approve-order entry. */
    static JsonObject open(Store st, JsonObject me, JsonObject o, List<JsonObject> chosen) {
        JsonObject[] subj = subject(st, text(o, "orderType"), text(o, "orderId"));
        String type = typeOf(subj, text(o, "approveType"));
        // Checks run in this order: the subject must await approval, approvers must be chosen, and
        // no pending approval may exist for it.
        if (!awaitsApproval(subj, type)) {
            throw new BookingServer.Fail("无需提交审批");
        }
        if (chosen.isEmpty()) {
            throw new BookingServer.Fail("请选择审批人");
        }
        // A pending approval ("0") with the same subject id and order type blocks a new one; the
        // first such match throws.
        for (JsonObject a : st.select("approvals", a -> text(a, "orderId").equals(text(subj[0] != null ? subj[0] : subj[1], "id"))
                && text(a, "orderType").equals(text(o, "orderType")) && "0".equals(text(a, "status")))) {
            throw new BookingServer.Fail("已在审批中：" + text(a, "approveNo"));
        }
        JsonObject a = new JsonObject();
        String id = st.newId();
        a.addProperty("id", id);
        // The approval number is "AP" followed by the Store's new id and is the key later used by
        // agree, reject and detail.
        a.addProperty("approveNo", "AP" + id);
        JsonObject row = subj[0] != null ? subj[0] : subj[1];
        a.addProperty("orderId", text(row, "id"));
        a.addProperty("orderNo", subj[0] != null ? text(row, "orderNo") : text(row, "businessTripId"));
        // Orders store the app's product type from OrderRoutes.appType; business trips store "5",
        // which is how apply(), listItem() and detail() tell them apart.
        a.addProperty("orderType", subj[0] != null ? OrderRoutes.appType(row) : "5");
        a.addProperty("approveType", type == null ? "" : type);
        a.add("thirdIds", new JsonArray());
        a.addProperty("submitterId", text(me, "id"));
        a.addProperty("submitterName", text(me, "name"));
        a.addProperty("corpCode", corpOf(subj));
        a.addProperty("createTime", System.currentTimeMillis());
        // Status "0" is pending; level is the index into levels of the approver whose turn it is,
        // starting with the first.
        a.addProperty("status", "0");
        a.addProperty("level", 0);
        JsonArray levels = new JsonArray();
        for (JsonObject p : chosen) {
            JsonObject account = Orders.account(st, text(p, "parId"));
            // Every chosen approver must be an account of the subject's corp; one unknown approver
            // fails the whole entry.
            if (account == null || !text(account, "corpCode").equals(corpOf(subj))) {
                throw new BookingServer.Fail("审批人不存在：" + text(p, "parName"));
            }
            JsonObject l = new JsonObject();
            l.addProperty("level", text(p, "approveLevel"));
            // The stored parId comes from the account via Orders.parId, the same function
            // waitingFor() and mine() use to match the signed-in user.
            l.addProperty("parId", Orders.parId(account));
            l.addProperty("parName", text(account, "name"));
            levels.add(l);
        }
        a.add("levels", levels);
        return a;
    }

    /** The refund or change ids an approval covers: those the app named, else the order's pending one. */
    static JsonArray thirdIds(Store st, JsonObject a) {
        JsonArray named = arr(a, "thirdIds");
        String type = text(a, "approveType");
        // The named ids are kept as they are when any are named, for business trips, and for types
        // other than "2", "3" and "5".
        if (named.size() > 0 || "5".equals(text(a, "orderType")) || !("2".equals(type) || "3".equals(type) || "5".equals(type))) {
            return named;
        }
        JsonObject row = Orders.get(st, text(a, "orderId"));
        // Type "3" collects every refund with status "0", types "2" and "5" every such alter; the
        // ids are added to the same array that was read.
        for (JsonElement e : arr(row, "3".equals(type) ? "refunds" : "alters")) {
            if ("0".equals(text(e.getAsJsonObject(), "status"))) {
                named.add(text(e.getAsJsonObject(), "id"));
            }
        }
        return named;
    }

    /** POST revoke: the applicant takes pending approvals of the orders back. */
    static Object revoke(Store st, Call c) {
        JsonObject me = c.user();
        int n = 0;
        synchronized (st) {
            for (JsonElement e : arr(c.json(), "orderApproveInfos")) {
                JsonObject info = e.getAsJsonObject();
                // Every pending approval of the order is revoked, not just one.
                for (JsonObject a : st.select("approvals", a -> text(a, "orderId").equals(text(info, "orderId"))
                        && "0".equals(text(a, "status")))) {
                    if (!text(me, "id").equals(text(a, "submitterId"))) {
                        // The first approval submitted by someone else throws; approvals already
                        // revoked earlier in the same call keep their new state.
                        throw new BookingServer.Fail("只有申请人可以撤销审批");
                    }
                    // Status "3" marks a revoked approval; record() with level -1 stamps "已撤销" on
                    // each level that has not decided yet.
                    a.addProperty("status", "3");
                    record(a, -1, "已撤销", "");
                    apply(st, a, "revoke");
                    n++;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", n > 0 ? "0" : "1");
        out.addProperty("msg", n > 0 ? "撤销审批成功" : "没有审批中的申请");
        // Finding no pending approval at all is reported as a failure.
        if (n == 0) {
            throw new BookingServer.Fail("没有审批中的申请");
        }
        return out;
    }

    /** Takes back any pending approval of an order that is cancelled or withdrawn (no state change). */
    static void withdraw(Store st, String orderId) {
        // Only the approval is marked revoked; unlike revoke(), apply() is not called, so the
        // order's own state is left to the caller.
        for (JsonObject a : st.select("approvals", a -> orderId.equals(text(a, "orderId")) && "0".equals(text(a, "status")))) {
            a.addProperty("status", "3");
            record(a, -1, "已撤销", "");
        }
    }

    // ---------------------------------------------------------------- agree / reject

    /** POST agree / reject (AgreeApproveVO): the signed-in approver decides approvals at their level. */
    static Object decide(Store st, Call c, boolean agree) {
        JsonObject me = c.user();
        String comment = text(c.json(), "comment");
        int done = 0;
        List<String> refused = new ArrayList<>();
        synchronized (st) {
            for (JsonElement no : arr(c.json(), "approveNos")) {
                JsonObject a = st.find("approvals", "approveNo", no.getAsString());
                // An approval number is refused when it is unknown, no longer pending, or not at
                // the caller's level; the others in the call are still processed.
                if (a == null || !"0".equals(text(a, "status")) || !waitingFor(a, me)) {
                    refused.add(no.getAsString());
                    continue;
                }
                int level = a.get("level").getAsInt();
                record(a, level, agree ? "已通过" : "已拒绝", comment);
                if (!agree) {
                    // A rejection at any level ends the whole approval with status "2".
                    a.addProperty("status", "2");
                    apply(st, a, "reject");
                } else if (level + 1 < arr(a, "levels").size()) {
                    a.addProperty("level", level + 1);
                } else {
                    a.addProperty("status", "1");
                    apply(st, a, "pass");
                }
                done++;
            }
        }
        // An error is raised only when nothing was processed; partial success is reported in the
        // message with the count left undone.
        if (done == 0) {
            throw new BookingServer.Fail("审批单不存在或不在您的审批环节：" + String.join(",", refused));
        }
        JsonObject out = new JsonObject();
        out.addProperty("msg", (agree ? "已同意" : "已驳回") + done + "个审批单"
                + (refused.isEmpty() ? "" : "，" + refused.size() + "个未处理"));
        return out;
    }

    static boolean waitingFor(JsonObject a, JsonObject me) {
        JsonArray levels = arr(a, "levels");
        int level = a.get("level").getAsInt();
        // A level index past the end of levels means no one is waiting, so no user matches.
        return level < levels.size() && Orders.parId(me).equals(text(levels.get(level).getAsJsonObject(), "parId"));
    }

    /** Notes an approver's decision (level -1: the whole approval) on the approval and its subject. */
    static void record(JsonObject a, int level, String status, String comment) {
        JsonArray levels = arr(a, "levels");
        for (int i = 0; i < levels.size(); i++) {
            // A level of 0 or more writes only that entry.
            if (level >= 0 && i != level) {
                continue;
            }
            JsonObject l = levels.get(i).getAsJsonObject();
            // With level -1, levels that already hold a decision keep it; only undecided ones get
            // the new status.
            if (level < 0 && l.has("status")) {
                continue;
            }
            l.addProperty("status", status);
            l.addProperty("comment", comment);
            l.addProperty("time", System.currentTimeMillis());
        }
    }

    /** The approval records of an order or business trip (ApproveRecord), oldest first. */
    static JsonArray records(Store st, String orderType, String orderId) {
        JsonArray out = new JsonArray();
        // Every approval of the subject contributes one row per level, so a revoked and a later
        // approval of the same order are both listed.
        for (JsonObject a : st.select("approvals", a -> orderId.equals(text(a, "orderId")) && orderType.equals(text(a, "orderType")))) {
            JsonArray levels = arr(a, "levels");
            for (int i = 0; i < levels.size(); i++) {
                JsonObject l = levels.get(i).getAsJsonObject();
                JsonObject r = new JsonObject();
                // The stored level text gives the label, defaulting to the position plus one;
                // level 7 clamps to index 4 ("五级"), and 0 or less to index 0.
                int lv = Orders.intOf(text(l, "level"), i + 1);
                r.addProperty("apverName", text(l, "parName"));
                r.addProperty("apverLevel", LEVELS[Math.max(0, Math.min(LEVELS.length - 1, lv - 1))]);
                r.addProperty("approveComment", text(l, "comment"));
                // An undecided level shows "待审批" while the approval is pending and an empty status
                // once it has ended.
                r.addProperty("statusCH", l.has("status") ? text(l, "status") : "0".equals(text(a, "status")) ? "待审批" : "");
                r.addProperty("approveType", text(a, "approveType"));
                // Decided levels show the time of the decision; undecided ones show when the
                // approval was created.
                r.addProperty("approveTime", l.has("time") ? l.get("time").getAsLong() : a.get("createTime").getAsLong());
                r.addProperty("orderId", orderId);
                out.add(r);
            }
        }
        return out;
    }

    /** Moves the approval's subject along: on submit, pass, reject or revoke. */
    static void apply(Store st, JsonObject a, String event) {
        String type = text(a, "approveType");
        // Business trips map submit to "1", pass to "2", reject to "3" and revoke to "0", and
        // return before any order log is written.
        if ("5".equals(text(a, "orderType"))) {
            JsonObject b = TravelRoutes.business(st, text(a, "orderId"));
            b.addProperty("status", "submit".equals(event) ? "1" : "pass".equals(event) ? "2" : "reject".equals(event) ? "3" : "0");
            return;
        }
        JsonObject row = Orders.get(st, text(a, "orderId"));
        String who = text(a, "submitterName");
        if ("3".equals(type)) {
            // Only the refunds named in thirdIds that still have status "0" are touched; the
            // others are skipped.
            for (JsonElement id : arr(a, "thirdIds")) {
                JsonObject refund = OrderRoutes.find(arr(row, "refunds"), id.getAsString());
                if (refund == null || !"0".equals(text(refund, "status"))) {
                    continue;
                }
                if ("submit".equals(event)) {
                    // Submit and revoke set the order's reStatus to "13" and "12"; pass runs the
                    // refund and reject drops it with "2".
                    row.addProperty("reStatus", "13");
                } else if ("pass".equals(event)) {
                    OrderRoutes.executeRefund(row, refund);
                } else if ("reject".equals(event)) {
                    OrderRoutes.dropRefund(row, refund, "2");
                } else {
                    row.addProperty("reStatus", "12");
                }
            }
        } else if ("2".equals(type) || "5".equals(type)) {
            for (JsonElement id : arr(a, "thirdIds")) {
                JsonObject alter = OrderRoutes.find(arr(row, "alters"), id.getAsString());
                if (alter == null || !"0".equals(text(alter, "status"))) {
                    continue;
                }
                if ("submit".equals(event)) {
                    // Changes follow the same pattern with reStatus "10" on submit and "9" on
                    // revoke; pass marks the alter ready and reject drops it with "2".
                    row.addProperty("reStatus", "10");
                } else if ("pass".equals(event)) {
                    OrderRoutes.alterReady(row, alter, false);
                } else if ("reject".equals(event)) {
                    OrderRoutes.dropAlter(row, alter, "2");
                } else {
                    row.addProperty("reStatus", "9");
                }
            }
        } else if ("submit".equals(event)) {
            row.addProperty("state", Orders.APPROVING);
            row.addProperty("approveState", "0");
        } else if ("pass".equals(event)) {
            row.addProperty("state", Orders.PLAN);
            row.addProperty("approveState", "1");
        } else if ("reject".equals(event)) {
            row.addProperty("state", Orders.CANCELED);
            row.addProperty("status", "3");
            row.addProperty("approveState", "2");
        } else {
            row.addProperty("state", Orders.PLAN_APPROVAL);
            row.addProperty("approveState", "");
        }
        // Every order event is logged under the submitter's name, including passes and rejections
        // made by an approver.
        Orders.log(row, ("submit".equals(event) ? "提交审批" : "pass".equals(event) ? "审批通过"
                : "reject".equals(event) ? "审批驳回" : "撤销审批") + " " + text(a, "approveNo"), who);
    }

    // ---------------------------------------------------------------- lists and details

    /** Approvals the signed-in user approves: pending ones at their level, and those they acted on. */
    static List<JsonObject> mine(Store st, JsonObject me) {
        String parId = Orders.parId(me);
        List<JsonObject> rows = st.select("approvals", a -> {
            JsonArray levels = arr(a, "levels");
            for (int i = 0; i < levels.size(); i++) {
                JsonObject l = levels.get(i).getAsJsonObject();
                // An approval is listed when the user's level holds a decision other than "已撤销",
                // or when it is undecided, the approval is pending and the current level is
                // theirs, so approvals they already agreed to stay listed while later levels
                // decide.
                if (parId.equals(text(l, "parId")) && (l.has("status") ? !"已撤销".equals(text(l, "status"))
                        : "0".equals(text(a, "status")) && i == a.get("level").getAsInt())) {
                    return true;
                }
            }
            return false;
        });
        // Sorted newest first by creation time.
        rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return rows;
    }

    /** One Approve of the approval list, holding its single ApproveOrderInfo. */
    static JsonObject listItem(Store st, JsonObject a) {
        JsonObject info = new JsonObject();
        info.addProperty("approveId", text(a, "id"));
        info.addProperty("approveNo", text(a, "approveNo"));
        info.addProperty("orderId", text(a, "orderId"));
        info.addProperty("orderNo", text(a, "orderNo"));
        info.addProperty("orderType", text(a, "orderType"));
        info.addProperty("approveType", text(a, "approveType"));
        info.addProperty("createTime", a.get("createTime").getAsLong());
        // Business trips take their list fields from the trip row, and orderNo is replaced by the
        // trip's businessTripId.
        if ("5".equals(text(a, "orderType"))) {
            JsonObject b = TravelRoutes.business(st, text(a, "orderId"));
            info.addProperty("orderNo", text(b, "businessTripId"));
            info.addProperty("psgName", TravelRoutes.passengerNames(b));
            info.addProperty("takeOffTime", text(b, "tripStartTime"));
            info.addProperty("arriveTime", text(b, "tripEndTime"));
            info.addProperty("cities", String.join(",", TravelRoutes.strings(arr(b, "cities"))));
            info.addProperty("needBook", TravelRoutes.needBookNames(text(b, "needBook")));
            info.addProperty("purpose", text(b, "purpose"));
            info.addProperty("tripReason", text(b, "tripReason"));
            info.addProperty("orderTitle", "出差申请");
        } else {
            JsonObject row = Orders.get(st, text(a, "orderId"));
            // Order fields are copied from the order list's own item, so both lists show the same
            // title, detail and passengers.
            JsonObject item = OrderRoutes.listItem(row);
            info.addProperty("orderTitle", text(item, "orderTitle"));
            info.addProperty("orderDetail", text(item, "orderDetail"));
            info.addProperty("psgName", text(item, "orderPsgNames"));
            info.addProperty("takeOffTime", text(item, "takeOffTime"));
            info.addProperty("arriveTime", text(item, "arriveTime"));
            info.addProperty("amount", Orders.num(row, "amount"));
        }
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject out = new JsonObject();
        out.addProperty("approveNo", text(a, "approveNo"));
        // A revoked approval ("3") is shown with status "2", the same as a rejected one.
        out.addProperty("status", "3".equals(text(a, "status")) ? "2" : text(a, "status"));
        out.add("approveListOrderInfos", infos);
        return out;
    }

    /** GET approvelist/detail?orderNo=<approveNo>: the subject of an approval (ApproveDetailResponse). */
    static Object detail(Store st, Call c) {
        JsonObject me = c.user();
        // The query parameter named orderNo carries the approval number.
        JsonObject a = st.find("approvals", "approveNo", c.q("orderNo"));
        if (a == null) {
            throw new BookingServer.Fail("审批单不存在");
        }
        // Only users of the approval's corp may view it.
        if (!text(me, "corpCode").equals(text(a, "corpCode"))) {
            throw new BookingServer.Fail("无权查看该审批单");
        }
        JsonObject out = new JsonObject();
        // All five lists are always present, and exactly one of them receives a single entry.
        for (String list : new String[]{"flightResponses", "hotelResponses", "trainResponses", "carResponses", "businessTripApproveDetails"}) {
            out.add(list, new JsonArray());
        }
        if ("5".equals(text(a, "orderType"))) {
            out.getAsJsonArray("businessTripApproveDetails").add(TravelRoutes.withOrders(st, TravelRoutes.business(st, text(a, "orderId"))));
        } else {
            JsonObject row = Orders.get(st, text(a, "orderId"));
            // Air orders go to flightResponses; otherwise order type "2" is a hotel, "3" a train,
            // and anything else a car.
            String list = OrderRoutes.isAir(row) ? "flightResponses" : "2".equals(text(row, "orderType")) ? "hotelResponses"
                    : "3".equals(text(row, "orderType")) ? "trainResponses" : "carResponses";
            out.getAsJsonArray(list).add(OrderRoutes.details(st, row));
        }
        return out;
    }

    /** The home page counts (CJourneysCount): the user's orders by state and approvals waiting for them. */
    static Object counts(Store st, JsonObject me) {
        // Counts are indexed by the order's list state parsed as a number (0 when unparseable);
        // only states 1 to 4 are reported.
        int[] n = new int[8];
        for (JsonObject row : Orders.of(st, me)) {
            n[Orders.intOf(Orders.listState(row), 0)]++;
        }
        int approving = 0;
        for (JsonObject a : mine(st, me)) {
            // Only pending approvals are counted, which includes pending ones the user already
            // agreed to at an earlier level, since mine() returns those too.
            if ("0".equals(text(a, "status"))) {
                approving++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("planning", n[1]);
        out.addProperty("waitForapprove", n[2]);
        out.addProperty("waitForTicket", n[3]);
        out.addProperty("ticketed", n[4]);
        out.addProperty("approving", approving);
        return out;
    }
}
