/*
 * Shows one page of the order list, filtered by an order-state code kept in its arguments under
 * "mainOrderOrderState"; a null state stores no key and loads orders of any state. loadData sends
 * that state, with the current page and page size from the refresh helper, to
 * OrderServiceImpl.orderLiteList, then passes the returned orders and the load-more flag back to
 * the helper. getEmptyView picks the empty-state hint from the same state. onResume triggers the
 * first reload only once per instance.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.COrderContentViewAdapter;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.fragment.common.CommonTabContentFragment;

import rx.Subscription;

public class COrderContentFragment extends CommonTabContentFragment {

	/**
	 * True until the first onResume, so later resumes do not reload the list.
	 */
	private boolean isFirst=true;
    private Subscription subscribe;
    private String orderState;

	public static COrderContentFragment newInstance(OrderStateEnum orderStateEnum) {
		Bundle args = new Bundle();
		if (orderStateEnum != null) {
			args.putString("mainOrderOrderState", orderStateEnum.getCode());
		}
		COrderContentFragment fragment = new COrderContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private COrderContentViewAdapter orderContentViewAdapter;

	@Override
	protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
		if (orderContentViewAdapter == null) {
			orderContentViewAdapter = new COrderContentViewAdapter(getTbiAppActivity());
		}
		return orderContentViewAdapter;
	}

	@Override
	protected View getEmptyView() {
		if (getArguments().containsKey("mainOrderOrderState")) {
			// This fills the field, while loadData reads the state into its own local copy.
			orderState = getArguments().getString("mainOrderOrderState");
		}
		if (TextUtils.equals(orderState, OrderStateEnum.PlanIng.getCode())) {
			return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_plan);
		}
		if (TextUtils.equals(orderState, OrderStateEnum.Approval.getCode())) {
			return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null,
					R.string.hint_no_approve1);
		}

		if (TextUtils.equals(orderState, OrderStateEnum.Pending.getCode())) {
			return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_ddt);
		}
		if (TextUtils.equals(orderState, OrderStateEnum.Set.getCode())) {
			return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_ydt);
		}

		// A missing key or an unmatched state falls through to the general no-order hint.
		return EmptyViewUtil.getNoView(getContext(), c_order_xrefreshview, R.mipmap.img_null, R.string.hint_no_order1);
	}

	@Override
	protected void loadData() {
		String orderState = null;
		if (getArguments().containsKey("mainOrderOrderState")) {
			orderState = getArguments().getString("mainOrderOrderState");
		}
        // Without a host activity no request is made, and the refresh helper receives nothing.
        if (getTbiAppActivity()==null){
            return;
        }
        COrderContentFragment mainOrderContentFragment=this;
        OrderServiceImpl.orderLiteList(getTbiAppActivity(), getRefreshViewUtils().getCurPage(), getRefreshViewUtils().getPageCount(), orderState, (d, isLoardMore) -> {
            if (d!=null) {
                mainOrderContentFragment.getRefreshViewUtils().setLoadData(d.getOrderInfos(),isLoardMore);
            } else {
                // A null result is still passed on, so the helper gets an empty load rather than
                // no answer.
                mainOrderContentFragment.getRefreshViewUtils().setLoadData(null,isLoardMore);
            }
        });
	}
	
	@Override
	public void onResume() {
		super.onResume();
        if(isFirst){
			getRefreshViewUtils().reLoad();
		}
		isFirst=false;
	}
}
