// Part of the booking-server stand-in (see BookingServer): car policy and car orders (ApiCarService).
// A ride costs its car type's start price plus its price per km over the straight-line distance.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static bookingserver.FlightRoutes.arr;
import static bookingserver.FlightRoutes.obj;
import static bookingserver.FlightRoutes.text;

final class CarRoutes {

    private CarRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        s.route("GET", "/api/zql-obt-manage-api/api/v2/travelpolicy/getCarPolicyById/{id}", c -> policy(st, c.var("id")));
        s.route("POST", "/api/zql-obt-car-api/api/v1/car/preSale/submitV2", c -> submit(st, c.user(), c.json()));
    }

    /** The car types a policy allows (its "carLevels"; empty = any). */
    static JsonObject policy(Store st, String id) {
        JsonObject policy = st.find("policies", "id", id);
        return obj("key", id, "carLevel", FlightRoutes.arr(policy, "carLevels"));
    }

    private static String minute(long ms) {
        return Orders.fmt(ms, "yyyy-MM-dd HH:mm");
    }

    static JsonObject submit(Store st, JsonObject account, JsonObject form) {
        JsonObject type = st.find("carTypes", "id", text(form, "carType"));
        if (type == null) {
            throw new BookingServer.Fail("请选择车型");
        }
        Long start = FlightRoutes.num(text(form, "startTime"));
        if (start == null || start < System.currentTimeMillis()) {
            throw new BookingServer.Fail("请选择用车时间");
        }
        if (text(form, "startAddress").isEmpty() || text(form, "endAddress").isEmpty()
                || text(form, "startLat").isEmpty() || text(form, "endLat").isEmpty()) {
            throw new BookingServer.Fail("请选择出发地和目的地");
        }
        if (text(form, "contactName").isEmpty() || text(form, "contactPhone").isEmpty()) {
            throw new BookingServer.Fail("请填写联系人姓名和手机号");
        }
        JsonArray riders = arr(form, "submitCarPassengerVOList");
        if (riders.size() == 0) {
            throw new BookingServer.Fail("请添加乘车人");
        }
        if (riders.size() > type.get("seats").getAsInt()) {
            throw new BookingServer.Fail(text(type, "name") + "最多乘坐" + text(type, "seats") + "人");
        }
        double km = Math.round(HotelRoutes.km(text(form, "startLat"), text(form, "startLong"), text(form, "endLat"),
                text(form, "endLong")) * 10) / 10.0;
        double amount = Math.round(type.get("startPrice").getAsDouble() + type.get("perKm").getAsDouble() * km);
        JsonArray passengers = new JsonArray();
        for (JsonElement e : riders) {
            JsonObject p = e.getAsJsonObject();
            passengers.add(obj("parId", text(p, "parId"), "name", text(p, "name"), "mobile", text(p, "phone"),
                    "certType", p.get("certType"), "certNo", text(p, "certNo"), "price", 0));
        }
        JsonObject travel = FlightRoutes.travel(form);
        JsonObject detail = obj("car", obj("carType", text(type, "id"), "carTypeName", text(type, "name"), "seats", type.get("seats")),
                "orderKind", text(form, "orderType"), "startTime", minute(start), "startTimeMs", start,
                "endTime", FlightRoutes.num(text(form, "endTime")) == null ? "" : minute(FlightRoutes.num(text(form, "endTime"))),
                "from", obj("city", text(form, "startCity"), "address", text(form, "startAddress"), "lat", text(form, "startLat"),
                        "lon", text(form, "startLong")),
                "to", obj("city", text(form, "endCity"), "address", text(form, "endAddress"), "lat", text(form, "endLat"),
                        "lon", text(form, "endLong")),
                "distanceKm", km, "expense", obj("costId", text(form, "expenseCostid"), "costName", text(form, "expenseCostname"),
                        "parId", text(form, "expenseParid"), "name", text(form, "expenseName")),
                "passengers", passengers, "contact", obj("parId", text(form, "contactParid"), "name", text(form, "contactName"),
                        "mobile", text(form, "contactPhone"), "email", text(form, "contactEmail")),
                "travel", travel, "overPolicy", !text(form, "disPolicyReason").isEmpty(),
                "overPolicyReason", text(form, "disPolicyReason"), "remark", text(form, "remark"));
        JsonObject order = Orders.create(st, account, "4", amount, detail);
        JsonArray nos = new JsonArray();
        nos.add(text(order, "orderNo"));
        return obj("remainingTime", FlightRoutes.PAY_SECONDS, "orderId", text(order, "id"), "orderNo", nos, "alertMsg", null);
    }
}
