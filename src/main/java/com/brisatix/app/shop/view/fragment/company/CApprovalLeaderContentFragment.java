/*
 * Shows one tab of approval orders, filtered by a state code taken from the fragment arguments,
 * and lets a leader approve or refuse the orders picked in the list. loadData asks the company
 * order service for the current page and passes the rows to the refresh helper, which fills
 * ApproveListAdapter. The isLoad flag follows setUserVisibleHint, so only the visible tab sends
 * requests. The host activity's title buttons switch the adapter into an edit mode where rows can
 * be selected. The agree and refuse handlers read the selected approval numbers from the adapter:
 * agree posts them directly, and refuse passes them to ApproveOpinionActivity.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.ApproveListAdapter;
import com.brisatix.app.shop.constant.ApvEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.entity.order.ApproveResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.view.company.order.ApproveOpinionActivity;
import com.brisatix.app.shop.view.fragment.common.CommonTabContentFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Class Note:
 * 审批中、已通过、未通过
 */
public class CApprovalLeaderContentFragment extends CommonTabContentFragment {

    /**
     * Created lazily by getOrderContextViewAdapter and shared by the title-button listeners and
     * the agree and refuse handlers, which read the selected approval numbers from it.
     */
    private ApproveListAdapter approveListAdapter;
    /**
     * True only while the tab is visible to the user; loadData returns at once when it is false,
     * so hidden tabs send no requests.
     */
    private boolean isLoad = false;
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBottom;
    @ViewInject(R.id.tv_agree)
    TextView tvAgree;
    @ViewInject(R.id.tv_refuse)
    TextView tvRefuse;
    /**
     * Looked up in the host activity rather than in this fragment's layout, so these views are
     * shared with the activity, and each setOnClickListener call replaces whatever listener was
     * set on them before.
     */
    TextView tvLeft;
    TextView tvRight;

    /**
     * The state code is stored under mainOrderOrderState; with a null state the key is left out
     * and loadData sends the state as null.
     */
    public static CApprovalLeaderContentFragment newInstance(ApvEnum orderState) {
        Bundle bundle = new Bundle();
        if (orderState != null) {
            bundle.putString("mainOrderOrderState", orderState.getCode());
        }
        CApprovalLeaderContentFragment fragment = new CApprovalLeaderContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initFragment(View parentview, Bundle savedInstanceState) {
        super.initFragment(parentview, savedInstanceState);
        tvLeft = (TextView) getActivity().findViewById(R.id.tv_left);
        tvRight = (TextView) getActivity().findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all acts only in edit mode, the one state where tvLeft shows the
                // select-all label; outside edit mode its text is blank and a tap does nothing.
                if (tvLeft.getText().equals(getString(R.string.no_approve_all_sel))) {
                    approveListAdapter.setAllSel(true);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is read from tvRight's current text. The edit label enters edit mode
                // and turns the labels into cancel and select-all. Any other text leaves edit
                // mode, blanks tvLeft and calls clear on the adapter.
                if (approveListAdapter != null && tvRight.getText().equals(getString(R.string.edit))) {
                    approveListAdapter.setEditor(true);
                    tvRight.setText(getString(R.string.c_old_order_details_btn_cancel_order));
                    tvLeft.setText(getString(R.string.no_approve_all_sel));
                    approveListAdapter.setEditor(true);
                    LogMe.e("点击输出___" + approveListAdapter.getList().size() + "****" + approveListAdapter.getList().hashCode());
                } else {
                    tvRight.setText(getString(R.string.edit));
                    tvLeft.setText("");
                    approveListAdapter.setEditor(false);
                    approveListAdapter.clear();
                }
                approveListAdapter.refresh();
            }
        });
        if (isLoad)
            loadData();
    }


    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Returns the same adapter on every call, so the title-button handlers and the refresh
        // helper work on one instance.
        if (approveListAdapter == null) {
            approveListAdapter = new ApproveListAdapter(getTbiAppActivity());
        }
        return approveListAdapter;
    }


    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoApproveView(getContext(), c_order_xrefreshview);
    }

    @Override
    protected void loadData() {
        if (!isLoad)
            return;
        // The agree/refuse bar is made visible only once the visible tab actually requests data.
        linBottom.setVisibility(View.VISIBLE);
        String state = null;
        if (getArguments().containsKey("mainOrderOrderState")) {
            state = (getArguments().getString("mainOrderOrderState"));
        }
        DialogUtil.showProgressByApi(getTbiAppActivity(), true);
        // Sends the refresh helper's current page number as a string, together with the state
        // code. A response with no content passes null to setLoadData instead of the approval
        // list.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).approveLis(getRefreshViewUtils().getCurPage() + "", state)
                , new IApiReturn<ApproveResponse>() {
                    @Override
                    public void run(ApiResult<ApproveResponse> apiResult) {
                        ApproveResponse approveResponse = apiResult.getContent();
                        if (approveResponse != null) {
                            getRefreshViewUtils().setLoadData(approveResponse.getApproveListInfoList(), true);
                        } else {
                            getRefreshViewUtils().setLoadData(null, true);
                        }

                    }
                });
    }


    @Event(R.id.tv_agree)
    private void agree(View view) {
        final AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
        // With nothing selected, the alert is shown and no request is made.
        if (ListUtil.isNotEmpty(approveListAdapter.getApproveNos())) {
            agreeApproveVO.setApproveNos(approveListAdapter.getApproveNos());
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
            return;
        }
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).agree(agreeApproveVO),
                new IApiReturn<AgreeApproveVO>() {
                    @Override
                    public void run(ApiResult<AgreeApproveVO> apiResult) {
                        // Non-null content carries the server's message, which is shown as it is;
                        // both alert callbacks do nothing after they are dismissed.
                        if (apiResult.getContent() != null) {
                            DialogUtil.showAlert(ctx, apiResult.getContent().getMsg(), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean obj) {

                                }
                            });

                        } else {
                            DialogUtil.showAlert(ctx, getString(R.string.approve_fail), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean obj) {

                                }
                            });
                        }
                    }
                });
    }

    @Event(R.id.tv_refuse)
    private void refuse(View view) {
        // The selected numbers travel to ApproveOpinionActivity as the "approve" string-list extra
        // instead of being posted from here.
        if (ListUtil.isNotEmpty(approveListAdapter.getApproveNos())) {
            Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
            intent.putStringArrayListExtra("approve", approveListAdapter.getApproveNos());
            startActivity(intent);
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.no_sel_approve_order), null);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogMe.e("是否开一间" + isVisibleToUser);
        if (isVisibleToUser) {
            isLoad = true;
            // linBottom is null until views are injected. Then only the flag is set, and
            // initFragment loads once the views exist.
            if (linBottom != null) {
                loadData();
            }
        } else {
            // Clearing the flag makes any later loadData call return at once while the tab is
            // hidden.
            isLoad = false;
        }
    }
}
