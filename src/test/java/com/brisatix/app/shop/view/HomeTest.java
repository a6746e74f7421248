/*
 * Checks a company user's home screen against the seeded booking server. Banners and scrolling
 * notices load, a notice opens its details, each product entry opens its screen, and the bottom
 * tabs switch fragments. The other cases cover a user who gets a dialog to choose whom to book for
 * before the train entry, and a company without the car product, where a toast shows instead of a
 * new screen. Product taps go through tap, which answers the intent the tap started, or null when
 * it started none.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.entity.user.CNotice;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.company.user.CNoticeDetailsActivity;
import com.brisatix.app.shop.view.fragment.CommonMemberFragment;
import com.brisatix.app.shop.view.fragment.CommonTripFragment;
import com.brisatix.app.shop.view.fragment.MainOrderFragment;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /** Taps a home entry, past the half-second guard the entries keep against double taps. */
    private static Intent tap(MainActivity main, int id) {
        // The sleep comes before the click, so a tap soon after sign-in or after the previous
        // entry is not dropped.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(main, id);
        // getNextStartedActivity consumes the recorded start, so a later call answers the next
        // one, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Compares by class name, as the component of an explicit intent holds it.
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsBannersAndNoticesAndOpensEachProduct() {
        // Edited in the server's store before sign-in, so the home screen's notice request already
        // sees N1 without an end time.
        server.store.find("notices", "id", "N1").addProperty("endTime", "");
        MainActivity main = homeAsCompanyUser("lisi");
        ViewPager banner = main.findViewById(R.id.c_new_main_banner_cv);
        MarqueeView notices = main.findViewById(R.id.c_main_new_marqueeView);
        // The banner adapter and notices come from server answers on the main looper, so the test
        // waits for both and does not assert at once.
        waitUntil(() -> banner.getAdapter() != null && notices.getChildCount() == 3);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("元旦假期出行提示", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals("审批流程说明", ((TextView) notices.getChildAt(2)).getText().toString());
        // Drops starts left from sign-in and home setup, so the next lookup answers the notice
        // tap.
        shadowOf(main).clearNextStartedActivities();

        // The middle notice is tapped, and the details intent carries the CNotice itself under
        // cNoticeCur.
        notices.getChildAt(1).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(CNoticeDetailsActivity.class.getName(), screen(notice));
        assertEquals("差旅标准调整通知", ((CNotice) notice.getSerializableExtra("cNoticeCur")).getTitle());

        assertEquals(CAirplaneQueryActivity.class.getName(), screen(tap(main, R.id.c_main_new_rl_flights)));
        // The hotel entry opens H5Activity, not a native query screen like the other three.
        assertEquals(H5Activity.class.getName(), screen(tap(main, R.id.c_main_new_rl_hotel)));
        assertEquals(CTrainQueryActivity.class.getName(), screen(tap(main, R.id.c_main_new_rl_train)));
        assertEquals(CCarActivity.class.getName(), screen(tap(main, R.id.c_main_new_rl_car)));

        // click idles the main looper after each tab press, so the current fragment can be checked
        // straight away.
        click(main, R.id.cp_common_rdoBtn_trip);
        assertTrue(main.main_cp_tab.getCurAppFragment() instanceof CommonTripFragment);
        click(main, R.id.cp_common_rdoBtn_order);
        assertTrue(main.main_cp_tab.getCurAppFragment() instanceof MainOrderFragment);
        click(main, R.id.cp_common_rdoBtn_my);
        assertTrue(main.main_cp_tab.getCurAppFragment() instanceof CommonMemberFragment);
        // Back on home, the home fragment must be visible and the manager must hold no fragment
        // under the tag mainTagTrip.
        click(main, R.id.cp_common_rdoBtn_home);
        assertTrue(main.main_cp_tab.getCurAppFragment().isVisible());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("mainTagTrip"));
    }

    @Test
    public void secretaryChoosesWhomToBookFor() {
        MainActivity main = homeAsCompanyUser("zhangsan");
        // The order counts: the two seeded orders are issued.
        TextView ticketed = main.findViewById(R.id.c_main_new_tv_status_confirmed_num);
        // The count comes from a server answer, so waitUntil idles the looper until it reads 2.
        waitUntil(() -> "2".equals(ticketed.getText().toString()));
        shadowOf(main).clearNextStartedActivities();
        // For this user the train entry starts nothing and shows a dialog. Its other-person choice
        // opens employee selection and passes the product as cMainFragmentType.
        assertNull(tap(main, R.id.c_main_new_rl_train));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_other).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CChoiceNewEmployeeActivity.class.getName(), screen(next));
        assertEquals(Permission.Train.getValue(), next.getStringExtra("cMainFragmentType"));
    }

    @Test
    public void productTheCompanyHasNotOpenedStaysClosed() {
        // Takes the first started screen with no class filter, unlike homeAsCompanyUser, which
        // skips other starts until MainActivity.
        Intent next = nextStarted(loginCompany("KJX", "wangwu", "123456"));
        MainActivity main = open(MainActivity.class, next);
        shadowOf(main).clearNextStartedActivities();
        // A null start means the car entry opened nothing. The message is read from toast_tv_msg
        // in the toast's custom view.
        assertNull(tap(main, R.id.c_main_new_rl_car));
        assertEquals("贵公司暂未开通此功能",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv_msg)).getText().toString());
    }
}
