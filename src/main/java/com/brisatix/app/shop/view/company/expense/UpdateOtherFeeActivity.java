/*
 * Lets the user edit the miscellaneous fee entries on an expense request, each with a name, an
 * amount and a remark, and shows the sum of the amounts. initData reads the request from the
 * intent, sets the title, seeds one default entry if the list is missing or empty, builds the
 * fixed name options and renders the rows. Row watchers write into their own entry, while delete
 * and add change the list and rebuild every row. Confirming stores the list on the request and
 * hands it back.
 */
package com.brisatix.app.shop.view.company.expense;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.OtherFeeInfo;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.List;

public class UpdateOtherFeeActivity extends MyActivity {
    @BindView(R.id.title)
    CommonTitleView         title;
    @BindView(R.id.rv)
    RecyclerView            rv;
    @BindView(R.id.lin_content)
    LinearLayout            linContent;
    @BindView(R.id.tv_price)
    TextView                tvPrice;
    /**
     * Name-picker options with key equal to value; their check flags are reset each time a row
     * name is tapped.
     */
    List<KeyValueCheck> list;
    private List<OtherFeeInfo>        otherFeeInfos;
    private ExpenseAddRequest request;

    @Override
    public int getLayout() {
        // Shares its layout resource with the other fee editors in this package; the title set in
        // initData tells the screens apart.
        return R.layout.activity_update_chalv;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        // Requires the "expenseRequest" extra, which is dereferenced on the next line.
        request = (ExpenseAddRequest) getIntent().getSerializableExtra("expenseRequest");
        otherFeeInfos = request.getOtherFeeList();

        title.setTitle(getString(R.string.update_qita_fee));

        // An absent or empty list becomes a new list with one entry named after the first fee
        // type, so the screen opens with a row to fill.
        if (ListUtil.isEmpty(otherFeeInfos)) {
            otherFeeInfos = new ArrayList<>();
            if (ListUtil.isEmpty(otherFeeInfos)) {
                OtherFeeInfo otherFeeInfo = new OtherFeeInfo();
                otherFeeInfo.setOtherFeeName(getString(R.string.bangongfee));
                otherFeeInfos.add(otherFeeInfo);
            }
        }

        list = new ArrayList<>();
        list.add(new KeyValueCheck(getString(R.string.bangongfee), getString(R.string
                .bangongfee)));
        list.add(new KeyValueCheck(getString(R.string.xinglifei), getString(R.string
                .xinglifei)));
        list.add(new KeyValueCheck(getString(R.string.youdianfei), getString(R.string
                .youdianfei)));
        list.add(new KeyValueCheck(getString(R.string.zhusufei), getString(R.string
                .zhusufei)));
        list.add(new KeyValueCheck(getString(R.string.yewuzhaodaifei), getString(R.string
                .yewuzhaodaifei)));
        list.add(new KeyValueCheck(getString(R.string.qitafeiyong), getString(R.string
                .qitafeiyong)));
        addOtherFee(otherFeeInfos);
        calculatePrice(otherFeeInfos);
    }

    /**
     * The parameter shadows the field, but every call passes the field itself, so the listeners
     * below change the same list that confirm returns. Each call clears and re-inflates all rows.
     */
    private void addOtherFee(List<OtherFeeInfo> otherFeeInfos) {
        linContent.removeAllViews();
        for (OtherFeeInfo otherFeeInfo : otherFeeInfos) {
            View      inflate = LayoutInflater.from(ctx).inflate(R.layout
                    .item_expense_other_fee, linContent, false);
            TextView  name    = inflate.findViewById(R.id.tv_fee_name);
            EditText  amount  = inflate.findViewById(R.id.tv_fee);
            EditText  remark  = inflate.findViewById(R.id.tv_beizhu);
            ImageView del     = inflate.findViewById(R.id.iv_del);
            name.setText(otherFeeInfo.getOtherFeeName());
            // Stored values are shown before the watchers attach, so filling a row writes nothing
            // back and does not re-total.
            amount.setText(otherFeeInfo.getMoney());
            remark.setText(otherFeeInfo.getRemark());
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    // Each row captures its own entry, so an amount edit updates only that entry,
                    // then the whole list is summed again.
                    otherFeeInfo.setMoney(charSequence.toString());
                    calculatePrice(otherFeeInfos);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int
                        count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Remark edits only update the entry; the total does not depend on them, so nothing is
            // recalculated.
            remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    otherFeeInfo.setRemark(charSequence.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int
                        count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops the captured entry, redraws the remaining rows and re-totals without
                    // it.
                    otherFeeInfos.remove(otherFeeInfo);
                    addOtherFee(otherFeeInfos);
                    calculatePrice(otherFeeInfos);
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String   trim   = tv.getText().toString();
                    // Marks as checked only the option whose value equals the row's current name,
                    // so the dialog opens with it selected; "" plus a null value yields "null"
                    // instead of throwing.
                    if (ListUtil.isNotEmpty(list)) {
                        for (KeyValueCheck keyValueCheck : list) {
                            if (trim.equals(""+keyValueCheck.getValue())) {
                                keyValueCheck.setCheck(true);
                            } else {
                                keyValueCheck.setCheck(false);
                            }
                        }
                    }
                    showChalvList(tv, otherFeeInfo);
                }
            });
            linContent.addView(inflate);
        }
        // Add row stays last; tapping it appends a blank entry and rebuilds all rows.
        View     inflate1 = LayoutInflater.from(ctx).inflate(R.layout.layout_add_expense_buzhu,
                null);
        View     tv       = inflate1.findViewById(R.id.tv_add);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherFeeInfo otherFeeInfo = new OtherFeeInfo();
                otherFeeInfos.add(otherFeeInfo);
                addOtherFee(otherFeeInfos);
            }
        });
        linContent.addView(inflate1);
    }

    /**
     * On callback, the checked option's value becomes the row label and the entry's name; if
     * several are checked, the last one in the list wins.
     */
    private void showChalvList(TextView tv, OtherFeeInfo otherFeeInfo) {
        DialogHotelFilter.showCheckDialog(ctx, CustomFieldTypeEnum.Radio, getString(R.string
                .btn_ok), getString(R.string.btn_cancel), list, new CommonCallback<List<KeyValueCheck>>() {
            @Override
            public void onCallBack(List<KeyValueCheck> dataList) {
                if (dataList != null) {
                    for (KeyValueCheck keyValueCheck : dataList) {
                        if (keyValueCheck.isCheck()) {
                            tv.setText(keyValueCheck.getValue().toString());
                            otherFeeInfo.setOtherFeeName(keyValueCheck.getValue().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * The total is the plain sum of amounts, with each blank or unparseable one counted as 0; for
     * example "120", "" and "." give 120 + 0 + 0 = 120.
     */
    private void calculatePrice(List<OtherFeeInfo> fees) {
        Double price = 0d;
        if (ListUtil.isNotEmpty(fees)) {
            for (OtherFeeInfo otherFeeInfo : fees) {
                String money = otherFeeInfo.getMoney();
                Double amount;
                try {
                    amount = Validator.isNotEmpty(money) ? Double.valueOf(money) : 0d;
                } catch (NumberFormatException e) {
                    amount = 0d;
                }
                price = price + amount;
            }
        }
        tvPrice.setText(NumUtil.formatStr(price));
    }

    /**
     * The edited list is returned under the key "request", which differs from the "expenseRequest"
     * key it was read from.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        request.setOtherFeeList(otherFeeInfos);
        Intent intent = new Intent();
        intent.putExtra("request", request);
        setResult(RESULT_OK, intent);
        finish();
    }
}
