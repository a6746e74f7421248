// Part of the booking-server stand-in (see BookingServer): invoices of issued orders (ApiInvoiceService).
// An order's invoiceable contents (ticket, insurance, stay, train ticket, car ride) are offered per
// traveller until an invoice holds them; an application issues one invoice (table "invoices") per
// chosen invoice type at once, a void frees its contents again. The user's last company title is
// kept as their common title; company titles are looked up in table "invoiceTitles".
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static bookingserver.FlightRoutes.obj;
import static bookingserver.Orders.arr;
import static bookingserver.Store.text;

final class InvoiceRoutes {

    static final String INVOICE = "/api/zql-obt-invoice-api/api/v1/invoice/";
    /** Invoice types: code, name. */
    static final String[][] TYPES = {{"100", "行程单"}, {"026", "增值税电子普通发票"}, {"007", "增值税普通发票"},
            {"004", "增值税专用发票"}, {"028", "增值税电子专用发票"}, {"025", "增值税卷式发票"}};

    private InvoiceRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("POST", INVOICE + "front/invoiceApply/{orderNo}/{orderType}", c -> productInfo(PayRoutes.own(st, c.user(), c.var("orderNo"))));
        s.route("POST", INVOICE + "front/invoiceApply/{orderNo}/{passengerId}/{orderType}", c -> {
            JsonObject row = issued(PayRoutes.own(st, c.user(), c.var("orderNo")));
            return obj("availableVOList", available(st, row, Arrays.asList(c.var("passengerId").split(","))));
        });
        s.route("POST", INVOICE + "front/doInvoiceApply", c -> apply(st, c.user(), c.json()));
        s.route("POST", INVOICE + "front/invoiceApplyHistory/{orderNo}", c -> obj("applyHistoryList", history(st, c, false)));
        s.route("POST", INVOICE + "front/invoiceDownload/{orderNo}", c -> obj("downloadList", history(st, c, true)));
        s.route("POST", INVOICE + "front/doInvoiceApplyCancel/{invoiceId}", c -> cancel(st, c.user(), c.var("invoiceId")));
        s.route("POST", INVOICE + "front/queryCommonInvoiceInfo", c -> {
            JsonObject title = Orders.obj(c.user(), "invoiceTitle").deepCopy();
            title.addProperty("existsFlag", title.size() == 0 ? "0" : "-1");
            return title;
        });
        s.route("POST", INVOICE + "sales/bizinfo/companySearch", c -> companySearch(st, c.json()));
        // the file behind an electronic invoice's download link (fetched by the system downloader, without a session)
        s.route("GET", INVOICE + "front/invoiceFile/{id}", c -> {
            JsonObject inv = st.find("invoices", "id", c.var("id"));
            if (inv == null || !"200".equals(text(inv, "invoiceStatus"))) {
                throw new BookingServer.Fail("发票不存在或已作废");
            }
            return inv;
        });
    }

    static JsonObject issued(JsonObject row) {
        if (!Orders.ISSUED.equals(text(row, "state"))) {
            throw new BookingServer.Fail("订单出票（确认）后才能开具发票");
        }
        return row;
    }

    static String typeName(String code) {
        for (String[] t : TYPES) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return null;
    }

    /** invoiceApply/{orderNo}/{orderType}: InvoiceProductInfo — the order's product and its travellers. */
    static JsonObject productInfo(JsonObject row) {
        String type = text(row, "orderType");
        JsonObject product = obj("carProductDetail", null, "flightProductDetail", null, "hotelProductDetail", null, "trainProductDetail", null);
        if ("1".equals(type) || "11".equals(type)) {
            product.add("flightProductDetail", obj("orderNo", text(row, "orderNo"), "segments", PayRoutes.segments(row, "yyyy-MM-dd HH:mm")));
        } else if ("2".equals(type)) {
            product.add("hotelProductDetail", PayRoutes.hotel(row, "yyyy-MM-dd"));
        } else if ("3".equals(type)) {
            product.add("trainProductDetail", PayRoutes.train(row, "yyyy-MM-dd HH:mm"));
        }
        JsonArray people = new JsonArray();
        for (JsonElement e : arr(row, "psgs")) {
            people.add(obj("id", text(e.getAsJsonObject(), "id"), "name", text(e.getAsJsonObject(), "name"), "select", false));
        }
        return obj("orderNo", text(row, "orderNo"), "orderProductInfoVO", product, "passengerBaseVOList", people);
    }

    /**
     * The contents an order can be invoiced for, per traveller: [contentType, name, invoice type
     * codes, price of one traveller's part]. Hotel and car contents are the whole order (one part).
     */
    static Object[][] contents(JsonObject row) {
        JsonObject d = Orders.obj(row, "detail");
        int people = Math.max(1, arr(row, "psgs").size());
        double amount = Orders.num(row, "amount");
        switch (text(row, "orderType")) {
            case "1":
            case "11":
                JsonObject ins = Orders.obj(d, "insurance");
                double insurance = Orders.num(ins, "price") * Orders.num(ins, "count");
                Object[] ticket = {"1", "机票款", new String[]{"100", "026", "007"}, (amount - insurance) / people};
                return insurance > 0 ? new Object[][]{ticket, {"2", "保险费", new String[]{"026", "007"}, insurance / people}}
                        : new Object[][]{ticket};
            case "2":
                return new Object[][]{{"3", "住宿费", new String[]{"026", "007", "004"}, amount}};
            case "3":
                return new Object[][]{{"4", "火车票款", new String[]{"026", "007"}, amount / people}};
            default:
                return new Object[][]{{"5", "用车费", new String[]{"026", "007"}, amount}};
        }
    }

    static boolean perTraveller(String contentType) {
        return "1".equals(contentType) || "2".equals(contentType) || "4".equals(contentType);
    }

    /** Whether a live (not voided) invoice of the order already holds this content for this traveller. */
    static boolean invoiced(Store st, JsonObject row, String contentType, String psgId) {
        for (JsonObject inv : st.select("invoices", i -> text(i, "orderNo").equals(text(row, "orderNo"))
                && !"400".equals(text(i, "invoiceStatus")))) {
            for (JsonElement e : arr(inv, "contentVOList")) {
                JsonObject content = e.getAsJsonObject();
                if (contentType.equals(text(content, "contentType"))) {
                    if (!perTraveller(contentType)) {
                        return true;
                    }
                    for (JsonElement p : arr(content, "passengerBaseVOList")) {
                        if (psgId.equals(text(p.getAsJsonObject(), "id"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** AvailableVOListDTO rows: each content still open for the chosen travellers. */
    static JsonArray available(Store st, JsonObject row, List<String> psgIds) {
        JsonArray out = new JsonArray();
        for (Object[] content : contents(row)) {
            String type = (String) content[0];
            JsonArray people = new JsonArray();
            for (JsonElement e : arr(row, "psgs")) {
                JsonObject p = e.getAsJsonObject();
                if (psgIds.contains(text(p, "id")) && !invoiced(st, row, type, text(p, "id"))) {
                    people.add(obj("id", text(p, "id"), "name", text(p, "name")));
                }
            }
            if (people.size() == 0) {
                continue;
            }
            JsonArray types = new JsonArray();
            for (String code : (String[]) content[2]) {
                types.add(obj("invoiceTypeCode", code, "invoiceTypeName", typeName(code)));
            }
            double price = (double) content[3] * (perTraveller(type) ? people.size() : 1);
            out.add(obj("contentType", type, "invoiceContent", content[1], "invoiceTotalPrice", UserRoutes.money(price),
                    "invoiceTypeVOList", types, "passengerBaseVOList", people, "tradingId", text(row, "orderNo")));
        }
        return out;
    }

    /** doInvoiceApply: one invoice per chosen type over the contents it unites, issued at once. */
    static String apply(Store st, JsonObject me, JsonObject req) {
        JsonObject row = issued(PayRoutes.own(st, me, text(req, "orderNo")));
        List<String> psgIds = Arrays.asList(text(req, "passengerId").split(","));
        JsonArray details = arr(req, "applyDetailReqVOList");
        if (details.size() == 0) {
            throw new BookingServer.Fail("请选择要开票的内容");
        }
        boolean company = Orders.intOf(text(req, "invoiceTitleType"), 1) == 1;
        synchronized (st) {
            JsonArray open = available(st, row, psgIds);
            List<JsonObject> made = new java.util.ArrayList<>();
            for (JsonElement e : details) {
                JsonObject detail = e.getAsJsonObject();
                String code = text(detail, "invoiceTypeCode");
                if (typeName(code) == null) {
                    throw new BookingServer.Fail("请选择发票种类");
                }
                if (!"100".equals(code) && (text(req, "buyerTitle").trim().isEmpty()
                        || company && text(req, "buyerTaxNo").trim().isEmpty())) {
                    throw new BookingServer.Fail("请填写发票抬头和纳税人识别号");
                }
                JsonArray contents = new JsonArray();
                for (JsonElement u : arr(detail, "unionList")) {
                    JsonObject found = null;
                    for (JsonElement o : open) {
                        found = u.getAsString().equals(text(o.getAsJsonObject(), "contentType")) ? o.getAsJsonObject() : found;
                    }
                    if (found == null || !arr(found, "invoiceTypeVOList").toString().contains("\"" + code + "\"")) {
                        throw new BookingServer.Fail("所选内容已开票或不能开具" + typeName(code));
                    }
                    open.remove(found);
                    contents.add(obj("contentType", text(found, "contentType"), "invoiceContent", text(found, "invoiceContent"),
                            "invoiceTotalPrice", text(found, "invoiceTotalPrice"), "alreadyPrice", text(found, "invoiceTotalPrice"),
                            "passengerBaseVOList", found.get("passengerBaseVOList"), "ticId", text(row, "orderNo")));
                }
                String id = st.newId();
                JsonObject inv = obj("id", id, "invoiceNo", ("100".equals(code) ? "XCD" : "FP") + id, "orderNo", text(row, "orderNo"),
                        "accountId", text(me, "id"), "invoiceTypeCode", code, "invoiceTypeDesc", typeName(code),
                        "invoiceStatus", "200", "invoiceOpenDate", Orders.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"),
                        "invoiceUrlBlue", "", "invoiceUrlRed", "", "contentVOList", contents);
                for (String f : new String[]{"buyerTitle", "buyerTaxNo", "buyerBank", "buyerBankAccount", "buyerRegisterAddress",
                        "buyerRegisterPhone", "buyerAddress", "buyerEmail", "buyerPhone", "buyerRecipient", "invoiceTitleType"}) {
                    inv.addProperty(f, text(req, f));
                }
                made.add(inv);
            }
            made.forEach(inv -> st.insert("invoices", inv));
        }
        if (company && !text(req, "buyerTaxNo").trim().isEmpty()) {
            JsonObject title = obj("titleType", 1);
            for (String f : new String[]{"buyerTitle", "buyerTaxNo", "buyerBank", "buyerBankAccount", "buyerRegisterAddress",
                    "buyerRegisterPhone", "buyerAddress", "buyerEmail", "buyerPhone", "buyerRecipient"}) {
                title.addProperty(f, text(req, f));
            }
            me.add("invoiceTitle", title);
        }
        return "开票申请已提交，发票已开具";
    }

    /** invoiceApplyHistory / invoiceDownload: the order's invoices (download: issued electronic ones), newest first. */
    static JsonArray history(Store st, Call c, boolean download) {
        JsonObject row = PayRoutes.own(st, c.user(), c.var("orderNo"));
        List<JsonObject> rows = st.select("invoices", i -> text(i, "orderNo").equals(text(row, "orderNo"))
                && (!download || "200".equals(text(i, "invoiceStatus"))
                && ("026".equals(text(i, "invoiceTypeCode")) || "028".equals(text(i, "invoiceTypeCode")))));
        rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, "id")), Long.parseLong(text(a, "id"))));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject inv = r.deepCopy();
            if ("200".equals(text(r, "invoiceStatus")) && ("026".equals(text(r, "invoiceTypeCode")) || "028".equals(text(r, "invoiceTypeCode")))) {
                inv.addProperty("invoiceUrlBlue", "http://" + c.header("Host") + INVOICE + "front/invoiceFile/" + text(r, "id"));
            }
            out.add(inv);
        }
        return out;
    }

    /** doInvoiceApplyCancel: voids an issued invoice (not an itinerary receipt); its contents can be invoiced again. */
    static String cancel(Store st, JsonObject me, String id) {
        JsonObject inv = st.find("invoices", "id", id);
        if (inv == null) {
            throw new BookingServer.Fail("发票不存在");
        }
        PayRoutes.own(st, me, text(inv, "orderNo"));
        if (!"200".equals(text(inv, "invoiceStatus")) || "100".equals(text(inv, "invoiceTypeCode"))) {
            throw new BookingServer.Fail("该发票不能作废");
        }
        inv.addProperty("invoiceStatus", "400");
        return "发票已作废";
    }

    /** companySearch: the company titles whose name (or tax number) holds the text. */
    static JsonObject companySearch(Store st, JsonObject req) {
        String name = text(req, "companyName").trim().toLowerCase();
        String tax = text(req, "taxId").trim();
        JsonArray result = new JsonArray();
        if (!name.isEmpty() || !tax.isEmpty()) {
            for (JsonObject t : st.table("invoiceTitles")) {
                if (!name.isEmpty() && text(t, "name").toLowerCase().contains(name) || !tax.isEmpty() && text(t, "taxId").contains(tax)) {
                    JsonObject r = t.deepCopy();
                    r.addProperty("bankAndAccount", text(t, "bank") + " " + text(t, "bankAccount"));
                    result.add(r);
                }
            }
        }
        return obj("queryName", text(req, "companyName"), "queryTaxId", tax, "result", result);
    }
}
