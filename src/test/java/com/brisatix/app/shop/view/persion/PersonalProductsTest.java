/*
 * Covers the personal products: hotel search and details, special hotels filtered by star, tour
 * and visa orders, hotel order screens, a travel invoice and the end-city picker. Before each test
 * the user signs in by phone. Screens are then opened directly or from the intent the previous one
 * started. Where a product page is an HTML screen, the order screen is opened by hand with extras
 * copied from that page's intent. Results are checked against shown texts and against rows the
 * server adds to its store tables.
 */
package com.brisatix.app.shop.view.persion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.persion.POrderTravel;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.brisatix.app.shop.view.persion.hotel.GeneralHotelListV2Activity;
import com.brisatix.app.shop.view.persion.hotel.HotelPurchaseActivity;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;
import com.brisatix.app.shop.view.persion.tour.SpecialTourActivity;
import com.brisatix.app.shop.view.persion.tour.TourCreateOrderActivity;
import com.brisatix.app.shop.view.persion.visa.VisaActivity;
import com.brisatix.app.shop.view.persion.visa.VisaCreateOrderActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal hotels, special hotels, tours and visas. */
public class PersonalProductsTest extends AppTestCase {

    /**
     * Runs before each test, so every screen below opens with the user already signed in.
     */
    @Before
    public void signIn() {
        open(MainActivity.class, nextStarted(loginByPhone("13800000001"), MainActivity.class));
    }

    @Test
    public void personalHotelSearchShowsHotelsAndRooms() {
        GeneralHotelActivity query = open(GeneralHotelActivity.class);
        click(query, R.id.p_hotel_query_btn_ok);
        // The list intent's extras are reused below to open a second list screen with the same
        // search.
        Intent found = nextStarted(query, GeneralHotelListV2Activity.class);
        GeneralHotelListV2Activity list = open(GeneralHotelListV2Activity.class, found);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        assertEquals("北京国贸希尔顿酒店", text(laidOutRow(hotels, 0), R.id.item_hotel_list_tv_title));
        PHotelQueryListActivityActivity shared = open(PHotelQueryListActivityActivity.class,
                new Intent().putExtras(found.getExtras()));
        assertEquals("北京国贸希尔顿酒店", text(laidOutRow(shared.findViewById(R.id.p_hotel_list_rv), 0), R.id.item_hotel_list_tv_title));
        // Tapping the first hotel opens its details, whose first room row must show the room type.
        click(laidOutRow(hotels, 0));
        PHotelDetailsActivity details = open(PHotelDetailsActivity.class, nextStarted(list, PHotelDetailsActivity.class));
        assertTrue(shownText(laidOutRow(details.findViewById(R.id.rv_hotel_product), 0)).contains("高级大床房"));
        assertEquals("北京国贸希尔顿酒店", text(details.getWindow().getDecorView(), R.id.tv_hotel_name));
    }

    @Test
    public void specialHotelsAreListedByStars() {
        HotelPurchaseActivity special = open(HotelPurchaseActivity.class);
        RecyclerView hotels = special.findViewById(R.id.c_order_rv);
        // Row index 9 is requested before filtering, so the unfiltered list has at least ten rows.
        // The later count of 6 therefore shows the star filter at work.
        laidOutRow(hotels, 9);
        // The third star option is tapped, and the loop below checks that every listed hotel has a
        // star of "3".
        click(laidOutRow(special.findViewById(R.id.rv_star), 2).findViewById(R.id.item_area_name));
        waitUntil(() -> hotels.getAdapter().getItemCount() == 6);
        for (int i = 0; i < hotels.getAdapter().getItemCount(); i++) {
            String name = text(laidOutRow(hotels, i), R.id.tv_hotel_name);
            // Each shown name is looked up in the store's hotels table, so a name missing from it
            // fails the test.
            assertEquals(name, "3", server.store.find("hotels", "name", name).get("star").getAsString());
        }
    }

    @Test
    public void tourOrderIsStoredForTheChosenPeople() {
        SpecialTourActivity tours = open(SpecialTourActivity.class);
        View product = laidOutRow(tours.findViewById(R.id.rv_tour), 1);
        String name = text(product, R.id.tv_tour_name);
        click(product.findViewById(R.id.linItem));
        // The tour row opens an HTML page, and its id and travelType extras are passed on to the
        // order screen under the keys it reads.
        Intent page = nextStarted(tours, LoadHtmlActivity.class);
        TourCreateOrderActivity order = open(TourCreateOrderActivity.class, new Intent(tours, TourCreateOrderActivity.class)
                .putExtra("TiTLE", name).putExtra("id", page.getStringExtra("id")).putExtra("travelType", page.getStringExtra("travelType")));
        click(order, R.id.tv_travel_date);
        // Confirms the date dialog with its preselected date.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // One tap on add makes the stored personNum 2, so the order starts with one person.
        click(order, R.id.iv_add);
        type(order, R.id.et_contact_name, "张三");
        type(order, R.id.et_contact_phone, "13800000001");
        // The new order is appended, so after submit it sits at the index equal to the old size.
        int before = server.store.table("orders").size();
        click(order, R.id.btn_submit);
        waitUntil(() -> server.store.table("orders").size() > before);
        JsonObject stored = server.store.table("orders").get(before);
        assertEquals(name, stored.getAsJsonObject("detail").getAsJsonObject("tour").get("name").getAsString());
        assertEquals(2, stored.getAsJsonObject("detail").get("personNum").getAsInt());
    }

    @Test
    public void visaOrderIsStoredAndConfirmed() {
        VisaActivity visas = open(VisaActivity.class);
        RecyclerView list = visas.findViewById(R.id.c_order_rv);
        assertEquals("日本单次旅游签证", text(laidOutRow(list, 0), R.id.tv_visa_product_name));
        click(laidOutRow(list, 0));
        Intent page = nextStarted(visas, LoadHtmlActivity.class);
        VisaCreateOrderActivity order = open(VisaCreateOrderActivity.class, new Intent(visas, VisaCreateOrderActivity.class)
                .putExtra("TiTLE", page.getStringExtra("visaName")).putExtra("id", page.getStringExtra("id"))
                .putExtra("price", page.getStringExtra("price")));
        click(order, R.id.iv_add);
        // One tap on add gives a total of 798, the same amount stored with the order below.
        assertEquals("¥798", text(order.getWindow().getDecorView(), R.id.tv_total_price));
        type(order, R.id.et_contact_name, "张三");
        type(order, R.id.et_contact_phone, "13800000001");
        click(order, R.id.btn_submit);
        // The result screen is started with this exact status string.
        assertEquals("nendConfirm", nextStarted(order, PPayResultActivity.class).getStringExtra("status"));
        assertEquals(798, server.store.table("visaOrders").get(0).get("amount").getAsInt());
    }

    @Test
    public void hotelOrderScreensShowTheBooking() {
        // Creates a hotel order in the store and returns its id, which the state screen is opened
        // with.
        String id = Bookings.hotel("张三", "E1001", "13800000001");
        POrderHotelStateActivity state = open(POrderHotelStateActivity.class,
                new Intent().putExtra("cHotelOrderId", id));
        click(state, R.id.p_order_flight_state_tv_hotel);
        POrderHotelDetailsActivity details = open(POrderHotelDetailsActivity.class, nextStarted(state));
        waitUntil(() -> "北京国贸希尔顿酒店".equals(text(details.getWindow().getDecorView(), R.id.p_order_hotel_details_tv_hotel_name)));
        click(details, R.id.p_order_details_tv_price_details);
        POrderHotelPriceDetailsActivity price = open(POrderHotelPriceDetailsActivity.class, nextStarted(details));
        // Two nights and a total of 1960 are expected from the booking made above.
        assertEquals("2" + price.getString(R.string.p_hotel_query_night), text(price.getWindow().getDecorView(), R.id.p_order_price_tv_night));
        assertEquals("¥1960", text(price.getWindow().getDecorView(), R.id.p_order_price_tv_total));
    }

    @Test
    public void travelReimbursementShowsTheCompanyInvoice() {
        POrderTravel travel = new POrderTravel();
        // Invoice type "0" is shown with the company invoice label.
        travel.setInvoiceType("0");
        travel.setInvoiceTitle("博锐思科技有限公司");
        travel.setLogisticsName("张三");
        PTravelOrderReimbursement screen = open(PTravelOrderReimbursement.class, new Intent().putExtra("pTravelReserveSubmit", travel));
        View page = screen.getWindow().getDecorView();
        assertEquals(screen.getString(R.string.p_travel_order_confirm_invoice_type_company), text(page, R.id.p_travel_invoice_tv_type));
        assertEquals("博锐思科技有限公司", text(page, R.id.p_travel_invoice_tv_title));
    }

    @Test
    public void domesticEndCityPickerAnswersTheTappedCity() {
        // RegionIn asks for the domestic city list.
        PTravelSelectEndCityActivity picker = open(PTravelSelectEndCityActivity.class, new Intent().putExtra("travelRegionType", "RegionIn"));
        ListView cities = picker.findViewById(R.id.p_travel_select_end_city_lv_country);
        waitUntil(() -> cities.getAdapter().getCount() > 0);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Every domestic city carries a tripExtra of "0".
            assertEquals("0", ((CitySortModel) cities.getAdapter().getItem(i)).getTripExtra());
        }
        // Tapping position 0 returns that city in the result intent under selectCity, and the name
        // is compared with the adapter's first item.
        cities.performItemClick(null, 0, 0);
        CitySortModel picked = (CitySortModel) shadowOf(picker).getResultIntent().getSerializableExtra("selectCity");
        assertEquals(((CitySortModel) cities.getAdapter().getItem(0)).getName(), picked.getName());
    }
}
