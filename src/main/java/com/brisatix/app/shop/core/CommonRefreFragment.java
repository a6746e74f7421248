/*
 * Gives the refreshable tab list base its RecyclerView and XRefreshView, injected by xUtils from
 * fixed ids, so subclass layouts must contain both ids. Paging starts at 1.
 */
package com.brisatix.app.shop.core;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.view.fragment.common.BaseCommonTabContentFragment;

import org.xutils.view.annotation.ViewInject;

//使用XrefreshView 具有刷新功能
public abstract  class CommonRefreFragment  extends BaseCommonTabContentFragment {


    @ViewInject(R.id.common_trip_list_recycleview)
    protected RecyclerView common_trip_list_recycleview;
    @ViewInject(R.id.common_trip_list_xrefreshview)
    protected XRefreshView common_trip_list_xrefreshview;

    @Override
    protected RecyclerView getRecyclerView() {
        return common_trip_list_recycleview;
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return common_trip_list_xrefreshview;
    }

    @Override
    protected Integer getStartPage() {
        // The first page requested is 1, not 0.
        return 1;
    }
}
