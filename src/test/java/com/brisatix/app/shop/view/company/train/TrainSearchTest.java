/*
 * Checks the company train search: the list's train codes after a search, filtering by train type,
 * sorting by arrival, moving a day on, and which seats the seat screen lets a user book. Each test
 * logs in and searches between the same two stations one day out through TrainTestCase.search.
 * codes(list) joins the train codes with spaces, so the order is checked in one assertion.
 */
package com.brisatix.app.shop.view.company.train;

import android.view.View;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.TrainListViewAdapter;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrainSearchTest extends TrainTestCase {

    @Test
    public void searchFilterAndPickASeat() {
        MainActivity home = homeAsCompanyUser();
        click(home, R.id.c_main_new_rl_train);
        // Choosing self in the secretary dialog books for the logged-in user, not for a colleague.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_self));
        CTrainQueryListActivity list = search(open(CTrainQueryActivity.class, nextStarted(home, CTrainQueryActivity.class)),
                "北京南", "上海虹桥", 1, 0);
        // The four trains in the order the list first shows them.
        assertEquals("G1 G13 G3 D311", codes(list));

        click(list, R.id.c_train_query_list_chk_filter);
        // Ticking type D and submitting leaves only D311, and the title count shows 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_train_filter_chk_type_d));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_train_filter_btn_submit));
        assertEquals("D311", codes(list));
        assertEquals("1", ((TextView) list.findViewById(R.id.c_train_query_list_title_tv_num)).getText().toString());

        CTrainChooseActivity seats = seats(list, "D311");
        // D311's seat 4 shows the policy mark; seat 3 is then booked, and the picked seat must
        // carry no over-policy flag.
        assertEquals(View.VISIBLE, seat(seats, "4").findViewById(R.id.listitem_c_train_choose_sit_tv_policy).getVisibility());
        click(seat(seats, "3").findViewById(R.id.listitem_c_train_choose_sit_btn_book));
        TrainBean picked = (TrainBean) nextStarted(seats, CTrainCheckOrderActivity.class).getSerializableExtra("trainBean");
        assertEquals("D311", picked.getSingleTrainAvailInfosBean().getTrainCode());
        assertEquals("3", picked.getSingleTrainSit().getCode());
        assertFalse(picked.getSingleTrainSit().isDisPolicy());
    }

    @Test
    public void arrivalSortPutsNextDayArrivalsLast() {
        homeAsCompanyUser();
        CTrainQueryListActivity list = search(open(CTrainQueryActivity.class), "北京南", "上海虹桥", 1, 0);
        // The first press sorts by arrival with the next-day arrival D311 last; the second press
        // reverses that order.
        click(list, R.id.c_train_query_list_chk_end);
        assertEquals("G1 G13 G3 D311", codes(list));
        click(list, R.id.c_train_query_list_chk_end);
        assertEquals("D311 G3 G13 G1", codes(list));
    }

    /** After moving to the next day the filter still offers each station once. */
    @Test
    public void nextDayOffersEachStationOnceInTheFilter() {
        homeAsCompanyUser();
        CTrainQueryListActivity list = search(open(CTrainQueryActivity.class), "北京南", "上海虹桥", 1, 0);
        click(list, R.id.c_train_query_list_tv_after_day);
        // The first train's start date must equal day(2) without dashes, so the wait does not pass
        // on the old day's list.
        waitUntil(() -> !codes(list).isEmpty() && day(2).replace("-", "")
                .equals(((TrainListViewAdapter) rows(list, R.id.c_train_query_list_rv).getAdapter()).getList().get(0).getTrainStartDate()));
        click(list, R.id.c_train_query_list_chk_filter);
        // The station texts are split per line and sorted, so the check does not depend on their
        // order; a station listed twice would show up twice.
        String[] stations = shownText(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_train_filter_ll_station)).split("\n");
        Arrays.sort(stations);
        assertEquals("[上海, 上海虹桥, 北京南]", Arrays.toString(stations));
    }

    @Test
    public void overPolicySeatCannotBeBookedWhenPolicyForbids() {
        // Logs in as a user of another company, whose policy forbids over-policy seats.
        open(MainActivity.class, nextStarted(loginCompany("KJX", "wangwu", "123456"), MainActivity.class));
        CTrainChooseActivity seats = seats(search(open(CTrainQueryActivity.class), "北京南", "上海虹桥", 1, 0), "G1");
        // The over-policy seat M gets no click listener on its book button, while seat O gets one.
        assertFalse(seat(seats, "M").findViewById(R.id.listitem_c_train_choose_sit_btn_book).hasOnClickListeners());
        assertTrue(seat(seats, "O").findViewById(R.id.listitem_c_train_choose_sit_btn_book).hasOnClickListeners());
    }
}
