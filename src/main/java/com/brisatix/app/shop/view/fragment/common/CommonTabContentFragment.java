/*
 * Binds the list and refresh views from fragment_c_order_content and supplies them to
 * BaseCommonTabContentFragment; subclasses still provide the adapter, the empty view and loadData.
 */
package com.brisatix.app.shop.view.fragment.common;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 标签页中的列表，布局里须有c_order_xrefreshview和c_order_rv
 */
@ContentView(R.layout.fragment_c_order_content)
public abstract class CommonTabContentFragment extends BaseCommonTabContentFragment {

    @ViewInject(R.id.c_order_xrefreshview)
    protected XRefreshView c_order_xrefreshview;
    @ViewInject(R.id.c_order_rv)
    protected RecyclerView c_order_rv;

    @Override
    protected RecyclerView getRecyclerView() {
        // Returns the injected view, which the base class reads during initView.
        return c_order_rv;
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return c_order_xrefreshview;
    }
}
