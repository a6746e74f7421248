/*
 * Robolectric tests that drive the app's web screens through the shadow of the platform WebView.
 * They check which URL each screen loads, and replay the page-finished callback to walk the chain
 * of scripts the screen evaluates. They also call the WebViewClient's URL override directly to see
 * whether a link loads in place or starts a new screen. The two helpers unwrap the X5 view on each
 * screen, so every assertion reads the shadow's last loaded URL, last evaluated script or stored
 * script callback.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.view.company.BLoadHtmlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTestCase {

    /** The platform WebView inside the screen's X5 WebView. */
    private static WebView platform(android.app.Activity page) {
        // The layout's webView is the X5 wrapper. getView() yields the view underneath, and the
        // cast requires it to be a platform WebView so that Robolectric can shadow it.
        return (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
    }

    private static ShadowWebView web(android.app.Activity page) {
        return shadowOf(platform(page));
    }

    @Test
    public void pagesLoadTheUrlTheyAreGiven() {
        MainActivity main = homeAsCompanyUser("lisi");
        click(main, R.id.c_main_new_rl_hotel);
        // The hotel screen is built from the intent the home click queued, so its extras are the
        // ones the home screen really sent.
        H5Activity hotel = open(H5Activity.class, nextStarted(main, H5Activity.class));
        ShadowWebView h5 = web(hotel);
        String url = "https://h5.travel.example/h5/?AndroidApp&0";
        assertEquals(url, h5.getLastLoadedUrl());
        // The page finished: the app hands it the user and token, then opens the hotel booking.
        h5.getWebViewClient().onPageFinished(platform(hotel), url);
        assertTrue(h5.getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('userDetail'"));
        // Calling the stored callback answers the previous script. The next assertion shows a new
        // script only after this call, so the chain moves one step per reply.
        h5.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue(h5.getLastEvaluatedJavascript().contains(TbiApplication.getInstance().getLoginConfig().getToken()));
        h5.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        // Two replies in a row move the chain on twice before the final script, pushHotel(), is
        // checked.
        h5.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertEquals("pushHotel()", h5.getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, hotel.findViewById(R.id.webView).getVisibility());

        click(main, R.id.cp_common_rdoBtn_my);
        click(main, R.id.common_member_ll_faq);
        LoadHtmlActivity faq = open(LoadHtmlActivity.class, nextStarted(main, LoadHtmlActivity.class));
        // The doubled slash after the host is part of the expected URL, so the comparison is exact
        // and fails if the screen normalises the path.
        assertEquals("https://tmc.travel.example//static/h5/info/FAQ/faqList.html", web(faq).getLastLoadedUrl());
        // The expected title ends in a newline because shownText returns the title text with one.
        assertEquals("常见问题\n", shownText(faq.findViewById(R.id.title)));

        // As the international flight booking opens its reminder page.
        Intent reminder = new Intent(main, BLoadHtmlActivity.class).putExtra("TiTLE", "温馨提示")
                .putExtra("URL", "http://reminder.example:8030/h5/info/reminder/reminder.html");
        // The extras are keyed TiTLE and URL, spelled as the screen reads them; the URL must come
        // back unchanged as the last loaded one.
        assertEquals("http://reminder.example:8030/h5/info/reminder/reminder.html", web(open(BLoadHtmlActivity.class, reminder)).getLastLoadedUrl());
    }

    @Test
    public void linksOpenInPlaceOrAsANewPage() {
        String faq = "https://tmc.travel.example//static/h5/info/FAQ/faqList.html";
        // The list screen is opened directly with the same extra keys, with no home screen behind
        // it.
        LoadHtmlActivity page = open(LoadHtmlActivity.class, new Intent().putExtra("TiTLE", "常见问题").putExtra("URL", faq));
        WebView view = platform(page);
        String answer = "https://tmc.travel.example/static/h5/info/FAQ/faq_1.html";
        // A true return means the client handled the link itself. For the answer page it loads the
        // link in the same WebView, so the last loaded URL changes and no activity is queued.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, answer));
        assertEquals(answer, web(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        String detail = "https://tmc.travel.example/static/h5/info/view_detail.html?id=7";
        // This detail link also returns true, but the last loaded URL stays on the answer page and
        // an intent is queued instead, so the link opens a new screen.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, detail));
        assertEquals(answer, web(page).getLastLoadedUrl());
        Intent next = shadowOf(page).getNextStartedActivity();
        LoadHtmlActivity details = open(LoadHtmlActivity.class, next);
        assertEquals(detail, web(details).getLastLoadedUrl());
        // The screen opened from the link hides its title view and shows its own back button.
        assertEquals(View.GONE, details.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_back).getVisibility());
    }
}
