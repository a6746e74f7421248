/*
 * Single-choice list of approvers showing each name and first email address. As in the reason
 * list, a radio tap records the position and rebinds every row; binding checks only that row and
 * passes its CApprove to the callback, so the callback repeats on rebinds too. Binding also writes
 * the displayed email back into each CApprove, so the object handed to the callback carries it.
 * The last row drops its dividers and uses a rounded-bottom background; all other rows are plain
 * white.
 */
package com.brisatix.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.company.CApprove;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CApprovePersonAdapter extends EasyRecyclerViewAdapter<CApprove> {
    private CommonCallback<CApprove> callBack;
    /**
     * -1 means no approver selected; no bound position matches it.
     */
    private int mySelectedItem=-1;

    public CApprovePersonAdapter(CommonCallback<CApprove> cApproveCommonCallback) {
        this.callBack = cApproveCommonCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_approval_person, parent, false);
        return new CApprovePersonHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CApprovePersonHolder cApprovePersonHolder = (CApprovePersonHolder) holder;
        CApprove cApprove = getmDatas().get(position);
        cApprovePersonHolder.approveName.setText(cApprove.getApverName());

        // Defaults to an empty string when the approver has no email list or an empty one;
        // otherwise only index 0 is used.
        String cApproveEmail="";
        if(cApprove.getApverEmails()!=null && !cApprove.getApverEmails().isEmpty()){
            cApproveEmail=	cApprove.getApverEmails().get(0);
        }

        // Runs on every bind, before the callback below, so a selected approver always carries the
        // email shown on screen.
        cApprove.setApprovePersonEmail(cApproveEmail);//将审批人邮箱保存到模型
        cApprovePersonHolder.approveEmail.setText(cApproveEmail);

        // For example, after tapping the third row, mySelectedItem is 2 and only position 2 is
        // checked and reported.
        if (position == mySelectedItem) {
            cApprovePersonHolder.radioButton.setChecked(true);

            Log.d("CApprovePersonAdapter",cApprove.getApverName());
            callBack.onCallBack(cApprove);
        } else {
            cApprovePersonHolder.radioButton.setChecked(false);
        }

        //判断是否是最后一个条目
        if (position == getItemCount() - 1) {
            //隐藏下划线
            cApprovePersonHolder.viewline.setVisibility(View.GONE);
            // Only the final row, position getItemCount() - 1 (4 for five approvers), hides both
            // dividers so the list ends on the rounded edge.
            cApprovePersonHolder.view_divider_name.setVisibility(View.GONE);
            //设置背景为最后一条条目的背景
            cApprovePersonHolder.itemView.setBackgroundResource(R.drawable.shape_bottom_white_radio);
            // The same rounded-bottom drawable goes on the item, name and root views so no square
            // white corner shows through.
            cApprovePersonHolder.approveName.setBackgroundResource(R.drawable.shape_bottom_white_radio);
            cApprovePersonHolder.linRoot.setBackgroundResource(R.drawable.shape_bottom_white_radio);

        } else {
            //显示自己的下划线
            cApprovePersonHolder.viewline.setVisibility(View.VISIBLE);
            // Every other row restores both dividers and white backgrounds, needed because a
            // holder last used for the final row can be recycled into a middle position.
            cApprovePersonHolder.view_divider_name.setVisibility(View.VISIBLE);
            //设置背景为白色
            cApprovePersonHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            cApprovePersonHolder.approveName.setBackgroundColor(context.getResources().getColor(R.color.white));
            cApprovePersonHolder.linRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Empty; binding is done in onBindViewHolder.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CApprove item) {
    }




    @ContentView(R.layout.listitem_dialog_c_approval_person)
    class CApprovePersonHolder extends EasyViewHolder implements View.OnClickListener {
        @ViewInject(R.id.lin_root)
        RelativeLayout linRoot;
        @ViewInject(R.id.dialog_c_approval_person_radiobtn)
        RadioButton radioButton;
        @ViewInject(R.id.dialog_c_approval_person_tv_name)
        TextView approveName;
        @ViewInject(R.id.view_line)
        View viewline;
        @ViewInject(R.id.view_divider_name)
        View view_divider_name;
        @ViewInject(R.id.dialog_c_approval_person_tv_email)
        TextView approveEmail;

        public CApprovePersonHolder(View itemView) {
            super(itemView);
            // Injection must come before the listener is attached, or radioButton would still be
            // null.
            x.view().inject(this, itemView);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Stores the tapped position and rebinds all rows, so the old selection is unchecked
            // and the callback fires for the new one.
            mySelectedItem=getAdapterPosition();
            notifyItemRangeChanged(0,getmDatas().size());
          }
    }

}
