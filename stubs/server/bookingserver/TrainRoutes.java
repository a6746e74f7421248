// Part of the booking-server stand-in (see BookingServer): stations, train search with seats,
// prices and policy flags, stops, train orders, seat status, refunds and changes (ApiTrainService,
// and ApiOrderService.trainStop). A seat's price is the distance between the two stops times the
// train's seeded rate for that seat kind; seats left depend on train, date and seat kind, and none
// are left once sales close two hours before departure.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static bookingserver.FlightRoutes.arr;
import static bookingserver.FlightRoutes.at;
import static bookingserver.FlightRoutes.day;
import static bookingserver.FlightRoutes.hash;
import static bookingserver.FlightRoutes.money;
import static bookingserver.FlightRoutes.obj;
import static bookingserver.FlightRoutes.text;

final class TrainRoutes {

    static final String TRAIN = "/api/zql-obt-train-api/api/v2/";
    /** Seat kinds: the TrainAvailInfosBean field prefix, the 12306 seat code and the name. */
    static final Map<String, String[]> SEATS = new LinkedHashMap<>();

    static {
        SEATS.put("swz", new String[]{"9", "商务座"});
        SEATS.put("tdz", new String[]{"P", "特等座"});
        SEATS.put("ydz", new String[]{"M", "一等座"});
        SEATS.put("edz", new String[]{"O", "二等座"});
        SEATS.put("gjrw", new String[]{"6", "高级软卧"});
        SEATS.put("rw", new String[]{"4", "软卧"});
        SEATS.put("yw", new String[]{"3", "硬卧"});
        SEATS.put("rz", new String[]{"2", "软座"});
        SEATS.put("yz", new String[]{"1", "硬座"});
        SEATS.put("wz", new String[]{"WZ", "无座"});
    }

    private TrainRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("GET", TRAIN + "trains/{from}/{to}/{date}", c -> search(st, c.var("from"), c.var("to"), c.var("date"),
                c.q("policyId")));
        s.route("GET", "/api/zql-obt-train-api/api/v2/tieyouTrains/{from}/{to}/{train}/{date}",
                c -> stops(st, c.var("from"), c.var("to"), c.var("train")));
        s.route("POST", TRAIN + "trains/check12306Status", c -> check12306(st, c.user(), c.json()));
        s.route("POST", TRAIN + "trains", c -> submit(st, c.user(), c.json()));
        s.route("POST", TRAIN + "trains/checkStatus", c -> status(st, c.user(), c.json()));
    }

    /** The stations as TrainNewCity. */
    static JsonArray stations(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject s : st.table("stations")) {
            out.add(obj("id", text(s, "code"), "stationCode", text(s, "code"), "stationName", text(s, "name"),
                    "stationCity", text(st.find("cities", "code", text(s, "cityCode")), "name"),
                    "stationPy", text(s, "py"), "hotStation", text(s, "hot")));
        }
        return out;
    }

    // ---- a train between two of its stops on a date ----

    /** A train boarded at one stop on a date and left at a later stop. */
    static final class Ride {
        final JsonObject train;
        final JsonObject from;
        final JsonObject to;
        /** The date the traveller boards; the train left its first station fromDay days earlier. */
        final LocalDate date;
        final int depMinute;
        final int arrMinute;

        Ride(JsonObject train, JsonObject from, JsonObject to, LocalDate date) {
            this.train = train;
            this.from = from;
            this.to = to;
            this.date = date;
            depMinute = minute(from, "dep");
            arrMinute = minute(to, "arr");
        }

        private static int minute(JsonObject stop, String f) {
            String[] hm = text(stop, f).split(":");
            return stop.get("day").getAsInt() * 1440 + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        }

        double km() {
            return to.get("km").getAsDouble() - from.get("km").getAsDouble();
        }

        long takeOff() {
            return at(date, text(from, "dep"));
        }

        long arrive() {
            return takeOff() + (arrMinute - depMinute) * 60000L;
        }

        String key() {
            return text(train, "trainCode") + date;
        }

        /** Price of a seat kind for an adult, to the half yuan. */
        double price(String kind) {
            return Math.round(km() * train.getAsJsonObject("seats").get(kind).getAsDouble() * 2) / 2.0;
        }

        /** Seats left of a kind; sales close two hours before the train leaves. */
        int left(String kind) {
            // Seats left come only from a hash of train code, date, boarding station and seat
            // kind, plus 5. No booking is read, so submitting orders in this stub never lowers the
            // count. A real sale is different: each ticket sold leaves one seat fewer.
            return takeOff() - System.currentTimeMillis() < 2 * 3600 * 1000L ? 0 : 5 + hash(key() + text(from, "station") + kind) % 95;
        }

        String runTime() {
            int m = arrMinute - depMinute;
            return String.format("%02d:%02d", m / 60, m % 60);
        }

        int arriveDay() {
            return (depMinute % 1440 + arrMinute - depMinute) / 1440;
        }
    }

    private static String cityOfStation(Store st, String code) {
        JsonObject s = st.find("stations", "code", code);
        if (s == null) {
            s = st.find("stations", "name", code);
        }
        return s == null ? null : text(s, "cityCode");
    }

    /** The rides of a train from one city (or station) to another on a boarding date, or an empty list. */
    static List<Ride> rides(Store st, JsonObject train, String fromCity, String toCity, LocalDate date, String fromStation, String toStation) {
        List<Ride> out = new ArrayList<>();
        JsonArray stops = train.getAsJsonArray("stops");
        for (int i = 0; i < stops.size(); i++) {
            JsonObject a = stops.get(i).getAsJsonObject();
            boolean boards = fromStation != null ? fromStation.equals(text(a, "station"))
                    : fromCity.equals(cityOfStation(st, text(a, "station")));
            if (!boards || text(a, "dep").isEmpty()) {
                continue;
            }
            for (int j = i + 1; j < stops.size(); j++) {
                JsonObject b = stops.get(j).getAsJsonObject();
                boolean leaves = toStation != null ? toStation.equals(text(b, "station"))
                        : toCity.equals(cityOfStation(st, text(b, "station")));
                if (leaves) {
                    out.add(new Ride(train, a, b, date));
                    return out;
                }
            }
        }
        return out;
    }

    /** A ride as TrainAvailInfosBean: times, stations and every seat kind's count, price and policy flag. */
    static JsonObject avail(Store st, Ride r, JsonObject policy) {
        JsonArray stops = r.train.getAsJsonArray("stops");
        JsonObject first = stops.get(0).getAsJsonObject();
        JsonObject last = stops.get(stops.size() - 1).getAsJsonObject();
        JsonObject bean = obj("trainCode", text(r.train, "trainCode"), "trainNo", text(r.train, "trainNo"),
                "trainType", text(r.train, "trainType"),
                "fromStationCode", text(r.from, "station"), "fromStationName", stationName(st, text(r.from, "station")),
                "toStationCode", text(r.to, "station"), "toStationName", stationName(st, text(r.to, "station")),
                "startStationName", stationName(st, text(first, "station")), "endStationName", stationName(st, text(last, "station")),
                "startTime", text(r.from, "dep"), "arriveTime", text(r.to, "arr"), "runTime", r.runTime(),
                "arriveDay", String.valueOf(r.arriveDay()), "isStart", r.from == first ? "1" : "0", "isEnd", r.to == last ? "1" : "0",
                "trainStartDate", r.date.minusDays(r.from.get("day").getAsInt()).format(FlightRoutes.YMD));
        for (String kind : SEATS.keySet()) {
            if (r.train.getAsJsonObject("seats").has(kind)) {
                bean.addProperty(kind + "Num", String.valueOf(r.left(kind)));
                bean.addProperty(kind + "Price", money(r.price(kind)));
                bean.addProperty(kind + "IsFitPolicy", overPolicy(policy, kind) ? "1" : "0");
            }
        }
        return bean;
    }

    /** Whether a seat kind is over a policy's trainSeats (seat codes allowed). */
    static boolean overPolicy(JsonObject policy, String kind) {
        return policy != null && policy.has("trainSeats")
                && !policy.getAsJsonArray("trainSeats").toString().contains("\"" + SEATS.get(kind)[0] + "\"");
    }

    static String stationName(Store st, String code) {
        return text(st.find("stations", "code", code), "name");
    }

    /** trains/{from}/{to}/{date}: every train from the city of one station to the city of the other that day. */
    static JsonObject search(Store st, String from, String to, String date, String policyId) {
        String fromCity = cityOfStation(st, from);
        String toCity = cityOfStation(st, to);
        LocalDate d = day(date);
        if (fromCity == null || toCity == null || d == null) {
            throw new BookingServer.Fail("请选择出发站、到达站和日期");
        }
        JsonObject policy = policyId == null || policyId.isEmpty() ? null : st.find("policies", "id", policyId);
        List<Ride> found = new ArrayList<>();
        for (JsonObject train : st.table("trains")) {
            for (Ride r : rides(st, train, fromCity, toCity, d, null, null)) {
                if (r.takeOff() > System.currentTimeMillis()) {
                    found.add(r);
                }
            }
        }
        found.sort(Comparator.comparingLong(Ride::takeOff));
        JsonArray list = new JsonArray();
        found.forEach(r -> list.add(avail(st, r, policy)));
        return obj("parIds", null, "status", "0", "trainAvailInfos", list);
    }

    /** tieyouTrains: the stops of a train from one station to another (names or codes). */
    static JsonObject stops(Store st, String from, String to, String trainCode) {
        JsonObject train = st.find("trains", "trainCode", trainCode);
        if (train == null) {
            throw new BookingServer.Fail("未找到车次" + trainCode);
        }
        JsonArray out = new JsonArray();
        boolean on = false;
        for (JsonElement e : train.getAsJsonArray("stops")) {
            JsonObject s = e.getAsJsonObject();
            String name = stationName(st, text(s, "station"));
            on |= name.equals(from) || text(s, "station").equals(from);
            if (on) {
                String minutes = "";
                if (!text(s, "arr").isEmpty() && !text(s, "dep").isEmpty()) {
                    int m = (Integer.parseInt(text(s, "dep").substring(0, 2)) * 60 + Integer.parseInt(text(s, "dep").substring(3))
                            - Integer.parseInt(text(s, "arr").substring(0, 2)) * 60 - Integer.parseInt(text(s, "arr").substring(3)) + 1440) % 1440;
                    minutes = String.valueOf(m);
                }
                out.add(obj("stationName", name, "arrivalTime", text(s, "arr"), "startTime", text(s, "dep"), "stopMinutes", minutes));
            }
            if (on && (name.equals(to) || text(s, "station").equals(to))) {
                break;
            }
        }
        return obj("status", "0", "trainStopList", out);
    }

    // ---- booking ----

    /**
     * check12306Status: the booker needs a bound 12306 account (5002) that is verified (5003), and
     * every traveller needs a certificate number and name to buy a ticket.
     */
    static JsonObject check12306(Store st, JsonObject account, JsonObject req) {
        String bound = TravellerRoutes.bindStatus(st, account);
        if ("3".equals(bound)) {
            throw new BookingServer.Fail(5003, "该12306账号需要核验");
        }
        if (!"1".equals(bound)) {
            throw new BookingServer.Fail(5002, "未绑定12306账号或账号已失效，请先绑定");
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement e : arr(req, "checkPassengerInfos")) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "certNo").isEmpty()) {
                throw new BookingServer.Fail("乘客证件信息不完整，请补充证件后再预订");
            }
            names.append(names.length() > 0 ? "、" : "").append(text(p, "certOnName"));
        }
        return obj("status", "0", "userId", text(req, "userId").isEmpty() ? text(account, "id") : text(req, "userId"),
                "passengerName", names.toString(), "verifyCode", null, "expireDate", null);
    }

    /** A trip of a TrainSubmit checked against the timetable: its ride and seat kind. */
    private static Object[] checkTrip(Store st, JsonObject trip) {
        JsonObject train = st.find("trains", "trainCode", text(trip, "trainCode"));
        LocalDate date = day(text(trip, "trainDate"));
        List<Ride> rides = train == null || date == null ? new ArrayList<>()
                : rides(st, train, null, null, date, text(trip, "fromStation"), text(trip, "toStation"));
        if (rides.isEmpty()) {
            throw new BookingServer.Fail("车次信息已失效，请重新查询");
        }
        Ride r = rides.get(0);
        if (r.takeOff() <= System.currentTimeMillis()) {
            throw new BookingServer.Fail("列车已发车，请重新选择");
        }
        JsonArray passengers = arr(trip, "passengers");
        if (passengers.size() == 0) {
            throw new BookingServer.Fail("请添加乘车人");
        }
        String code = text(passengers.get(0).getAsJsonObject(), "zwcode");
        String kind = null;
        for (Map.Entry<String, String[]> e : SEATS.entrySet()) {
            kind = e.getValue()[0].equals(code) && train.getAsJsonObject("seats").has(e.getKey()) ? e.getKey() : kind;
        }
        if (kind == null) {
            throw new BookingServer.Fail("该车次没有所选席别");
        }
        if (r.left(kind) < passengers.size()) {
            throw new BookingServer.Fail("所选席别余票不足");
        }
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            if (text(p, "passengerName").isEmpty() || text(p, "passportNo").isEmpty()) {
                throw new BookingServer.Fail("请填写乘车人" + text(p, "passengerName") + "的姓名和证件号");
            }
        }
        return new Object[]{r, kind};
    }

    private static double fare(Ride r, String kind, JsonObject passenger) {
        double adult = r.price(kind);
        return "2".equals(text(passenger, "piaoType")) ? Math.round(adult) / 2.0 : adult;
    }

    /** The ride part of an order detail (see SERVER-orders.md). */
    private static JsonObject tripDetail(Store st, Ride r, String kind) {
        return obj("trainCode", text(r.train, "trainCode"), "trainNo", text(r.train, "trainNo"), "trainType", text(r.train, "trainType"),
                "fromStation", text(r.from, "station"), "fromStationName", stationName(st, text(r.from, "station")),
                "toStation", text(r.to, "station"), "toStationName", stationName(st, text(r.to, "station")),
                "fromCity", text(st.find("cities", "code", cityOfStation(st, text(r.from, "station"))), "name"),
                "toCity", text(st.find("cities", "code", cityOfStation(st, text(r.to, "station"))), "name"),
                "trainDate", r.date.toString(), "startTime", text(r.from, "dep"), "arriveTime", text(r.to, "arr"),
                "runTime", r.runTime(), "arriveDays", r.arriveDay(), "takeOffDate", r.takeOff(), "arriveDate", r.arrive(),
                "seatCode", SEATS.get(kind)[0], "seatName", SEATS.get(kind)[1], "seatPrice", r.price(kind));
    }

    /** The tickets of a trip's passengers with their coach and seat. */
    private static JsonArray tickets(Store st, Ride r, String kind, JsonArray passengers) {
        JsonArray out = new JsonArray();
        // Coach and first row come only from a hash of train, date and seat kind. Every order for
        // the same train, date and seat kind therefore gets the same coach and seat numbers in
        // this stub, whereas a real sale never gives two tickets the same seat.
        int h = hash(r.key() + kind);
        int coach = 1 + h % 8;
        int row = 1 + (h / 8) % 15;
        for (int i = 0; i < passengers.size(); i++) {
            JsonObject p = passengers.get(i).getAsJsonObject();
            String seat = kind.endsWith("w") ? (row + i) + "号" + (i % 2 == 0 ? "下铺" : "上铺") : (row + i / 5) + "ABCDF".substring(i % 5, i % 5 + 1);
            out.add(obj("parId", text(p, "parId"), "name", text(p, "passengerName"),
                    "certType", text(p, "passportTypeseId"), "certNo", text(p, "passportNo"), "mobile", text(p, "phone"),
                    "piaoType", text(p, "piaoType").isEmpty() ? "1" : text(p, "piaoType"), "seatCode", SEATS.get(kind)[0],
                    "price", fare(r, kind, p), "ticketNo", "", "coach", String.format("%02d", coach), "seatNo", seat,
                    "status", "1"));
        }
        return out;
    }

    /** submitTrains: one order per trip (go and back), seats given at once. */
    static JsonObject submit(Store st, JsonObject account, JsonObject form) {
        JsonObject go = form.has("goTrip") && form.get("goTrip").isJsonObject() ? form.getAsJsonObject("goTrip") : null;
        JsonObject back = form.has("backTrip") && form.get("backTrip").isJsonObject() ? form.getAsJsonObject("backTrip") : null;
        if (go == null) {
            throw new BookingServer.Fail("请选择车次");
        }
        JsonObject contact = form.has("contactInfo") && form.get("contactInfo").isJsonObject() ? form.getAsJsonObject("contactInfo") : new JsonObject();
        if (text(contact, "contactName").isEmpty() || text(contact, "contactPhone").isEmpty()) {
            throw new BookingServer.Fail("请填写联系人姓名和手机号");
        }
        List<JsonObject> trips = new ArrayList<>();
        trips.add(go);
        if (back != null && !text(back, "trainCode").isEmpty()) {
            trips.add(back);
        }
        List<Object[]> checked = new ArrayList<>();
        for (JsonObject trip : trips) {
            checked.add(checkTrip(st, trip));
        }
        JsonArray ids = new JsonArray();
        List<String> outer = new ArrayList<>();
        for (int i = 0; i < trips.size(); i++) {
            JsonObject trip = trips.get(i);
            Ride r = (Ride) checked.get(i)[0];
            String kind = (String) checked.get(i)[1];
            JsonArray tickets = tickets(st, r, kind, arr(trip, "passengers"));
            JsonArray passengers = new JsonArray();
            double amount = 0;
            for (JsonElement t : tickets) {
                JsonObject ticket = t.getAsJsonObject();
                amount += ticket.get("price").getAsDouble();
                passengers.add(obj("parId", text(ticket, "parId"), "name", text(ticket, "name"), "mobile", text(ticket, "mobile"),
                        "certType", text(ticket, "certType"), "certNo", text(ticket, "certNo"), "price", ticket.get("price")));
            }
            JsonArray rides = new JsonArray();
            rides.add(tripDetail(st, r, kind));
            String reason = text(trip, "disPolicyReason");
            JsonObject policy = FlightRoutes.policyOfTraveller(st, text(arr(trip, "passengers").get(0).getAsJsonObject(), "parId"));
            JsonObject detail = obj("trips", rides, "tripIndex", i, "tickets", tickets, "passengers", passengers,
                    "contact", obj("parId", "", "name", text(contact, "contactName"), "mobile", text(contact, "contactPhone"),
                            "email", text(contact, "contactEmail")),
                    "travel", FlightRoutes.travel(form), "overPolicy", !reason.isEmpty() || overPolicy(policy, kind),
                    "overPolicyReason", reason, "remark", text(trip, "remark"), "account12306", text(trip, "userName12306"));
            JsonObject order = Orders.create(st, account, "3", amount, detail);
            String clash = clash(st, order, r, tickets);
            if (clash != null) {
                order.addProperty("seatFail", clash + "已有行程冲突的车票，占座失败");
                Orders.cancel(order, "");
            }
            ids.add(text(order, "id"));
            outer.add(text(order, "id"));
        }
        return obj("status", "0", "msg", "", "outerOrderId", outer.get(0), "goOuterOrderId", outer.get(0),
                "backOuterOrderId", outer.size() > 1 ? outer.get(1) : null, "travelOrderNo", null, "reOrderNo", null,
                "orderIds", ids);
    }

    /**
     * The first traveller of a ride who already holds a ticket of another live train order whose
     * ride overlaps it (12306 sells no such ticket), or null.
     */
    private static String clash(Store st, JsonObject order, Ride r, JsonArray tickets) {
        for (JsonObject other : st.select("orders", o -> "3".equals(text(o, "orderType")) && o != order
                && !"3".equals(text(o, "status")) && !"5".equals(text(o, "status")))) {
            JsonObject trip = arr(other.getAsJsonObject("detail"), "trips").get(0).getAsJsonObject();
            if (trip.get("takeOffDate").getAsLong() >= r.arrive() || trip.get("arriveDate").getAsLong() <= r.takeOff()) {
                continue;
            }
            for (JsonElement t : tickets) {
                for (JsonElement held : arr(other.getAsJsonObject("detail"), "tickets")) {
                    if (text(held.getAsJsonObject(), "certNo").equals(text(t.getAsJsonObject(), "certNo"))) {
                        return text(t.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject ownOrder(Store st, JsonObject account, String id) {
        String key = id == null ? "" : id.replace("order-", "");
        JsonObject order = st.find("orders", "id", key);
        if (order == null) {
            order = st.find("orders", "orderNo", key);
        }
        if (order == null || !"3".equals(text(order, "orderType")) || !text(order, "accountId").equals(text(account, "id"))) {
            throw new BookingServer.Fail("未找到火车票订单");
        }
        return order;
    }

    /**
     * checkStatus: the seat result of submitted orders: "0" all seated, "-2" some seated (their ids
     * in travelOrderNo), "-1" none (an order that failed or was cancelled has no seat).
     */
    static JsonObject status(Store st, JsonObject account, JsonObject req) {
        JsonArray ids = new JsonArray();
        JsonArray nos = new JsonArray();
        String fail = null;
        long remaining = FlightRoutes.PAY_SECONDS;
        for (String key : new String[]{"goOuterOrderId", "backOuterOrderId"}) {
            if (text(req, key).isEmpty()) {
                continue;
            }
            JsonObject order = ownOrder(st, account, text(req, key));
            if ("3".equals(text(order, "status"))) {
                fail = text(order, "seatFail").isEmpty() ? "订单已取消" : text(order, "seatFail");
                continue;
            }
            ids.add(text(order, "id"));
            nos.add(text(order, "orderNo"));
            remaining = Math.min(remaining, FlightRoutes.PAY_SECONDS - (System.currentTimeMillis() - order.get("createTime").getAsLong()) / 1000);
        }
        if (ids.size() == 0 && fail == null) {
            throw new BookingServer.Fail("缺少订单号");
        }
        if (ids.size() == 0) {
            return obj("status", "-1", "msg", fail, "alertMsg", null, "travelOrderNo", null, "orderNo", null, "remainingTime", null);
        }
        return obj("status", fail == null ? "0" : "-2", "msg", fail == null ? "占座成功" : fail, "alertMsg", null,
                "travelOrderNo", ids, "orderNo", nos, "remainingTime", Math.max(0, remaining));
    }

    /**
     * The new train of a change: {"trip" (one entry of an order detail's trips), "seatCode",
     * "seatPrice"} for the goTrip (TrainTripBean) of a reorderTicket request; refuses a train,
     * stop or seat that can't be sold.
     */
    static JsonObject rebookTrip(Store st, JsonObject trip) {
        Object[] checked = checkTrip(st, trip);
        Ride r = (Ride) checked[0];
        String kind = (String) checked[1];
        return obj("trip", tripDetail(st, r, kind), "seatCode", SEATS.get(kind)[0], "seatPrice", r.price(kind));
    }
}
