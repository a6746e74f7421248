/*
 * Binds business trip orders from the inherited list into item_bussiness_order rows: trip number,
 * a status label coloured by its status enum, traveller, duration, cities and booking standard,
 * plus purpose and reason sections shown only when those fields have text. Whether typeMod is set
 * picks one of two modes. With typeMod empty, rows show their status and a tap opens an editable
 * or read-only order screen depending on status. With typeMod set, the status is hidden, a select
 * label appears, and tapping the row or the label opens the employee choice screen with the order
 * id, trip id and typeMod. Click listeners are replaced on every bind because rows are recycled,
 * so each listener captures the order now at that position.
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
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.bussinessorder.CreateBussOrderActivity;
import com.brisatix.app.shop.view.company.bussinessorder.NoEditBussOrderActivity;

/**
 * 出差申请单的点击是进入查看详情
 * 其他地方的点击就是直接选中相应的出差单
 */
public class BussinessOrderAdapter extends XRefreshviewRecyclerAdapter<BusinessOrder1, ViewHolder> {


    /**
     * Used for string and colour lookups and to start every target activity, so it has to be able
     * to launch activities.
     */
    private Context context;

    //不等于空 代表不是出差申请列表的item
    private String typeMod;

    public BussinessOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The second argument switches on selection mode and is passed on unchanged as
     * "cMainFragmentType" to the employee choice screen.
     */
    public BussinessOrderAdapter(Context context, String typeMod) {
        this.context = context;
        this.typeMod = typeMod;
    }

    /**
     * Wraps an already inflated view; viewType and isItem are ignored in both factory methods, so
     * every row uses the same layout.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bussiness_order, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // list is the inherited data list, indexed directly by adapter position.
        final BusinessOrder1 businessOrder = list.get(position);

        // The label resource is prepended to the trip number, giving a prefixed text such as the
        // label followed by the trip ID.
        holder.setText(R.id.tv_buss_id, context.getString(R.string.listitem_order_top_details_number) + businessOrder.getBusinessTripId());

        //修改状态并且添加字体颜色
        ZqlBussOrdderApvEnum statusCh = businessOrder.getStatusCh();
        // getValue and getColor give resource ids, resolved here to the status text and its
        // colour, so each status has its own wording and tint.
        holder.setText(R.id.tv_status, context.getString(statusCh.getValue()));
        holder.setTextColor(R.id.tv_status, context.getResources().getColor(statusCh.getColor
                ()));

        //出差人
        holder.setText(R.id.tv_sel_buss_man, businessOrder.getTripPassengerName());
        //服务时间
        holder.setText(R.id.tv_start_time, businessOrder.getDuration());
        //城市
        holder.setText(R.id.tv_city, businessOrder.getCities());
        //差旅标准
        holder.setText(R.id.tv_mod, businessOrder.getNeedBook());

        //是否显示出差事由和目的
        if (Validator.isNotEmpty(businessOrder.getPurpose())) {
            // Both branches set visibility explicitly; otherwise a recycled row would keep a
            // purpose section shown for an earlier order that had one.
            holder.setVisable(R.id.lin_purpose, View.VISIBLE);
            // 出差目的
            holder.setText(R.id.tv_purpose, businessOrder.getPurpose());
        } else {
            holder.setVisable(R.id.lin_purpose, View.GONE);
        }
        if (Validator.isNotEmpty(businessOrder.getTripReason())) {
            holder.setVisable(R.id.lin_shiqin, View.VISIBLE);
            holder.setText(R.id.tv_shiqin, businessOrder.getTripReason());
        } else {
            holder.setVisable(R.id.lin_shiqin, View.GONE);
        }


        //如果是空的  那么就是出差申请的界面，正常的显示
        if (Validator.isEmpty(typeMod)) {
            // List mode shows the status label and hides the select label, the reverse of
            // selection mode below.
            holder.setVisable(R.id.tv_status, View.VISIBLE);
            holder.setVisable(R.id.tv_sel, View.GONE);

            //返回正常的出差单
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //审核中
                    //当在审核中的时候
                    if (ZqlBussOrdderApvEnum.NoApproval.getCode().equals(businessOrder.getStatus())) {
                        Intent intent = new Intent(context, CreateBussOrderActivity.class);
                        intent.putExtra("id", businessOrder.getId());
                        context.startActivity(intent);
                        //当被拒绝的时候
                    } else if (ZqlBussOrdderApvEnum.Rejected.getCode().equals(businessOrder.getStatus())) {
                        //直接进入创建出差单的界面 拿详情
                        Intent intent = new Intent(context, CreateBussOrderActivity.class);
                        intent.putExtra("id", businessOrder.getId());
                        context.startActivity(intent);
                    } else {
                        //其他状态，进入详情
                        Intent intent = new Intent(context, NoEditBussOrderActivity.class);
                        // Any other status opens the read-only screen, which, unlike the editable
                        // path, also receives the raw status string.
                        intent.putExtra("id", businessOrder.getId());
                        intent.putExtra("status", businessOrder.getStatus());
                        context.startActivity(intent);
                    }


                }
            });


        } else {
            // Selection mode hides the status, since the row now acts as a pick target rather than
            // a status summary.
            holder.setVisable(R.id.tv_status, View.GONE);
            holder.setVisable(R.id.tv_sel, View.VISIBLE);

            //其他界面显示选中， 可以点击选择，之后进入点选人的界面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CChoiceNewEmployeeActivity.class);
                    intent.putExtra("busid", businessOrder.getId());
                    intent.putExtra("tripId", businessOrder.getBusinessTripId());
                    intent.putExtra("cMainFragmentType", typeMod);

                    context.startActivity(intent);
                }
            });


            // The select label gets the same intent and extras as the row itself, so a tap on
            // either opens the same screen; change both listeners together.
            holder.setOnClickListener(R.id.tv_sel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CChoiceNewEmployeeActivity.class);
                    intent.putExtra("busid", businessOrder.getId());
                    intent.putExtra("tripId", businessOrder.getBusinessTripId());
                    intent.putExtra("cMainFragmentType", typeMod);

                    context.startActivity(intent);
                }
            });

        }


    }


}
