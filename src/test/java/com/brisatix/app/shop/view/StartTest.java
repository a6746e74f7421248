package com.brisatix.app.shop.view;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsWelcome() {
        CommonStartImgActivity start = Robolectric.buildActivity(CommonStartImgActivity.class).setup().get();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(CommonWelcomeActivity.class.getName(), next.getComponent().getClassName());
        CommonWelcomeActivity welcome = Robolectric.buildActivity(CommonWelcomeActivity.class, next).setup().get();
    }
}
