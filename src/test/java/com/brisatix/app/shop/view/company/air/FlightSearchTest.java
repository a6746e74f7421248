/*
 * Tests the flight search screen's one-way, return and multi-trip tabs. Each test picks cities and
 * dates through helpers, presses the tab's search button and reads the legs the list screen
 * receives as a parcelable list under AIR_QUERY_BEAN. Refused searches are checked by the alert
 * text and by draining the started intents to show that no list screen was opened. The swap test
 * advances the main looper so the swap finishes before the tab changes.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CFlight;

import org.junit.Test;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class FlightSearchTest extends FlightTestCase {

    @Test
    public void oneWaySearchListsFlightsOfPickedCityAndDay() {
        CAirplaneQueryActivity query = searchScreen(homeAsCompanyUser());
        // Only the origin changes; the destination keeps the screen's default, which the asserts
        // expect to be SHA.
        pickCity(query, query.findViewById(R.id.common_airplane_query_single_fragment_ll_start_airport), "广州");
        // The date is five days ahead, matched against day(5) as the leg's start date.
        pickDays(query, query.findViewById(R.id.common_airplane_query_single_fragment_ll_start_date), 5);
        CAirplaneQueryListActivity list = search(query, R.id.common_airplane_query_single_fragment_bt_queue);

        AirQueryBean leg = legs(list.getIntent()).get(0);
        // The one-way tab marks its leg with the ONE code.
        assertEquals(AirBussinessTypeEnum.ONE.getCode(), leg.getAirBussinessTypeCode());
        assertEquals("CAN", leg.getStartAirportCode());
        assertEquals("SHA", leg.getArriveAirportCode());
        assertEquals(day(5), leg.getStartDate());
        for (CAirfare fare : flights(list)) {
            CFlight f = fare.getFlightInfos().get(0);
            assertEquals("广州", f.getTakeOffCity());
            assertEquals("上海", f.getArriveCity());
            // Every listed flight must take off on the picked day, compared as ymd strings of its
            // epoch-millisecond time.
            assertEquals(ymd(day(5)), ymd(new Date(Long.parseLong(f.getTakeOffDate()))));
        }
    }

    @Test
    public void returnAndMultiTripSearchesCarryEveryLeg() {
        CAirplaneQueryActivity query = searchScreen(homeAsCompanyUser());
        TabLayout tabs = query.findViewById(R.id.common_airplane_fragment_header_tl);
        tabs.getTabAt(1).select();
        // The two offsets pick departure and return, 4 and 8 days ahead.
        pickDays(query, query.findViewById(R.id.common_airplane_query_double_fragment_rl_start_date), 4, 8);
        click(query, R.id.common_airplane_query_double_fragment_butlayout_content);
        AirQueryBean round = legs(nextStarted(query, CAirplaneQueryListActivity.class)).get(0);
        assertEquals(AirBussinessTypeEnum.DOUBLE.getCode(), round.getAirBussinessTypeCode());
        // From the defaults, the return search carries city codes BJS and SHA.
        assertEquals("BJS-SHA", round.getStartAirportCode() + "-" + round.getArriveAirportCode());
        assertEquals(day(4), round.getStartDate());
        assertEquals(day(8), round.getBackDate());

        tabs.getTabAt(2).select();
        RecyclerView rows = query.findViewById(R.id.rv_air_query_more);
        // Row 1 of the multi-trip list is the second leg. Only its arrival is set to 成都; its
        // origin, SHA in the asserts, follows the first leg's arrival.
        pickCity(query, rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.common_airplane_query_single_fragment_tv_arrive_airport), "成都");
        click(query, R.id.btn_query_air_list);
        List<AirQueryBean> legs = legs(nextStarted(query, CAirplaneQueryListActivity.class));
        assertEquals(2, legs.size());
        assertEquals(AirBussinessTypeEnum.MORE.getCode(), legs.get(1).getAirBussinessTypeCode());
        assertEquals("BJS-SHA", legs.get(0).getStartAirportCode() + "-" + legs.get(0).getArriveAirportCode());
        assertEquals("SHA-CTU", legs.get(1).getStartAirportCode() + "-" + legs.get(1).getArriveAirportCode());
        // The second leg's date was never picked, and it arrives as day(6).
        assertEquals(day(6), legs.get(1).getStartDate());
    }

    @Test
    public void sameCityOrLegsOutOfOrderAreRefused() {
        CAirplaneQueryActivity query = searchScreen(homeAsCompanyUser());
        // The destination is set to 北京, the same city as the origin, which the search button
        // refuses.
        pickCity(query, query.findViewById(R.id.common_airplane_query_single_fragment_ll_arrive_airport), "北京");
        click(query, R.id.common_airplane_query_single_fragment_bt_queue);
        assertEquals("出发城市和到达城市不能相同", alertMessage());
        assertNoList(query);

        ((TabLayout) query.findViewById(R.id.common_airplane_fragment_header_tl)).getTabAt(2).select();
        View second = ((RecyclerView) query.findViewById(R.id.rv_air_query_more)).findViewHolderForAdapterPosition(1).itemView;
        pickCity(query, second.findViewById(R.id.common_airplane_query_single_fragment_tv_arrive_airport), "成都");
        // A date one day ahead puts the second leg before the first, which the search refuses.
        pickDays(query, second.findViewById(R.id.common_airplane_query_single_fragment_rl_date), 1);
        click(query, R.id.btn_query_air_list);
        assertEquals("后一程的出发日期不能早于前一程，请重新选择", alertMessage());
        assertNoList(query);
    }

    @Test
    public void swappedAirportsCarryToTheReturnTab() {
        CAirplaneQueryActivity query = searchScreen(homeAsCompanyUser());
        click(query, R.id.common_airplane_query_single_fragment_fl_center_icon_container);
        // Idling the main looper for 400 ms lets the swap settle before the tab changes; the
        // return tab then carries the swapped pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((TabLayout) query.findViewById(R.id.common_airplane_fragment_header_tl)).getTabAt(1).select();
        pickDays(query, query.findViewById(R.id.common_airplane_query_double_fragment_rl_start_date), 4, 8);
        click(query, R.id.common_airplane_query_double_fragment_butlayout_content);
        AirQueryBean round = legs(nextStarted(query, CAirplaneQueryListActivity.class)).get(0);
        assertEquals("SHA-BJS", round.getStartAirportCode() + "-" + round.getArriveAirportCode());
    }

    private static List<AirQueryBean> legs(Intent list) {
        // The legs travel as parcelables; an intent with no such extra yields null.
        return list.getParcelableArrayListExtra("AIR_QUERY_BEAN");
    }

    private static void assertNoList(CAirplaneQueryActivity query) {
        // Drains every started intent, and any one naming the list screen fails the test; an
        // intent without a component compares as the empty string.
        for (Intent i; (i = shadowOf(query).getNextStartedActivity()) != null; ) {
            assertNotEquals(CAirplaneQueryListActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
    }
}
