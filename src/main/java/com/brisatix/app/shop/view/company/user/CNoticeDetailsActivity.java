/*
 * Shows one notice and lets the user step to its neighbours in the list it was opened from.
 * onCreate reads the "cNoticeCur" extra and hands it to readCNotice. readCNotice fills the title,
 * date and content, then looks the notice up in the "cNoticeList" bundle to set preNotice and
 * nextNotice and show the matching links. The previous and next clicks feed those fields back into
 * readCNotice, so each step redraws the screen and recomputes both neighbours from the same intent
 * list.
 */
package com.brisatix.app.shop.view.company.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.ParaBundle;
import com.brisatix.app.shop.entity.user.CNotice;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_notice_details)
public class CNoticeDetailsActivity extends TbiAppActivity {

    @ViewInject(R.id.c_notice_details_next)
    private LinearLayout c_notice_details_next;
    @ViewInject(R.id.c_notice_details_pre)
    private LinearLayout c_notice_details_pre;
    @ViewInject(R.id.c_notice_details_next_tv_title)
    private TextView c_notice_details_next_tv_title;
    @ViewInject(R.id.c_notice_details_pre_tv_title)
    private TextView c_notice_details_pre_tv_title;
    private CNotice preNotice;
    private CNotice nextNotice;
    private ParaBundle<CNotice> paraBundle;

    private int curIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the notice is null and readCNotice returns at once, leaving the
        // layout's default text.
        CNotice cNoticeCur = getIntent().hasExtra("cNoticeCur")?(CNotice)getIntent().getSerializableExtra("cNoticeCur"):null;
        readCNotice(cNoticeCur);
    }
    private void readCNotice(CNotice cNotice){
        if (cNotice == null){return;}
        findViewByIdText(R.id.c_notice_details_tv_title,cNotice.getTitle());
        if (cNotice.getPubDate()!= null){
            Date date  = new Date(cNotice.getPubDate());
            // The date line uses a fixed yyyy-MM-dd pattern; with no pubDate the date view is left
            // untouched.
            findViewByIdText(R.id.c_notice_details_tv_date,DateUtil.date2Str(date,"yyyy-MM-dd"));
        }
        findViewByIdText(R.id.c_notice_details_tv_content,cNotice.getContent());
        // Both links start hidden and are shown only when a neighbour is found in the list.
        preNotice = null;
        nextNotice = null;
        c_notice_details_pre.setVisibility(View.GONE);
        c_notice_details_next.setVisibility(View.GONE);
        if (getIntent().hasExtra("cNoticeList")){
            // The list is re-read from the intent on every call, so stepping through notices
            // always searches the same list.
            paraBundle =  (ParaBundle<CNotice>)getIntent().getSerializableExtra("cNoticeList");
            if (paraBundle != null && ListUtil.isNotEmpty(paraBundle.getDatas())){
               int index = 0;
               for (CNotice cNotice1:paraBundle.getDatas()){
                   // The notice arrives as a deserialized copy, so it is matched by publish date
                   // plus a non-empty title rather than by reference. A notice with no date or
                   // title never matches, and the links then stay hidden.
                   if (cNotice1.getPubDate() != null && cNotice.getPubDate() != null
                           && cNotice1.getPubDate().longValue() == cNotice.getPubDate().longValue()
                           && Validator.isNotEmpty(cNotice.getTitle()) && cNotice.getTitle().equals(cNotice1.getTitle())){
                       // Example: in a three-item list, a match at index 0 sets only nextNotice,
                       // to item 1; a match at index 1 sets item 0 as previous and item 2 as next;
                       // a match at index 2 takes the last branch, setting item 1 as previous,
                       // while index + 1 = 3 leaves next hidden.
                       if (index == 0){
                           c_notice_details_pre.setVisibility(View.GONE);
                           if ((index + 1)<paraBundle.getDatas().size()){
                               nextNotice = paraBundle.getDatas().get(index + 1);
                           }else{
                               c_notice_details_next.setVisibility(View.GONE);
                           }
                       }else if(index == paraBundle.getDatas().size()){
                            c_notice_details_next.setVisibility(View.GONE);
                            if ((index - 1)<0){
                                c_notice_details_pre.setVisibility(View.GONE);
                            }else{
                                preNotice = paraBundle.getDatas().get(index - 1);
                            }
                       }else{
                           if ((index - 1)<0){
                               c_notice_details_pre.setVisibility(View.GONE);
                           }else{
                               preNotice = paraBundle.getDatas().get(index - 1);
                           }
                           if ((index + 1)<paraBundle.getDatas().size()){
                               nextNotice = paraBundle.getDatas().get(index + 1);
                           }else{
                               c_notice_details_next.setVisibility(View.GONE);
                           }
                       }
                       // A link becomes visible only when its neighbour was found, and the
                       // neighbour's title is shown on it.
                       if (preNotice != null){
                           c_notice_details_pre_tv_title.setText(preNotice.getTitle());
                           c_notice_details_pre.setVisibility(View.VISIBLE);
                       }

                       if (nextNotice != null){
                           c_notice_details_next_tv_title.setText(nextNotice.getTitle());
                           c_notice_details_next.setVisibility(View.VISIBLE);
                       }
                       // The loop stops at the first match, so several notices with the same date
                       // and title resolve to the earliest one.
                       curIndex = index;
                       break;

                   }
                   index++;
               }

            }
        }


    }
    @Event(value = R.id.c_notice_details_pre)
    private void preClk(View v){
        // The link is visible only when preNotice is set, and readCNotice returns at once on null.
        readCNotice(preNotice);
    }

    @Event(value = R.id.c_notice_details_next)
    private void nextClk(View v){
        // Works like preClk, moving one step forward in the list.
        readCNotice(nextNotice);
    }

}
