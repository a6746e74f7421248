/*
 * Builds three one-off dialogs, all inflated from dialog_c_approval_person: a fixed list of trip
 * reasons, a list of approvers, and a list of allocation choices for a price. Each method creates
 * a new Dialog, fills the RecyclerView through an adapter, wires the cancel button and then shows
 * the dialog. A row choice goes to the caller's CommonCallback before the dialog closes. The
 * cancel button also calls the callback, with an empty-reason CApprove in the first method and
 * null in the other two. In every method the window is shown before its content view and size are
 * set. The two fields are overwritten on each call, so they only point at the views of the latest
 * dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.company.CApplyReasonAdapter;
import com.brisatix.app.shop.adapter.company.CApprovePersonAdapter;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.company.CApprove;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批理由特有dialog
 */

public class DialogApprove {


    /**
     * Reassigned by each show method, so it refers to the list of the most recently built dialog.
     */
    private RecyclerView approvalReasonRecyclerView;
    private Button cancelButton;

    //审批理由
    public void showDialogForTripReason(Activity activity, CommonCallback<CApprove> callback) {
        // A new dialog is created per call, so several calls can stack several dialogs.
        final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_c_approval_person, null);
        view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
        //审批理由列表
        approvalReasonRecyclerView = (RecyclerView) view.findViewById(R.id.dialog_c_approval_person_rv);
        // The three reason strings appear in this order, and the adapter reports the chosen string
        // itself.
        List<String> approves = new ArrayList<>();
        approves.add(activity.getString(R.string.c_approval_employee_reason_business));
        approves.add(activity.getString(R.string.c_approval_employee_reason_visit));
        approves.add(activity.getString(R.string.c_approval_employee_reason_else));


        // The chosen string is wrapped in a CApprove and handed to the caller, then the dialog
        // closes.
        CApplyReasonAdapter adapter = new CApplyReasonAdapter(new CommonCallback<String>() {
            @Override
            public void onCallBack(String entity) {
                CApprove cApprove = new CApprove(entity);
                callback.onCallBack(cApprove);
                mAlertDialog.dismiss();
            }
        });
        adapter.setDatas(approves);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        approvalReasonRecyclerView.setLayoutManager(layoutManager);
        approvalReasonRecyclerView.setAdapter(adapter);
        cancelButton = (Button) view.findViewById(R.id.dialog_c_approval_person_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports a CApprove with an empty reason rather than null, unlike the
                // other two methods.
                CApprove cApprove = new CApprove("");
                callback.onCallBack(cApprove);
                mAlertDialog.dismiss();

            }
        });
        // The back key and outside touches close the dialog without calling the callback; only the
        // cancel button and row taps call it.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // The gravity is written into the window attributes before show, so it is in place when
        // the window is first laid out.
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(view);
        // The window is stretched to the full screen width, and its height attribute is kept as it
        // was.
        mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
    }

    //审批人，选择审批对象
    public void showDialogForApprovePerson(Activity activity, String title, List<CApprove> list, final CommonCallback<CApprove> callback) {
        final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_c_approval_person, null);
        view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The title is the "please select" string followed directly by the caller's title, with no
        // separator added.
        tv_title.setText(activity.getString(R.string.please_sel) + title);
        approvalReasonRecyclerView = (RecyclerView) view.findViewById(R.id.dialog_c_approval_person_rv);
        CApprovePersonAdapter adapter = new CApprovePersonAdapter(new CommonCallback<CApprove>() {
            @Override
            public void onCallBack(CApprove entity) {
                callback.onCallBack(entity);
                mAlertDialog.dismiss();
            }
        });
        // The caller's list is given to the adapter as is, and each row tap returns that row's
        // CApprove.
        adapter.setDatas(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        approvalReasonRecyclerView.setLayoutManager(layoutManager);
        approvalReasonRecyclerView.setAdapter(adapter);
        cancelButton = (Button) view.findViewById(R.id.dialog_c_approval_person_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports null, so callers must handle a null entity.
                callback.onCallBack(null);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);

        mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(view);
        // The integer division runs first, so the width is truncated to a whole hundredth. On a
        // 1080 px screen 1080/100 = 10 and 10*75 = 750, not 810. The height wraps the content.
        mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels / 100 * 75, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    //选择分摊维度 选择分摊到部门使用
    public void showDialogRoomPriceShare(Activity activity,String title, List<CustomData> list, final CommonCallback<CustomData> callback) {
        final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_c_approval_person, null);
        view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The title is shown exactly as passed, with no prefix.
        tv_title.setText(title);
        //审批理由列表
        approvalReasonRecyclerView = (RecyclerView) view.findViewById(R.id.dialog_c_approval_person_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        approvalReasonRecyclerView.setLayoutManager(layoutManager);
        // A vertical divider decoration draws a line between rows using the drawable built below.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // The color resource fills a one-pixel-high drawable for the divider between rows.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(activity.getResources().getColor(R.color.zql_line));
        dividerDrawable.setSize(0, 1);
        dividerItemDecoration.setDrawable(dividerDrawable);// 设置分割线颜色
        approvalReasonRecyclerView.addItemDecoration(dividerItemDecoration);


        BaseRecycleViewAdapter<CustomData> adapter =
                new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_room_price_share_way) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        // The base adapter binds first, and this override then fills the row views
                        // from mdatas.
                        super.onBindViewHolder(holder, position);
                        final CustomData customData = mdatas.get(position);
                        holder.setText(R.id.tv_left, customData.getKey());
                        // A non-null extra value is shown on the right through string
                        // concatenation. Null hides that view with GONE and clears its text.
                        if(customData.getO()!=null){
                            holder.setVisable(R.id.tv_right,View.VISIBLE);
                            holder.setText(R.id.tv_right,""+customData.getO());
                        }else {
                            holder.setVisable(R.id.tv_right,View.GONE);
                            holder.setText(R.id.tv_right,"");
                        }
                        // INVISIBLE rather than GONE keeps the check icon's space, so the rows
                        // stay aligned whether checked or not.
                        if (customData.isFlag()) {
                            holder.setVisable(R.id.iv_check, View.VISIBLE);
                        } else {
                            holder.setVisable(R.id.iv_check, View.INVISIBLE);
                        }
                        // The listener is set on every bind and captures this row's item, so a
                        // recycled row always reports the item it currently shows.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onCallBack(customData);
                                mAlertDialog.dismiss();
                            }
                        });
                    }
                };
        approvalReasonRecyclerView.setAdapter(adapter);
        cancelButton = (Button) view.findViewById(R.id.dialog_c_approval_person_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports null here as well.
                callback.onCallBack(null);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(view);
        // Same sizing as the approver dialog: 75 percent of the screen width after truncation,
        // with height wrapping the content.
        mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels / 100 * 75, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
