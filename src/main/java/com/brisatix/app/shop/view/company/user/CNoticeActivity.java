/*
 * Lists company notices in a pull-to-refresh RecyclerView and opens a detail screen for a tapped
 * one. The base CommonBaseRecyclerView gets its refresh view, recycler and adapter from the three
 * overrides, and loadData supplies the rows. loadData converts each CNewNotice from getNotices
 * into a CNotice and hands the list to the refresh helper. NoticeAdapter binds the title, the HTML
 * content and the date. A tap passes both the chosen notice and the whole list to
 * CNoticeDetailsActivity.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.ParaBundle;
import com.brisatix.app.shop.entity.user.CNewNotice;
import com.brisatix.app.shop.entity.user.CNotice;
import com.brisatix.app.shop.entity.user.NoticeRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.view.component.CommonBaseRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_c_notice)
public class CNoticeActivity extends CommonBaseRecyclerView {
    @Override
    public UserType getUserType(){
        return UserType.COM;
    }
    @ViewInject(R.id.c_notice_list_rv)
    private RecyclerView c_notice_list_rv;
    @ViewInject(R.id.c_notice_list_rf)
    private XRefreshView c_notice_list_rf;
    private NoticeAdapter noticeAdapter;
    @Override
    protected XRefreshView getXRefreshView() {
        return c_notice_list_rf;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return c_notice_list_rv;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        // Created once and reused, so repeated calls from the base class share one adapter and its
        // list.
        if (noticeAdapter==null){
            noticeAdapter = new NoticeAdapter();
        }
        return noticeAdapter;
    }



    @Override
    protected void loadData() {
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getNotices(), new IApiReturn<NoticeRequest>() {
            @Override
            public void run(ApiResult<NoticeRequest> result) {
                // A non-success code and null content both clear the list by passing null; a
                // success with no notices skips setLoadData entirely and only completes the load.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent()!=null){
                    if (ListUtil.isNotEmpty(result.getContent().getNotices())){
                        List<CNotice> cNotices = new ArrayList<CNotice>();
                        // Each server notice is wrapped: the raw object is kept as noticeData, and
                        // its noticeText and noticeName become the content and title the adapter
                        // shows.
                        for (CNewNotice cNewNotice : result.getContent().getNotices()) {
                            CNotice cNotice = new CNotice();
                            cNotice.setNoticeData(cNewNotice);
                            cNotice.setContent(cNewNotice.getNoticeText());
                            cNotice.setTitle(cNewNotice.getNoticeName());
                            cNotices.add(cNotice);
                        }
                        getxRefreshViewUtils().setLoadData(cNotices, true);
                    }
                }else{
                    getxRefreshViewUtils().setLoadData(null, true);
                }
                // Runs on every reply, so the refresh indicator stops whatever the outcome.
                getXRefreshView().setLoadComplete(true);
            }
        });
    }

    public class NoticeAdapter extends XRefreshviewRecyclerAdapter<CNotice,NoticeAdapter.NoticeViewHolder>{
        @Override
        public NoticeViewHolder getViewHolder(View view) {
            // Holders built here pass false, so the constructor skips xUtils injection and their
            // TextView fields stay unset.
            return new NoticeViewHolder(view, false);
        }

        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHeader) {
            // Inflated holders pass true and get their three TextViews injected from
            // listitem_c_notice_item.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_notice_item, parent, false);
            return new NoticeViewHolder(view, true);
        }

        @Override
        public void onBindViewHolder(final NoticeViewHolder holder, final int position, boolean isHeader) {
            final CNotice cNotice = list.get(position);
            ValidatorUtil.setTextVal(holder.c_notice_list_title, cNotice.getTitle());
            ValidatorUtil.setTextHtmlVal(holder.c_notice_list_con, cNotice.getContent());
            // If there is no publish date, the date text is cleared.
            if(cNotice.getPubDate() != null) {
                // pubDate is read as epoch milliseconds and formatted with the format_date_2
                // pattern string.
                Date data=new Date(cNotice.getPubDate());
                holder.c_notice_list_date.setText(DateUtil.date2Str(data,getString(R.string.format_date_2)));
            } else {
                // Holders are recycled, so without this the row would keep a previous notice's
                // date.
                holder.c_notice_list_date.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CNoticeActivity.this,CNoticeDetailsActivity.class);
                    // The detail screen gets the tapped notice plus the full list in a ParaBundle,
                    // and searches that list to find the previous and next notices.
                    intent.putExtra("cNoticeCur",list.get(position));
                    ParaBundle<CNotice> cNoticeParaBundle = new ParaBundle<>();
                    cNoticeParaBundle.setDatas(list);
                    intent.putExtra("cNoticeList",cNoticeParaBundle);
                    startActivity(intent);
                }
            });
        }

        public class NoticeViewHolder extends RecyclerView.ViewHolder {
            @ViewInject(R.id.c_notice_list_title)
            TextView c_notice_list_title;
            @ViewInject(R.id.c_notice_list_date)
            TextView c_notice_list_date;
            @ViewInject(R.id.c_notice_list_con)
            TextView c_notice_list_con;
            public NoticeViewHolder(View itemView,boolean fullScreen) {
                super(itemView);
                // Injection binds the annotated fields above to views inside itemView.
                if (fullScreen){x.view().inject(this,itemView);}
            }
        }
    }
}
