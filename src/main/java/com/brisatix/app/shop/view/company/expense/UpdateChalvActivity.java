/*
 * Lets the user edit the per-diem allowance entries carried inside an expense request and see
 * their running total. initData reads the request from the launching intent, seeds one default
 * entry when there is none, builds the fixed set of allowance names and renders one editable row
 * per entry plus a trailing add row. Each row's watchers and buttons write straight into that
 * row's entry and recompute the total, while deleting or adding an entry rebuilds every row from
 * the list. Confirming stores the edited list back on the request and returns it to the caller.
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
import com.brisatix.app.shop.entity.expense.TravelFeeInfo;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.List;

public class UpdateChalvActivity extends MyActivity {
    @BindView(R.id.rv)
    RecyclerView            rv;
    @BindView(R.id.lin_content)
    LinearLayout            linContent;
    @BindView(R.id.tv_price)
    TextView                tvPrice;
    /**
     * Working list that the rows edit in place; confirm writes this list back onto the request.
     */
    private List<TravelFeeInfo> travelFeeInfos;
    private ExpenseAddRequest   request;
    /**
     * Options for the allowance-name picker, each with key equal to value; their check flags are
     * rewritten every time a row name is tapped.
     */
    private ArrayList<KeyValueCheck> list;

    @Override
    public int getLayout() {
        return R.layout.activity_update_chalv;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        // The launching intent must carry the request under "expenseRequest", because it is
        // dereferenced on the next line.
        request = (ExpenseAddRequest) getIntent().getSerializableExtra("expenseRequest");
        travelFeeInfos = request.getTravelFeeList();
        // A missing or empty list is replaced by a new one holding a single entry named after the
        // first allowance type, so the screen starts with at least one row.
        if (ListUtil.isEmpty(travelFeeInfos)) {
            travelFeeInfos = new ArrayList<>();
            if (ListUtil.isEmpty(travelFeeInfos)) {
                TravelFeeInfo travelFeeInfo = new TravelFeeInfo();
                travelFeeInfo.setTravelFeeName(getString(R.string.chalvbuzhu));
                travelFeeInfos.add(travelFeeInfo);
            }
        }
        calculatePrice(travelFeeInfos);

        list = new ArrayList<>();
        list.add(new KeyValueCheck(getString(R.string.chalvbuzhu), getString(R.string.chalvbuzhu)));
        list.add(new KeyValueCheck(getString(R.string.zhuqinbuzhu), getString
                (R.string.zhuqinbuzhu)));
        list.add(new KeyValueCheck(getString(R.string.wowopubuzhu), getString(R.string.wowopubuzhu)));
        list.add(new KeyValueCheck(getString(R.string.jiaotbuzhu), getString(R.string.jiaotbuzhu)));
        list.add(new KeyValueCheck(getString(R.string.canfeibuzhu), getString(R.string.canfeibuzhu)));
        addChalvFee(travelFeeInfos);
    }

    private void addChalvFee(List<TravelFeeInfo> fees) {
        // Each call drops all existing rows and their listeners and inflates a fresh row per
        // entry, so the views always follow the list order.
        linContent.removeAllViews();
        for (TravelFeeInfo travelFeeInfo : fees) {
            View           inflate = LayoutInflater.from(ctx).inflate(R.layout
                    .item_chalvbuzhu, linContent, false);
            TextView       name    = inflate.findViewById(R.id.tv_buzhu_name);
            EditText       day     = inflate.findViewById(R.id.tv_buzhu_day);
            EditText       money   = inflate.findViewById(R.id.tv_every_day_money);
            ImageView      del     = inflate.findViewById(R.id.iv_del);
            name.setText(travelFeeInfo.getTravelFeeName());
            // The text is filled in before the watcher is attached, so showing stored values
            // neither writes back into the entry nor triggers a recalculation.
            day.setText(travelFeeInfo.getDateCnt());
            day.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    // The listeners capture this row's own entry, so typing changes only that
                    // entry before the whole list is re-totalled.
                    travelFeeInfo.setDateCnt(charSequence.toString());
                    calculatePrice(travelFeeInfos);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int
                        count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            money.setText(travelFeeInfo.getMoney());
            money.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    travelFeeInfo.setMoney(charSequence.toString());
                    calculatePrice(travelFeeInfos);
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
                    // Removes the captured entry, redraws the remaining rows and re-totals, since
                    // that entry no longer counts.
                    travelFeeInfos.remove(travelFeeInfo);
                    addChalvFee(travelFeeInfos);
                    calculatePrice(travelFeeInfos);
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String trim = tv.getText().toString();
                    // Pre-selects the option whose value equals the row's current name. Prepending
                    // "" turns a null value into the text "null" instead of throwing, and a name
                    // that matches no option leaves every option unchecked.
                    if (ListUtil.isNotEmpty(list)) {
                        for (KeyValueCheck keyValueCheck : list) {
                            if (trim.equals("" + keyValueCheck.getValue())) {
                                keyValueCheck.setCheck(true);
                            } else {
                                keyValueCheck.setCheck(false);
                            }
                        }
                    }
                    showChalvList(tv, travelFeeInfo);
                }
            });
            linContent.addView(inflate);
        }
        // The add row is appended after all entries, so it stays at the bottom; tapping it appends
        // a blank entry and rebuilds the rows.
        View inflate1 = LayoutInflater.from(ctx).inflate(R.layout.layout_add_expense_buzhu,
                null);
        View tv = inflate1.findViewById(R.id.tv_add);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelFeeInfo travelFeeInfo = new TravelFeeInfo();
                travelFeeInfos.add(travelFeeInfo);
                addChalvFee(travelFeeInfos);

            }
        });
        linContent.addView(inflate1);
    }

    /**
     * Opens a single-choice dialog over the shared options; the checked option's value becomes
     * both the row label and the entry's name, and if several come back checked the last one wins.
     */
    private void showChalvList(TextView tv, TravelFeeInfo travelFeeInfo) {
        DialogHotelFilter.showCheckDialog(ctx, CustomFieldTypeEnum.Radio, getString(R.string
                .btn_ok), getString(R.string.btn_cancel), list, new CommonCallback<List<KeyValueCheck>>() {
            @Override
            public void onCallBack(List<KeyValueCheck> list) {
                if (list != null) {
                    for (KeyValueCheck keyValueCheck : list) {
                        if (keyValueCheck.isCheck()) {
                            tv.setText(keyValueCheck.getValue().toString());
                            travelFeeInfo.setTravelFeeName(keyValueCheck.getValue().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * The total is the sum of day count times daily amount per entry, with blank or unparseable
     * fields counted as 0; for example 3 days at 120 plus 2 days at 50.5 gives 360 + 101 = 461.
     */
    private void calculatePrice(List<TravelFeeInfo> fees) {
        Double price = 0d;
        if (ListUtil.isNotEmpty(fees)) {
            for (TravelFeeInfo travelFeeInfo : fees) {
                String dateCnt = travelFeeInfo.getDateCnt();//差旅天数
                String money   = travelFeeInfo.getMoney();//差旅补助
                Double day     = Validator.isNotEmpty(dateCnt) ? parseOrZero(dateCnt) : 0d;
                Double mon     = Validator.isNotEmpty(money) ? parseOrZero(money) : 0d;
                price = price + day * mon;
            }
        }
        tvPrice.setText(NumUtil.formatStr(price));
    }

    /**
     * Parses partly typed input such as "." or "-" as 0.
     */
    private static Double parseOrZero(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * The result goes back under the key "request", not the "expenseRequest" key it arrived under,
     * so the caller must read that key.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        request.setTravelFeeList(travelFeeInfos);
        Intent intent = new Intent();
        intent.putExtra("request", request);
        setResult(RESULT_OK, intent);
        finish();
    }
}
