package com.brisatix.app.shop.view.persion.user;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.entity.persion.user.PushMsgBase;
import com.brisatix.app.shop.service.impl.ApiMsgServiceImpl;
import com.brisatix.app.shop.util.view.EmptyViewUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息中心：订单消息和其他消息两个标签，分页加载推送记录
 */
@ContentView(R.layout.activity_p_msg)
public class PMsgActivity extends CommonRefreshActivity<ApiMsgServiceImpl> {

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    /**
     * order 订单消息，other 其他消息
     */
    private String type = "order";

    private XRefreshviewRecyclerAdapter<PushMsgBase, ViewHolder> adapter;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initView() {
        // Adding the first tab selects it, and the listener is attached only afterwards, so this
        // first selection does not trigger reLoad.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.p_msg_order).setTag("order"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.p_msg_other).setTag("other"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is turned into a string by concatenation: "order" or "other" for these
                // tabs, and "null" for a tab without a tag.
                type = tab.getTag() + "";
                reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tabs and the listener are set up before the base initView runs.
        super.initView();
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Built once and then reused, so every load feeds the same adapter.
        if (adapter == null) {
            adapter = new XRefreshviewRecyclerAdapter<PushMsgBase, ViewHolder>() {
                @Override
                public ViewHolder getViewHolder(View view) {
                    return new ViewHolder(view);
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_msg, parent, false));
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
                    PushMsgBase msg = list.get(position);
                    holder.setText(R.id.item_msg_tv_title, msg.getMsgTitle());
                    holder.setText(R.id.item_msg_tv_content, msg.getMsgContent());
                    // 没有创建时间时为"0"
                    holder.setText(R.id.item_msg_tv_time, "0".equals(msg.getGmtCreate()) ? "" : msg.getGmtCreate());
                }
            };
        }
        return adapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoView(ctx, getXRefreshView(), R.mipmap.img_null, R.string.hint_no_msg);
    }

    @Override
    protected void loadData() {
        // The page number is passed as a string. A non-null response counts as success and is
        // passed on as a raw List.
        getTbiService().getMsgList(type, getRefreshViewUtils().getCurPage() + "", data -> {
            getRefreshViewUtils().setLoadData((List) data, data != null);
        });
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
