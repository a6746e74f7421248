/*
 * Binds approval records to list rows, each showing the approve number, a status label and a
 * nested list of that record's orders, and opens a detail screen when a row or one of its orders
 * is tapped. In editor mode rows get a checkbox, and only rows whose status equals the
 * ApvEnum.ApprovalIng code can stay checked. Picks gather in approveNos: setAllSel and checkbox
 * clicks write to it, and every bind reads it back to restore the check marks. Callers fetch the
 * picks with getApproveNos and empty them with clearSelApproveNo, because neither reset nor
 * cancelAllSel touches the list.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.ApvEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.order.Approve;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.view.company.order.ApproveDetailsActivity;
import com.brisatix.app.shop.view.company.order.BussOrderApproveDetailsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApproveListAdapter extends XRefreshviewRecyclerAdapter<Approve,ViewHolder> {


    /**
     * When true, each bind checks every row whose status equals the ApvEnum.ApprovalIng code and
     * adds that row's number to approveNos.
     */
    private boolean isAllSel;
    /**
     * Editor mode: when true, rows show the selection checkbox; when false, the checkbox is
     * unchecked and hidden.
     */
    private boolean isEditor;
    /**
     * Activity used for strings, colors, the nested layout managers and starting the detail
     * screens.
     */
    private TbiAppActivity tbiAppActivity;

    /**
     * Approve numbers picked for a batch action, filled by checkbox clicks and by select-all.
     */
    private ArrayList<String> approveNos;

    /**
     * Turning select-all on adds the number of each qualifying row already in list, skipping
     * duplicates, then rebinds every row. Turning it off only clears the flag, so numbers already
     * added stay in approveNos until clearSelApproveNo.
     */
    public void setAllSel(boolean allSel) {
        isAllSel = allSel;
        if(allSel){
            for(Approve approve:list){
                if(ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())&&!approveNos.contains(approve.getApproveNo())){
                    approveNos.add(approve.getApproveNo());
                }
            }
        }
        LogMe.e("执行了全选");
        notifyDataSetChanged();
    }

    /**
     * Only lowers the flag and does not rebind. Because approveNos keeps its numbers and binds
     * read it, the rows keep their check marks on the next bind.
     */
    public void cancelAllSel(){
            isAllSel=false;
    }

    public ArrayList<String> getApproveNos() {
        return approveNos;
    }

    /**
     * Switches checkbox visibility for all rows, then calls the inherited refresh() so the rows
     * are bound again.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
        refresh();
    }

    public ApproveListAdapter(TbiAppActivity activity) {
        tbiAppActivity=activity;
        approveNos=new ArrayList<>();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_approve_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i, boolean isItem) {
        final Approve approve=list.get(i);
        final String approveNo=approve.getApproveNo();


//        设置选中，第一次进来一定不选中，全选则选中
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);

        if(isEditor){
            holder.setVisable(R.id.cb_check, View.VISIBLE);
            if(ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())) {
                cbCheck.setClickable(true);
            }else{
                cbCheck.setClickable(false);
            }
        }else {
            // Outside editor mode the checkbox is unchecked so a recycled view does not carry over
            // an earlier check mark.
            cbCheck.setChecked(false);
            holder.setVisable(R.id.cb_check, View.GONE);
        }

        // Select-all also adds the number as its row binds; contains() keeps rebinds from adding
        // twice.
        if(isAllSel&&ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())){
            cbCheck.setChecked(true);
           if(!approveNos.contains(approveNo)) {
            approveNos.add(approveNo);
           }
        }else {
            // Outside select-all a bind shows the check of earlier manual picks kept in
            // approveNos.
            cbCheck.setChecked(approveNos.contains(approveNo));
        }

        // Tapping the row opens ApproveDetailsActivity for this approve number. The bottom buttons
        // are hidden when the status string is contained in "12", for example status "1" or "2".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent=new Intent(tbiAppActivity, ApproveDetailsActivity.class);
                    intent.putExtra("approveNo",approveNo);
                    LogMe.e("状态"+approve.getStatus());
                    if("12".contains(approve.getStatus())){
                        intent.putExtra("isVisableBottomBtn",false);
                    }else {
                        intent.putExtra("isVisableBottomBtn",true);
                    }
                 tbiAppActivity.startActivity(intent);
            }
        });


        // Checking adds the number and unchecking removes it. For a row outside the ApprovalIng
        // state the click is undone by unchecking again, so such rows never enter approveNos by
        // hand.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ApvEnum.ApprovalIng.getCode().equals(approve.getStatus())) {
                    if (cbCheck.isChecked()) {
                        approveNos.add(approveNo);
                    } else {
                        approveNos.remove(approveNo);
                    }
                }else {
                    cbCheck.setChecked(false);
                }
            }
        });

        holder.setText(R.id.tv_title,tbiAppActivity.getString(R.string.approve_no)+approveNo);
        // The status label gets a text prefix chosen only by the approve type of the first order.
        // A type contained in "25" gets one prefix and a type contained in "3" another. Anything
        // else, including a record with no orders, shows just the ApvEnum text in its color.
        if(ListUtil.isNotEmpty(approve.getApproveListOrderInfos())
                &&!TextUtils.isEmpty(approve.getApproveListOrderInfos().get(0).getApproveType())
                && "25".contains(approve.getApproveListOrderInfos().get(0).getApproveType())){
            holder.setText(R.id.tv_status,"改签"+tbiAppActivity.getString(ApvEnum.getApvEnum(approve.getStatus()).getValue()));
            holder.setTextColor(R.id.tv_status,tbiAppActivity.getResources().getColor(ApvEnum.getApvEnum(approve.getStatus()).getColor()));
        }else if(ListUtil.isNotEmpty(approve.getApproveListOrderInfos())
                &&!TextUtils.isEmpty(approve.getApproveListOrderInfos().get(0).getApproveType())
        && "3".contains(approve.getApproveListOrderInfos().get(0).getApproveType())){
            holder.setText(R.id.tv_status,"退票"+tbiAppActivity.getString(ApvEnum.getApvEnum(approve.getStatus()).getValue()));
            holder.setTextColor(R.id.tv_status,tbiAppActivity.getResources().getColor(ApvEnum.getApvEnum(approve.getStatus()).getColor()));
        }else {
            holder.setText(R.id.tv_status,tbiAppActivity.getString(ApvEnum.getApvEnum(approve.getStatus()).getValue()));
            holder.setTextColor(R.id.tv_status,tbiAppActivity.getResources().getColor(ApvEnum.getApvEnum(approve.getStatus()).getColor()));
        }

        // Each bind gives the nested list a fresh LinearLayoutManager and an adapter over this
        // record's orders, so a recycled row never shows another record's orders. With no orders
        // the adapter is set to null.
        RecyclerView rv_list = (RecyclerView) holder.getView(R.id.rv_approve_content);
        rv_list.setLayoutManager(new LinearLayoutManager(tbiAppActivity));

      final  List<ApproveOrderInfo> approveListOrderInfos=approve.getApproveListOrderInfos();

        if(ListUtil.isNotEmpty(approveListOrderInfos)){
            // The first order's type picks the layout for all the orders: "5" uses the business
            // layout, and anything else uses the general order layout with a type icon.
            if("5".equals(approveListOrderInfos.get(0).getOrderType())){
                //business order
                rv_list.setAdapter(new BaseRecycleViewAdapter<ApproveOrderInfo>(approveListOrderInfos,R.layout.item_approve_bussiness_order) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int i) {
                        super.onBindViewHolder(holder, i);
                        final ApproveOrderInfo order=mdatas.get(i);
                        //set data
                        holder.setText(R.id.tv_buss_id,context.getString(R.string.listitem_order_top_details_number)+order.getOrderNo());
                        holder.setVisable(R.id.view_divider, View.GONE);
                        //订单状态
                        holder.setText(R.id.tv_status, "");
                        holder.setVisable(R.id.tv_sel, View.GONE);
                        holder.setText(R.id.tv_sel_buss_man,order.getPsgName());//商务旅客名
                        // Keeps only the first ten characters of each time string, so both strings
                        // must be at least that long.
                        holder.setText(R.id.tv_start_time,order.getTakeOffTime().substring(0,10)+" "+context.getString(R.string.zhi)+" "+order.getArriveTime().substring(0,10));
                        holder.setText(R.id.tv_city,order.getCities());
                        holder.setText(R.id.tv_mod,order.getNeedBook());
                        holder.setText(R.id.tv_purpose,order.getPurpose());
                        holder.setText(R.id.tv_shiqin,order.getTripReason());

                        // Opens BussOrderApproveDetailsActivity keyed by the order's own approve
                        // number under "id", with the same status-based bottom-button rule as the
                        // outer row.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, BussOrderApproveDetailsActivity.class);
                                intent.putExtra("id",order.getApproveNo());
                                intent.putExtra("approveType",order.getApproveType());
                                if("12".contains(approve.getStatus())){
                                    intent.putExtra("isVisableBottomBtn",false);
                                }else {
                                    intent.putExtra("isVisableBottomBtn",true);
                                }
                                context.startActivity(intent);
                            }
                        });

                    }
                });

            }else {
                //not business order
                rv_list.setAdapter(new BaseRecycleViewAdapter<ApproveOrderInfo>(approveListOrderInfos, R.layout.listitem_c_order_item) {
                   @Override
                    public void onBindViewHolder(ViewHolder holder, int i) {
                        super.onBindViewHolder(holder, i);
                        holder.setVisable(R.id.view_title_line,View.GONE);
                        holder.setVisable(R.id.view_line,View.GONE);
                        holder.setVisable(R.id.view_line_bottom,View.VISIBLE);
                        final ApproveOrderInfo order=mdatas.get(i);
                        // Air, hotel and train codes get their own icon; any other order type,
                        // including null, falls back to the car icon.
                        if(OrderTypeEnum.AIR.getCode().equals(order.getOrderType())){
                            holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_order_air_small);
                        }else if(OrderTypeEnum.HOTEL.getCode().equals(order.getOrderType())){
                            holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_order_hotel_small);
                        }else if(OrderTypeEnum.TRAIN.getCode().equals(order.getOrderType())){
                            holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_order_train_small);
                        }else{
                            holder.setImageResource(R.id.iv_order_type, R.mipmap.ic_order_car_samll);
                        }
                        // Title whitespace is stripped by replaceBlank, and a null title shows as
                        // empty text.
                        holder.setText(R.id.tv_title, replaceBlank(order.getOrderTitle()));
                        holder.setText(R.id.tv_status, "");//订单状态
                        holder.setText(R.id.tv_number,tbiAppActivity.getString(R.string.p_order_travel_details_tv_order_number_txt)+order.getOrderNo());
                        holder.setText(R.id.tv_order_content, order.getOrderDetail());
                        holder.setText(R.id.tv_business_people,order.getPsgName());
                        // The create time is read as epoch milliseconds and shown as a yyyy-MM-dd
                        // day.
                        holder.setText(R.id.tv_create_time,tbiAppActivity.getString(R.string.listitem_order_top_details_creat_time)+DateUtil.date2Str(new Date(order.getCreateTime()),"yyyy-MM-dd"));
                        if(Validator.isNotEmpty(order.getTakeOffTime())&&Validator.isNotEmpty(order.getArriveTime())) {
                            holder.setVisable(R.id.tv_add_day, View.VISIBLE);
                            // Formatting and reparsing with yyyy-MM-dd drops the time of day, so
                            // getFlyAddDay compares calendar days. For example, a 23:30 takeoff
                            // and a 01:10 arrival next morning become two midnights one day apart.
                            long date1 = DateUtil.str2Date(DateUtil.date2Str(new Date(order.getTakeOffTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                            long date2 = DateUtil.str2Date(DateUtil.date2Str(new Date(order.getArriveTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                            String addDay = new AirServiceImpl().getFlyAddDay(date1, date2);
                            // A non-empty result is shown after a "+". An empty one hides the
                            // badge and clears its text so a recycled view shows no old value.
                            if (Validator.isNotEmpty(addDay)) {
                                holder.setVisable(R.id.tv_add_day, View.VISIBLE);
                                holder.setText(R.id.tv_add_day, "+" + addDay);
                            } else {
                                holder.setVisable(R.id.tv_add_day, View.GONE);
                                holder.setText(R.id.tv_add_day,"");
                            }
                        }
                        else {
                                holder.setVisable(R.id.tv_add_day, View.GONE);
                                holder.setText(R.id.tv_add_day,"");
                        }
                        holder.setText(R.id.tv_price,tbiAppActivity.getString(R.string.money_unit)+ NumUtil.formatStr(order.getAmount()));

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the business branch, this passes the outer record's
                                // approve number together with the order's approve type.
                                Intent intent=new Intent(tbiAppActivity, ApproveDetailsActivity.class);
                                intent.putExtra("approveNo",approveNo);
                                intent.putExtra("approveType",order.getApproveType());
                                if("12".contains(approve.getStatus())){
                                    intent.putExtra("isVisableBottomBtn",false);
                                }else {
                                    intent.putExtra("isVisableBottomBtn",true);
                                }
                                tbiAppActivity.startActivity(intent);
                            }
                        });
                    }
                });
            }
        }else {
            rv_list.setAdapter(null);
        }

    }

    /**
     * Empties all picks, so the next bind shows every checkbox unchecked unless select-all is
     * still on.
     */
    public void clearSelApproveNo() {
        if(approveNos!=null) {
            approveNos.clear();
        }
    }

    /**
     * Drops the editor and select-all flags and calls the inherited clear(); approveNos is left as
     * it is.
     */
    public void reset(){
        isEditor=false;
        isAllSel=false;
        clear();
    }

    /**
     * Returns an empty string for null and otherwise strips all whitespace. The \s* alternative
     * also matches empty positions, and those are replaced by nothing, so the net effect removes
     * every whitespace run; "CA 1234\n" becomes "CA1234".
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
