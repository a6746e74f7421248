package com.brisatix.app.shop.view.persion.visa;

import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.persion.VisaProductAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.entity.persion.request.VisaProductRequest;
import com.brisatix.app.shop.service.impl.VisaService;
import com.brisatix.app.shop.util.view.EmptyViewUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 签证产品列表，分页加载，点击产品到签证详情
 */
@ContentView(R.layout.activity_visa)
public class VisaActivity extends CommonRefreshActivity<VisaService> {

    private VisaProductAdapter adapter;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        if (adapter == null) {
            // Created on the first call only, so later calls return the same adapter.
            adapter = new VisaProductAdapter();
        }
        return adapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoView(ctx, getXRefreshView(), R.mipmap.img_null, R.string.hint_no_visa);
    }

    @Override
    protected void loadData() {
        VisaProductRequest request = new VisaProductRequest();
        request.setPageNum(getRefreshViewUtils().getCurPage());
        request.setPageSize(getRefreshViewUtils().getPageCount());
        // The success flag is the literal true, so a null response is passed as a null list with
        // success set.
        getTbiService().getVisaProductList(request, data ->
                getRefreshViewUtils().setLoadData(data != null ? data.getResponses() : null, true));
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
