/*
 * Binds TrafficFeeInfo rows, each with a selectable fee name, an amount and a remark, and copies
 * every edit into the row's entity before notifying the optional ResultLis. The add control is
 * visible only on the last row and appends a blank entry. Deleting the sole remaining row resets
 * its fields instead of removing it, so the list keeps at least the row it had. Tapping a name
 * preselects the matching shared option and opens a single-choice dialog that replaces the name.
 * Per-field watchers live in view tags keyed by the field id, so they can be detached when a
 * holder is recycled.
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
import com.brisatix.app.shop.entity.expense.TrafficFeeInfo;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.List;

public class UpdateTrafficAdapter extends BaseRecycleViewAdapter<TrafficFeeInfo> {
    /**
     * Options shared by all rows and the dialog; every name tap rewrites their check flags in
     * place.
     */
    List<KeyValueCheck> list;

    public UpdateTrafficAdapter(List<KeyValueCheck> list, List<TrafficFeeInfo> datas, int lid) {
        super(datas, lid);
        this.list = list;
    }

    /**
     * Optional listener called after each amount or remark edit; when it is null, edits are stored
     * silently.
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
        TrafficFeeInfo trafficFeeInfo = mdatas.get(position);
        TextView tv_fee_name = holder.getTextView(R.id.tv_fee_name);
        tv_fee_name.setText(trafficFeeInfo.getTrafficFeeName());
        EditText tv_fee = (EditText) holder.getView(R.id.tv_fee);
        // The watcher from the previous binding is detached before setText. Otherwise setting this
        // row's amount would also write it into the entity the recycled view last showed.
        if (tv_fee.getTag(R.id.tv_fee) instanceof TextWatcher) {
            tv_fee.removeTextChangedListener((TextWatcher) tv_fee.getTag(R.id.tv_fee));
        }
        tv_fee.setText(trafficFeeInfo.getMoney());
        TextWatcher feeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The entity is updated on each character change, and the listener is notified
                // after it.
                trafficFeeInfo.setMoney(charSequence.toString());
                if (resultLis != null) {
                    resultLis.callBack();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tv_fee.addTextChangedListener(feeWatcher);
        tv_fee.setTag(R.id.tv_fee, feeWatcher);
        EditText tv_shuoming = (EditText) holder.getView(R.id.tv_shuoming);
        // Same detach step for the remark field, using its own tag key so the two watchers never
        // overwrite each other.
        if (tv_shuoming.getTag(R.id.tv_shuoming) instanceof TextWatcher) {
            tv_shuoming.removeTextChangedListener((TextWatcher) tv_shuoming.getTag(R.id.tv_shuoming));
        }
        holder.setText(R.id.tv_shuoming, trafficFeeInfo.getRemark());
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                trafficFeeInfo.setRemark(charSequence.toString());
                if (resultLis != null) {
                    resultLis.callBack();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tv_shuoming.addTextChangedListener(remarkWatcher);
        tv_shuoming.setTag(R.id.tv_shuoming, remarkWatcher);
        // Only the final position shows the add control. With two rows, position 0 hides it and
        // position 1 shows it.
        if (position == getItemCount() - 1) {
            holder.setVisable(R.id.tv_add, View.VISIBLE);
        } else {
            holder.setVisable(R.id.tv_add, View.GONE);
        }
        holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The appended TrafficFeeInfo starts from its class defaults and becomes the last
                // row once every row is rebound.
                TrafficFeeInfo trafficFeeInfo = new TrafficFeeInfo();
                mdatas.add(trafficFeeInfo);
                notifyDataSetChanged();
            }
        });
        holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single remaining row is blanked and its name reset to the R.string.huochefei
                // text rather than removed. Otherwise the row at the position captured at bind
                // time is removed.
                if (mdatas.size() <= 1) {
                    mdatas.get(position).setMoney("");
                    mdatas.get(position).setRemark("");
                    mdatas.get(position).setTrafficFeeName(context.getString(R.string.huochefei));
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
                // Only the option whose string form matches the displayed name is checked and all
                // others are unchecked, so the dialog opens on the current choice.
                if (ListUtil.isNotEmpty(list)) {
                    for (KeyValueCheck keyValueCheck : list) {
                        if (value.equals(keyValueCheck.getValue() + "")) {
                            keyValueCheck.setCheck(true);
                        } else {
                            keyValueCheck.setCheck(false);
                        }
                    }
                }
                showChalvList(textView,trafficFeeInfo);
            }
        });
    }

    /**
     * Shows a radio-mode dialog over the shared options and copies the chosen value into both the
     * label and the entity. The cast to Activity throws if the context is anything else.
     */
    private void showChalvList(
            TextView textView,
            TrafficFeeInfo trafficFeeInfo

    ) {
        DialogHotelFilter.showCheckDialog((Activity) context,
                CustomFieldTypeEnum.Radio,
                context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel),
                list,
                new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> options) {
                        // Nothing changes on a null result. Checked options are applied in order,
                        // so the last checked one decides the name.
                        if (options != null) {
                            for (KeyValueCheck keyValueCheck : options) {
                                if (keyValueCheck.isCheck()) {
                                    textView.setText(keyValueCheck.getValue().toString());
                                    trafficFeeInfo.setTrafficFeeName(keyValueCheck.getValue().toString());
                                }
                            }
                        }
                    }
                });
    }

}
