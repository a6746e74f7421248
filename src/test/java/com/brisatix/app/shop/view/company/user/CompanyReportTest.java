package com.brisatix.app.shop.view.company.user;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyReportTest extends AppTestCase {

    @Test
    public void reportShowsLastMonthsSpendingInItsCharts() {
        // The seeded issued orders: flight CA1501 (1290 yuan) and a hotel stay (2560 yuan), booked last month
        // (in the app's time zone, which it sets for the whole process).
        ZoneId zone = ZoneId.of("GMT+8");
        long lastMonth = LocalDate.now(zone).withDayOfMonth(1).minusMonths(1).plusDays(3).atStartOfDay(zone).toInstant().toEpochMilli();
        for (String id : new String[]{"900001", "900003"}) {
            server.store.find("orders", "id", id).addProperty("createTime", lastMonth);
        }
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.lin_company_report);
        CompanyReportActivity report = open(CompanyReportActivity.class, nextStarted(main, CompanyReportActivity.class));
        PieChart travel = report.findViewById(R.id.chart_chailv);
        BarChart airlines = report.findViewById(R.id.chart_bar_airline_company_purchases);
        // The year's report comes first (empty in January, when last month lies in the year before); its
        // charts are cleared so that the wait below sees the month's.
        boolean january = LocalDate.now(zone).getMonthValue() == 1;
        waitUntil(() -> january || travel.getData() != null && airlines.getData() != null);
        travel.setData(null);
        airlines.setData(null);
        click(report, R.id.rb_pre_month);
        waitUntil(() -> travel.getData() != null && airlines.getData() != null);

        View screen = report.getWindow().getDecorView();
        assertEquals("国内机票 1290元", text(screen, R.id.tv_chailv_home_air));
        assertEquals("酒店 2560元", text(screen, R.id.tv_chailv_hotel));
        assertEquals("酒店 ", travel.getData().getDataSetByIndex(0).getEntryForXValue(0).getLabel());
        assertEquals("CA", airlines.getData().getDataSetByIndex(0).getEntryForXValue(0).getData());

        // The catalogue lists the sections that have data; there were no approvals.
        click(report, R.id.tv_chart_title);
        RadioGroup sections = ShadowDialog.getLatestDialog().findViewById(R.id.rg);
        assertEquals(View.VISIBLE, sections.getChildAt(0).getVisibility());
        assertEquals("审批时效", ((TextView) sections.getChildAt(3)).getText().toString());
        assertEquals(View.GONE, sections.getChildAt(3).getVisibility());
    }

    /** A report that can't be written says so and puts the screen back as a saved one does. */
    @Test
    public void failedExportSaysSoAndRestoresTheScreen() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(storage.mkdirs() || storage.isDirectory());
        // a file where the photo folder should be
        assertTrue(new File(storage, "DCIM").createNewFile());
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.lin_company_report);
        CompanyReportActivity report = open(CompanyReportActivity.class, nextStarted(main, CompanyReportActivity.class));
        click(report, R.id.iv_download);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> "报表保存失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, report.findViewById(R.id.lin_company_report_title).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.lin_float_title).getVisibility());
    }

    @Test
    public void reportNeedsTheStatisticsPermission() {
        MainActivity main = open(MainActivity.class, nextStarted(loginCompany("KJX", "wangwu", "123456")));
        click(main, R.id.cp_common_rdoBtn_my);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.lin_company_report);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您没有权限查看", text(ShadowToast.getLatestToast().getView(), R.id.toast_tv_msg));
    }
}
