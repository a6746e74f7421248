/*
 * Walks through the company user's member centre, notices, travel policy and language choice. Each
 * test signs in with homeAsCompanyUser, taps through MainActivity and opens each started screen
 * from its intent. It then compares the texts those screens show with the data on the booking
 * server. The text helper reads a view's text and assumes the view is a TextView.
 */
package com.brisatix.app.shop.view.company.user;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.CommonMemberAboutUsActivity;
import com.brisatix.app.shop.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The member centre, the company's notices, the user's travel policy and the language. */
public class MemberCentreTest extends AppTestCase {

    @Test
    public void memberCentreShowsTheSignedInUser() {
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.cp_common_rdoBtn_my);
        // The member centre's views exist only once the tab's content is shown, so the lookup is
        // waited on.
        waitUntil(() -> main.findViewById(R.id.common_member_top_login_tv_number) != null);
        assertEquals("张三", text(main.findViewById(R.id.common_member_top_login_tv_number)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.common_member_c_account_ll_bind).getVisibility());
        assertEquals("13800000001", text(main.findViewById(R.id.common_member_c_account_tv_account)));
        click(main, R.id.common_member_ll_about);
        CommonMemberAboutUsActivity about = open(CommonMemberAboutUsActivity.class, nextStarted(main, CommonMemberAboutUsActivity.class));
        // The version text is only checked to begin with the version label, so the number itself
        // may be anything.
        assertTrue(text(about.findViewById(R.id.common_member_about_tv_version)).startsWith(about.getString(R.string.version)));
    }

    @Test
    public void noticesOfTheCompanyOpenWithTheirNeighbours() {
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.c_main_top_more_ll);
        CNoticeActivity notices = open(CNoticeActivity.class, nextStarted(main, CNoticeActivity.class));
        RecyclerView list = notices.findViewById(R.id.c_notice_list_rv);
        // Notice rows arrive after a request, so the list is empty at first.
        waitUntil(() -> list.getChildCount() > 0);
        String shown = shownText(list);
        assertTrue(shown, shown.contains("差旅标准调整通知") && shown.contains("审批流程说明"));
        // This notice is stored but must not be listed.
        assertFalse(shown, shown.contains("月度报销截止日"));
        // The last listed notice has no next one, so the next control is hidden; the previous
        // control moves to the notice before it.
        click(list.getChildAt(list.getChildCount() - 1));
        CNoticeDetailsActivity details = open(CNoticeDetailsActivity.class, nextStarted(notices, CNoticeDetailsActivity.class));
        assertEquals("审批流程说明", text(details.findViewById(R.id.c_notice_details_tv_title)));
        assertEquals(View.GONE, details.findViewById(R.id.c_notice_details_next).getVisibility());
        click(details, R.id.c_notice_details_pre);
        assertEquals("差旅标准调整通知", text(details.findViewById(R.id.c_notice_details_tv_title)));
    }

    @Test
    public void policyShowsTheUsersRulesByProduct() {
        MainActivity main = homeAsCompanyUser();
        click(main, R.id.myPolicy);
        MyPolicyActivity policy = open(MyPolicyActivity.class, nextStarted(main, MyPolicyActivity.class));
        TextView shown = policy.findViewById(R.id.tv_policy);
        // The first tab shows the flight rules.
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("折扣不高于8折"));
        ((TabLayout) policy.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting the second tab refills the same TextView with that product's rules.
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("北京、上海每晚不超过600元。"));
    }

    @Test
    public void choosingALanguageRestartsHomeInIt() {
        MainActivity home = homeAsCompanyUser();
        // Runs twice, Japanese then English. home is replaced each round by the MainActivity that
        // the language screen restarts, so the next round taps the new one.
        for (String[] choice : new String[][]{{"ja", "ホーム"}, {"en", "Home"}}) {
            click(home, R.id.cp_common_rdoBtn_my);
            click(home, R.id.common_member_switch_language);
            SelLanguageActivity language = open(SelLanguageActivity.class, nextStarted(home, SelLanguageActivity.class));
            click(language, "ja".equals(choice[0]) ? R.id.cb_japanse : R.id.cb_english);
            home = open(MainActivity.class, nextStarted(language, MainActivity.class));
            // The choice is saved under localLanguage, and the restarted home shows its tab label
            // in that language.
            assertEquals(choice[0], PrefManager.getString(language, "localLanguage"));
            assertEquals(choice[1], text(home.findViewById(R.id.cp_common_rdoBtn_home)));
        }
    }

    /**
     * Throws ClassCastException when the view isn't a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
