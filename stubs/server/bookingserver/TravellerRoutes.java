// Part of the booking-server stand-in (see BookingServer): travellers — the employees a booker may
// choose (ApiTravellerService.Company), a passenger's details and certificates, the 12306 account
// binding, its verification and passengers (ApiUserService), and the personal side's messages
// (ApiMsgService), visa products and orders (ApiVisaService, and the delivery photo of a visa
// order in ApiOrderService).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static bookingserver.FlightRoutes.obj;
import static bookingserver.Orders.arr;
import static bookingserver.Store.text;

/**
 * Each route is a lambda that reads the signed-in account through c.user() and keeps its state
 * either in shared Store tables (employees, certificates, accounts12306, verifyCodes12306,
 * pushMessages, visaProducts, visaOrders, uploads) or on the account object itself under
 * bind12306. Refusals are thrown as BookingServer.Fail carrying the message shown to the user. A
 * 12306 binding moves between status "3" (waiting for SMS verification), "1" (bound) and "0" (its
 * account no longer exists). Passenger lookups read only an account whose binding is "1".
 * Certificate edits and the 12306 verification-code rows are changed while holding the Store's
 * lock.
 */
final class TravellerRoutes {

    static final String USER = UserRoutes.USER;
    static final String T12306 = "/api/zql-obt-train-api/api/v2/trains/";
    static final String MSG = "/api/zql-cus-push-api/api/v1/push/history/";
    static final String VISA = "/api/zql-cus-travel-api/api/v1/visa/";
    static final String UPLOAD = "/api/zuul/zql-cus-order-api/api/v1/order/expense/upload";

    private TravellerRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("POST", USER + "users/passage/query", c -> travellers(st, c, "query"));
        s.route("POST", USER + "users/passage/queryNoLimit", c -> travellers(st, c, "all"));
        s.route("POST", USER + "users/passage/queryForBusinessTrip", c -> travellers(st, c, "trip"));
        s.route("GET", USER + "passengers/passengers/{parId}", c -> passenger(st, employee(st, c.user(), c.var("parId"))));
        s.route("POST", USER + "passengers/updatePsgCertInfos", c -> updatePassenger(st, c));
        // 12306
        s.route("POST", T12306 + "bindTrain", c -> bind12306(st, c.user(), c.json()));
        s.route("POST", T12306 + "cancleBindTrain", c -> {
            c.user().remove("bind12306");
            return "已解除12306账号绑定";
        });
        s.route("POST", T12306 + "checkBind", c -> bindResult(c.user()));
        s.route("POST", T12306 + "checkBindStatus", c -> bindStatus(st, c.user()));
        s.route("POST", T12306 + "get12306BindInfo", c -> {
            JsonObject b = Orders.obj(c.user(), "bind12306");
            return b.size() == 0 ? null : obj("loginName", text(b, "loginName"), "status", text(b, "status"), "userId", text(b, "userId"));
        });
        s.route("POST", T12306 + "smsVerify12306Account", c -> verify12306(st, c.user(), c.json()));
        s.route("POST", T12306 + "passengerQueryRequest", c -> {
            c.user();
            return "";
        });
        s.route("POST", T12306 + "passengerQuery", c -> passengers12306(st, c.user()));
        s.route("POST", T12306 + "queryVerifyCodeResult", c -> passengerVerify(st, c.user(), c.json()));
        // personal messages and visas
        s.route("GET", MSG + "order", c -> messages(st, c, "order"));
        s.route("GET", MSG + "others", c -> messages(st, c, "others"));
        s.route("GET", VISA + "country", c -> st.table("visaContinents"));
        s.route("POST", VISA + "list", c -> {
            List<JsonObject> rows = st.table("visaProducts");
            int size = Orders.intOf(text(c.json(), "pageSize"), 10);
            return obj("count", rows.size(), "responses", Store.array(Orders.page(rows, Orders.intOf(text(c.json(), "pageNum"), 1), 1, size)));
        });
        s.route("GET", VISA + "detail/{id}", c -> visa(st, c.var("id")));
        s.route("GET", "/api/zql-cus-subject-api/api/v2/static/info", c -> text(st.find("staticTexts", "key", "visaPolicy"), "text"));
        s.route("POST", VISA + "orderVisa", c -> visaOrder(st, c.user(), c.json()));
        // the photo of a visa order's signed delivery note, then the order's delivery record
        s.route("POST", UPLOAD, c -> {
            String body = c.body != null && c.body.isJsonPrimitive() ? c.body.getAsString() : String.valueOf(c.body);
            if (body.isEmpty() || "null".equals(body)) {
                throw new BookingServer.Fail("上传内容为空");
            }
            JsonObject up = st.insert("uploads", obj("accountId", text(c.user(), "id"), "size", body.length(),
                    "time", System.currentTimeMillis()));
            return UPLOAD + "/" + text(up, "id");
        });
        s.route("POST", "/api/zql-cus-order-api/api/v1/order/visa/visa/update/delivery", c -> {
            JsonObject me = c.user();
            JsonObject order = st.find("visaOrders", "id", text(c.json(), "orderId"));
            order = order == null ? st.find("visaOrders", "orderNo", text(c.json(), "orderId")) : order;
            if (order == null || !text(order, "accountId").equals(text(me, "id"))) {
                throw new BookingServer.Fail("签证订单不存在");
            }
            if (!text(c.json(), "deliveryUrl").startsWith(UPLOAD + "/")) {
                throw new BookingServer.Fail("请先上传签收照片");
            }
            order.addProperty("deliveryUrl", text(c.json(), "deliveryUrl"));
            order.addProperty("deliveryTime", System.currentTimeMillis());
            return "签收信息已更新";
        });
    }

    // ---------------------------------------------------------------- travellers

    /**
     * The CTraveller rows of a search (name, pinyin name, employee number or mobile holding the
     * text), 10 a page from page 1: "query" the company's employees for a secretary and the user
     * alone for others, "all" every employee of the company, "trip" the travellers of a business trip.
     */
    static JsonArray travellers(Store st, Call c, String mode) {
        JsonObject company = UserRoutes.companyOf(st, c.user());
        JsonArray out = new JsonArray();
        if (company == null) {
            return out;
        }
        List<String> ids = new ArrayList<>();
        if ("trip".equals(mode)) {
            for (JsonElement p : arr(TravelRoutes.business(st, c.q("id")), "passengers")) {
                ids.add(text(p.getAsJsonObject(), "passengerId"));
            }
        }
        boolean secretary = "1".equals(text(company, "isSecretary")) || "3".equals(text(company, "isSecretary"));
        String key = c.q("name") == null ? "" : c.q("name").trim().toLowerCase();
        List<JsonObject> rows = st.select("employees", e -> text(e, "corpCode").equals(text(company, "corpCode"))
                && ("all".equals(mode) || "trip".equals(mode) && ids.contains(text(e, "id"))
                || "query".equals(mode) && (secretary || text(e, "id").equals(text(company, "employeeId"))))
                && (key.isEmpty() || FlightRoutes.matches(e, key, "name", "nameEn", "employeeNo", "mobile")));
        rows.sort((a, b) -> text(a, "employeeNo").compareTo(text(b, "employeeNo")));
        for (JsonObject e : Orders.page(rows, Orders.intOf(c.q("pageNo"), 1), 1, 10)) {
            JsonObject t = UserRoutes.person(st, e);
            JsonObject cost = st.find("costCenters", "id", text(e, "costCenterId"));
            t.addProperty("costInfoId", text(cost, "id"));
            t.addProperty("costInfoName", text(cost, "name"));
            out.add(t);
        }
        return out;
    }

    /** An employee of the signed-in user's company by id. */
    static JsonObject employee(Store st, JsonObject me, String parId) {
        JsonObject company = UserRoutes.companyOf(st, me);
        JsonObject e = st.find("employees", "id", parId);
        if (e == null || company == null || !text(e, "corpCode").equals(text(company, "corpCode"))) {
            throw new BookingServer.Fail("未找到该出行人");
        }
        return e;
    }

    /** PassengerDetailResponse: department, English name, birthday and certificates. */
    static JsonObject passenger(Store st, JsonObject e) {
        JsonArray certs = new JsonArray();
        for (JsonObject c : st.select("certificates", c -> text(c, "parId").equals(text(e, "id")))) {
            certs.add(obj("parId", text(c, "parId"), "certType", c.get("certType"), "certName", UserRoutes.certName(text(c, "certType")),
                    "certNo", text(c, "certNo"), "nameOnCert", text(c, "nameOnCert"), "nation", text(c, "nation"),
                    "expiryDate", text(c, "expiryDate")));
        }
        return obj("depName", text(e, "deptName"), "sysPassenger", obj("paEngHostname", text(e, "nameEn"), "paBirthday", text(e, "birthday")),
                "sysParCerts", certs);
    }

    /** updatePsgCertInfos: a traveller's nationality, sex and birthday, and certificates added or changed by type. */
    static String updatePassenger(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject form = c.json();
        synchronized (st) {
            for (JsonElement i : arr(form, "paNationInfos")) {
                JsonObject info = i.getAsJsonObject();
                JsonObject e = employee(st, me, text(info, "psgId"));
                for (String[] f : new String[][]{{"nation", "nation"}, {"gender", "sex"}, {"birthday", "birthday"}}) {
                    if (!text(info, f[0]).isEmpty()) {
                        e.addProperty(f[1], text(info, f[0]));
                    }
                }
            }
            for (JsonElement i : arr(form, "psgCertInfoList")) {
                JsonObject cert = i.getAsJsonObject();
                JsonObject e = employee(st, me, text(cert, "parId"));
                if (text(cert, "certNo").trim().isEmpty()) {
                    throw new BookingServer.Fail("证件号码不能为空");
                }
                JsonObject row = null;
                for (JsonObject old : st.select("certificates", r -> text(r, "parId").equals(text(e, "id")))) {
                    row = text(old, "certType").equals(text(cert, "certType")) ? old : row;
                }
                if (row == null) {
                    row = st.insert("certificates", obj("id", "C" + st.newId(), "parId", text(e, "id"),
                            "certType", Orders.intOf(text(cert, "certType"), 1)));
                }
                row.addProperty("certNo", text(cert, "certNo").trim());
                row.addProperty("nameOnCert", text(cert, "nameOnCert"));
                row.addProperty("nation", text(cert, "nation"));
                row.addProperty("expiryDate", text(cert, "expiryDate").isEmpty() ? "" : Orders.fmt(Orders.lng(cert, "expiryDate"), "yyyy-MM-dd"));
            }
        }
        return "修改成功";
    }

    // ---------------------------------------------------------------- 12306

    /**
     * bindTrain: checks the 12306 account (table accounts12306) and binds it to the user: status
     * "1" bound, "3" waiting for the account's SMS verification (a code goes to its phone).
     */
    static String bind12306(Store st, JsonObject me, JsonObject req) {
        JsonObject acc = st.find("accounts12306", "loginName", text(req, "loginName").trim());
        String pwd = text(req, "logigPwd").isEmpty() ? text(req, "loginPwd") : text(req, "logigPwd");
        if (acc == null || !text(acc, "password").equals(pwd)) {
            throw new BookingServer.Fail("12306账号或密码错误");
        }
        boolean verify = Orders.bool(acc, "needVerify");
        me.add("bind12306", obj("loginName", text(acc, "loginName"), "status", verify ? "3" : "1",
                "userId", text(req, "userId").isEmpty() ? text(me, "employeeId") : text(req, "userId")));
        if (verify) {
            UserRoutes.sendCode(st, text(acc, "mobile"));
        }
        return "绑定请求已提交";
    }

    /** checkBind: Login12306Response of the user's binding. */
    static JsonObject bindResult(JsonObject me) {
        JsonObject b = Orders.obj(me, "bind12306");
        switch (text(b, "status")) {
            case "1":
                return obj("code", "1", "msg", "绑定成功");
            case "3":
                return obj("code", "3", "msg", "该12306账号需要核验");
            case "0":
                return obj("code", "2", "msg", "12306账号已失效，请重新绑定");
            default:
                return obj("code", "2", "msg", "未绑定12306账号");
        }
    }

    /** checkBindStatus: a binding whose account is gone or changed its password turns "0" (invalid). */
    static String bindStatus(Store st, JsonObject me) {
        JsonObject b = Orders.obj(me, "bind12306");
        if (b.size() > 0 && st.find("accounts12306", "loginName", text(b, "loginName")) == null) {
            b.addProperty("status", "0");
        }
        return text(b, "status");
    }

    /** smsVerify12306Account: the code sent to the bound account's phone verifies it. */
    static String verify12306(Store st, JsonObject me, JsonObject req) {
        JsonObject b = Orders.obj(me, "bind12306");
        JsonObject acc = st.find("accounts12306", "loginName", text(b, "loginName"));
        if (acc == null) {
            throw new BookingServer.Fail("未绑定12306账号");
        }
        UserRoutes.checkCode(st, text(acc, "mobile"), text(req, "verificationCode"));
        acc.addProperty("needVerify", false);
        b.addProperty("status", "1");
        return "核验成功";
    }

    /** passengerQuery: the passengers of the bound, verified 12306 account. */
    static JsonArray passengers12306(Store st, JsonObject me) {
        JsonObject b = Orders.obj(me, "bind12306");
        JsonObject acc = "1".equals(text(b, "status")) ? st.find("accounts12306", "loginName", text(b, "loginName")) : null;
        JsonArray out = new JsonArray();
        for (JsonElement p : arr(acc, "passengers")) {
            JsonObject row = p.getAsJsonObject().deepCopy();
            row.addProperty("accountId", text(b, "loginName"));
            out.add(row);
        }
        return out;
    }

    /**
     * queryVerifyCodeResult: a passenger of the bound account that 12306 has checked answers status
     * "1"; others get the code to send to 12306 from their phone, valid 30 minutes, and status "0".
     */
    static JsonObject passengerVerify(Store st, JsonObject me, JsonObject req) {
        for (JsonElement p : passengers12306(st, me)) {
            JsonObject row = p.getAsJsonObject();
            if (text(row, "parName").equals(text(req, "certOnName")) && "1".equals(text(row, "parStatus"))) {
                return obj("status", "1", "passengerName", text(row, "parName"), "userId", text(req, "userId"));
            }
        }
        synchronized (st) {
            JsonObject code = st.find("verifyCodes12306", "mobileNo", text(req, "mobileNo"));
            if (code == null || Orders.lng(code, "expireDate") < System.currentTimeMillis()) {
                st.table("verifyCodes12306").remove(code);
                code = st.insert("verifyCodes12306", obj("mobileNo", text(req, "mobileNo"),
                        "verifyCode", String.format("%06d", Long.parseLong(st.newId()) % 1000000),
                        "expireDate", System.currentTimeMillis() + 30 * 60 * 1000L));
            }
            return obj("status", "0", "passengerName", text(req, "certOnName"), "userId", text(req, "userId"),
                    "verifyCode", text(code, "verifyCode"), "expireDate", text(code, "expireDate"));
        }
    }

    // ---------------------------------------------------------------- messages and visas

    /** push/history: the signed-in account's messages of a kind, newest first, 10 a page from page 1. */
    static JsonObject messages(Store st, Call c, String kind) {
        String id = text(c.user(), "id");
        List<JsonObject> rows = st.select("pushMessages", m -> id.equals(text(m, "accountId")) && kind.equals(text(m, "kind")));
        rows.sort((a, b) -> text(b, "gmtCreate").compareTo(text(a, "gmtCreate")));
        return obj("count", String.valueOf(rows.size()), "pushLists", Store.array(Orders.page(rows, Orders.intOf(c.q("pageNo"), 1), 1, 10)));
    }

    static JsonObject visa(Store st, String id) {
        JsonObject v = st.find("visaProducts", "id", id);
        if (v == null) {
            throw new BookingServer.Fail("签证产品不存在");
        }
        return v;
    }

    /** orderVisa: an order for a visa product, priced from the product. */
    static JsonObject visaOrder(Store st, JsonObject me, JsonObject form) {
        JsonObject v = visa(st, text(form, "prodId"));
        int persons = Orders.intOf(text(form, "personNum"), 0);
        if (persons <= 0 || text(form, "contactName").trim().isEmpty() || text(form, "contactPhone").trim().isEmpty()) {
            throw new BookingServer.Fail("请填写人数和联系人");
        }
        String id = st.newId();
        st.insert("visaOrders", obj("id", id, "orderNo", "5" + id, "orderStatus", "1", "accountId", text(me, "id"),
                "prodId", text(v, "id"), "personNum", persons, "contactName", text(form, "contactName"),
                "contactPhone", text(form, "contactPhone"), "amount", Orders.num(v, "saleRate") * persons,
                "createTime", System.currentTimeMillis()));
        return obj("orderId", id, "orderNo", "5" + id, "orderStatus", "1");
    }
}
