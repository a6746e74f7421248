/*
 * Binds expense reports into rows showing the report number, status text, claimant, business date
 * range, total and reason. Tapping a row opens either CreateExpanseOrderActivity or
 * ExpenseOrderDetailsActivity, chosen by the report's status. Both screens receive only the
 * report's expenseNo.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.ZqlExpenseOrderEnum;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.view.company.expense.CreateExpanseOrderActivity;
import com.brisatix.app.shop.view.company.expense.ExpenseOrderDetailsActivity;

//费用报销的adapter

public class ExpenseOrderListAdapter extends XRefreshviewRecyclerAdapter<ExpenseAddRequest, ViewHolder> {
    private Context context;

    /**
     * The context supplies string resources and starts the target screens, so it must stay valid
     * while the list is shown.
     */
    public ExpenseOrderListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expense_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // The date range takes the first 10 characters of both bussinessStart and bussinessEnd, so
        // an "yyyy-MM-dd HH:mm:ss" value keeps only "yyyy-MM-dd". Either value being null or
        // shorter than 10 characters throws during bind.
        final ExpenseAddRequest expenseAddRequest = list.get(position);
        //编号
        holder.setText(R.id.tv_expense_no, context.getString(R.string.expense_order_no) + expenseAddRequest.getExpenseNo());
        //状态
        holder.setText(R.id.tv_status, expenseAddRequest.getStatusCh());
        //报销人
        holder.setText(R.id.tv_expanse_man, expenseAddRequest.getClaimant());
        //时间
        holder.setText(R.id.tv_time, expenseAddRequest.getBussinessStart().substring(0, 10) + " " + context.getString(R.string.zhi) + " " + expenseAddRequest.getBussinessEnd().substring(0, 10));
        //多少金额
        holder.setText(R.id.tv_price, expenseAddRequest.getTotalPrice() + context.getString(R.string.yuan));
        //事由
        holder.setText(R.id.tv_shiyou, expenseAddRequest.getComment());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // 未确认、无状态或已驳回的报销单进入编辑页，其余进入详情页
                if (ZqlExpenseOrderEnum.NoConfirm.getCode().equals(expenseAddRequest.getStatus()) || Validator.isEmpty(expenseAddRequest.getStatus()) || ZqlExpenseOrderEnum.Rejected.getCode().equals(expenseAddRequest.getStatus())) {
                    intent = new Intent(context, CreateExpanseOrderActivity.class);
                } else {
                    intent = new Intent(context, ExpenseOrderDetailsActivity.class);
                }
                // Both targets get the same single extra under the key "expenseNo"; no other
                // report data is passed.
                intent.putExtra("expenseNo", expenseAddRequest.getExpenseNo());
                // When the context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for
                // this call, and none is set here.
                context.startActivity(intent);
            }
        });

    }
}
