/*
 * Builds each screen in turn from the intent the previous one started, using next to run the main
 * looper until such a start appears. The welcome pager is stepped page by page, and the looper is
 * idled before each capture. The enter button on the last page leads to login. save renders the
 * window's decor view at a fixed 1080x1920 size and numbers the files with a running counter, so
 * they sort in the order the screens were visited.
 */
package com.brisatix.app.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brisatix.app.shop.view.CommonStartImgActivity;
import com.brisatix.app.shop.view.CommonWelcomeActivity;
import com.brisatix.app.shop.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program from its launcher as a user's first run would, against the booking server
 * that the booking.url setting names (README), and saves a PNG of each screen it reaches in
 * target/screens: the welcome pages, then login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    /**
     * The relative path resolves against the working directory of the test run.
     */
    private final File dir = new File("target/screens");
    /**
     * Increased before each file name is formatted, so the first capture gets number 01.
     */
    private int count;

    @Test
    public void firstRun() throws IOException {
        // A booking.url passed on the command line is kept; otherwise the local address is set.
        System.setProperty("booking.url", System.getProperty("booking.url", "http://127.0.0.1:8090/"));
        dir.mkdirs();
        Activity start = Robolectric.buildActivity(CommonStartImgActivity.class).setup().get();
        save(start, "start");
        Intent next = next(start);
        CommonWelcomeActivity welcome = Robolectric.buildActivity(CommonWelcomeActivity.class, next).setup().get();
        ViewPager pages = welcome.findViewById(R.id.common_welcome_vp);
        // setCurrentItem with smoothScroll false jumps without animation, and the idle runs queued
        // main-looper work before the page is captured.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            save(welcome, "welcome-" + (i + 1));
        }
        // The pager's last child is taken as the final page, where the enter button sits.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.common_welcome_btn_enter).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next(welcome)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(login, "login");
    }

    private static Intent next(Activity from) {
        Intent intent;
        // Runs queued main-looper work until the activity has started another screen; there is no
        // time limit.
        while ((intent = shadowOf(from).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return intent;
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs at the same size as the layout give every capture the same 1080x1920
        // frame, whatever the screen's own layout asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the count to two digits, so the third capture, named welcome-2, becomes
        // 03-welcome-2.png after 01-start and 02-welcome-1.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
