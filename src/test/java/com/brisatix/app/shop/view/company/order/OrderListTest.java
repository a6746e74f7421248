/*
 * Drives the company order list screen against the test server: each test reaches it from the home
 * screen as a company user, sets up or changes orders in the server's store, and reads back the
 * list's rows as text. The static tab helper selects a tab, then polls that tab's fragment until a
 * given order number is shown, so each read waits for loading rather than a fixed time. The config
 * qualifier makes the screen 2000dp tall, so the recycler views lay out more rows at once.
 */
package com.brisatix.app.shop.view.company.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.Bookings;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import bookingserver.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The company order list, all orders and one state at a time. */
@Config(qualifiers = "+h2000dp")
public class OrderListTest extends AppTestCase {

    /** Opens the tab and answers what its list shows once the order numbered `shown` is in it. */
    static String tab(COrderNewActivity list, int index, String shown) {
        ((TabLayout) list.findViewById(R.id.c_order_tl)).getTabAt(index).select();
        ViewPager pages = list.findViewById(R.id.c_order_viewpager);
        // A one-slot array lets the lambda hand the last text it read back to the method, since a
        // lambda can only capture effectively final locals.
        String[] text = new String[1];
        waitUntil(() -> {
            // The fragment's view can still be null before the pager creates it; that case reads
            // as empty text and keeps the wait going.
            View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
            text[0] = page == null ? "" : shownText(page.findViewById(R.id.c_order_rv));
            // Waiting for one named order, not for any row, keeps the read from passing on rows of
            // an earlier tab or an unfinished load.
            return text[0].contains("订单号：" + shown);
        });
        return text[0];
    }

    @Test
    public void ordersAreListedAllAndByState() {
        MainActivity home = homeAsCompanyUser();
        // Books a car order and looks up its order number in the store, so the tabs can wait for
        // an order known to exist.
        String car = Store.text(server.store.find("orders", "id", Bookings.car("张三", "E1001", "13800000001")), "orderNo");
        click(home, R.id.c_main_ll_orders);
        COrderNewActivity list = open(COrderNewActivity.class, nextStarted(home, COrderNewActivity.class));

        String all = tab(list, 0, car);
        assertTrue(all, all.contains("舒适型 预约用车\n待提交\n") && all.contains("订单号：2900003") && all.contains("订单号：1900001"));
        // Tab 1 must list the new car order but not order 2900003.
        String planned = tab(list, 1, car);
        assertFalse(planned.contains("订单号：2900003"));
        // Tab 4 does not list the new car order, so it waits on 2900003, an order this test does
        // not create, and must list 1900001 beside it.
        String issued = tab(list, 4, "2900003");
        assertTrue(issued.contains("订单号：1900001") && !issued.contains(car));
    }

    @Test
    public void pullingALoneOrderShowsItsNewState() {
        MainActivity home = homeAsCompanyUser("lisi");
        String id = Bookings.car("李四", "E1002", "13800000002");
        String car = Store.text(server.store.find("orders", "id", id), "orderNo");
        click(home, R.id.c_main_ll_orders);
        COrderNewActivity list = open(COrderNewActivity.class, nextStarted(home, COrderNewActivity.class));
        assertTrue(tab(list, 0, car).contains("待提交"));

        // The state is changed only in the server's store; the list shows it only after a refresh
        // asks the server again.
        server.store.find("orders", "id", id).addProperty("state", "104");
        View page = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.c_order_viewpager)).getAdapter()).getItem(0).getView();
        ((XRefreshView) page.findViewById(R.id.c_order_xrefreshview)).startRefresh();
        waitUntil(() -> shownText(page.findViewById(R.id.c_order_rv)).contains("已取消"));
    }

    @Test
    public void ordersTabOpensOnTheCompanysOrders() {
        MainActivity home = homeAsCompanyUser();
        // The orders radio button shows orders inside MainActivity, through the fragment tagged
        // mainTagOrder, not through COrderNewActivity.
        click(home, R.id.cp_common_rdoBtn_order);
        View[] orders = new View[1];
        // The view is caught inside the wait, because it is null until the fragment is added; the
        // wait ends only once order 1900001 is shown.
        waitUntil(() -> (orders[0] = home.getSupportFragmentManager().findFragmentByTag("mainTagOrder").getView()) != null
                && shownText(orders[0]).contains("订单号：1900001"));
        // A checked business button in the header shows the tab opened on the company's orders.
        assertTrue(((RadioButton) orders[0].findViewById(R.id.cp_common_main_header_radiobtn_business)).isChecked());
    }
}
