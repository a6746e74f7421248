package com.brisatix.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps of a domestic flight booking as a user takes them, for the flight tests. */
public abstract class FlightTestCase extends AppTestCase {

    /** From home, as the secretary booking for herself: opens the flight search. */
    protected static CAirplaneQueryActivity searchScreen(MainActivity home) {
        click(home, R.id.c_main_new_rl_flights);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_self));
        return open(CAirplaneQueryActivity.class, nextStarted(home, CAirplaneQueryActivity.class));
    }

    /** Taps the field, picks the city on the city screen it opens and hands the choice back. */
    protected static void pickCity(Activity host, View field, String city) {
        click(field);
        Intent request = nextStarted(host, AirCitySelectActivity.class);
        AirCitySelectActivity screen = open(AirCitySelectActivity.class, request);
        waitUntil(() -> tapText(screen.getWindow().getDecorView(), city));
        answer(host, request, screen);
    }

    /** Taps the field and, on the date screen it opens, the days so many days from today. */
    protected static void pickDays(Activity host, View field, int... days) {
        click(field);
        Intent request = nextStarted(host, DatePickerActivity.class);
        DatePickerActivity screen = open(DatePickerActivity.class, request);
        MaterialCalendarView calendar = screen.findViewById(R.id.date_picker_calendar_view);
        for (int d : days) {
            calendar.setCurrentDate(day(d));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tapDay(calendar, CalendarDay.from(day(d))));
        }
        answer(host, request, screen);
    }

    /** Midnight of the day so many days from today. */
    protected static Date day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    protected static String ymd(Date d) {
        return DateUtil.date2Str(d, "yyyy-MM-dd");
    }

    /** Taps the search button and waits for the flights of the first leg. */
    protected static CAirplaneQueryListActivity search(Activity query, int button) {
        click(query, button);
        return listed(query);
    }

    /** Opens the flight list the screen started and waits for its flights. */
    protected static CAirplaneQueryListActivity listed(Activity from) {
        CAirplaneQueryListActivity list = open(CAirplaneQueryListActivity.class, nextStarted(from, CAirplaneQueryListActivity.class));
        waitUntil(() -> !flights(list).isEmpty());
        return list;
    }

    @SuppressWarnings("unchecked")
    protected static List<CAirfare> flights(CAirplaneQueryListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv);
        return ((XRefreshviewRecyclerAdapter<CAirfare, ?>) rows.getAdapter()).getList();
    }

    /** Opens the cabins of the listed flight. */
    protected static CFlightDetailsActivity details(CAirplaneQueryListActivity list, int position) {
        tapRow(list.findViewById(R.id.rv), position);
        return open(CFlightDetailsActivity.class, nextStarted(list, CFlightDetailsActivity.class));
    }

    /** Taps the first cabin whose button reads the text: "预订", or "违规预订" over the travel policy. */
    protected static void book(CFlightDetailsActivity details, String button) {
        RecyclerView rows = details.findViewById(R.id.common_flight_detail_recycleview);
        for (int i = 2; i < rows.getAdapter().getItemCount(); i++) {
            int p = i;
            rows.scrollToPosition(p);
            waitUntil(() -> rows.findViewHolderForAdapterPosition(p) != null);
            TextView b = rows.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.common_flight_detail_flight_cabin_btn_reserve);
            if (button.equals(b.getText().toString())) {
                click(b);
                return;
            }
        }
        throw new AssertionError("no cabin to " + button);
    }

    /** Opens the booking screen the cabins screen started and waits for its price. */
    protected static CNewFlightReserveActivity reserveScreen(Activity details) {
        CNewFlightReserveActivity reserve = open(CNewFlightReserveActivity.class, nextStarted(details, CNewFlightReserveActivity.class));
        waitUntil(() -> ((TextView) reserve.findViewById(R.id.p_flight_reserve_bottom_pay_total_price_number)).length() > 0);
        click(reserve, R.id.notice_check);
        return reserve;
    }

    /** Taps the field and picks the first choice of the list it shows (travel purpose, policy reason). */
    protected static void pickFirst(Activity a, int field) {
        click(a, field);
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv), 0);
    }

    /** Submits the booking and confirms it. */
    protected static void submit(CNewFlightReserveActivity reserve) {
        click(reserve, R.id.c_flight_reserve_tv_btn_go_pay);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
    }

    protected static void answer(Activity host, Intent request, Activity screen) {
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text (or the clickable view holding it) under the view. */
    public static boolean tapText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            click(target);
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the day in the month the calendar shows (its day cells are package-private DayViews). */
    private static boolean tapDay(View v, CalendarDay day) {
        if (v.getClass().getSimpleName().equals("DayView") && v.getVisibility() == View.VISIBLE && v.isEnabled()) {
            try {
                java.lang.reflect.Method date = v.getClass().getMethod("getDate");
                date.setAccessible(true);
                if (day.equals(date.invoke(v))) {
                    click(v);
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapDay(((ViewGroup) v).getChildAt(i), day)) {
                return true;
            }
        }
        return false;
    }
}
