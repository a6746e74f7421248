/*
 * Binds CTraveller entries into rows showing name, employee number, first mobile, joined emails
 * and department, plus a colour box and a checkbox. The box colour comes from matching each
 * traveller's approval and policy ids against the adapter's apvRuleId and travelPolicyId, or is
 * forced blue when isCar is set. The checkbox is ticked when the traveller's passagerId appears in
 * the linked EmployeeSelectListAdpater. Row taps go to the listener given to
 * setOnItemClickListener. setApvRuleId rebinds every row at once, while setVisable only changes a
 * field that the next bind reads.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.StringUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.entity.company.CTraveller;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人员选择列表
 */
public class EmployeeNewListAdpater extends XRefreshviewRecyclerAdapter<CTraveller, EmployeeNewListAdpater.EmployeeListViewHolder> {


    boolean selCohabitant;
    private Context context;
    private String apvRuleId;
    private String travelPolicyId;
    /**
     * Defaults to true, so the colour box and checkbox show unless setVisable(false) is called.
     * That setter does not notify, so the change appears only on rows bound afterwards.
     */
    private boolean isVisable = true;
    private boolean isCar;
    /**
     * The selection list whose items decide which rows start checked; when it is null or empty,
     * every row binds unchecked.
     */
    private EmployeeSelectListAdpater employeeSelectListAdpater;
    private boolean showFlag;

    public EmployeeNewListAdpater(Context context, String apvRuleId, String travelPolicyId, EmployeeSelectListAdpater employeeSelectListAdpater) {
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.employeeSelectListAdpater = employeeSelectListAdpater;
        this.context = context;

    }


    public EmployeeNewListAdpater(Context context, String apvRuleId, String travelPolicyId, EmployeeSelectListAdpater employeeSelectListAdpater, boolean isCar) {
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.employeeSelectListAdpater = employeeSelectListAdpater;
        this.context = context;
        this.isCar = isCar;

    }

    public EmployeeNewListAdpater(Context context, String apvRuleId, String travelPolicyId, EmployeeSelectListAdpater employeeSelectListAdpater, boolean isCar, boolean selCohabitant) {
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.employeeSelectListAdpater = employeeSelectListAdpater;
        this.context = context;
        this.isCar = isCar;
        this.selCohabitant = selCohabitant;
    }

    public void setVisable(boolean visable) {
        isVisable = visable;
    }

    public void setOnItemClickListener(OnItemClickListener<CTraveller> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener<CTraveller> onItemClickListener;

    /**
     * notifyDataSetChanged is needed here because setColor reads these ids at bind time, and
     * visible rows would otherwise keep their old colour.
     */
    public void setApvRuleId(String apvRuleId, String travelPolicyId) {
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        notifyDataSetChanged();
    }


    public void showFlag(boolean flag) {
        showFlag = flag;
    }

    /**
     * Blue requires at least one adapter id to be non-null and both ids to equal the traveller's,
     * with TextUtils.equals treating two nulls as equal. For example, apvRuleId "A" with
     * travelPolicyId null matches a traveller with approveId "A" and policyId null, but not one
     * whose policyId is "P". The non-null guard stops an adapter with no ids from colouring every
     * id-less traveller blue.
     */
    private void setColor(CTraveller data, View v_colorbox) {

        int bg;
        if ((apvRuleId != null || travelPolicyId != null)
                && TextUtils.equals(apvRuleId, data.getApproveId()) && TextUtils.equals(travelPolicyId, data.getPolicyId())) {

            bg = R.drawable.shape_common_rectangle_3blue;
        } else {
            bg = R.drawable.shape_common_seg_gray_3dp;
        }
        // isCar overrides the match result, so in that mode every row is blue regardless of ids.
        if (isCar) {
            bg = R.drawable.shape_common_rectangle_3blue;
        }
        v_colorbox.setBackgroundResource(bg);
    }

    @Override
    public EmployeeListViewHolder getViewHolder(View view) {
        return new EmployeeListViewHolder(view);
    }

    @Override
    public EmployeeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_c_choice_employee_item, parent, false);
        return new EmployeeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployeeListViewHolder vh, final int position, boolean isItem) {
        // The colour box goes INVISIBLE and keeps its space, while the checkbox goes GONE and
        // collapses. The else branch must restore both views, because a recycled holder may still
        // carry the hidden state.
        if (!isVisable) {
            vh.c_choice_employee_v_colorbox.setVisibility(View.INVISIBLE);
            vh.c_choice_employee_list_cb.setVisibility(View.GONE);
        } else {
            vh.c_choice_employee_v_colorbox.setVisibility(View.VISIBLE);
            vh.c_choice_employee_list_cb.setVisibility(View.VISIBLE);
        }
        final CTraveller data = this.getList().get(position);
        setColor(data, vh.c_choice_employee_v_colorbox);
        vh.c_choice_employee_list_tv_name.setText(data.getName());
        vh.c_choice_employee_list_tv_num.setText(data.getEmployeeNo());

        // Only the first mobile is shown; when ListUtil reports the list empty, the text is set to
        // null, which clears it.
        vh.c_choice_employee_list_tv_tel.setText(ListUtil.isNotEmpty(data.getMobiles())
                ? data.getMobiles().get(0)
                : null);

        // Emails are folded one by one through StringUtil.addDivision, starting from an empty
        // string, so a null list leaves the field empty.
        String emailAll = "";
        if (data.getEmails() != null) {
            for (String email : data.getEmails()) {
                emailAll = StringUtil.addDivision(emailAll, email);
            }
        }
        vh.c_choice_employee_list_tv_email.setText(emailAll);
        vh.c_choice_employee_dept.setText(data.getDepFull());
//check
        vh.c_choice_employee_list_cb.setChecked(false);
        // The checkbox is first reset to false, because a recycled holder may still be ticked from
        // another traveller. The loop then scans the whole selection for each bound row, and it
        // calls equals on the selected traveller's passagerId, so that id must not be null.
        if (employeeSelectListAdpater != null) {
            if (employeeSelectListAdpater.getItemCount() > 0) {
                for (CTraveller traveller :
                        employeeSelectListAdpater.getmDatas()) {
                    if (traveller.getPassagerId().equals(data.getPassagerId())) {
                        vh.c_choice_employee_list_cb.setChecked(true);
                    }
                }
            }
        }
        // The listener captures the position and traveller from this bind, so the callback reports
        // the values from the last time the row was bound.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, position, data);
                }
            }
        });

    }


    /**
     * Callback for row taps, receiving the tapped view, the bound position and its traveller.
     */
    public interface OnItemClickListener<T> {

        void OnItemClick(View view, int ix, T t);
    }

    public class EmployeeListViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.c_choice_employee_list_tv_name)
        TextView c_choice_employee_list_tv_name;
        @ViewInject(R.id.c_choice_employee_list_tv_num)
        TextView c_choice_employee_list_tv_num;
        @ViewInject(R.id.c_choice_employee_v_colorbox)
        View c_choice_employee_v_colorbox;
        @ViewInject(R.id.c_choice_employee_list_tv_email)
        TextView c_choice_employee_list_tv_email;
        @ViewInject(R.id.c_choice_employee_list_tv_tel)
        TextView c_choice_employee_list_tv_tel;
        @ViewInject(R.id.c_choice_employee_list_cb)
        public CheckBox c_choice_employee_list_cb;
        @ViewInject(R.id.c_choice_employee_dept)
        TextView c_choice_employee_dept;

        public EmployeeListViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView here; onBindViewHolder relies on
            // them being non-null.
            x.view().inject(this, itemView);
        }
    }
}
