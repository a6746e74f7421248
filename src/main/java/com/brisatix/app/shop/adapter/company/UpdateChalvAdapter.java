/*
 * Binds a list of allowance entries to a RecyclerView. Each entry is shown either as an editable
 * row (name, day count, daily amount) or as an add-button row, depending on its isAddBtn flag.
 * Edits in the two EditTexts are written straight into the entry's TravelFeeInfo and reported
 * through the optional ResultLis. Tapping a name first sets the check flags of the shared option
 * list to match the current name, then opens a single-choice dialog. The add row appends a blank
 * entry and re-sorts, so add-button entries stay after all normal ones.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.expense.ExpenseBuzhu;
import com.brisatix.app.shop.entity.expense.TravelFeeInfo;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateChalvAdapter extends BaseRecycleViewAdapter<ExpenseBuzhu> {

    /**
     * Option list shared by every row and by the dialog. Its check flags are overwritten in place
     * on each name tap, so they only reflect the most recent tap.
     */
    List<KeyValueCheck> list;

    public UpdateChalvAdapter(
            List<KeyValueCheck> list,
            List<ExpenseBuzhu> datas, int lid
    ) {
        super(datas, lid);
        this.list = list;
    }

    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private int addBtn = 1118481;//添加
    private int other = 35791394;//正常

    /**
     * Optional listener notified after every change to a day count or amount; while it is null,
     * edits are still stored but nobody is told.
     */
    private ResultLis resultLis;

    public void setResultLis(ResultLis resultLis) {
        this.resultLis = resultLis;
    }

    public interface ResultLis {
        public void callBack();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept in the base-class field and is later cast to Activity when
        // the dialog is shown.
        context = parent.getContext();
        View itemView;
        ViewHolder viewHolder;
        if (viewType == addBtn) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_add_expense_buzhu, parent, false);
            viewHolder = new AddBtnHoler(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_chalvbuzhu, parent, false);
            viewHolder = new OtherHoler(itemView);
        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        if (mdatas.get(position).isAddBtn()) {
            return addBtn;
        } else {
            return other;
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only editable rows carry fee data; the else branch binds the add-button row.
        if (holder instanceof OtherHoler) {
            //初始化布局
            TravelFeeInfo travelFeeInfo = mdatas.get(position).getTravelFeeInfo();
            TextView tv_buzhu_name = holder.getTextView(R.id.tv_buzhu_name);
            tv_buzhu_name.setText(travelFeeInfo.getTravelFeeName());
            //天数
            EditText tv_buzhu_day = (EditText) holder.getView(R.id.tv_buzhu_day);
            // Holders are recycled, so the watcher from the previous binding is kept in the view
            // tag and removed before setText. Otherwise the old watcher would fire on the new text
            // and write it into the entry this view showed before.
            if (tv_buzhu_day.getTag() instanceof TextWatcher) {
                tv_buzhu_day.removeTextChangedListener((TextWatcher) tv_buzhu_day.getTag());
            }
            tv_buzhu_day.setText(travelFeeInfo.getDateCnt());
            TextWatcher dayWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The entity is updated on every character change, so it never lags behind the
                    // field, and only then is the listener notified.
                    travelFeeInfo.setDateCnt(charSequence.toString());
                    if (resultLis != null) {
                        resultLis.callBack();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // Attached after setText so that filling the field with the stored value does not fire
            // a write-back.
            tv_buzhu_day.addTextChangedListener(dayWatcher);
            tv_buzhu_day.setTag(dayWatcher);
            holder.setText(R.id.tv_buzhu_day, travelFeeInfo.getDateCnt());
            //金额
            EditText tv_every_day_money = (EditText) holder.getView(R.id.tv_every_day_money);
            if (tv_every_day_money.getTag() instanceof TextWatcher) {
                tv_every_day_money.removeTextChangedListener((TextWatcher) tv_every_day_money.getTag());
            }
            tv_every_day_money.setText(travelFeeInfo.getMoney());
            TextWatcher moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    travelFeeInfo.setMoney(charSequence.toString());
                    if (resultLis != null) {
                        resultLis.callBack();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            tv_every_day_money.addTextChangedListener(moneyWatcher);
            tv_every_day_money.setTag(moneyWatcher);
            holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time. notifyDataSetChanged rebinds
                    // every row, so later taps capture fresh positions.
                    mdatas.remove(position);
                    notifyDataSetChanged();
                }
            });
            holder.setOnClickListener(R.id.tv_buzhu_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = (TextView) view;
                    String value = textView.getText().toString();
                    // Checks only the option whose string form equals the displayed name and
                    // unchecks all others, so the dialog opens on the current choice. If nothing
                    // matches, every option ends up unchecked; if ListUtil.isNotEmpty rejects the
                    // list, no flags change.
                    if (ListUtil.isNotEmpty(list)) {
                        for (KeyValueCheck keyValueCheck : list) {
                            if (value.equals(keyValueCheck.getValue() + "")) {
                                keyValueCheck.setCheck(true);
                            } else {
                                keyValueCheck.setCheck(false);
                            }
                        }
                    }
                    showChalvList(textView, travelFeeInfo);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new entry gets an empty TravelFeeInfo, so its name, days and amount
                    // start from that class's defaults.
                    ExpenseBuzhu expenseBuzhu = new ExpenseBuzhu();
                    TravelFeeInfo travelFeeInfo = new TravelFeeInfo();
                    expenseBuzhu.setTravelFeeInfo(travelFeeInfo);
                    mdatas.add(expenseBuzhu);
                    // Boolean.compare orders false before true, and Collections.sort is stable, so
                    // normal rows keep their order and add-button entries move to the end. For
                    // example, [A, add, New] becomes [A, New, add].
                    Collections.sort(mdatas, new Comparator<ExpenseBuzhu>() {
                        @Override
                        public int compare(ExpenseBuzhu expenseBuzhu, ExpenseBuzhu t1) {
                            return Boolean.compare(expenseBuzhu.isAddBtn(), t1.isAddBtn());
                        }
                    });
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Opens a radio-mode check dialog over the shared options. The value of the checked option
     * becomes both the row label and the entity's fee name. The cast throws ClassCastException if
     * the RecyclerView's context is not an Activity.
     */
    private void showChalvList(
            TextView textView,
            TravelFeeInfo travelFeeInfo
    ) {
        DialogHotelFilter.showCheckDialog((Activity) context,
                CustomFieldTypeEnum.Radio,
                context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel),
                list,
                new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> options) {
                        // A null result leaves the label and entity unchanged. If several options
                        // come back checked, each is applied in turn and the last one wins.
                        if (options != null) {
                            for (KeyValueCheck keyValueCheck : options) {
                                if (keyValueCheck.isCheck()) {
                                    textView.setText(keyValueCheck.getValue().toString());
                                    travelFeeInfo.setTravelFeeName(keyValueCheck.getValue().toString());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Marker holder types; onBindViewHolder uses instanceof on them to choose the binding branch.
     */
    public class OtherHoler extends ViewHolder {
        public OtherHoler(View itemView) {
            super(itemView);
        }
    }


    public class AddBtnHoler extends ViewHolder {

        public AddBtnHoler(View itemView) {
            super(itemView);
        }
    }
}
