// Part of the booking-server stand-in (see BookingServer): trips built from the issued orders
// (ApiOrderService journeys, flight following), business-trip applications and expense claims
// (ApiBussinessOrderService).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static bookingserver.Orders.arr;
import static bookingserver.Orders.fmt;
import static bookingserver.Orders.num;
import static bookingserver.Orders.obj;
import static bookingserver.Store.text;

final class TravelRoutes {

    static final String ORDER = "/api/zql-obt-order-api/api/v2/";
    static final String TRIP = ORDER + "businesstripapprove/";
    static final String SECONDS = "yyyy-MM-dd HH:mm:ss";

    private TravelRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        registerTours(s);
        // 行程 (TripFragment: pages from 0, 10 a page)
        s.route("GET", ORDER + "orders/personal/app/journey", c -> travels(st, c.user(), false, Orders.intOf(c.q("pageNo"), 0), 0));
        s.route("GET", ORDER + "orders/personal/app/journey/history",
                c -> travels(st, c.user(), true, Orders.intOf(c.q("pageNo"), 0), Orders.intOf(c.q("month"), 24)));
        s.route("GET", ORDER + "orders/personal/app/journeyForFirst", c -> {
            List<JsonObject> trips = journeys(st, c.user(), false, 0);
            JsonObject out = new JsonObject();
            out.add("journeyInfos", array(trips));
            out.addProperty("count", trips.size());
            out.addProperty("total", trips.size());
            return out;
        });
        s.route("GET", ORDER + "orders/personal/app/journeyWithHappiness", c -> {
            List<JsonObject> trips = journeys(st, c.user(), false, 0);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject t : trips) {
                JsonObject g = groups.computeIfAbsent(text(t, "group"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("startCity", text(t, "fromCity"));
                    n.add("personalJourneyInfoList", new JsonArray());
                    return n;
                });
                g.addProperty("endCity", text(t, "toCity"));
                g.getAsJsonArray("personalJourneyInfoList").add(t);
            }
            JsonObject out = new JsonObject();
            out.add("personalJourneyWithHappeniesList", array(new ArrayList<>(groups.values())));
            out.add("journeyInfos", array(trips));
            out.addProperty("count", trips.size());
            out.addProperty("total", trips.size());
            return out;
        });
        s.route("GET", ORDER + "orders/personal/app/journeyWithHappiness/detail", c -> {
            JsonObject me = c.user();
            JsonObject row = OrderRoutes.visible(st, c, c.q("orderId"));
            JsonObject trip = journey(st, me, row);
            JsonObject out = new JsonObject();
            out.addProperty("startCity", text(trip, "fromCity"));
            out.addProperty("endCity", text(trip, "toCity"));
            out.add("personalJourneyInfo", trip);
            return out;
        });
        // 出差申请单
        s.route("POST", TRIP + "tripapprove", c -> saveBusiness(st, c, false));
        s.route("POST", TRIP + "updateTripapprove", c -> saveBusiness(st, c, true));
        s.route("POST", TRIP + "list/tripapproves", c -> businessList(st, c, false));
        s.route("POST", TRIP + "list/ordertripapproves", c -> businessList(st, c, true));
        s.route("GET", TRIP + "tripapprove/{id}", c -> withOrders(st, own(st, c, c.var("id"))));
        s.route("GET", TRIP + "tripapproveForUpdate/{id}", c -> forUpdate(st, own(st, c, c.var("id"))));
        s.route("POST", TRIP + "deltripapprove/{id}", c -> {
            JsonObject b = own(st, c, c.var("id"));
            if ("1".equals(text(b, "status")) || "2".equals(text(b, "status"))) {
                throw new BookingServer.Fail("审批中或已通过的出差单不能删除");
            }
            synchronized (st) {
                st.table("businessOrders").remove(b);
            }
            return "删除成功";
        });
        s.route("POST", TRIP + "tripapprove/checkAbleToUser", c -> checkTrips(st, c));
        // 报销单 (ExpenseOrderListActivity, SelExpenseOrderActivity: pages from 1, 10 a page)
        s.route("POST", ORDER + "order/express", c -> expenseList(st, c));
        s.route("GET", ORDER + "order/express/{expenseNo}", c -> expenseView(st, ownExpense(st, c, c.var("expenseNo"))));
        s.route("POST", ORDER + "order/expense/add", c -> saveExpense(st, c));
        s.route("GET", ORDER + "order/express/status/{expenseNo}", c -> {
            JsonObject e = ownExpense(st, c, c.var("expenseNo"));
            if (!"0".equals(text(e, "status")) && !"2".equals(text(e, "status"))) {
                throw new BookingServer.Fail("报销单已提交");
            }
            e.addProperty("status", "1");
            return "提交成功，等待财务确认";
        });
        s.route("GET", ORDER + "order/expense/delete/{expenseNo}", c -> {
            JsonObject e = ownExpense(st, c, c.var("expenseNo"));
            if ("1".equals(text(e, "status")) || "3".equals(text(e, "status"))) {
                throw new BookingServer.Fail("报销单已提交，不能删除");
            }
            synchronized (st) {
                st.table("expenseOrders").remove(e);
            }
            return "删除成功";
        });
        s.route("POST", ORDER + "order/orderInfos", c -> {
            JsonObject me = c.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(c.json(), "orderList")) {
                JsonObject row = OrderRoutes.visible(st, c, text(e.getAsJsonObject(), "orderId"));
                JsonObject money = new JsonObject();
                money.addProperty("money", OrderRoutes.money(spent(row)));
                JsonObject info = new JsonObject();
                info.addProperty("orderId", Integer.parseInt(text(row, "id")));
                info.addProperty("orderType", OrderRoutes.appType(row));
                info.addProperty("data", money.toString());
                out.add(info);
            }
            return out;
        });
        s.route("POST", ORDER + "order/notexpress", c -> {
            JsonObject me = c.user();
            String who = text(c.json(), "userId").isEmpty() ? Orders.parId(me) : text(c.json(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : st.select("orders", r -> text(me, "corpCode").equals(text(r, "corpCode")))) {
                Orders.refresh(row);
                if (Orders.ISSUED.equals(text(row, "state")) && Orders.psg(row, who) != null && claimOf(st, text(row, "id")) == null) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray infos = new JsonArray();
            for (JsonObject row : Orders.page(rows, Orders.intOf(text(c.json(), "pageNo"), 1), 1, 10)) {
                JsonObject item = OrderRoutes.listItem(row);
                item.addProperty("amount", OrderRoutes.money(spent(row)));
                item.addProperty("price", OrderRoutes.money(spent(row)));
                infos.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("orderInfos", infos);
            return out;
        });
    }

    // ---------------------------------------------------------------- tours (personal users)

    static final String TOUR = "/api/zql-cus-travel-api/api/v1/";

    static void registerTours(BookingServer s) {
        Store st = s.store;
        // 周边游/跟团游 products grouped by destination (TourListResponse)
        s.route("POST", TOUR + "travel/list", c -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject t : st.table("tours")) {
                JsonObject g = groups.computeIfAbsent(text(t, "stopCity"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("title", k);
                    n.addProperty("pic", "");
                    n.add("products", new JsonArray());
                    return n;
                });
                JsonObject p = new JsonObject();
                for (String f : new String[]{"id", "name", "type", "pic", "startPointText", "deptCN", "sideName", "stopCity", "spot", "spotDesc"}) {
                    p.addProperty(f, text(t, f));
                }
                p.add("employee", t.get("employee"));
                p.addProperty("minPrice", num(t, "price"));
                g.getAsJsonArray("products").add(p);
            }
            return new ArrayList<>(groups.values());
        });
        s.route("GET", TOUR + "travel/single/detail/{id}", c -> {
            JsonObject t = tour(st, c.var("id"));
            JsonObject out = new JsonObject();
            out.addProperty("saleRate", num(t, "price"));
            return out;
        });
        s.route("POST", TOUR + "travel/add", c -> {
            JsonObject me = c.user();
            JsonObject body = c.json();
            JsonObject t = tour(st, text(body, "productId"));
            int persons = Orders.intOf(text(body, "personNum"), 0);
            if (persons < 1) {
                throw new BookingServer.Fail("请选择出行人数");
            }
            if (text(body, "travelDate").compareTo(fmt(System.currentTimeMillis(), "yyyy-MM-dd")) < 0) {
                throw new BookingServer.Fail("请选择出行日期");
            }
            JsonObject d = new JsonObject();
            d.add("tour", t);
            d.addProperty("travelDate", text(body, "travelDate"));
            d.addProperty("personNum", persons);
            JsonObject contact = new JsonObject();
            contact.addProperty("name", text(body, "contactName"));
            contact.addProperty("mobile", text(body, "contactPhone"));
            d.add("contact", contact);
            JsonArray passengers = new JsonArray();
            JsonObject p = new JsonObject();
            p.addProperty("parId", Orders.parId(me));
            p.addProperty("name", text(body, "contactName"));
            p.addProperty("price", num(t, "price") * persons);
            passengers.add(p);
            d.add("passengers", passengers);
            JsonObject row = Orders.create(st, me, "6", num(t, "price") * persons, d);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", text(row, "id"));
            out.addProperty("orderNo", text(row, "orderNo"));
            out.addProperty("orderStatus", "0");
            return out;
        });
        // 首页目的地与主题
        s.route("GET", "/api/zql-cus-travel-api/api/v2/destination/destinationApp", c -> {
            Map<String, JsonObject> countries = new LinkedHashMap<>();
            for (JsonObject t : st.table("tours")) {
                countries.computeIfAbsent(text(t, "country"), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("country", k);
                    n.addProperty("countryName", text(t, "countryName"));
                    n.addProperty("activitiesPic", "");
                    n.addProperty("destinationUrl", "");
                    return n;
                });
            }
            return new ArrayList<>(countries.values());
        });
        s.route("GET", TOUR + "travel/topic", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.table("tours")) {
                JsonObject o = new JsonObject();
                o.addProperty("productId", text(t, "id"));
                o.addProperty("contentName", text(t, "name"));
                o.addProperty("sideName", text(t, "sideName"));
                o.addProperty("image", text(t, "pic"));
                o.addProperty("stopCity", text(t, "stopCity"));
                o.addProperty("startPointText", text(t, "startPointText"));
                o.addProperty("dept", text(t, "deptCN"));
                o.addProperty("type", text(t, "type"));
                o.addProperty("price", num(t, "price"));
                o.addProperty("country", text(t, "country"));
                o.addProperty("countryName", text(t, "countryName"));
                o.addProperty("startPosition", 0);
                out.add(o);
            }
            return out;
        });
    }

    static JsonObject tour(Store st, String id) {
        JsonObject t = st.find("tours", "id", id);
        if (t == null) {
            throw new BookingServer.Fail("产品不存在：" + id);
        }
        return t;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    // ---------------------------------------------------------------- trips

    /** The issued orders the user booked or travels on, as journeys (PersonalJourneyListResponse). */
    static List<JsonObject> journeys(Store st, JsonObject me, boolean history, int months) {
        String parId = Orders.parId(me);
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : st.select("orders", r -> text(me, "id").equals(text(r, "accountId")) || Orders.psg(r, parId) != null)) {
            Orders.refresh(row);
            String re = text(row, "reStatus");
            if (!Orders.ISSUED.equals(text(row, "state")) || "4".equals(re) || "5".equals(re)) {
                continue;
            }
            JsonObject trip = journey(st, me, row);
            long end = Orders.lng(trip, "endTime");
            boolean past = end < now;
            if (past == history && (!history || end >= now - months * 31L * 86400000L)) {
                out.add(trip);
            }
        }
        out.sort((a, b) -> history ? Long.compare(b.get("travelData").getAsLong(), a.get("travelData").getAsLong())
                : Long.compare(a.get("travelData").getAsLong(), b.get("travelData").getAsLong()));
        return out;
    }

    /** CTravel of a page of journeys. */
    static Object travels(Store st, JsonObject me, boolean history, int page, int months) {
        List<JsonObject> trips = journeys(st, me, history, months);
        JsonObject out = new JsonObject();
        out.add("journeyInfos", array(Orders.page(trips, page, 0, 10)));
        out.add("personalFlightInfos", new JsonArray());
        out.addProperty("count", trips.size());
        out.addProperty("total", trips.size());
        return out;
    }

    /**
     * One order as a journey. Times inside the items are epoch seconds as the app's trip entities
     * read them; travelData is ms. Extra fields group, fromCity, toCity and endTime serve the lists.
     */
    static JsonObject journey(Store st, JsonObject me, JsonObject row) {
        JsonObject d = obj(row, "detail");
        boolean creator = text(me, "id").equals(text(row, "accountId"));
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", text(row, "orderNo"));
        j.addProperty("orderId", text(row, "id"));
        String business = text(obj(d, "travel"), "businessTripId");
        j.addProperty("group", business.isEmpty() ? text(row, "id") : business);
        long start;
        long end;
        switch (text(row, "orderType")) {
            case "1":
            case "11": {
                JsonArray segs = OrderRoutes.segmentsNow(row);
                JsonObject first = segs.size() > 0 ? segs.get(0).getAsJsonObject() : new JsonObject();
                JsonObject last = segs.size() > 0 ? segs.get(segs.size() - 1).getAsJsonObject() : new JsonObject();
                start = Orders.lng(first, "takeOffDate");
                end = Orders.lng(last, "arriveDate");
                JsonObject cabin = obj(d, "cabin");
                JsonObject f = new JsonObject();
                f.addProperty("departureDate", String.valueOf(start / 1000));
                f.addProperty("depTime", fmt(start, "HH:mm"));
                f.addProperty("departureAirport", text(first, "takeOffAirportName"));
                f.addProperty("depTerm", text(first, "takeOffTerminal"));
                f.addProperty("departureCity", text(first, "takeOffCity"));
                f.addProperty("takeoffTerminal", text(first, "takeOffTerminal"));
                f.addProperty("arriveDate", String.valueOf(end / 1000));
                f.addProperty("arriveAirport", text(last, "arriveAirportName"));
                f.addProperty("arriveCity", text(last, "arriveCity"));
                f.addProperty("arrTerm", text(last, "arriveTerminal"));
                f.addProperty("arriveTerminal", text(last, "arriveTerminal"));
                f.addProperty("flightNo", text(first, "flightNo"));
                f.addProperty("companyName", text(first, "airlineShortName").isEmpty() ? text(first, "airlineName") : text(first, "airlineShortName"));
                f.addProperty("orderId", text(row, "id"));
                f.addProperty("shipping", text(cabin, "name"));
                f.addProperty("isInter", "11".equals(text(row, "orderType")) ? "1" : "0");
                f.addProperty("orderCreater", creator);
                JsonObject s = Orders.psg(row, Orders.parId(me));
                f.addProperty("ticketNo", s == null ? text(arr(row, "psgs").get(0).getAsJsonObject(), "ticketNo") : text(s, "ticketNo"));
                f.addProperty("meal", OrderRoutes.meal(text(first, "meal")));
                f.addProperty("stopCity", segs.size() > 1 ? text(first, "arriveCity") : "");
                f.addProperty("attention", st.select("attentions", a -> text(a, "accountId").equals(text(me, "id"))
                        && text(a, "orderId").equals(text(row, "id"))).size() > 0);
                f.add("flightInfo", flightInfo(st, first, last, start, end));
                j.addProperty("type", 1);
                j.add("airInfo", f);
                j.addProperty("fromCity", text(first, "takeOffCity"));
                j.addProperty("toCity", text(last, "arriveCity"));
                break;
            }
            case "2": {
                JsonObject h = obj(d, "hotel");
                start = Orders.parse(text(d, "arrivalDate"));
                end = Orders.parse(text(d, "departureDate")) + 12 * 3600000L;
                JsonObject o = new JsonObject();
                o.addProperty("hotelCity", text(h, "cityName"));
                o.addProperty("hotelName", text(h, "hotelName"));
                long latest = Orders.lng(d, "latestArrivalTime");
                o.addProperty("lastArrivalTime", latest > 0 ? fmt(latest, "HH:mm") : "18:00");
                o.addProperty("roomName", text(obj(d, "room"), "roomName"));
                o.addProperty("arriveDate", start / 1000);
                o.addProperty("leaveDate", Orders.parse(text(d, "departureDate")) / 1000);
                o.addProperty("commitNo", text(arr(row, "psgs").size() > 0 ? arr(row, "psgs").get(0).getAsJsonObject() : null, "ticketNo"));
                o.addProperty("contactNumber", text(h, "phone"));
                o.addProperty("address", text(h, "address"));
                o.addProperty("orderCreater", creator);
                j.addProperty("type", 2);
                j.add("hotelInfo", o);
                j.addProperty("fromCity", text(h, "cityName"));
                j.addProperty("toCity", text(h, "cityName"));
                break;
            }
            case "3": {
                JsonObject t = OrderRoutes.trainNow(row);
                JsonObject s = Orders.psg(row, Orders.parId(me));
                if (s == null) {
                    s = arr(row, "psgs").size() > 0 ? arr(row, "psgs").get(0).getAsJsonObject() : new JsonObject();
                }
                JsonObject a = OrderRoutes.find(arr(row, "alters"), text(s, "reorderId"));
                if (a != null && "1".equals(text(a, "status"))) {
                    t = obj(a, "trip");
                }
                start = Orders.lng(t, "takeOffDate");
                end = Orders.lng(t, "arriveDate");
                JsonObject o = new JsonObject();
                o.addProperty("checi", text(t, "trainCode"));
                o.addProperty("trainDate", text(t, "trainDate"));
                o.addProperty("startTime", start / 1000);
                o.addProperty("endTime", end / 1000);
                o.addProperty("day", text(t, "arriveDays"));
                o.addProperty("fromStationNameCn", text(t, "fromStationName"));
                o.addProperty("toStationNameCn", text(t, "toStationName"));
                o.addProperty("runTime", String.valueOf(OrderRoutes.minutes(text(t, "runTime")) * 60));
                o.addProperty("siteCode", text(t, "seatCode"));
                o.addProperty("siteCodeCH", text(t, "seatName"));
                o.addProperty("siteInfo", a != null ? text(obj(a, "seats"), text(s, "id")) : OrderRoutes.seat(OrderRoutes.ticketOf(d, text(s, "parId"))));
                o.addProperty("orderCreater", creator);
                j.addProperty("type", 3);
                j.add("trainInfo", o);
                j.addProperty("fromCity", text(t, "fromCity"));
                j.addProperty("toCity", text(t, "toCity"));
                break;
            }
            default: {
                start = Orders.parse(text(d, "startTime"));
                end = start + 2 * 3600000L;
                JsonObject o = new JsonObject();
                String kind = text(d, "orderKind");
                o.addProperty("orderType", "1".equals(kind) || "2".equals(kind) ? kind : "3");
                o.addProperty("carType", text(obj(d, "car"), "carTypeName"));
                o.addProperty("startAddress", text(obj(d, "from"), "address"));
                o.addProperty("startTime", String.valueOf(start / 1000));
                o.addProperty("endAddress", text(obj(d, "to"), "address"));
                o.addProperty("endTime", "");
                o.addProperty("driverName", "");
                o.addProperty("driverPhone", "");
                o.addProperty("driverNO", "");
                o.addProperty("startCity", text(obj(d, "from"), "city"));
                o.addProperty("orderCreater", creator);
                j.addProperty("type", 4);
                j.add("carInfo", o);
                j.addProperty("fromCity", text(obj(d, "from"), "city"));
                j.addProperty("toCity", text(obj(d, "to"), "city"));
            }
        }
        j.addProperty("travelData", start);
        j.addProperty("endTime", end);
        return j;
    }

    /** The flight's status card (TripFlightInfo) from its schedule; the state follows the clock. */
    static JsonObject flightInfo(Store st, JsonObject first, JsonObject last, long start, long end) {
        long now = System.currentTimeMillis();
        JsonObject f = new JsonObject();
        f.addProperty("flightNo", text(first, "flightNo"));
        f.addProperty("flightCompany", text(first, "airlineName"));
        f.addProperty("flightDep", text(first, "takeOffCity"));
        f.addProperty("flightArr", text(last, "arriveCity"));
        f.addProperty("flightDepAirport", text(first, "takeOffAirportName"));
        f.addProperty("flightArrAirport", text(last, "arriveAirportName"));
        f.addProperty("flightDepcode", text(first, "takeOffAirportCode"));
        f.addProperty("flightArrcode", text(last, "arriveAirportCode"));
        f.addProperty("flightHTerminal", text(first, "takeOffTerminal"));
        f.addProperty("flightTerminal", text(last, "arriveTerminal"));
        for (String k : new String[]{"Plan", "Ready"}) {
            f.addProperty("flightDeptime" + k + "Date", fmt(start, SECONDS));
            f.addProperty("flightArrtime" + k + "Date", fmt(end, SECONDS));
        }
        f.addProperty("flightDeptimeDate", now >= start ? fmt(start, SECONDS) : "");
        f.addProperty("flightArrtimeDate", now >= end ? fmt(end, SECONDS) : "");
        String state = now >= end ? "到达" : now >= start ? "起飞" : "计划";
        f.addProperty("flightState", state);
        f.addProperty("currentState", now >= start ? state : now >= start - 45 * 60000L ? "值机结束"
                : now >= start - 3 * 3600000L ? "开始值机" : "计划");
        f.addProperty("checkinTable", text(st.find("airlines", "code", text(first, "airlineCode")), "checkinTable"));
        f.addProperty("stopFlag", "0");
        f.addProperty("shareFlag", "0");
        return f;
    }

    // ---------------------------------------------------------------- business trips

    static final String[] NEED_BOOK = {"", "机票", "酒店", "火车票", "专车"};

    static String needBookNames(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            int i = Orders.intOf(code, 0);
            if (i > 0 && i < NEED_BOOK.length) {
                sb.append(sb.length() > 0 ? "," : "").append(NEED_BOOK[i]);
            }
        }
        return sb.toString();
    }

    /** A business trip by its id or businessTripId. */
    static JsonObject business(Store st, String key) {
        JsonObject b = st.find("businessOrders", "id", key);
        if (b == null) {
            b = st.find("businessOrders", "businessTripId", key);
        }
        if (b == null) {
            throw new BookingServer.Fail("出差单不存在：" + key);
        }
        return b;
    }

    /** A business trip of the signed-in user's company. */
    static JsonObject own(Store st, Call c, String key) {
        JsonObject me = c.user();
        JsonObject b = business(st, key);
        if (!text(me, "corpCode").equals(text(b, "corpCode"))) {
            throw new BookingServer.Fail("无权查看该出差单");
        }
        return b;
    }

    static String passengerNames(JsonObject b) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : arr(b, "passengers")) {
            sb.append(sb.length() > 0 ? "、" : "").append(text(e.getAsJsonObject(), "passengerName"));
        }
        return sb.toString();
    }

    /** POST tripapprove / updateTripapprove: stores a business trip (BusinessOrder). */
    static Object saveBusiness(Store st, Call c, boolean update) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        if (text(body, "tripStartTime").isEmpty() || text(body, "tripEndTime").isEmpty()) {
            throw new BookingServer.Fail("请选择出差时间");
        }
        if (text(body, "tripEndTime").compareTo(text(body, "tripStartTime")) < 0) {
            throw new BookingServer.Fail("结束时间不能早于开始时间");
        }
        synchronized (st) {
            JsonObject b;
            if (update) {
                b = own(st, c, text(body, "businessTripId").isEmpty() ? text(body, "id") : text(body, "businessTripId"));
                if ("1".equals(text(b, "status")) || "2".equals(text(b, "status"))) {
                    throw new BookingServer.Fail("审批中或已通过的出差单不能修改");
                }
            } else {
                b = new JsonObject();
                String id = st.newId();
                b.addProperty("id", id);
                b.addProperty("businessTripId", "BT" + id);
                b.addProperty("corpCode", text(me, "corpCode"));
                b.addProperty("accountId", text(me, "id"));
                b.addProperty("submitterParId", Orders.parId(me));
                b.addProperty("userCreate", text(me, "name"));
                b.addProperty("gmtCreate", System.currentTimeMillis());
                st.insert("businessOrders", b);
            }
            b.addProperty("status", "0");
            for (String f : new String[]{"purpose", "tripReason", "tripStartTime", "tripEndTime", "needBook"}) {
                b.addProperty(f, text(body, f));
            }
            b.add("cities", arr(body, "cities"));
            JsonArray passengers = arr(body, "passengers");
            if (passengers.size() == 0) {
                passengers = arr(b, "passengers");
            }
            if (passengers.size() == 0) {
                JsonObject p = new JsonObject();
                p.addProperty("passengerId", Orders.parId(me));
                p.addProperty("passengerParid", Orders.parId(me));
                p.addProperty("passengerName", text(me, "name"));
                passengers.add(p);
            }
            b.add("passengers", passengers);
            JsonArray trips = new JsonArray();
            for (JsonElement e : arr(body, "trips")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (text(t, "id").isEmpty()) {
                    t.addProperty("id", st.newId());
                }
                t.addProperty("btId", text(b, "id"));
                trips.add(t);
            }
            b.add("trips", trips);
            return forUpdate(st, b);
        }
    }

    /** The fields every business-trip answer shares (BusinessOrderBean). */
    static JsonObject businessBase(Store st, JsonObject b) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "businessTripId", "corpCode", "status", "purpose", "tripReason",
                "tripStartTime", "tripEndTime", "userCreate"}) {
            o.addProperty(f, text(b, f));
        }
        o.addProperty("needBook", needBookNames(text(b, "needBook")));
        JsonArray codes = new JsonArray();
        for (String code : text(b, "needBook").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        o.add("needBooks", codes);
        o.addProperty("duration", text(b, "tripStartTime") + " 至 " + text(b, "tripEndTime"));
        JsonArray passengers = arr(b, "passengers");
        o.addProperty("tripPassengerName", passengerNames(b));
        o.addProperty("tripPassengerId", passengers.size() > 0 ? text(passengers.get(0).getAsJsonObject(), "passengerId") : "");
        o.add("passengers", passengers);
        o.add("trips", arr(b, "trips"));
        o.add("approves", ApproveRoutes.records(st, "5", text(b, "id")));
        return o;
    }

    /** BusinessOrder, as the edit screen reads it: cities as a list, gmtCreate in ms. */
    static JsonObject forUpdate(Store st, JsonObject b) {
        JsonObject o = businessBase(st, b);
        o.add("cities", arr(b, "cities"));
        o.addProperty("gmtCreate", text(b, "gmtCreate"));
        return o;
    }

    /** BusinessOrder1, as lists and details read it: cities joined, gmtCreate formatted. */
    static JsonObject listView(Store st, JsonObject b) {
        JsonObject o = businessBase(st, b);
        o.addProperty("cities", String.join(",", strings(arr(b, "cities"))));
        o.addProperty("gmtCreate", fmt(Orders.lng(b, "gmtCreate"), "yyyy-MM-dd HH:mm"));
        return o;
    }

    /** BusinessOrder1 with the orders booked under the trip, per product. */
    static JsonObject withOrders(Store st, JsonObject b) {
        JsonObject o = listView(st, b);
        for (String list : new String[]{"flights", "hotels", "trains", "cars"}) {
            o.add(list, new JsonArray());
        }
        for (JsonObject row : st.select("orders", r -> {
            String id = text(obj(obj(r, "detail"), "travel"), "businessTripId");
            return !id.isEmpty() && (id.equals(text(b, "id")) || id.equals(text(b, "businessTripId")));
        })) {
            Orders.refresh(row);
            String list = OrderRoutes.isAir(row) ? "flights" : "2".equals(text(row, "orderType")) ? "hotels"
                    : "3".equals(text(row, "orderType")) ? "trains" : "cars";
            o.getAsJsonArray(list).add(OrderRoutes.details(st, row));
        }
        return o;
    }

    /**
     * POST list/tripapproves (the user's applications, by status) and list/ordertripapproves
     * (passed, unfinished trips the user may book a product of under); pages from 1.
     */
    static Object businessList(Store st, Call c, boolean forBooking) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        String status = text(body, "status");
        String type = text(body, "orderType");
        String today = fmt(System.currentTimeMillis(), "yyyy-MM-dd");
        String parId = Orders.parId(me);
        List<JsonObject> rows = st.select("businessOrders", b -> {
            if (!text(me, "corpCode").equals(text(b, "corpCode"))) {
                return false;
            }
            if (!forBooking) {
                return text(me, "id").equals(text(b, "accountId")) && (status.isEmpty() || status.equals(text(b, "status")));
            }
            boolean traveller = text(me, "id").equals(text(b, "accountId"));
            for (JsonElement p : arr(b, "passengers")) {
                traveller |= parId.equals(text(p.getAsJsonObject(), "passengerId")) || parId.equals(text(p.getAsJsonObject(), "passengerParid"));
            }
            return traveller && "2".equals(text(b, "status")) && text(b, "tripEndTime").compareTo(today) >= 0
                    && (type.isEmpty() || ("," + text(b, "needBook") + ",").contains("," + type + ","));
        });
        rows.sort((a, b) -> Long.compare(Orders.lng(b, "gmtCreate"), Orders.lng(a, "gmtCreate")));
        JsonArray list = new JsonArray();
        for (JsonObject b : Orders.page(rows, Orders.intOf(text(body, "num"), 1), 1, Orders.intOf(text(body, "size"), 10))) {
            list.add(listView(st, b));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(rows.size()));
        out.add("tripList", list);
        return out;
    }

    /**
     * POST checkAbleToUser: every chosen trip for every traveller of its business trip, marked
     * avalible "0" when the traveller already holds a live order for that trip.
     */
    static Object checkTrips(Store st, Call c) {
        c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(c.json(), "tripRelTrips")) {
            JsonObject trip = e.getAsJsonObject();
            JsonObject b = business(st, text(trip, "btId"));
            for (JsonElement p : arr(b, "passengers")) {
                JsonObject passenger = p.getAsJsonObject();
                String who = text(passenger, "passengerId");
                boolean used = !st.select("orders", r -> {
                    String id = text(obj(obj(r, "detail"), "travel"), "businessTripId");
                    Orders.refresh(r);
                    return (id.equals(text(b, "id")) || id.equals(text(b, "businessTripId")))
                            && OrderRoutes.appType(r).equals(text(trip, "tripType"))
                            && !Orders.CANCELED.equals(text(r, "state")) && Orders.psg(r, who) != null;
                }).isEmpty();
                JsonObject t = trip.deepCopy();
                t.addProperty("passengerId", who);
                t.addProperty("passengerName", text(passenger, "passengerName"));
                t.addProperty("avalible", used ? "0" : "1");
                out.add(t);
            }
        }
        JsonObject res = new JsonObject();
        res.add("trips", out);
        return res;
    }

    // ---------------------------------------------------------------- expense claims

    /** What an order finally cost: its amount less refunds, plus paid changes. */
    static double spent(JsonObject row) {
        double sum = num(row, "amount");
        for (JsonElement e : arr(row, "refunds")) {
            JsonObject r = e.getAsJsonObject();
            if ("1".equals(text(r, "status"))) {
                sum -= num(r, "refund") * Math.max(1, arr(r, "psgIds").size());
            }
        }
        for (JsonElement e : arr(row, "alters")) {
            JsonObject a = e.getAsJsonObject();
            if ("1".equals(text(a, "status"))) {
                sum += num(a, "payable");
            }
        }
        return Math.max(0, sum);
    }

    /** The expense claim an order is on, or null. */
    static JsonObject claimOf(Store st, String orderId) {
        for (JsonObject e : st.table("expenseOrders")) {
            for (JsonElement o : arr(e, "orderList")) {
                if (orderId.equals(text(o.getAsJsonObject(), "orderId"))) {
                    return e;
                }
            }
        }
        return null;
    }

    static JsonObject ownExpense(Store st, Call c, String expenseNo) {
        JsonObject me = c.user();
        JsonObject e = st.find("expenseOrders", "expenseNo", expenseNo);
        if (e == null || !text(me, "id").equals(text(e, "accountId"))) {
            throw new BookingServer.Fail("报销单不存在：" + expenseNo);
        }
        return e;
    }

    static double sum(JsonArray list, boolean byDays) {
        double s = 0;
        for (JsonElement e : list) {
            JsonObject f = e.getAsJsonObject();
            s += num(f, "money") * (byDays ? Math.max(0, num(f, "dateCnt")) : 1);
        }
        return s;
    }

    static final String[] EXPENSE_STATUS = {"未确认", "确认中", "已驳回", "已报销"};

    /** The claim as ExpenseAddRequest, its orders as list rows with their cost. */
    static JsonObject expenseView(Store st, JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("accountId");
        JsonArray orders = new JsonArray();
        double total = 0;
        for (JsonElement x : arr(e, "orderList")) {
            JsonObject row = Orders.find(st, text(x.getAsJsonObject(), "orderId"));
            if (row != null) {
                JsonObject item = OrderRoutes.listItem(row);
                item.addProperty("amount", OrderRoutes.money(spent(row)));
                item.addProperty("price", OrderRoutes.money(spent(row)));
                item.addProperty("check", true);
                orders.add(item);
                total += spent(row);
            }
        }
        o.add("orderList", orders);
        double travel = sum(arr(e, "travelFeeList"), true);
        double traffic = sum(arr(e, "trafficFeeList"), false);
        double other = sum(arr(e, "otherFeeList"), false);
        o.addProperty("traveFeeSum", OrderRoutes.money(travel));
        o.addProperty("trafficFeeSum", OrderRoutes.money(traffic));
        o.addProperty("otherFeeSum", OrderRoutes.money(other));
        o.addProperty("totalPrice", OrderRoutes.money(total + travel + traffic + other));
        o.addProperty("statusCh", EXPENSE_STATUS[Math.max(0, Math.min(3, Orders.intOf(text(e, "status"), 0)))]);
        o.addProperty("gmtCreate", fmt(Orders.lng(e, "createTime"), "yyyy-MM-dd HH:mm"));
        return o;
    }

    /** POST order/expense/add: creates a claim (answers its number) or edits an unsubmitted one. */
    static Object saveExpense(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject body = c.json();
        synchronized (st) {
            JsonObject e;
            if (!text(body, "expenseNo").isEmpty()) {
                e = ownExpense(st, c, text(body, "expenseNo"));
                if ("1".equals(text(e, "status")) || "3".equals(text(e, "status"))) {
                    throw new BookingServer.Fail("报销单已提交，不能修改");
                }
            } else {
                e = new JsonObject();
                String id = st.newId();
                e.addProperty("id", id);
                e.addProperty("expenseNo", "BX" + id);
                e.addProperty("accountId", text(me, "id"));
                e.addProperty("createTime", System.currentTimeMillis());
                st.insert("expenseOrders", e);
            }
            for (String f : new String[]{"bussinessStart", "bussinessEnd", "claimant", "claimantid", "comment", "deptId",
                    "deptName", "employeeNo", "mobile", "remark"}) {
                e.addProperty(f, text(body, f));
            }
            e.addProperty("status", "0");
            JsonArray orders = new JsonArray();
            for (JsonElement x : arr(body, "orderList")) {
                String id = text(x.getAsJsonObject(), "orderId");
                JsonObject row = OrderRoutes.visible(st, c, id);
                JsonObject other = claimOf(st, text(row, "id"));
                if (other != null && other != e) {
                    throw new BookingServer.Fail("订单" + text(row, "orderNo") + "已在报销单" + text(other, "expenseNo") + "中");
                }
                JsonObject ref = new JsonObject();
                ref.addProperty("orderId", text(row, "id"));
                ref.addProperty("orderType", OrderRoutes.appType(row));
                orders.add(ref);
            }
            e.add("orderList", orders);
            for (String list : new String[]{"travelFeeList", "trafficFeeList", "otherFeeList"}) {
                e.add(list, arr(body, list));
            }
            return text(e, "expenseNo");
        }
    }

    /** POST order/express: the user's claims, by status (ExpensePageToolResponse). */
    static Object expenseList(Store st, Call c) {
        JsonObject me = c.user();
        String status = text(c.json(), "status");
        List<JsonObject> rows = st.select("expenseOrders", e -> text(me, "id").equals(text(e, "accountId"))
                && (status.isEmpty() || status.equals(text(e, "status"))));
        rows.sort((a, b) -> Long.compare(Orders.lng(b, "createTime"), Orders.lng(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject e : Orders.page(rows, Orders.intOf(text(c.json(), "pageNo"), 1), 1, 10)) {
            list.add(expenseView(st, e));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", rows.size());
        out.add("expenseResponseList", list);
        return out;
    }
}
