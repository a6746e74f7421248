package com.brisatix.app.shop.view.company.train;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.TrainChooseViewAdapter;
import com.brisatix.app.shop.adapter.common.TrainListViewAdapter;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainSit;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.air.CPCommonSelectCityActivity;
import com.brisatix.app.shop.view.fragment.company.CTrainQueryContentFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The steps of a train booking as a user takes them, for the train tests. */
public abstract class TrainTestCase extends AppTestCase {

    /** From home, as the secretary booking for a colleague: picks the first employee listed and opens the train search. */
    protected static CTrainQueryActivity searchForColleague(MainActivity home) {
        click(home, R.id.c_main_new_rl_train);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_other));
        CChoiceNewEmployeeActivity choose = open(CChoiceNewEmployeeActivity.class, nextStarted(home, CChoiceNewEmployeeActivity.class));
        clickRow(choose.findViewById(R.id.c_choice_employee_rv_list), 0);
        click(choose, R.id.c_choice_employee_btn_next);
        return open(CTrainQueryActivity.class, nextStarted(choose, CTrainQueryActivity.class));
    }

    /**
     * Searches the stations on the day so many days from today (a return trip when backDays is
     * above 0) and waits for the list of the first leg.
     */
    protected static CTrainQueryListActivity search(CTrainQueryActivity query, String from, String to, int days, int backDays) {
        if (backDays > 0) {
            ((TabLayout) query.findViewById(R.id.c_train_query_tl)).getTabAt(1).select();
        }
        List<View> forms = new ArrayList<>();
        for (Fragment f : query.getSupportFragmentManager().getFragments()) {
            if (f instanceof CTrainQueryContentFragment) {
                forms.add(f.getView());
            }
        }
        View form = forms.get(backDays > 0 ? 1 : 0);
        pickStation(query, form.findViewById(R.id.c_train_query_tv_start_city), from);
        pickStation(query, form.findViewById(R.id.c_train_query_tv_end_city), to);
        click(form.findViewById(R.id.c_train_query_ll_send_time));
        shadowOf(query).receiveResult(nextStarted(query, DatePickerActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("selectdateStartDate", day(days)).putExtra("selectdateEndDate", day(backDays > 0 ? backDays : days)));
        click(form.findViewById(R.id.c_train_query_tv_submit));
        return list(query);
    }

    protected static String day(int days) {
        return DateUtil.date2Str(DateUtil.addDay(new Date(), days), "yyyy-MM-dd");
    }

    private static void pickStation(Activity query, View field, String name) {
        click(field);
        Intent intent = nextStarted(query, CPCommonSelectCityActivity.class);
        CPCommonSelectCityActivity picker = open(CPCommonSelectCityActivity.class, intent);
        type(picker, R.id.cp_common_select_city_et_search, name);
        clickRow(picker.findViewById(R.id.cp_common_select_city_rv_list), 0);
        shadowOf(query).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the train list the activity started and waits for its trains. */
    protected static CTrainQueryListActivity list(Activity from) {
        return list(nextStarted(from, CTrainQueryListActivity.class));
    }

    protected static CTrainQueryListActivity list(Intent intent) {
        CTrainQueryListActivity list = open(CTrainQueryListActivity.class, intent);
        waitUntil(() -> !codes(list).isEmpty());
        return list;
    }

    /** The train codes the list shows, in order. */
    protected static String codes(CTrainQueryListActivity list) {
        StringBuilder sb = new StringBuilder();
        for (TrainAvailInfosBean t : ((TrainListViewAdapter) rows(list, R.id.c_train_query_list_rv).getAdapter()).getList()) {
            sb.append(sb.length() > 0 ? " " : "").append(t.getTrainCode());
        }
        return sb.toString();
    }

    /** Opens the seats of a train of the list. */
    protected static CTrainChooseActivity seats(CTrainQueryListActivity list, String train) {
        clickRow(rows(list, R.id.c_train_query_list_rv), Arrays.asList(codes(list).split(" ")).indexOf(train));
        CTrainChooseActivity seats = open(CTrainChooseActivity.class, nextStarted(list, CTrainChooseActivity.class));
        waitUntil(() -> rows(seats, R.id.c_train_choose_sit_rv).getChildCount() > 0);
        return seats;
    }

    /** The row of a seat kind (12306 code) on the seat screen. */
    protected static View seat(CTrainChooseActivity seats, String code) {
        RecyclerView rv = rows(seats, R.id.c_train_choose_sit_rv);
        List<TrainSit> sits = ((TrainChooseViewAdapter) rv.getAdapter()).getmDatas();
        for (int i = 0; i < sits.size(); i++) {
            if (code.equals(sits.get(i).getCode())) {
                return row(rv, i);
            }
        }
        throw new AssertionError("no seat " + code);
    }

    /** Books a seat kind of a train of the list; answers the intent of the screen that follows (next). */
    protected static Intent book(CTrainQueryListActivity list, String train, String seat, Class<? extends Activity> next) {
        CTrainChooseActivity seats = seats(list, train);
        click(seat(seats, seat).findViewById(R.id.listitem_c_train_choose_sit_btn_book));
        return nextStarted(seats, next);
    }

    protected static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void clickRow(RecyclerView rv, int position) {
        click(row(rv, position));
    }
}
