/*
 * Books cars through the car screens while a shadowed Geocoder resolves typed place names to fixed
 * Beijing coordinates. Addresses reach the car screen as results of the place search or airport
 * screens, which the tests hand back with receiveResult. Once both ends are set, the car screen
 * starts the car-type screen with a CarVo. The tests either read that CarVo or follow it on to the
 * check and payment screens. The last test skips the address screens and opens the check screen
 * with a hand-built CarVo over the car policy; it checks that no such order is stored until a
 * reason is typed.
 */
package com.brisatix.app.shop.view.company.car;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.company.CarVo;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car booked from its route, time and car type, checked against the car policy. */
@Config(shadows = CarTest.Places.class)
public class CarTest extends AppTestCase {

    /** The device's geocoder, knowing two places of Beijing. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Reporting the geocoder as present lets code that checks Geocoder.isPresent go on to call
         * getFromLocationName.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            Address a = new Address(Locale.CHINA);
            a.setLocality("北京");
            // Coordinates are chosen by substring. A name containing 国贸 gets 39.9088/116.4599, and
            // any other name gets 40.0799/116.6031. So 首都国际机场 resolves to latitude 40.0799, the
            // value the airport tests assert, and every address gets the locality 北京.
            a.setLatitude(name.contains("国贸") ? 39.9088 : 40.0799);
            a.setLongitude(name.contains("国贸") ? 116.4599 : 116.6031);
            // A name with neither 国贸 nor 首都 gets an empty list, and the address built above is
            // dropped.
            if (name.contains("国贸") || name.contains("首都")) {
                found.add(a);
            }
            return found;
        }
    }

    /** Picks a place for an address field on the place search screen the field opens. */
    private static void pickPlace(CCarActivity car, int field, String place) {
        click(car, field);
        Intent ask = nextStarted(car, CSearchAreaActivity.class);
        CSearchAreaActivity area = open(CSearchAreaActivity.class, ask);
        type(area, R.id.c_search_area_et_address, place);
        click(area, R.id.c_search_area_btn_search);
        // The search screen closes itself once the typed place is resolved. Waiting for
        // isFinishing ensures its result code and intent are set before they are handed back to
        // the car screen.
        waitUntil(area::isFinishing);
        shadowOf(car).receiveResult(ask, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    @Test
    public void scheduledCarIsBookedAndGoesToPayment() {
        // Logged in as lisi, so the passenger stored at the end must be 李四.
        homeAsCompanyUser("lisi");
        CCarActivity car = open(CCarActivity.class);
        ((TabLayout) car.findViewById(R.id.tablayout)).getTabAt(2).select();
        pickPlace(car, R.id.tv_address1, "首都机场T3");
        pickPlace(car, R.id.tv_address2, "国贸");

        // No tap starts the car-type screen; the car screen opens it itself once both addresses
        // are set.
        CCarTypeActivity types = open(CCarTypeActivity.class, nextStarted(car, CCarTypeActivity.class));
        click(types, R.id.fl_car2);
        click(types, R.id.btn_next);
        CReCheckOrderActivity check = open(CReCheckOrderActivity.class, nextStarted(types, CReCheckOrderActivity.class));
        type(check, R.id.tv_purpose, "客户拜访");
        click(check, R.id.btn_addvance);

        Intent pay = nextStarted(check, PayCommonActivity.class);
        // The order number comes from the checkout request that the check screen passes to
        // payment, and it links the payment screen to the order the server stored.
        String orderNo = ((CheckoutCounterRequest) pay.getSerializableExtra("CHECKOUT_COUNTER_REQUEST")).getOrderNos().get(0);
        JsonObject order = server.store.find("orders", "orderNo", orderNo);
        PayCommonActivity payScreen = open(PayCommonActivity.class, pay);
        // The shown price is the stored amount rounded to a whole number after the yuan sign, so
        // an amount of 123.6 shows as ￥124.
        waitUntil(() -> ("￥" + Math.round(order.get("amount").getAsDouble())).equals(
                ((TextView) payScreen.findViewById(R.id.tv_pay_price)).getText().toString()));
        JsonObject detail = order.getAsJsonObject("detail");
        assertEquals("商务型", Store.text(detail.getAsJsonObject("car"), "carTypeName"));
        assertEquals("首都机场T3", Store.text(detail.getAsJsonObject("from"), "address"));
        assertEquals("国贸", Store.text(detail.getAsJsonObject("to"), "address"));
        assertEquals("李四", Store.text(detail.getAsJsonArray("passengers").get(0).getAsJsonObject(), "name"));
    }

    @Test
    public void pickupStartsAtTheAirport() {
        homeAsCompanyUser("lisi");
        CCarActivity car = open(CCarActivity.class);
        click(car, R.id.tv_address1);
        AirportVO airport = new AirportVO();
        airport.setAirportName("首都国际机场");
        // The airport screen is never opened, and its result carries only an airport name. The
        // start latitude asserted below therefore comes from geocoding that name through Places.
        shadowOf(car).receiveResult(nextStarted(car, AirCitySelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("selectAirport", airport));
        pickPlace(car, R.id.tv_address2, "国贸");

        CarVo carVo = (CarVo) nextStarted(car, CCarTypeActivity.class).getSerializableExtra("carVo");
        assertEquals("1", carVo.getCarType());
        assertEquals("首都国际机场", carVo.getStartAddress());
        assertEquals("40.0799", carVo.getStartLatitude());
        assertEquals("国贸", carVo.getEndAddress());
        // The start time is held as epoch milliseconds in a string and must lie after the moment
        // of the check.
        assertTrue(Long.parseLong(carVo.getStartTime()) > System.currentTimeMillis());
    }

    @Test
    public void dropOffPickedAfterTheStartEndsAtTheGeocodedAirport() {
        homeAsCompanyUser("lisi");
        CCarActivity car = open(CCarActivity.class);
        ((TabLayout) car.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Here the drop-off is picked first and the airport second, through the start field. The
        // assertions then find the airport, its city 北京 and its geocoded latitude on the end of
        // the trip.
        pickPlace(car, R.id.tv_address2, "国贸");
        click(car, R.id.tv_address1);
        AirportVO airport = new AirportVO();
        airport.setAirportName("首都国际机场");
        shadowOf(car).receiveResult(nextStarted(car, AirCitySelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("selectAirport", airport));

        CarVo carVo = (CarVo) nextStarted(car, CCarTypeActivity.class).getSerializableExtra("carVo");
        assertEquals("首都国际机场", carVo.getEndAddress());
        assertEquals("北京", carVo.getEndCityName());
        assertEquals("40.0799", carVo.getEndLatitude());
    }

    @Test
    public void carAbovePolicyNeedsAReasonAndApproval() {
        // The default user is logged in here rather than lisi, and the assertions expect this car
        // to fall outside that user's policy.
        homeAsCompanyUser();
        CarVo carVo = new CarVo();
        carVo.setCarType("3");
        carVo.setCarTypeId("2");
        carVo.setStartAddress("首都机场T3");
        carVo.setStartCityName("北京");
        carVo.setStartLatitude("40.0799");
        carVo.setStratLongitude("116.6031");
        carVo.setEndAddress("国贸");
        carVo.setEndCityName("北京");
        carVo.setEndLatitude("39.9088");
        carVo.setEndLongitude("116.4599");
        // Three hours ahead: 3 * 3600 * 1000 = 10,800,000 ms, small enough for int arithmetic
        // before it is added to the long time.
        carVo.setStartTime(String.valueOf(System.currentTimeMillis() + 3 * 3600 * 1000));
        // Opened straight from the hand-built CarVo, skipping the address and car-type screens.
        CReCheckOrderActivity check = open(CReCheckOrderActivity.class, new Intent().putExtra("carVo", carVo));
        // Waits until the booking button shows the over-policy label, which together with the
        // visible policy panel shows that the car was judged over policy.
        waitUntil(() -> check.getString(R.string.air_no_fit_cabin_book).equals(((TextView) check.findViewById(R.id.btn_addvance)).getText().toString()));
        assertEquals(View.VISIBLE, check.findViewById(R.id.lin_dispolicy).getVisibility());
        type(check, R.id.tv_purpose, "客户拜访");
        click(check, R.id.btn_addvance);
        assertEquals(check.getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), alertMessage());
        // With the reason missing, the alert appears and no order of type "4" may be stored yet;
        // the same type is found once a reason is given.
        assertTrue(server.store.table("orders").stream().noneMatch(o -> "4".equals(Store.text(o, "orderType"))));

        type(check, R.id.et_dispolicy, "客户指定");
        click(check, R.id.btn_addvance);
        // With a reason typed, the booking goes on to the approval screen rather than payment.
        nextStarted(check, CApplyActivity.class);
        JsonObject order = server.store.find("orders", "orderType", "4");
        assertEquals("客户指定", Store.text(order.getAsJsonObject("detail"), "overPolicyReason"));
    }
}
