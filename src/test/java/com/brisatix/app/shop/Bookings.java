package com.brisatix.app.shop;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.brisatix.app.shop.AppTestCase.post;

/**
 * Orders booked through the booking server's product routes as the signed-in user (the JSON the
 * app's booking screens send), for tests of what follows a booking; each answers the order id.
 */
public final class Bookings {

    private Bookings() {
    }

    private static String day(int days, String pattern) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A car from Beijing Capital Airport T3 to Guomao in three hours for the traveller. */
    public static String car(String name, String parId, String mobile) {
        JsonObject reply = post("/api/zql-obt-car-api/api/v1/car/preSale/submitV2", "{\"carType\":\"1\",\"orderType\":\"3\","
                + "\"startTime\":\"" + (System.currentTimeMillis() + 3 * 3600 * 1000) + "\",\"startAddress\":\"首都机场T3\","
                + "\"startCity\":\"北京\",\"startLat\":\"40.0799\",\"startLong\":\"116.6031\",\"endAddress\":\"国贸\",\"endCity\":\"北京\","
                + "\"endLat\":\"39.9088\",\"endLong\":\"116.4599\",\"contactName\":\"" + name + "\",\"contactPhone\":\"" + mobile + "\","
                + "\"submitCarPassengerVOList\":[{\"name\":\"" + name + "\",\"parId\":\"" + parId + "\",\"phone\":\"" + mobile + "\"}]}")
                .getAsJsonObject();
        return reply.get("orderId").getAsString();
    }

    /** Two nights at the Hilton Beijing in ten days for the guest. */
    public static String hotel(String name, String parId, String mobile) {
        return post("/api/zql-obt-hotel-api-hotel/api/v1/hotel/preSale/submitOrderV2", "{\"submitOwnData\":{\"hotelElongId\":\"H1001\","
                + "\"roomTypeId\":\"H100101\",\"ratePlanId\":\"1\",\"tripStart\":\"" + day(10, "yyyy-MM-dd") + "\",\"tripEnd\":\""
                + day(12, "yyyy-MM-dd") + "\",\"contactName\":\"" + name + "\",\"contactPhone\":\"" + mobile + "\"},"
                + "\"submitDetailVOList\":[{\"passengerName\":\"" + name + "\",\"passengerParid\":\"" + parId + "\"}]}")
                .getAsJsonObject().getAsJsonArray("orderIds").get(0).getAsString();
    }

    /** Train G1 Beijing South - Shanghai Hongqiao, second class, in ten days for 张三. */
    public static String train() {
        return post("/api/zql-obt-train-api/api/v2/trains", "{\"goTrip\":{\"trainCode\":\"G1\",\"fromStation\":\"VNP\","
                + "\"toStation\":\"AOH\",\"trainDate\":\"" + day(10, "yyyy-MM-dd") + "\",\"passengers\":[{\"passengerName\":\"张三\","
                + "\"passportNo\":\"11010519880312201X\",\"passportTypeseId\":\"1\",\"parId\":\"E1001\",\"zwcode\":\"O\"}]},"
                + "\"contactInfo\":{\"contactName\":\"张三\",\"contactPhone\":\"13800000001\"}}")
                .getAsJsonObject().getAsJsonArray("orderIds").get(0).getAsString();
    }

    /** Flight CA1501 Beijing - Shanghai, economy, in ten days for 张三 with flight accident insurance. */
    public static String insuredFlight() {
        String flight = "CA1501-" + day(10, "yyyyMMdd");
        return post("/api/zql-obt-air-api/api/v2/airs", "{\"flights\":[{\"flightCacheId\":\"" + flight + "\",\"cabinCacheId\":\""
                + flight + "!Y\"}],\"passangers\":[{\"personName\":\"张三\",\"parId\":\"E1001\",\"certNo\":\"11010519880312201X\","
                + "\"certType\":1}],\"linkmanName\":\"张三\",\"linkmanMobile\":\"13800000001\",\"insuranceCacheId\":\"INS1\"}")
                .getAsJsonObject().getAsJsonArray("orderIds").get(0).getAsString();
    }
}
