/*
 * Binds OtherFeeInfo rows, each with a selectable fee name, an amount and a remark, and writes
 * every edit back into the row's entity before notifying the optional ResultLis. Only the last row
 * shows the add control, which appends a blank entry. Deleting the only remaining row resets it
 * instead of removing it, so this adapter never empties the list. Tapping a name preselects the
 * matching option in the shared list and opens a single-choice dialog whose result replaces the
 * name. Watchers are stored in view tags keyed by each field's id, so a recycled holder can drop
 * them before it is rebound.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.expense.OtherFeeInfo;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.List;

public class UpdateOtherAdapter extends BaseRecycleViewAdapter<OtherFeeInfo> {

    /**
     * Options shared by every row and the dialog; their check flags are rewritten in place on each
     * name tap.
     */
    List<KeyValueCheck> list;

    public UpdateOtherAdapter(List<KeyValueCheck> list, List<OtherFeeInfo> datas, int lid) {
        super(datas, lid);
        this.list = list;
    }

    /**
     * Optional listener called after each amount or remark change; null means edits are only
     * stored.
     */
    private ResultLis resultLis;

    public void setResultLis(ResultLis resultLis) {
        this.resultLis = resultLis;
    }

    public interface ResultLis {
        public void callBack();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //初始化布局
        OtherFeeInfo otherFeeInfo = mdatas.get(position);
        TextView tv_fee_name = holder.getTextView(R.id.tv_fee_name);
        tv_fee_name.setText(otherFeeInfo.getOtherFeeName());
        EditText tv_fee = (EditText) holder.getView(R.id.tv_fee);
        // The keyed tag holds this field's watcher. Removing it before setText stops the recycled
        // field from writing the new row's text into the entity it showed before.
        Object oldFeeWatcher = tv_fee.getTag(R.id.tv_fee);
        if (oldFeeWatcher instanceof TextWatcher) {
            tv_fee.removeTextChangedListener((TextWatcher) oldFeeWatcher);
        }
        tv_fee.setText(otherFeeInfo.getMoney());
        TextWatcher feeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every character change is copied into the entity right away, then the listener
                // is told.
                otherFeeInfo.setMoney(charSequence.toString());
                if (resultLis != null) {
                    resultLis.callBack();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Attached only after the stored amount has been set, so filling the field does not itself
        // fire an update.
        tv_fee.addTextChangedListener(feeWatcher);
        tv_fee.setTag(R.id.tv_fee, feeWatcher);
        EditText tv_beizhu = (EditText) holder.getView(R.id.tv_beizhu);
        Object oldRemarkWatcher = tv_beizhu.getTag(R.id.tv_beizhu);
        if (oldRemarkWatcher instanceof TextWatcher) {
            tv_beizhu.removeTextChangedListener((TextWatcher) oldRemarkWatcher);
        }
        holder.setText(R.id.tv_beizhu, otherFeeInfo.getRemark());
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otherFeeInfo.setRemark(charSequence.toString());
                if (resultLis != null) {
                    resultLis.callBack();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tv_beizhu.addTextChangedListener(remarkWatcher);
        tv_beizhu.setTag(R.id.tv_beizhu, remarkWatcher);

        // The add control is shown only at the final position. With three rows, positions 0 and 1
        // hide it and position 2 shows it. After an add, notifyDataSetChanged rebinds all rows,
        // which moves the control to the new last row.
        if (position == getItemCount() - 1) {
            holder.setVisable(R.id.tv_add, View.VISIBLE);
        } else {
            holder.setVisable(R.id.tv_add, View.GONE);
        }

        holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh OtherFeeInfo with its class defaults is appended and becomes the new
                // last row.
                OtherFeeInfo otherFeeInfo = new OtherFeeInfo();
                mdatas.add(otherFeeInfo);
                notifyDataSetChanged();
            }
        });


        holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With one row left, that row is cleared and its name reset to the
                // R.string.bangongfee text instead of being removed. With two or more rows, the
                // row at the captured position is removed.
                if (mdatas.size() <= 1) {
                    mdatas.get(position).setMoney("");
                    mdatas.get(position).setRemark("");
                    mdatas.get(position).setOtherFeeName(context.getString(R.string.bangongfee));
                } else {
                    mdatas.remove(position);
                }
                notifyDataSetChanged();
            }
        });

        holder.setOnClickListener(R.id.tv_fee_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                String value = textView.getText().toString();
                // Checks only the option whose string form equals the displayed name and unchecks
                // the rest, so the dialog opens on the current choice.
                if (ListUtil.isNotEmpty(list)) {
                    for (KeyValueCheck keyValueCheck : list) {
                        if (value.equals(keyValueCheck.getValue() + "")) {
                            keyValueCheck.setCheck(true);
                        } else {
                            keyValueCheck.setCheck(false);
                        }
                    }
                }
                showChalvList(textView, otherFeeInfo);
            }
        });
    }


    /**
     * Shows a radio-mode dialog over the shared options and writes the chosen value into both the
     * label and the entity. The context cast throws if the RecyclerView's context is not an
     * Activity.
     */
    private void showChalvList(
            TextView textView,
            OtherFeeInfo otherFeeInfo

    ) {
        DialogHotelFilter.showCheckDialog((Activity) context,
                CustomFieldTypeEnum.Radio,
                context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel),
                list,
                new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> options) {
                        // A null result changes nothing. Checked options are applied in list
                        // order, so the last checked one wins.
                        if (options != null) {
                            for (KeyValueCheck keyValueCheck : options) {
                                if (keyValueCheck.isCheck()) {
                                    textView.setText(keyValueCheck.getValue().toString());
                                    otherFeeInfo.setOtherFeeName(keyValueCheck.getValue().toString());
                                }
                            }
                        }
                    }
                });
    }
}
