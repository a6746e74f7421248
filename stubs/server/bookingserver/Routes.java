// Part of the booking-server stand-in (see BookingServer): registers every group of endpoints.
package bookingserver;

final class Routes {

    private Routes() {
    }

    static void registerAll(BookingServer server) {
        UserRoutes.register(server);
        TravellerRoutes.register(server);
        FlightRoutes.register(server);
        HotelRoutes.register(server);
        TrainRoutes.register(server);
        CarRoutes.register(server);
        OrderRoutes.register(server);
        ApproveRoutes.register(server);
        TravelRoutes.register(server);
        PayRoutes.register(server);
        InvoiceRoutes.register(server);
    }
}
