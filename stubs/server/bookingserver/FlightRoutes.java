// Part of the booking-server stand-in (see BookingServer): cities, airports, flight search, fares,
// policy checks, insurance, flight orders, refunds and rebooking (ApiFlightService,
// ApiVariFlightService). Flights are the seeded schedules (seed.json "flights") flown on any
// date asked; a fare's seats and price depend only on flight, date and fare class, so they stay
// the same for every search. The small helpers at the bottom are shared by the other product routes.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FlightRoutes {

    static final String AIR = "/api/zql-obt-air-api/api/v2/";
    static final String STATIC = "/api/zql-obt-staticinfo-api/api/v2/";
    static final String VARI = "/api/zql-obt-airopenapi-api/api/v2/";
    static final String MANAGE = "/api/zql-obt-manage-api/api/v2/";
    /** The app keeps its dates in GMT+8 (BaseCommonActivity sets it), whatever this machine's zone. */
    static final ZoneId ZONE = ZoneId.of("GMT+8");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Seconds an unpaid order may wait for payment (the app's remainingTime). */
    static final long PAY_SECONDS = 30 * 60;

    private FlightRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("GET", STATIC + "static/city/cityInfoForApp/{type}", c -> airCities(st, c.var("type")));
        s.route("GET", STATIC + "static/city/cityAndAirportForApp/{name}", c -> searchCity(st, c.var("name")));
        s.route("GET", STATIC + "static/country/getCountrySelShow", c -> st.table("countries"));
        s.route("GET", STATIC + "static/hotelcity/hotelCitys", c -> HotelRoutes.hotelCities(st, null));
        s.route("GET", STATIC + "static/train", c -> TrainRoutes.stations(st));
        s.route("GET", AIR + "airs/calendarlimit", c -> calendarLimit(st, "air"));
        s.route("GET", AIR + "airs", c -> search(st, c.q("takeOffAirportCode"), c.q("arriveAirportCode"),
                day(c.q("departureDate")), policy(st, c.q("travelPolicyId"), c.query), num(c.q("preArrTime"))));
        s.route("GET", AIR + "inter/airs", c -> interSearch(st, c, null));
        s.route("GET", AIR + "inter/airs/round", c -> interSearch(st, c, c.q("goFlightNos")));
        s.route("GET", AIR + "inter/airs/allCabins", c -> allCabins(st, c.q("flightCacheId"), c.q("airFareCacheId")));
        s.route("POST", AIR + "airs/getRightFlight", c -> rightFlight(st, c.json()));
        s.route("POST", AIR + "airs/checkInsurance", c -> insurance(st, c.json()));
        s.route("POST", AIR + "airs", c -> submit(st, c.user(), c.json(), false));
        s.route("POST", AIR + "inter/airs", c -> submit(st, c.user(), c.json(), true));
        s.route("POST", AIR + "reshop/query", c -> rebookSearch(st, c.user(), c.json()));
        s.route("GET", "/api/zql-cus-gds-api/api/v2/promotion/promotionApp", c -> st.table("promotions"));
        s.route("POST", VARI + "variflight/queryHappiness", c -> happiness(st, c.json()));
        s.route("POST", MANAGE + "airtimersetting/getAnalyseData", c -> analyses(st, c.json()));
        s.route("GET", MANAGE + "airtimersetting/getAnalyseData", c -> analyse(st, c.q("flightNo")));
        s.route("POST", VARI + "attention/addAttetion", c -> attention(st, c.user(), c.json(), true));
        s.route("POST", VARI + "attention/deleteAttetion", c -> attention(st, c.user(), c.json(), false));
        s.route("POST", "/api/zql-obt-crm-api/api/v2/crm/contract/getService", c -> servicePrice(st, c.user(), c.json()));
    }

    /**
     * The contract service fee of a company for a product (serviceType as OrderTypeEnum code):
     * companies.servicePrices {"1": 20, ...}, 0 when none; settlementType "1" is monthly settlement.
     */
    static JsonObject servicePrice(Store st, JsonObject account, JsonObject req) {
        String corp = text(req, "comCode").isEmpty() ? text(account, "corpCode") : text(req, "comCode");
        JsonObject company = st.find("companies", "corpCode", corp);
        if (company == null) {
            throw new BookingServer.Fail("未找到企业合同");
        }
        JsonObject prices = company.has("servicePrices") ? company.getAsJsonObject("servicePrices") : new JsonObject();
        int price = prices.has(text(req, "serviceType")) ? prices.get(text(req, "serviceType")).getAsInt() : 0;
        return obj("comCode", corp, "settlementType", text(company, "settlementType"),
                "isMonthSettlement", "1".equals(text(company, "settlementType")) ? 1 : 0,
                "servicePrice", price, "frontShow", price > 0 ? "1" : "0", "unitOfHotel", 0);
    }

    // ---- cities and airports ----

    /**
     * type "1": domestic cities with their airports; "2": international ones. The app reads the
     * international answer raw (CSelectedAbroadCityFragment) and parses it in chunks of about a
     * twentieth of its text cut at the next row; with the seed's 33 international cities every
     * chunk holds two rows and the last one row, which that parser handles.
     */
    static JsonObject airCities(Store st, String type) {
        boolean inter = "2".equals(type);
        JsonArray list = new JsonArray();
        for (JsonObject city : st.table("cities")) {
            if (inter != "1".equals(text(city, "inter")) || airportsOf(st, text(city, "code")).isEmpty()) {
                continue;
            }
            JsonArray airports = new JsonArray();
            for (JsonObject a : airportsOf(st, text(city, "code"))) {
                airports.add(obj("airportCode", text(a, "code"), "airportName", text(a, "name"),
                        "airportNameEn", text(a, "enName"), "airportPy", text(a, "py"), "airportType", "1",
                        "cityType", text(city, "inter"), "cityCode", text(city, "code"),
                        "countryCode", text(city, "countryCode")));
            }
            JsonObject row = new JsonObject();
            if (inter) {
                // The app splits this list at each ,{"airportHas so every row must begin with it.
                row.addProperty("airportHas", "1");
            }
            merge(row, obj("cityCode", text(city, "code"), "cityPy", text(city, "py"), "cnName", text(city, "name"),
                    "countryName", text(city, "country"), "enName", text(city, "enName"), "type", 0,
                    "cityType", text(city, "inter"), "hotCity", text(city, "hot"), "continent", text(city, "continent"),
                    "isAirport", false, "isHKAndMacao", city.has("hkMacao"), "isTw", false, "airportList", airports));
            list.add(row);
        }
        return obj("flightCitys", inter ? null : list, "flightInterCitys", inter ? list : null, "flightTwAirport", null);
    }

    /** Cities and airports whose name, code or pinyin holds the text. */
    static JsonArray searchCity(Store st, String name) {
        String key = name == null ? "" : name.trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject city : st.table("cities")) {
            List<JsonObject> airports = airportsOf(st, text(city, "code"));
            if (airports.isEmpty()) {
                continue;
            }
            boolean cityHit = matches(city, key, "name", "code", "py", "enName");
            JsonArray children = new JsonArray();
            for (JsonObject a : airports) {
                JsonObject bean = obj("cityName", text(city, "name"), "cityCode", text(a, "code"),
                        "countryName", text(city, "country"), "airportName", text(a, "name"), "dataType", "1",
                        "cityType", text(city, "inter"), "airportList", null);
                children.add(bean);
                if (!cityHit && matches(a, key, "name", "code", "py", "enName")) {
                    out.add(bean);
                }
            }
            if (cityHit) {
                out.add(obj("cityName", text(city, "name"), "cityCode", text(city, "code"),
                        "countryName", text(city, "country"), "airportName", null, "dataType", "0",
                        "cityType", text(city, "inter"), "airportList", children));
                children.forEach(out::add);
            }
        }
        return out;
    }

    static JsonObject calendarLimit(Store st, String product) {
        JsonObject row = st.find("calendarLimits", "product", product);
        return obj("calendarLimit", text(row, "calendarLimit"), "calendarLimitInter", text(row, "calendarLimitInter"));
    }

    static List<JsonObject> airportsOf(Store st, String cityCode) {
        return st.select("airports", a -> text(a, "cityCode").equals(cityCode));
    }

    /**
     * The airport codes a search code stands for: an airport picked as such ("SHA_f"), else a
     * city's airports ("SHA" is Shanghai), else an airport ("PVG").
     */
    static List<String> airportCodes(Store st, String code) {
        List<String> out = new ArrayList<>();
        String c = code == null ? "" : code.trim().toUpperCase();
        if (!c.endsWith("_F") && st.find("cities", "code", c) != null) {
            airportsOf(st, c).forEach(a -> out.add(text(a, "code")));
        } else if (st.find("airports", "code", c.replace("_F", "")) != null) {
            out.add(c.replace("_F", ""));
        }
        return out;
    }

    static JsonObject cityOfAirport(Store st, String airport) {
        return st.find("cities", "code", text(st.find("airports", "code", airport), "cityCode"));
    }

    static boolean isInter(Store st, JsonObject flight) {
        return "1".equals(text(cityOfAirport(st, text(flight, "from")), "inter"))
                || "1".equals(text(cityOfAirport(st, text(flight, "to")), "inter"));
    }

    // ---- the schedule: one seeded flight on one date ----

    /** A flight flown on a date: its seeded row and take-off/arrival times (epoch ms). */
    static final class Leg {
        final JsonObject f;
        final LocalDate date;
        final long takeOff;
        final long arrive;

        Leg(Store st, JsonObject f, LocalDate date) {
            this.f = f;
            this.date = date;
            takeOff = at(date, text(f, "dep"));
            long arr = at(date, text(f, "arr"));
            int tzFrom = tz(cityOfAirport(st, text(f, "from")));
            int tzTo = tz(cityOfAirport(st, text(f, "to")));
            // Local arrival clock time before the local take-off time (after the time-zone shift) is next day.
            while ((arr - takeOff) / 60000 - (tzTo - tzFrom) * 60 <= 0) {
                arr += 86400000L;
            }
            arrive = arr;
        }

        String key() {
            return text(f, "flightNo") + "-" + date.format(YMD);
        }

        int minutes(Store st) {
            return (int) ((arrive - takeOff) / 60000) - (tz(cityOfAirport(st, text(f, "to")))
                    - tz(cityOfAirport(st, text(f, "from")))) * 60;
        }
    }

    private static int tz(JsonObject city) {
        return city != null && city.has("tz") ? city.get("tz").getAsInt() : 8;
    }

    /** A leg from its key "CA1501-20260101", or a refusal. */
    static Leg leg(Store st, String key) {
        int dash = key == null ? -1 : key.lastIndexOf('-');
        JsonObject f = dash < 0 ? null : st.find("flights", "flightNo", key.substring(0, dash));
        if (f == null) {
            throw new BookingServer.Fail("航班信息已失效，请重新查询");
        }
        return new Leg(st, f, LocalDate.parse(key.substring(dash + 1), YMD));
    }

    /** Seats left in a fare class of a flight on a date (0 = sold out); the full fares never sell out. */
    static int seats(Leg leg, String sub, JsonObject fareClass) {
        int n = hash(leg.key() + sub) % 10;
        return text(fareClass, "cls").equals(sub) ? 2 + n % 8 : n;
    }

    /** The CFlight of a leg. */
    static JsonObject cflight(Store st, Leg leg, String tripType) {
        JsonObject f = leg.f;
        JsonObject airline = st.find("airlines", "code", text(f, "airline"));
        String no = text(f, "flightNo");
        int minutes = leg.minutes(st);
        return obj("flightCode", text(f, "airline"), "flightNo", no.substring(2), "flightName", text(airline, "name"),
                "flightShortName", text(airline, "shortName"),
                "takeOffAirportName", text(st.find("airports", "code", text(f, "from")), "name"),
                "takeOffAirportCode", text(f, "from"), "takeOffTerminal", text(f, "takeOffTerminal"),
                "takeOffCity", text(cityOfAirport(st, text(f, "from")), "name"),
                "arriveAirportName", text(st.find("airports", "code", text(f, "to")), "name"),
                "arriveAirportCode", text(f, "to"), "arriveTerminal", text(f, "arriveTerminal"),
                "arriveCity", text(cityOfAirport(st, text(f, "to")), "name"),
                "takeOffDate", String.valueOf(leg.takeOff), "arriveDate", String.valueOf(leg.arrive),
                "flyDays", (int) (day(leg.arrive).toEpochDay() - leg.date.toEpochDay()),
                "craftType", text(f, "craftType"), "craftTypeName", text(f, "craftType"),
                "craftTypeClassShort", text(f, "craftClass"), "craftTypeClass", text(f, "craftClass"),
                "flightTime", minutes / 60 + ":" + String.format("%02d", minutes % 60),
                "share", false, "stopOver", false, "mealCode", text(f, "meal"), "transferTime", "0",
                "tripType", tripType);
    }

    /** The fare classes of a leg sold on its date, each as a CCabin, cheapest first. */
    static List<JsonObject> cabins(Store st, Leg leg, JsonObject policy, boolean inter) {
        List<JsonObject> out = new ArrayList<>();
        for (char code : text(leg.f, "cabins").toCharArray()) {
            JsonObject fc = st.find("fareClasses", "code", String.valueOf(code));
            int seats = seats(leg, String.valueOf(code), fc);
            if (fc == null || seats == 0) {
                continue;
            }
            double fare = leg.f.get("fare").getAsDouble();
            double price = Math.round(fare * fc.get("factor").getAsDouble() / 10) * 10;
            JsonObject cabin = cabin(st, fc, leg.key() + "!" + code, price, fare,
                    leg.f.get("tax").getAsDouble(), leg.f.get("fuelTax").getAsDouble(), seats);
            cabin.addProperty("meal", text(leg.f, "meal"));
            checkPolicy(cabin, policy, inter);
            out.add(cabin);
        }
        out.sort(Comparator.comparingDouble(c -> c.get("price").getAsDouble()));
        return out;
    }

    static JsonObject cabin(Store st, JsonObject fc, String cacheId, double price, double fullFare, double tax,
                            double fuelTax, int seats) {
        return obj("id", cacheId, "cacheId", cacheId, "code", text(fc, "cls"), "subCode", text(fc, "code"),
                "shipping", text(st.find("fareClasses", "code", text(fc, "cls")), "name"),
                "price", price, "tax", tax, "fuelTax", fuelTax, "amount", seats, "ei", text(fc, "ei"),
                "discount", Math.round(price / fullFare * 100) / 10.0, "childPrice", Math.round(fullFare / 20) * 10,
                "childTax", 0, "childFuelTax", 0, "contraryPolicy", false, "contraryPolicyDesc", "",
                "protocol", false, "ifAccountCodePrice", false, "luggage", text(fc, "luggage"),
                "reissueFee", String.valueOf(Math.round(price * fc.get("changeRate").getAsDouble())),
                "differFare", "0", "priceType", "1");
    }

    /** Marks a cabin over policy: classes the policy allows (airCabins / interAirCabins), highest discount. */
    static void checkPolicy(JsonObject cabin, JsonObject policy, boolean inter) {
        if (policy == null) {
            return;
        }
        JsonArray classes = policy.has(inter ? "interAirCabins" : "airCabins")
                ? policy.getAsJsonArray(inter ? "interAirCabins" : "airCabins") : null;
        String desc = null;
        if (classes != null && !classes.toString().contains("\"" + text(cabin, "code") + "\"")) {
            desc = "差标限制：仅可预订" + classNames(classes);
        } else if (!inter && policy.has("airMaxDiscount")
                && cabin.get("discount").getAsDouble() > policy.get("airMaxDiscount").getAsDouble()) {
            desc = "差标限制：折扣不高于" + text(policy, "airMaxDiscount") + "折";
        }
        if (desc != null) {
            cabin.addProperty("contraryPolicy", true);
            cabin.addProperty("contraryPolicyDesc", desc);
        }
    }

    private static String classNames(JsonArray classes) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : classes) {
            b.append(b.length() > 0 ? "、" : "").append("F".equals(e.getAsString()) ? "头等舱"
                    : "C".equals(e.getAsString()) ? "公务舱" : "经济舱");
        }
        return b.toString();
    }

    /** A CAirfare: its legs, cabins, lowest price and policy flag. */
    static JsonObject airfare(String cacheId, JsonArray flights, List<JsonObject> cabins) {
        JsonObject cheapest = cabins.get(0);
        boolean contrary = true;
        for (JsonObject c : cabins) {
            contrary &= c.get("contraryPolicy").getAsBoolean();
        }
        return obj("id", cacheId, "cacheId", cacheId, "searchCacheId", null, "contraryPolicy", contrary,
                "protocol", false, "protocolPrice", false, "direct", flights.size() == 1,
                "price", cheapest.get("price"), "discount", cheapest.get("discount"), "amount", cheapest.get("amount"),
                "refreshTime", System.currentTimeMillis(), "transferTime", "0", "flightInfos", flights,
                "cabins", array(cabins));
    }

    /** The legs flown from one place to another on a date, departing after now and after notBefore. */
    static List<Leg> legs(Store st, String from, String to, LocalDate date, Long notBefore, Boolean inter) {
        List<String> a = airportCodes(st, from);
        List<String> b = airportCodes(st, to);
        List<Leg> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject f : st.table("flights")) {
            if (a.contains(text(f, "from")) && b.contains(text(f, "to")) && (inter == null || inter == isInter(st, f))) {
                Leg leg = new Leg(st, f, date);
                if (leg.takeOff > now && (notBefore == null || leg.takeOff > notBefore)) {
                    out.add(leg);
                }
            }
        }
        out.sort(Comparator.comparingLong(l -> l.takeOff));
        return out;
    }

    /** Domestic search (one leg of a one-way, return or multi-trip booking). */
    static JsonObject search(Store st, String from, String to, LocalDate date, JsonObject policy, Long notBefore) {
        if (date == null || airportCodes(st, from).isEmpty() || airportCodes(st, to).isEmpty()) {
            throw new BookingServer.Fail("请选择出发、到达城市和日期");
        }
        JsonArray fares = new JsonArray();
        Map<String, JsonObject> companies = new LinkedHashMap<>();
        for (Leg leg : legs(st, from, to, date, notBefore, false)) {
            List<JsonObject> cabins = cabins(st, leg, policy, false);
            if (!cabins.isEmpty()) {
                JsonArray flights = new JsonArray();
                flights.add(cflight(st, leg, "1"));
                fares.add(airfare(leg.key(), flights, cabins));
                String code = text(leg.f, "airline");
                companies.put(code, obj("code", code, "name", text(st.find("airlines", "code", code), "name")));
            }
        }
        return obj("takeOffDate", String.valueOf(at(date, "00:00")), "returnDate", null,
                "takeOffAirportName", placeName(st, from), "arriveAirportName", placeName(st, to),
                "cacheId", "S" + from + "-" + to + "-" + date.format(YMD), "orderBy", "date",
                "airfares", fares, "companys", array(new ArrayList<>(companies.values())));
    }

    private static String placeName(Store st, String code) {
        JsonObject city = code.endsWith("_f") ? null : st.find("cities", "code", code);
        return city != null ? text(city, "name") : text(st.find("airports", "code", code.replace("_f", "")), "name");
    }

    // ---- international ----

    /**
     * type 0 one-way; 1 the outbound list of a return trip (prices for the whole trip, with the
     * cheapest return flight); 2 the return list for the outbound flights in goFlightNos.
     */
    static JsonObject interSearch(Store st, Call c, String goFlightNos) {
        String from = c.q("takeOffAirportCode");
        String to = c.q("arriveAirportCode");
        LocalDate go = day(c.q("departureDate"));
        LocalDate back = day(c.q("returnDate"));
        int type = (int) (long) num(c.q("type"));
        JsonObject policy = policy(st, c.q("travelPolicyId"), c.query);
        if (go == null || airportCodes(st, from).isEmpty() || airportCodes(st, to).isEmpty()
                || type > 0 && back == null) {
            throw new BookingServer.Fail("请选择出发、到达城市和日期");
        }
        JsonArray fares = new JsonArray();
        Map<String, JsonObject> companies = new LinkedHashMap<>();
        List<Leg> list = type == 2 ? legs(st, to, from, back, num(c.q("preArrTime")), true)
                : legs(st, from, to, go, null, true);
        for (Leg leg : list) {
            String key;
            if (type == 2) {
                key = goKey(st, goFlightNos, go) + "~" + leg.key();
            } else {
                key = leg.key();
            }
            JsonObject fare;
            if (type == 1) {
                fare = roundTripFrom(st, leg, to, from, back, policy);
            } else {
                fare = interCabins(st, key, policy);
                if (fare != null && type == 2) {
                    // The return list shows the return flight only; its cabins price the whole trip.
                    JsonArray backOnly = new JsonArray();
                    backOnly.add(cflight(st, leg, "2"));
                    fare.add("flightInfos", backOnly);
                }
            }
            if (fare != null) {
                fares.add(fare);
                String code = text(leg.f, "airline");
                companies.put(code, obj("code", code, "name", text(st.find("airlines", "code", code), "name")));
            }
        }
        return obj("takeOffDate", String.valueOf(at(go, "00:00")), "returnDate", back == null ? null : String.valueOf(at(back, "00:00")),
                "takeOffAirportName", placeName(st, from), "arriveAirportName", placeName(st, to),
                "cacheId", "I" + from + "-" + to + "-" + go.format(YMD) + (policy == null ? "" : "-" + text(policy, "id")), "orderBy", "date",
                "airfares", fares, "companys", array(new ArrayList<>(companies.values())));
    }

    private static String goKey(Store st, String goFlightNos, LocalDate go) {
        if (goFlightNos == null || goFlightNos.isEmpty()) {
            throw new BookingServer.Fail("请先选择去程航班");
        }
        return goFlightNos.split(",")[0] + "-" + go.format(YMD);
    }

    /** The outbound fare of a return trip: each class priced with the cheapest return flight of that class. */
    private static JsonObject roundTripFrom(Store st, Leg go, String from, String to, LocalDate back, JsonObject policy) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (Leg b : legs(st, from, to, back, go.arrive, true)) {
            JsonObject fare = interCabins(st, go.key() + "~" + b.key(), policy);
            for (JsonElement e : fare == null ? new JsonArray() : fare.getAsJsonArray("cabins")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject old = best.get(text(c, "code"));
                if (old == null || c.get("price").getAsDouble() < old.get("price").getAsDouble()) {
                    best.put(text(c, "code"), c);
                }
            }
        }
        if (best.isEmpty()) {
            return null;
        }
        List<JsonObject> cabins = new ArrayList<>(best.values());
        cabins.sort(Comparator.comparingDouble(c -> c.get("price").getAsDouble()));
        JsonArray goOnly = new JsonArray();
        goOnly.add(cflight(st, go, "1"));
        return airfare(go.key(), goOnly, cabins);
    }

    /**
     * allCabins: every cabin of one international fare, its legs marked go ("1") and return ("2"),
     * checked against the policy of the search (the last part of its cache id, see interSearch).
     */
    static JsonObject allCabins(Store st, String flightCacheId, String fareKey) {
        String[] search = flightCacheId == null ? new String[0] : flightCacheId.split("-");
        JsonObject fare = interCabins(st, fareKey, search.length > 3 ? st.find("policies", "id", search[3]) : null);
        if (fare == null) {
            throw new BookingServer.Fail("所选航班已售完，请重新查询");
        }
        JsonArray fares = new JsonArray();
        fares.add(fare);
        return obj("cacheId", flightCacheId, "orderBy", "price", "airfares", fares, "companys", new JsonArray());
    }

    /**
     * The fare of an international trip "goKey[~backKey]": one cabin per class sold on every leg,
     * priced as the sum of each leg's cheapest fare of that class. Null when no class is sold on all legs.
     */
    static JsonObject interCabins(Store st, String fareKey, JsonObject policy) {
        if (fareKey == null || fareKey.isEmpty()) {
            throw new BookingServer.Fail("航班信息已失效，请重新查询");
        }
        String[] keys = fareKey.split("~");
        JsonArray flights = new JsonArray();
        List<List<JsonObject>> legCabins = new ArrayList<>();
        double fullFare = 0;
        for (int i = 0; i < keys.length; i++) {
            Leg leg = leg(st, keys[i]);
            flights.add(cflight(st, leg, i == 0 ? "1" : "2"));
            legCabins.add(cabins(st, leg, null, true));
            fullFare += leg.f.get("fare").getAsDouble();
        }
        List<JsonObject> cabins = new ArrayList<>();
        for (String cls : new String[]{"F", "C", "Y"}) {
            double price = 0;
            double tax = 0;
            double fuel = 0;
            int seats = 9;
            String sub = null;
            for (List<JsonObject> list : legCabins) {
                JsonObject cheapest = null;
                for (JsonObject cab : list) {
                    if (cls.equals(text(cab, "code")) && (cheapest == null
                            || cab.get("price").getAsDouble() < cheapest.get("price").getAsDouble())) {
                        cheapest = cab;
                    }
                }
                if (cheapest == null) {
                    price = -1;
                    break;
                }
                price += cheapest.get("price").getAsDouble();
                tax += cheapest.get("tax").getAsDouble();
                fuel += cheapest.get("fuelTax").getAsDouble();
                seats = Math.min(seats, cheapest.get("amount").getAsInt());
                sub = sub == null ? text(cheapest, "subCode") : sub;
            }
            if (price > 0) {
                JsonObject cabin = cabin(st, st.find("fareClasses", "code", sub), fareKey + "!" + cls, price, fullFare, tax, fuel, seats);
                checkPolicy(cabin, policy, true);
                cabins.add(cabin);
            }
        }
        if (cabins.isEmpty()) {
            return null;
        }
        cabins.sort(Comparator.comparingDouble(c -> c.get("price").getAsDouble()));
        return airfare(fareKey, flights, cabins);
    }

    // ---- policy check of a chosen cabin, insurance ----

    /** getRightFlight: the chosen cabin's policy verdict and, when over, the cheapest fitting fare that day. */
    static JsonArray rightFlight(Store st, JsonObject req) {
        JsonObject policy = st.find("policies", "id", text(req, "travelPolicyId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(req, "flights")) {
            Booked b = booked(st, text(e.getAsJsonObject(), "cabinCacheId"), policy);
            JsonObject result = null;
            if (b.cabin.get("contraryPolicy").getAsBoolean() && !b.inter) {
                Leg leg = b.legs.get(0);
                JsonObject best = null;
                JsonObject bestFare = null;
                for (Leg other : legs(st, text(leg.f, "from"), text(leg.f, "to"), leg.date, null, false)) {
                    for (JsonObject cab : cabins(st, other, policy, false)) {
                        if (!cab.get("contraryPolicy").getAsBoolean()
                                && (best == null || cab.get("price").getAsDouble() < best.get("price").getAsDouble())) {
                            best = cab;
                            JsonArray flights = new JsonArray();
                            flights.add(cflight(st, other, "1"));
                            bestFare = obj("flights", flights);
                        }
                    }
                }
                if (best != null) {
                    List<JsonObject> one = new ArrayList<>();
                    one.add(best);
                    JsonArray fares = new JsonArray();
                    fares.add(airfare(text(best, "cacheId").split("!")[0], bestFare.getAsJsonArray("flights"), one));
                    result = obj("cacheId", "S" + text(leg.f, "from") + "-" + text(leg.f, "to") + "-" + leg.date.format(YMD),
                            "orderBy", "price", "airfares", fares, "companys", new JsonArray());
                }
            }
            out.add(obj("contraryPolicy", b.cabin.get("contraryPolicy"), "flightCacheId", text(e.getAsJsonObject(), "flightCacheId"),
                    "contraryPolicyDesc", text(b.cabin, "contraryPolicyDesc"), "result", result));
        }
        return out;
    }

    static JsonObject insurance(Store st, JsonObject req) {
        JsonObject ins = st.table("insurances").isEmpty() ? null : st.table("insurances").get(0);
        if (ins == null) {
            return null;
        }
        int count = arr(req, "passangers").size() * Math.max(1, arr(req, "flights").size());
        return obj("suranceCacheId", text(ins, "id"), "suranceName", text(ins, "name"),
                "surancePrice", ins.get("price"), "suranceCount", count);
    }

    // ---- booking ----

    /** A cabin picked from a search: the legs it flies, its CCabin and whether it is international. */
    static final class Booked {
        final List<Leg> legs = new ArrayList<>();
        JsonObject cabin;
        boolean inter;
    }

    /** Reads a cabin cache id ("CA1501-20260101!B", or "CX391-20260101~CX390-20260105!Y" international). */
    static Booked booked(Store st, String cabinCacheId, JsonObject policy) {
        int bang = cabinCacheId == null ? -1 : cabinCacheId.lastIndexOf('!');
        if (bang < 0) {
            throw new BookingServer.Fail("舱位信息已失效，请重新查询");
        }
        String fareKey = cabinCacheId.substring(0, bang);
        Booked b = new Booked();
        for (String key : fareKey.split("~")) {
            b.legs.add(leg(st, key));
        }
        b.inter = isInter(st, b.legs.get(0).f);
        List<JsonObject> cabins;
        if (b.inter) {
            JsonObject fare = interCabins(st, fareKey, policy);
            cabins = new ArrayList<>();
            if (fare != null) {
                fare.getAsJsonArray("cabins").forEach(e -> cabins.add(e.getAsJsonObject()));
            }
        } else {
            cabins = cabins(st, b.legs.get(0), policy, false);
        }
        for (JsonObject c : cabins) {
            if (cabinCacheId.equals(text(c, "cacheId"))) {
                b.cabin = c;
            }
        }
        if (b.cabin == null) {
            throw new BookingServer.Fail("所选舱位已售完，请重新选择");
        }
        if (b.legs.get(0).takeOff <= System.currentTimeMillis()) {
            throw new BookingServer.Fail("航班已起飞，请重新选择");
        }
        return b;
    }

    /** The segment of a leg as stored in an order's detail (see SERVER-orders.md). */
    static JsonObject segment(Store st, Leg leg) {
        JsonObject f = leg.f;
        JsonObject airline = st.find("airlines", "code", text(f, "airline"));
        return obj("flightNo", text(f, "flightNo"), "airlineCode", text(f, "airline"), "airlineName", text(airline, "name"),
                "airlineShortName", text(airline, "shortName"),
                "takeOffAirportCode", text(f, "from"), "takeOffAirportName", text(st.find("airports", "code", text(f, "from")), "name"),
                "takeOffTerminal", text(f, "takeOffTerminal"), "takeOffCity", text(cityOfAirport(st, text(f, "from")), "name"),
                "takeOffCityCode", text(cityOfAirport(st, text(f, "from")), "code"),
                "arriveAirportCode", text(f, "to"), "arriveAirportName", text(st.find("airports", "code", text(f, "to")), "name"),
                "arriveTerminal", text(f, "arriveTerminal"), "arriveCity", text(cityOfAirport(st, text(f, "to")), "name"),
                "arriveCityCode", text(cityOfAirport(st, text(f, "to")), "code"),
                "takeOffDate", leg.takeOff, "arriveDate", leg.arrive, "flightTime", String.valueOf(leg.minutes(st)),
                "craftType", text(f, "craftType"), "meal", text(f, "meal"), "tripType", "1");
    }

    /** The order detail's cabin part of a booked cabin. */
    static JsonObject cabinDetail(Store st, Booked b) {
        JsonObject fc = st.find("fareClasses", "code", text(b.cabin, "subCode"));
        return obj("code", text(b.cabin, "subCode"), "cabinClass", text(b.cabin, "code"), "name", text(b.cabin, "shipping"),
                "price", b.cabin.get("price"), "tax", b.cabin.get("tax"), "fuelTax", b.cabin.get("fuelTax"),
                "discount", b.cabin.get("discount"), "refundRule", "退票费" + Math.round(fc.get("refundRate").getAsDouble() * 100) + "%",
                "changeRule", "改期费" + Math.round(fc.get("changeRate").getAsDouble() * 100) + "%",
                "ei", text(fc, "ei"), "luggage", text(fc, "luggage"));
    }

    /** createInterOrder / submitAirOrder: one order per trip; answers CFlightOrderVOResponse. */
    static JsonObject submit(Store st, JsonObject account, JsonObject form, boolean inter) {
        JsonArray trips = arr(form, "flights");
        JsonArray travellers = arr(form, "passangers");
        if (trips.size() == 0) {
            throw new BookingServer.Fail("请选择航班");
        }
        if (travellers.size() == 0) {
            throw new BookingServer.Fail("请添加乘机人");
        }
        JsonArray passengers = new JsonArray();
        for (JsonElement e : travellers) {
            JsonObject p = e.getAsJsonObject();
            String certNo = text(p, "certNo");
            JsonElement certType = p.get("certType");
            if (certNo.isEmpty() && arr(p, "certInfos").size() > 0) {
                certNo = text(arr(p, "certInfos").get(0).getAsJsonObject(), "certNo");
                certType = arr(p, "certInfos").get(0).getAsJsonObject().get("certType");
            }
            if (text(p, "personName").isEmpty() || certNo.isEmpty()) {
                throw new BookingServer.Fail("请填写乘机人" + text(p, "personName") + "的姓名和证件号");
            }
            passengers.add(obj("parId", text(p, "parId"), "name", text(p, "personName"), "mobile", text(p, "mobile"),
                    "certType", certType, "certNo", certNo, "price", 0));
        }
        if (text(form, "linkmanName").isEmpty() || text(form, "linkmanMobile").isEmpty()) {
            throw new BookingServer.Fail("请填写联系人姓名和手机号");
        }
        JsonObject ins = text(form, "insuranceCacheId").isEmpty() ? null : st.find("insurances", "id", text(form, "insuranceCacheId"));
        // The first traveller's policy tells whether the booked cabin is over policy.
        JsonObject policy = policyOfTraveller(st, text(passengers.get(0).getAsJsonObject(), "parId"));
        ArrayList<String> orderIds = new ArrayList<>();
        JsonArray outs = new JsonArray();
        JsonArray failed = new JsonArray();
        String failMsg = null;
        for (int i = 0; i < trips.size(); i++) {
            JsonObject trip = trips.get(i).getAsJsonObject();
            Booked b;
            try {
                b = booked(st, text(trip, "cabinCacheId"), policy);
                if (b.inter != inter) {
                    throw new BookingServer.Fail("航班信息已失效，请重新查询");
                }
                if (b.cabin.get("amount").getAsInt() < passengers.size()) {
                    throw new BookingServer.Fail("所选舱位余票不足");
                }
            } catch (BookingServer.Fail f) {
                failed.add(text(trip, "flightCacheId"));
                failMsg = f.getMessage();
                continue;
            }
            double each = b.cabin.get("price").getAsDouble() + b.cabin.get("tax").getAsDouble() + b.cabin.get("fuelTax").getAsDouble();
            JsonArray segments = new JsonArray();
            for (int k = 0; k < b.legs.size(); k++) {
                JsonObject seg = segment(st, b.legs.get(k));
                seg.addProperty("tripType", k == 0 ? "1" : "2");
                segments.add(seg);
            }
            JsonArray people = passengers.deepCopy();
            people.forEach(p -> p.getAsJsonObject().addProperty("price", each));
            String reason = text(trip, "disPolicyReason").isEmpty() ? text(form, "contraryPolicyDesc") : text(trip, "disPolicyReason");
            JsonObject insurance = ins == null ? null : obj("id", text(ins, "id"), "name", text(ins, "name"), "company", text(ins, "company"),
                    "price", ins.get("price"), "count", people.size());
            double amount = each * people.size() + (ins == null ? 0 : ins.get("price").getAsDouble() * people.size());
            JsonObject detail = obj("tripType", trips.size() == 1 ? (b.legs.size() > 1 ? "2" : "1") : (trips.size() == 2 ? "2" : "3"),
                    "tripIndex", i, "intl", inter, "flightCacheId", text(trip, "flightCacheId"), "cabinCacheId", text(trip, "cabinCacheId"),
                    "segments", segments, "cabin", cabinDetail(st, b), "insurance", insurance,
                    "passengers", people, "contact", obj("parId", text(form, "linkmanParId"), "name", text(form, "linkmanName"),
                            "mobile", text(form, "linkmanMobile"), "email", text(form, "linkmanEmail")),
                    "travel", travel(form), "overPolicy", !reason.isEmpty() || b.cabin.get("contraryPolicy").getAsBoolean(),
                    "overPolicyReason", reason, "policyId", text(policy, "id"),
                    "remark", text(form, "comment"));
            JsonObject order = Orders.create(st, account, inter ? "11" : "1", amount, detail);
            orderIds.add(text(order, "id"));
            StringBuilder route = new StringBuilder();
            StringBuilder nos = new StringBuilder();
            for (JsonElement seg : segments) {
                route.append(route.length() > 0 ? "," : "").append(text(seg.getAsJsonObject(), "takeOffCity")).append("-")
                        .append(text(seg.getAsJsonObject(), "arriveCity"));
                nos.append(nos.length() > 0 ? "," : "").append(text(seg.getAsJsonObject(), "flightNo"));
            }
            outs.add(obj("orderId", text(order, "id"), "orderNo", text(order, "orderNo"), "flightNoInfo", nos.toString(),
                    "segmentInfo", route.toString(), "ticketPrice", money(amount), "ticketOriginPrice", money(amount),
                    "isChange", 0, "changeReason", null, "remainingTime", PAY_SECONDS));
        }
        // "0" all trips booked, "-2" some (failTripIds names the others' flightCacheId), "-1" none (msg says why)
        return obj("status", orderIds.isEmpty() ? "-1" : failed.size() == 0 ? "0" : "-2", "msg", failMsg, "alertMsg", null,
                "orderIds", BookingServer.GSON.toJsonTree(orderIds), "failTripIds", failed, "ticketOrderInfoOutVos", outs);
    }

    /** The travel-application part of a detail, from a form that carries those fields at its top. */
    static JsonObject travel(JsonObject form) {
        JsonObject t = new JsonObject();
        for (String f : new String[]{"businessTripId", "hasTravelApply", "travelApplyId", "projectNo", "travelPurpose",
                "travelReason", "travelDest", "travelTime", "travelRetTime", "orderSource"}) {
            t.addProperty(f, text(form, f));
        }
        return t;
    }

    // ---- refund and rebooking of flight orders ----

    private static JsonObject ownOrder(Store st, JsonObject account, String orderId) {
        String id = orderId == null ? "" : orderId.replace("order-", "");
        JsonObject order = st.find("orders", "id", id);
        if (order == null) {
            order = st.find("orders", "orderNo", id);
        }
        if (order == null || !text(order, "accountId").equals(text(account, "id"))) {
            throw new BookingServer.Fail("未找到订单");
        }
        return order;
    }

    /** reshop/query: the same airline's flights on the new date, priced as fare difference plus change fee. */
    static JsonObject rebookSearch(Store st, JsonObject account, JsonObject req) {
        JsonObject order = ownOrder(st, account, text(req, "orderId").isEmpty() ? text(req, "orderNo") : text(req, "orderId"));
        JsonObject detail = order.getAsJsonObject("detail");
        JsonObject seg = arr(detail, "segments").get(0).getAsJsonObject();
        JsonObject oldCabin = detail.getAsJsonObject("cabin");
        JsonObject oldClass = st.find("fareClasses", "code", text(oldCabin, "code"));
        LocalDate date = day(text(req, "departureDate"));
        JsonObject policy = policy(st, text(req, "travelPolicyId"), null);
        JsonObject result = search(st, text(seg, "takeOffCityCode"), text(seg, "arriveCityCode"), date, policy, null);
        JsonArray fares = new JsonArray();
        double oldPrice = oldCabin.get("price").getAsDouble();
        String fee = String.valueOf(Math.round(oldPrice * oldClass.get("changeRate").getAsDouble()));
        for (JsonElement e : result.getAsJsonArray("airfares")) {
            JsonObject fare = e.getAsJsonObject();
            JsonObject first = fare.getAsJsonArray("flightInfos").get(0).getAsJsonObject();
            if (!text(first, "flightCode").equals(text(seg, "airlineCode"))) {
                continue;
            }
            for (JsonElement c : fare.getAsJsonArray("cabins")) {
                JsonObject cab = c.getAsJsonObject();
                cab.addProperty("differFare", String.valueOf(Math.round(Math.max(0, cab.get("price").getAsDouble() - oldPrice))));
                cab.addProperty("reissueFee", fee);
            }
            fares.add(fare);
        }
        if (fares.size() == 0) {
            throw new BookingServer.Fail("该日期没有可改签的航班");
        }
        result.add("airfares", fares);
        return result;
    }

    /**
     * The new flight of a rebooking: {"segments", "cabin"} in the order-detail shapes for a cabin
     * cache id from reshop/query, or null when it names no flight or cabin that can be sold.
     */
    static JsonObject rebookOffer(Store st, String cabinCacheId) {
        Booked b;
        try {
            b = booked(st, cabinCacheId, null);
        } catch (BookingServer.Fail f) {
            return null;
        }
        JsonArray segments = new JsonArray();
        b.legs.forEach(l -> segments.add(segment(st, l)));
        return obj("segments", segments, "cabin", cabinDetail(st, b));
    }

    // ---- flight facts and followed flights ----

    static JsonObject happiness(Store st, JsonObject req) {
        JsonObject f = st.find("flights", "flightNo", text(req, "fnum"));
        if (f == null) {
            return null;
        }
        JsonArray cabins = new JsonArray();
        for (JsonElement e : arr(req, "cabinList")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("luggage", text(st.find("fareClasses", "code", text(c, "subCabinCode")), "luggage"));
            cabins.add(c);
        }
        return obj("depBridge", text(f, "bridge"), "arrBridge", text(f, "bridge"), "avgDep", text(f, "avgDep"),
                "avgArr", text(f, "avgArr"), "cancleRate", text(f, "cancel"), "ontimeRate", text(f, "ontime"),
                "arrOntimeRate", text(f, "ontime"), "food", text(f, "meal"), "foodCode", text(f, "meal"),
                "haveWifi", text(f, "wifi"), "cabinList", cabins);
    }

    static JsonArray analyses(Store st, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(req, "flightInfoList")) {
            JsonObject a = analyse(st, text(e.getAsJsonObject(), "flightNo"));
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonObject analyse(Store st, String flightNo) {
        JsonObject f = st.find("flights", "flightNo", flightNo);
        if (f == null) {
            return null;
        }
        JsonArray cabins = new JsonArray();
        for (String cls : new String[]{"F", "C", "Y"}) {
            if (text(f, "cabins").contains(cls)) {
                JsonObject fc = st.find("fareClasses", "code", cls);
                cabins.add(obj("cabinCh", text(fc, "name"), "cabinCode", cls, "carrier", text(f, "airline"),
                        "subCabinCode", cls, "food", text(f, "meal"), "luggage", text(fc, "luggage")));
            }
        }
        // the delays of the flight's past days (table flightDelays, oldest first), in minutes
        JsonArray depList = new JsonArray();
        JsonArray arrList = new JsonArray();
        for (JsonObject d : st.select("flightDelays", r -> flightNo.equals(text(r, "flightNo")))) {
            String date = String.valueOf(at(LocalDate.now(ZONE).minusDays(Orders.intOf(text(d, "daysAgo"), 0)), text(f, "dep")));
            depList.add(obj("date", date, "time", text(d, "dep")));
            arrList.add(obj("date", date, "time", text(d, "arr")));
        }
        return obj("flightNo", flightNo, "airType", text(f, "craftType"), "airTypeCh", text(f, "craftClass") + "型机",
                "ontimeRate", text(f, "ontime"), "arrOntimeRate", text(f, "ontime"), "avgDep", text(f, "avgDep"),
                "avgArr", text(f, "avgArr"), "depBridge", text(f, "bridge"), "arrBridge", text(f, "bridge"),
                "depAvgDelaytime", text(f, "avgDep"), "arrAvgDelaytime", text(f, "avgArr"),
                "depList", depList, "arrList", arrList, "cabinList", cabins);
    }

    /** Follows / unfollows a flight: table "attentions", one row per account and flight and order. */
    static String attention(Store st, JsonObject account, JsonObject req, boolean add) {
        synchronized (st) {
            st.table("attentions").removeIf(a -> text(a, "accountId").equals(text(account, "id"))
                    && text(a, "flightNo").equals(text(req, "flightNo")) && text(a, "orderId").equals(text(req, "orderId")));
            if (add) {
                if (text(req, "flightNo").isEmpty()) {
                    throw new BookingServer.Fail("缺少航班号");
                }
                JsonObject row = req.deepCopy();
                row.addProperty("accountId", text(account, "id"));
                st.insert("attentions", row);
            }
        }
        return add ? "关注成功" : "已取消关注";
    }

    // ---- policies and small helpers shared by the product routes ----

    /**
     * The travel policy of a search: the policy id sent, else the policy of the first traveller
     * (travellerUids / parIds) found in employees, else null (no limits).
     */
    static JsonObject policy(Store st, String policyId, Map<String, String> query) {
        if (policyId != null && !policyId.isEmpty()) {
            return st.find("policies", "id", policyId);
        }
        String uid = query == null ? null : query.get("travellerUids");
        return uid == null ? null : policyOfTraveller(st, uid);
    }

    static JsonObject policyOfTraveller(Store st, String uid) {
        for (JsonObject e : st.table("employees")) {
            if (uid.equals(text(e, "id")) || uid.equals(text(e, "parId")) || uid.equals(text(e, "uid"))) {
                String id = text(e, "policyId").isEmpty() ? text(e, "travelPolicyId") : text(e, "policyId");
                return st.find("policies", "id", id);
            }
        }
        return null;
    }

    static String text(JsonObject o, String f) {
        return Store.text(o, f);
    }

    static JsonArray arr(JsonObject o, String f) {
        return o != null && o.has(f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray();
    }

    static JsonArray array(List<JsonObject> rows) {
        return Store.array(rows);
    }

    /** An object of key/value pairs; values are strings, numbers, booleans, JSON or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static void merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
    }

    static boolean matches(JsonObject row, String key, String... fields) {
        if (key.isEmpty()) {
            return false;
        }
        for (String f : fields) {
            if (text(row, f).toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** A stable non-negative number for a key (seats and availability of a product on a date). */
    static int hash(String key) {
        int h = 17;
        for (char ch : key.toCharArray()) {
            h = h * 31 + ch;
        }
        return (h ^ (h >>> 15)) & 0x7fffffff;
    }

    static String money(double v) {
        return java.math.BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    /** A number sent as text, or null. */
    static Long num(String v) {
        try {
            return v == null || v.isEmpty() ? null : Long.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A date sent as epoch ms, yyyy-MM-dd or yyyyMMdd; null when absent. */
    static LocalDate day(String v) {
        if (v == null || v.trim().isEmpty() || "null".equals(v)) {
            return null;
        }
        String s = v.trim();
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            String[] p = s.substring(0, s.indexOf(' ') > 0 ? s.indexOf(' ') : s.length()).split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        }
        if (s.matches("\\d{8}")) {
            return LocalDate.parse(s, YMD);
        }
        Long ms = num(s);
        if (ms == null) {
            throw new BookingServer.Fail("日期格式不正确：" + v);
        }
        return day(ms);
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static long at(LocalDate d, String hhmm) {
        return d.atTime(LocalTime.parse(hhmm.length() == 4 ? "0" + hhmm : hhmm)).atZone(ZONE).toInstant().toEpochMilli();
    }
}
