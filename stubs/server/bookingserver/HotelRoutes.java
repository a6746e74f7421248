// Part of the booking-server stand-in (see BookingServer): hotel cities and areas, hotel search,
// details with rooms and nightly prices, guarantees and hotel orders (ApiHotelService). A room's
// price on a night is its seeded price plus the rate plan's extra, times the hotel's weekend rate
// on Friday and Saturday nights; a room type sells while the seed leaves rooms of it ("left").
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static bookingserver.FlightRoutes.arr;
import static bookingserver.FlightRoutes.array;
import static bookingserver.FlightRoutes.at;
import static bookingserver.FlightRoutes.day;
import static bookingserver.FlightRoutes.money;
import static bookingserver.FlightRoutes.obj;
import static bookingserver.FlightRoutes.text;

final class HotelRoutes {

    static final String ADAPTER = "/api/zql-obt-adapter-api-hotel/api/v1/adapter/hotel/support/";
    static final String PRESALE = "/api/zql-obt-hotel-api-hotel/api/v1/hotel/preSale/";
    static final String CUS = "/api/zql-cus-hotel-api-hotel/api/";
    /** Area kinds (GeoInfo ids): 4 district, 5 business area, others are places hotels are near. */
    static final Map<Integer, String> AREA_KINDS = new LinkedHashMap<>();

    static {
        AREA_KINDS.put(4, "行政区");
        AREA_KINDS.put(5, "商圈");
        AREA_KINDS.put(60, "机场/车站");
        AREA_KINDS.put(63, "市内景点");
        AREA_KINDS.put(66, "购物中心");
        AREA_KINDS.put(9999, "地铁站");
    }

    private HotelRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("GET", ADAPTER + "hotelCitysV2", c -> cityLists(st));
        s.route("POST", CUS + "v2/hotel/hotelSupport/allCitys", c -> hotelCities(st, null));
        s.route("GET", ADAPTER + "geoForAppV3", c -> areas(st, c.q("cityId"), c.q("travelPolicyId")));
        s.route("POST", ADAPTER + "geoKeysSuggest", c -> suggest(st, c.json()));
        s.route("GET", PRESALE + "getElongCityInfo", c -> secondCity(st, c.q("cityElongId")));
        s.route("POST", PRESALE + "list", c -> search(st, c.json()));
        s.route("POST", CUS + "v1/nomalHotel/list", c -> search(st, c.json()));
        s.route("POST", PRESALE + "detail", c -> details(st, c.json()));
        s.route("POST", PRESALE + "getGuaranteeAmount", c -> guaranteeAmount(c.json()));
        s.route("GET", ADAPTER + "luhnCheck", c -> obj("IsValid", luhn(c.q("cardNo")), "IsNeedVerifyCode", luhn(c.q("cardNo"))));
        s.route("GET", ADAPTER + "branch", c -> branches(st, c.q("corpCode"), c.q("cityName")));
        s.route("POST", PRESALE + "submitOrderV2", c -> submit(st, c.user(), c.json()));
        s.route("POST", CUS + "v2/hotel/special/productList", c -> specialList(st, c.json()));
        s.route("GET", "/api/zql-cus-subject-api/api/v2/promotionHotel/promotionHotelApp", c -> recommended(st));
    }

    // ---- cities and areas ----

    /** The hotel cities as HotelCity; regionType "1" mainland, "2" elsewhere (key order kept: the app reads it raw). */
    static JsonArray hotelCities(Store st, Boolean hot) {
        JsonArray out = new JsonArray();
        for (JsonObject city : st.table("cities")) {
            if (text(city, "hotelCityId").isEmpty() || hot != null && hot != "1".equals(text(city, "hot"))) {
                continue;
            }
            boolean mainland = "CN".equals(text(city, "countryCode"));
            out.add(obj("cityCode", text(city, "code"), "cnName", text(city, "name"),
                    "countryCode", mainland ? "" : text(city, "countryCode"), "countryName", text(city, "country"),
                    "elongId", text(city, "hotelCityId"), "enName", text(city, "enName"), "regionType", mainland ? "1" : "2"));
        }
        return out;
    }

    static JsonObject cityLists(Store st) {
        return obj("cities", hotelCities(st, null), "hotCities", hotelCities(st, true), "hotcities", hotelCities(st, true));
    }

    /** A hotel city from its id ("201", or "201_2001" city and district), else from its name. */
    static JsonObject city(Store st, String id, String name) {
        String cityId = id == null ? "" : id.split("_")[0];
        JsonObject city = st.find("cities", "hotelCityId", cityId);
        if (city == null && name != null && !name.isEmpty()) {
            city = st.find("cities", "name", name);
        }
        if (city == null) {
            throw new BookingServer.Fail("请选择入住城市");
        }
        return city;
    }

    static JsonObject secondCity(Store st, String id) {
        JsonObject city = city(st, id, null);
        String[] parts = id.split("_");
        return obj("cityId", text(city, "hotelCityId"), "cityName", text(city, "name"), "distId", parts.length > 1 ? parts[1] : "");
    }

    private static List<JsonObject> areasOf(Store st, JsonObject city, int kind) {
        return st.select("hotelAreas", a -> text(a, "cityCode").equals(text(city, "code")) && a.get("type").getAsInt() == kind);
    }

    private static JsonArray named(List<JsonObject> areas) {
        JsonArray out = new JsonArray();
        areas.forEach(a -> out.add(obj("id", text(a, "id"), "name", text(a, "name"))));
        return out;
    }

    /** geoForAppV3: a city's areas by kind, its hotel brands by star group and the policy's price limit. */
    static JsonObject areas(Store st, String cityId, String policyId) {
        JsonObject city = city(st, cityId, null);
        JsonArray titles = new JsonArray();
        JsonArray traffic = new JsonArray();
        for (Map.Entry<Integer, String> kind : AREA_KINDS.entrySet()) {
            List<JsonObject> list = areasOf(st, city, kind.getKey());
            if (list.isEmpty()) {
                continue;
            }
            JsonArray infos = new JsonArray();
            list.forEach(a -> infos.add(obj("id", kind.getKey(), "code", text(a, "id"), "cnName", text(a, "name"))));
            JsonArray options = new JsonArray();
            options.add(obj("name", kind.getValue(), "id", kind.getKey(), "geoInfoList", infos));
            titles.add(obj("title", kind.getValue(), "optionType", String.valueOf(kind.getKey()), "geoOptionInfoList", options));
            if (kind.getKey() == 60) {
                traffic.add(obj(kind.getValue(), named(list)));
            }
        }
        Map<String, JsonArray> brands = new LinkedHashMap<>();
        for (JsonObject brand : st.table("hotelBrands")) {
            boolean inCity = !st.select("hotels", h -> text(h, "brandId").equals(text(brand, "id"))
                    && text(h, "cityCode").equals(text(city, "code"))).isEmpty();
            if (inCity) {
                brands.computeIfAbsent(text(brand, "star"), k -> new JsonArray())
                        .add(obj("brandElongId", text(brand, "id"), "brandName", text(brand, "name")));
            }
        }
        JsonObject brandMap = new JsonObject();
        brands.forEach(brandMap::add);
        // the booker's policy, then a cohabitant's (comma-joined): each one's limit, and the highest
        Double limit = null;
        JsonArray limits = new JsonArray();
        for (String id : policyId == null ? new String[0] : policyId.split(",")) {
            Double each = limit(st.find("policies", "id", id), city);
            if (each != null) {
                limits.add(obj("limitPrice", money(each), "travelPolicyId", id));
                limit = limit == null ? each : Math.max(limit, each);
            }
        }
        return obj("commerical", named(areasOf(st, city, 5)), "district", named(areasOf(st, city, 4)),
                "landmark", named(areasOf(st, city, 63)), "subTrain", new JsonArray(), "trafficCenter", traffic,
                "travelpolicyLimit", limit == null ? 0 : (int) (double) limit, "cityBrandInfos", brandMap,
                "travelPolicyLimits", limits, "geoTitleInfoList", titles, "cityLevel", "1", "layoutType", 0);
    }

    /** geoKeysSuggest: hotels and areas of the city whose name holds the keyword. */
    static JsonArray suggest(Store st, JsonObject req) {
        JsonObject city = city(st, text(req, "cityId"), null);
        String key = text(req, "keyWord").trim().toLowerCase();
        JsonArray out = new JsonArray();
        if (key.isEmpty()) {
            return out;
        }
        for (JsonObject a : st.select("hotelAreas", a -> text(a, "cityCode").equals(text(city, "code")))) {
            if (text(a, "name").toLowerCase().contains(key)) {
                out.add(obj("searchName", text(a, "name"), "searchCode", text(a, "id"), "subType", AREA_KINDS.get(a.get("type").getAsInt())));
            }
        }
        for (JsonObject h : st.select("hotels", h -> text(h, "cityCode").equals(text(city, "code")))) {
            if (FlightRoutes.matches(h, key, "name", "address")) {
                out.add(obj("searchName", text(h, "name"), "searchCode", text(h, "id"), "subType", "酒店"));
            }
        }
        return out;
    }

    /** The per-night limit of a policy in a city (hotelMaxPriceByCity, else hotelMaxPrice), or null. */
    static Double limit(JsonObject policy, JsonObject city) {
        if (policy == null) {
            return null;
        }
        JsonObject byCity = policy.has("hotelMaxPriceByCity") ? policy.getAsJsonObject("hotelMaxPriceByCity") : null;
        if (byCity != null && byCity.has(text(city, "code"))) {
            return byCity.get(text(city, "code")).getAsDouble();
        }
        return policy.has("hotelMaxPrice") ? policy.get("hotelMaxPrice").getAsDouble() : null;
    }

    // ---- prices ----

    /** The nights of a stay; refuses a stay that is empty, past or over 28 nights. */
    static List<LocalDate> nights(String arrival, String departure) {
        LocalDate in = day(arrival);
        LocalDate out = day(departure);
        if (in == null || out == null || !out.isAfter(in)) {
            throw new BookingServer.Fail("请选择入住和离店日期");
        }
        if (in.isBefore(LocalDate.now(FlightRoutes.ZONE))) {
            throw new BookingServer.Fail("入住日期已过，请重新选择");
        }
        if (out.toEpochDay() - in.toEpochDay() > 28) {
            throw new BookingServer.Fail("入住时间不能超过28晚");
        }
        List<LocalDate> nights = new ArrayList<>();
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            nights.add(d);
        }
        return nights;
    }

    static double nightPrice(JsonObject hotel, JsonObject room, JsonObject plan, LocalDate night) {
        double price = room.get("price").getAsDouble() + plan.get("add").getAsDouble();
        if (night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY) {
            price = Math.round(price * hotel.get("weekendRate").getAsDouble());
        }
        return price;
    }

    /** Rooms of the type the hotel still sells each night: the seed's "left", else 10. */
    static int left(JsonObject room) {
        return room.has("left") ? room.get("left").getAsInt() : 10;
    }

    static List<JsonObject> plans(Store st, JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : arr(room, "plans")) {
            JsonObject plan = st.find("ratePlans", "id", id.getAsString());
            if (plan != null) {
                out.add(plan);
            }
        }
        return out;
    }

    /** The lowest average nightly price of a hotel's bookable plans for a stay, or null when full. */
    static Double lowest(Store st, JsonObject hotel, List<LocalDate> nights) {
        Double low = null;
        for (JsonObject room : st.select("rooms", r -> text(r, "hotelId").equals(text(hotel, "id")))) {
            for (JsonObject plan : plans(st, room)) {
                double sum = 0;
                boolean ok = true;
                for (LocalDate n : nights) {
                    ok &= left(room) > 0;
                    sum += nightPrice(hotel, room, plan, n);
                }
                if (ok && (low == null || sum / nights.size() < low)) {
                    low = (double) Math.round(sum / nights.size());
                }
            }
        }
        return low;
    }

    // ---- search and details ----

    /** A hotel as the HotelNew of the lists and of the details page. */
    static JsonObject hotelNew(Store st, JsonObject h, Double lowRate) {
        JsonObject city = st.find("cities", "code", text(h, "cityCode"));
        return obj("hotelId", text(h, "id"), "hotelOwnId", h.get("agreement").getAsBoolean() ? text(h, "id") : null,
                "hotelName", text(h, "name"), "hotelAddress", text(h, "address"), "hotelPhone", text(h, "phone"),
                "cityId", text(city, "hotelCityId"), "cityName", text(city, "name"), "starRate", text(h, "star"),
                "lowRate", lowRate, "lat", text(h, "lat"), "lon", text(h, "lon"), "cover", "",
                "businessZone", text(st.find("hotelAreas", "id", text(h, "zoneId")), "name"),
                "district", text(st.find("hotelAreas", "id", text(h, "districtId")), "name"),
                "districtId", text(h, "districtId"), "brandId", text(h, "brandId"),
                "mealDesc", text(h, "desc"), "facilitiesV2List", h.get("facilities"), "images", new JsonArray(),
                "corpCode", h.get("agreement").getAsBoolean() ? "1" : null);
    }

    static double km(String lat1, String lon1, String lat2, String lon2) {
        double a1 = Math.toRadians(Double.parseDouble(lat1));
        double a2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = a2 - a1;
        double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** getHotels: a city's hotels for a stay, filtered by keyword, area, brand, stars, price and agreement. */
    static JsonObject search(Store st, JsonObject req) {
        JsonObject city = city(st, text(req, "cityId"), text(req, "cityName"));
        List<LocalDate> nights = nights(text(req, "arrivalDate"), text(req, "departureDate"));
        String key = text(req, "keyWord").trim().toLowerCase();
        JsonObject geo = req.has("geoInfo") && req.get("geoInfo").isJsonObject() ? req.getAsJsonObject("geoInfo") : null;
        List<String> brands = list(text(req, "brandId"));
        List<String> stars = list(text(req, "starRate"));
        double low = req.has("lowRate") && !req.get("lowRate").isJsonNull() ? req.get("lowRate").getAsDouble() : 0;
        double high = req.has("highRate") && !req.get("highRate").isJsonNull() ? req.get("highRate").getAsDouble() : 0;
        double radiusKm = req.has("radius") && req.get("radius").getAsInt() > 0 ? req.get("radius").getAsInt() / 1000.0 : 5;
        List<Object[]> found = new ArrayList<>();
        for (JsonObject h : st.select("hotels", h -> text(h, "cityCode").equals(text(city, "code")))) {
            if (!key.isEmpty() && !FlightRoutes.matches(h, key, "name", "address")
                    && !text(st.find("hotelBrands", "id", text(h, "brandId")), "name").contains(key)
                    && !text(st.find("hotelAreas", "id", text(h, "zoneId")), "name").contains(key)
                    && !text(st.find("hotelAreas", "id", text(h, "districtId")), "name").contains(key)) {
                continue;
            }
            if (!text(req, "districtId").isEmpty() && !text(req, "districtId").equals(text(h, "districtId"))
                    || !brands.isEmpty() && !brands.contains(text(h, "brandId"))
                    || !stars.isEmpty() && !stars.contains(text(h, "star"))
                    || "1".equals(text(req, "hotelType")) && !h.get("agreement").getAsBoolean()) {
                continue;
            }
            double distance = 0;
            if (geo != null && !text(geo, "code").isEmpty()) {
                int kind = geo.has("id") && !geo.get("id").isJsonNull() ? geo.get("id").getAsInt() : 0;
                JsonObject area = st.find("hotelAreas", "id", text(geo, "code"));
                if (kind == 4 && !text(geo, "code").equals(text(h, "districtId"))
                        || kind == 5 && !text(geo, "code").equals(text(h, "zoneId"))) {
                    continue;
                }
                if (kind != 4 && kind != 5 && area != null) {
                    distance = km(text(area, "lat"), text(area, "lon"), text(h, "lat"), text(h, "lon"));
                    if (distance > radiusKm) {
                        continue;
                    }
                }
            } else if (located(text(req, "useLat")) && located(text(req, "useLon"))) {
                distance = km(text(req, "useLat"), text(req, "useLon"), text(h, "lat"), text(h, "lon"));
            }
            Double rate = lowest(st, h, nights);
            if (rate == null || rate < low || high > 0 && high < 20000 && rate > high) {
                continue;
            }
            found.add(new Object[]{h, rate, distance});
        }
        Comparator<Object[]> order = Comparator.comparingDouble(o -> (double) o[2]);
        found.sort(order.thenComparing(o -> -Double.parseDouble(text((JsonObject) o[0], "score"))));
        int page = Math.max(1, req.has("pageNum") ? req.get("pageNum").getAsInt() : 1);
        int size = req.has("pageSize") && !req.get("pageSize").isJsonNull() ? req.get("pageSize").getAsInt() : 20;
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            result.add(hotelNew(st, (JsonObject) found.get(i)[0], (Double) found.get(i)[1]));
        }
        return obj("count", found.size(), "result", result);
    }

    /** A coordinate the app sends when it knows where the user is ("0.0" when it does not). */
    private static boolean located(String coordinate) {
        return !coordinate.isEmpty() && Double.parseDouble(coordinate) != 0;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** A rate plan of a room for a stay: HotelProductInfo with nightly prices and its guarantee rule. */
    static JsonObject product(JsonObject hotel, JsonObject room, JsonObject plan, List<LocalDate> nights, Double limit) {
        JsonArray rates = new JsonArray();
        double sum = 0;
        boolean ok = true;
        for (LocalDate n : nights) {
            double p = nightPrice(hotel, room, plan, n);
            boolean free = left(room) > 0;
            rates.add(obj("date", at(n, "00:00"), "memberRate", p, "status", free));
            sum += p;
            ok &= free;
        }
        double avg = Math.round(sum / nights.size());
        JsonObject g = plan.has("guarantee") ? plan.getAsJsonObject("guarantee") : null;
        JsonObject rule = g == null ? null : obj("amount", g.has("rooms") ? g.get("rooms").getAsInt() : 0,
                "amountGuarantee", g.has("rooms"), "startTime", text(g, "start"), "endTime", text(g, "end"),
                "timeGuarantee", g.has("start"), "gDescription", text(g, "desc"), "guaranteeTypeStr", text(g, "type"),
                "tomorrow", false);
        return obj("ratePlainId", text(plan, "id"), "ratePlanName", text(plan, "name"), "roomTypeId", text(room, "id"),
                "rate", avg, "corpCode", hotel.get("agreement").getAsBoolean() ? "1" : null, "payType", "2",
                "valueAdd", text(plan, "name"), "mealCount", plan.get("meal"), "needShowCard", 0,
                "isGuarantee", g == null ? 0 : 1, "guaranteeDesc", g == null ? "" : text(g, "type"), "guaranteeRuleInfo", rule,
                "refundDesc", text(plan, "refund"), "nightRateList", rates,
                "isTravelPolicy", limit != null && avg > limit ? 2 : 1, "status", ok, "canBook", true);
    }

    /** getHotelDetails: the hotel and every room with its rate plans for the stay; canSale "1" marks a room full. */
    static JsonObject details(Store st, JsonObject req) {
        String id = text(req, "hotelElongId").isEmpty() ? text(req, "ownHotelId") : text(req, "hotelElongId");
        JsonObject hotel = st.find("hotels", "id", id);
        if (hotel == null) {
            throw new BookingServer.Fail("未找到酒店");
        }
        List<LocalDate> nights = nights(text(req, "arrivalDate"), text(req, "departureDate"));
        JsonObject city = st.find("cities", "code", text(hotel, "cityCode"));
        JsonArray parIds = arr(req, "parIds");
        Double limit = limit(parIds.size() == 0 ? null : FlightRoutes.policyOfTraveller(st, parIds.get(0).getAsString()), city);
        JsonArray rooms = new JsonArray();
        for (JsonObject room : st.select("rooms", r -> text(r, "hotelId").equals(id))) {
            JsonArray products = new JsonArray();
            boolean any = false;
            for (JsonObject plan : plans(st, room)) {
                JsonObject p = product(hotel, room, plan, nights, limit);
                any |= p.get("status").getAsBoolean();
                products.add(p);
            }
            rooms.add(obj("roomElongId", text(room, "id"), "roomTypeName", text(room, "name"), "bedType", text(room, "bedType"),
                    "cover", "", "coverBig", "", "canSale", any ? "0" : "1", "ratePlanInfoList", products));
        }
        return obj("hotelDetailInfo", hotelNew(st, hotel, lowest(st, hotel, nights)), "hotelRoomInfoList", rooms);
    }

    /** The guarantee for a booking: the first night of every room, or the whole stay ("全额担保"). */
    static String guaranteeAmount(JsonObject req) {
        double rate = req.has("rate") ? req.get("rate").getAsDouble() : 0;
        int rooms = Math.max(1, req.has("roomCount") ? req.get("roomCount").getAsInt() : 1);
        int nights = Math.max(1, req.has("nightCount") ? req.get("nightCount").getAsInt() : 1);
        return money(text(req, "guaranteeType").contains("全额") ? rate * rooms * nights : rate * rooms);
    }

    static boolean luhn(String cardNo) {
        String digits = cardNo == null ? "" : cardNo.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** The company's offices in a city (companies rows' "branches": branchName, cityName, lat, lng). */
    static JsonArray branches(Store st, String corpCode, String cityName) {
        JsonArray out = new JsonArray();
        for (JsonObject company : st.select("companies", c -> text(c, "corpCode").equals(corpCode))) {
            for (JsonElement b : arr(company, "branches")) {
                if (cityName == null || cityName.isEmpty() || text(b.getAsJsonObject(), "cityName").startsWith(cityName.replace("市", ""))) {
                    out.add(obj("branchName", text(b.getAsJsonObject(), "branchName"), "lat", text(b.getAsJsonObject(), "lat"),
                            "lng", text(b.getAsJsonObject(), "lng")));
                }
            }
        }
        return out;
    }

    // ---- booking ----

    /** submitOrderV2: checks the stay, rooms, guests and guarantee, prices it from the seed and stores the order. */
    static JsonObject submit(Store st, JsonObject account, JsonObject form) {
        JsonObject own = form.has("submitOwnData") && form.get("submitOwnData").isJsonObject() ? form.getAsJsonObject("submitOwnData") : new JsonObject();
        JsonObject hotel = st.find("hotels", "id", text(own, "hotelElongId"));
        JsonObject room = st.find("rooms", "id", text(own, "roomTypeId"));
        if (hotel == null || room == null || !text(room, "hotelId").equals(text(hotel, "id"))) {
            throw new BookingServer.Fail("房型信息已失效，请重新选择");
        }
        JsonObject plan = null;
        for (JsonObject p : plans(st, room)) {
            plan = text(p, "id").equals(text(own, "ratePlanId")) ? p : plan;
        }
        if (plan == null) {
            throw new BookingServer.Fail("房型信息已失效，请重新选择");
        }
        List<LocalDate> nights = nights(text(own, "tripStart"), text(own, "tripEnd"));
        JsonArray details = arr(form, "submitDetailVOList");
        if (details.size() == 0) {
            throw new BookingServer.Fail("请填写入住人");
        }
        if (text(own, "contactName").isEmpty() || text(own, "contactPhone").isEmpty()) {
            throw new BookingServer.Fail("请填写联系人姓名和手机号");
        }
        JsonArray nightly = new JsonArray();
        double perRoom = 0;
        for (LocalDate n : nights) {
            if (left(room) < details.size()) {
                throw new BookingServer.Fail(n + "该房型已满房，请选择其他房型");
            }
            double p = nightPrice(hotel, room, plan, n);
            perRoom += p;
            nightly.add(obj("date", n.toString(), "price", p));
        }
        JsonArray rooms = new JsonArray();
        JsonArray passengers = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            if (text(d, "passengerName").isEmpty()) {
                throw new BookingServer.Fail("每间房至少填写一位入住人");
            }
            rooms.add(obj("guests", text(d, "passengerName"), "guestParIds", text(d, "passengerParid"), "special", text(d, "special")));
            String[] names = text(d, "passengerName").split(",");
            String[] ids = text(d, "passengerParid").split(",");
            for (int i = 0; i < names.length; i++) {
                passengers.add(obj("parId", i < ids.length ? ids[i] : "", "name", names[i], "mobile", "", "certType", null,
                        "certNo", "", "price", i == 0 ? perRoom : 0));
            }
        }
        JsonObject g = plan.has("guarantee") ? plan.getAsJsonObject("guarantee") : null;
        JsonObject guarantee = null;
        if (g != null && guaranteed(g, rooms.size(), text(own, "latestArrivalTime"))) {
            JsonObject elong = form.has("submitElongData") && form.get("submitElongData").isJsonObject() ? form.getAsJsonObject("submitElongData") : new JsonObject();
            JsonObject card = elong.has("creditCard") && elong.get("creditCard").isJsonObject() ? elong.getAsJsonObject("creditCard") : null;
            if (card == null || !luhn(text(card, "number")) || text(card, "holderName").isEmpty()) {
                throw new BookingServer.Fail("该房型需要信用卡担保，请填写有效的信用卡");
            }
            double first = nightly.get(0).getAsJsonObject().get("price").getAsDouble();
            String number = text(card, "number").replace(" ", "");
            guarantee = obj("guaranteeType", text(g, "type"), "amount", text(g, "type").contains("全额") ? perRoom * rooms.size() : first * rooms.size(),
                    "cardNo", "****" + number.substring(number.length() - 4), "holderName", text(card, "holderName"));
        }
        JsonObject city = st.find("cities", "code", text(hotel, "cityCode"));
        JsonObject travel = FlightRoutes.travel(own);
        travel.addProperty("businessTripId", text(form, "businessTripId"));
        Double limit = limit(FlightRoutes.policyOfTraveller(st, text(passengers.get(0).getAsJsonObject(), "parId")), city);
        boolean over = limit != null && perRoom / nights.size() > limit || !text(own, "disPolicyReason").isEmpty();
        JsonObject detail = obj("hotel", obj("hotelId", text(hotel, "id"), "hotelName", text(hotel, "name"), "address", text(hotel, "address"),
                        "phone", text(hotel, "phone"), "cityCode", text(city, "code"), "cityName", text(city, "name"),
                        "star", hotel.get("star"), "brand", text(st.find("hotelBrands", "id", text(hotel, "brandId")), "name"),
                        "area", text(st.find("hotelAreas", "id", text(hotel, "zoneId")), "name"), "lat", text(hotel, "lat"), "lon", text(hotel, "lon")),
                "room", obj("roomTypeId", text(room, "id"), "roomName", text(room, "name"), "ratePlanId", text(plan, "id"),
                        "ratePlanName", text(plan, "name"), "bedType", text(room, "bedType"), "breakfast", text(plan, "name"),
                        "refundRule", text(plan, "refund")),
                "arrivalDate", nights.get(0).toString(), "departureDate", nights.get(nights.size() - 1).plusDays(1).toString(),
                "nights", nights.size(), "roomCount", rooms.size(), "nightlyPrices", nightly, "guarantee", guarantee,
                "latestArrivalTime", FlightRoutes.num(text(own, "latestArrivalTime")), "rooms", rooms, "passengers", passengers,
                "cohabitants", arr(form, "hotelSparepartsVos"),
                "contact", obj("parId", text(own, "contactParid"), "name", text(own, "contactName"), "mobile", text(own, "contactPhone"),
                        "email", text(own, "contactEmail")),
                "travel", travel, "overPolicy", over, "overPolicyReason", text(own, "disPolicyReason"), "remark", text(own, "remark"));
        JsonObject order = Orders.create(st, account, "2", perRoom * rooms.size(), detail);
        JsonArray ids = new JsonArray();
        ids.add(text(order, "id"));
        return obj("alertMsg", null, "orderIds", ids, "remainingTime", Orders.remainingSeconds(order));
    }

    /** Whether a stay needs a guarantee: enough rooms, or arriving after the rule's start time. */
    private static boolean guaranteed(JsonObject g, int rooms, String latestArrival) {
        if (!g.has("start")) {
            return !g.has("rooms") || rooms >= g.get("rooms").getAsInt();
        }
        if (g.has("rooms") && rooms >= g.get("rooms").getAsInt()) {
            return true;
        }
        Long ms = FlightRoutes.num(latestArrival);
        if (ms == null) {
            return false;
        }
        String hhmm = java.time.Instant.ofEpochMilli(ms).atZone(FlightRoutes.ZONE).toLocalTime().toString().substring(0, 5);
        return hhmm.compareTo(text(g, "start")) >= 0 && hhmm.compareTo(text(g, "end")) <= 0;
    }

    // ---- personal-side lists ----

    /** getSpeciaHotelList: a city's hotels (or all) priced for tonight, by stars and name, paged. */
    static JsonObject specialList(Store st, JsonObject req) {
        LocalDate today = LocalDate.now(FlightRoutes.ZONE);
        List<LocalDate> nights = Arrays.asList(today);
        String cityId = text(req, "cityCode");
        List<String> stars = list(text(req, "starRate"));
        String name = text(req, "hotelName");
        List<JsonObject> hotels = new ArrayList<>();
        for (JsonObject h : st.table("hotels")) {
            JsonObject city = st.find("cities", "code", text(h, "cityCode"));
            if ((cityId.isEmpty() || cityId.equals(text(city, "hotelCityId")) || cityId.equals(text(city, "code")))
                    && (stars.isEmpty() || stars.contains(text(h, "star"))) && text(h, "name").contains(name)) {
                hotels.add(h);
            }
        }
        int page = Math.max(1, req.has("pageNum") && !req.get("pageNum").isJsonNull() ? req.get("pageNum").getAsInt() : 1);
        int size = req.has("pageSize") && !req.get("pageSize").isJsonNull() ? req.get("pageSize").getAsInt() : 10;
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hotels.size(), page * size); i++) {
            JsonObject h = hotels.get(i);
            Double low = lowest(st, h, nights);
            if (low != null) {
                result.add(hotelNew(st, h, low));
            }
        }
        return obj("result", result);
    }

    /** findRecommendHotel: the best-rated hotel of each hot city, priced for tonight. */
    static JsonArray recommended(Store st) {
        JsonArray out = new JsonArray();
        List<LocalDate> tonight = Arrays.asList(LocalDate.now(FlightRoutes.ZONE));
        for (JsonObject city : st.select("cities", c -> "1".equals(text(c, "hot")))) {
            JsonObject best = null;
            for (JsonObject h : st.select("hotels", h -> text(h, "cityCode").equals(text(city, "code")))) {
                if (best == null || Double.parseDouble(text(h, "score")) > Double.parseDouble(text(best, "score"))) {
                    best = h;
                }
            }
            Double low = best == null ? null : lowest(st, best, tonight);
            if (low != null) {
                boolean mainland = "CN".equals(text(city, "countryCode"));
                out.add(obj("hotelId", text(best, "id"), "elongId", text(best, "id"), "activitiesName", text(best, "name"),
                        "activitiesPic", "", "hotelCity", text(city, "name"), "hotelCityId", text(city, "hotelCityId"),
                        "hotelPrice", money(low), "corpCode", null, "isSp", "0", "regionType", mainland ? "1" : "2"));
            }
        }
        return out;
    }
}
