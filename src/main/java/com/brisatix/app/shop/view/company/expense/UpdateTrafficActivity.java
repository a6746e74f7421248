/*
 * Lets the user edit the transport fee entries of an expense request, each with a name, an amount
 * and a note, and shows the sum of the amounts. initData takes the request from the intent, sets
 * the title, seeds a default entry when the list is missing or empty, prepares the fixed
 * transport-type options and draws the rows. Row watchers write directly into their entry, while
 * delete and add modify trafficFeeList and redraw every row. Confirming puts the list back on the
 * request and returns it as the activity result.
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
import com.brisatix.app.shop.entity.expense.TrafficFeeInfo;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.List;

public class UpdateTrafficActivity extends MyActivity {
    @BindView(R.id.title)
    CommonTitleView            title;
    @BindView(R.id.rv)
    RecyclerView               rv;
    @BindView(R.id.lin_content)
    LinearLayout               linContent;
    @BindView(R.id.tv_price)
    TextView                   tvPrice;
    /**
     * Transport-type options for the name picker, with key equal to value; their check flags are
     * rewritten on every name tap.
     */
    List<KeyValueCheck> list;
    /**
     * Working list of entries; all row listeners operate on this field, and confirm writes it back
     * onto the request.
     */
    private List<TrafficFeeInfo> trafficFeeList;
    private ExpenseAddRequest    request;

    @Override
    public int getLayout() {
        // Uses the same layout resource as the other fee editors in this package; the title set in
        // initData is what differs.
        return R.layout.activity_update_chalv;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        // The intent must hold the request under "expenseRequest"; the next line dereferences it.
        request = (ExpenseAddRequest) getIntent().getSerializableExtra("expenseRequest");
        trafficFeeList = request.getTrafficFeeList();
        title.setTitle(getString(R.string.update_qita_traffic));

        // If the request has no entries, a new list with one entry named after the first transport
        // type is used, so there is a row to edit from the start.
        if (ListUtil.isEmpty(trafficFeeList)) {
            trafficFeeList = new ArrayList<>();
            if (ListUtil.isEmpty(trafficFeeList)) {
                TrafficFeeInfo trafficFeeInfo = new TrafficFeeInfo();
                trafficFeeInfo.setTrafficFeeName(getString(R.string.huochefei));
                trafficFeeList.add(trafficFeeInfo);
            }
        }

        list = new ArrayList<>();
        list.add(new KeyValueCheck(getString(R.string.huochefei), getString(R.string
                .huochefei)));
        list.add(new KeyValueCheck(getString(R.string.qiyoufei), getString(R.string
                .qiyoufei)));
        list.add(new KeyValueCheck(getString(R.string.chuzuchefei), getString(R.string
                .chuzuchefei)));
        list.add(new KeyValueCheck(getString(R.string.dabachefei), getString(R.string
                .dabachefei)));
        list.add(new KeyValueCheck(getString(R.string.shineijiaotongfei), getString(R.string
                .shineijiaotongfei)));
        list.add(new KeyValueCheck(getString(R.string.qitajiaotongfei), getString(R.string
                .qitajiaotongfei)));
        addTrafficFee(trafficFeeList);
        calculatePrice(trafficFeeList);
    }

    private void addTrafficFee(List<TrafficFeeInfo> fees) {
        // Every call clears all rows and their listeners and re-inflates one row per entry in list
        // order.
        linContent.removeAllViews();
        for (TrafficFeeInfo trafficFeeInfo : fees) {
            View      inflate = LayoutInflater.from(ctx).inflate(R.layout
                    .item_expense_traffic_fee, linContent, false);
            TextView  name    = inflate.findViewById(R.id.tv_fee_name);
            EditText  amount  = inflate.findViewById(R.id.tv_fee);
            EditText  remark  = inflate.findViewById(R.id.tv_shuoming);
            ImageView del     = inflate.findViewById(R.id.iv_del);
            name.setText(trafficFeeInfo.getTrafficFeeName());
            // Values are set before the watchers are attached, so displaying stored text does not
            // write back or re-total.
            amount.setText(trafficFeeInfo.getMoney());
            remark.setText(trafficFeeInfo.getRemark());
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    // The watcher captures this row's entry, so only that entry's amount changes
                    // before the list is summed again.
                    trafficFeeInfo.setMoney(charSequence.toString());
                    calculatePrice(trafficFeeList);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int
                        count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Note edits only update the entry; they do not affect the total, so no recalculation
            // follows.
            remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int
                        before, int count) {
                    trafficFeeInfo.setRemark(charSequence.toString());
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
                    // Removes the captured entry, then redraws the rows and re-totals so the
                    // deleted amount drops out.
                    trafficFeeList.remove(trafficFeeInfo);
                    addTrafficFee(trafficFeeList);
                    calculatePrice(trafficFeeList);
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    String   trim   = tv.getText().toString();
                    // Checks only the option whose value equals the current row name, so the
                    // dialog opens pre-selected; "" plus a null value becomes "null" rather than
                    // throwing.
                    if (ListUtil.isNotEmpty(list)) {
                        for (KeyValueCheck keyValueCheck : list) {
                            if (trim.equals(""+keyValueCheck.getValue())) {
                                keyValueCheck.setCheck(true);
                            } else {
                                keyValueCheck.setCheck(false);
                            }
                        }
                    }
                    showChalvList(tv, trafficFeeInfo);
                }
            });
            linContent.addView(inflate);
        }
        // The add row is always appended last; tapping it adds a blank entry and redraws all rows.
        View     inflate1 = LayoutInflater.from(ctx).inflate(R.layout.layout_add_expense_buzhu,
                null);
        View     tv       = inflate1.findViewById(R.id.tv_add);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrafficFeeInfo trafficFeeInfo = new TrafficFeeInfo();
                trafficFeeList.add(trafficFeeInfo);
                addTrafficFee(trafficFeeList);
            }
        });
        linContent.addView(inflate1);
    }

    /**
     * Shows a single-choice dialog over the shared options; the checked value becomes the row text
     * and the entry's name, and if more than one comes back checked the last one wins.
     */
    private void showChalvList(TextView tv, TrafficFeeInfo trafficFeeInfo) {
        DialogHotelFilter.showCheckDialog(ctx, CustomFieldTypeEnum.Radio, getString(R.string
                .btn_ok), getString(R.string.btn_cancel), list, new CommonCallback<List<KeyValueCheck>>() {
            @Override
            public void onCallBack(List<KeyValueCheck> list) {
                if (list != null) {
                    for (KeyValueCheck keyValueCheck : list) {
                        if (keyValueCheck.isCheck()) {
                            tv.setText(keyValueCheck.getValue().toString());
                            trafficFeeInfo.setTrafficFeeName(keyValueCheck.getValue().toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * The total is the sum of all amounts, with blank or unparseable text counted as 0; for
     * example "35.5", "-" and "20" give 35.5 + 0 + 20 = 55.5.
     */
    private void calculatePrice(List<TrafficFeeInfo> fees) {
        Double price = 0d;
        if (ListUtil.isNotEmpty(fees)) {
            for (TrafficFeeInfo trafficFeeInfo : fees) {
                String money = trafficFeeInfo.getMoney();
                Double mon;
                try {
                    mon = Validator.isNotEmpty(money) ? Double.valueOf(money) : 0d;
                } catch (NumberFormatException e) {
                    mon = 0d;
                }
                price = price + mon;
            }
        }
        tvPrice.setText(NumUtil.formatStr(price));
    }

    /**
     * Returns the request under the key "request", not the "expenseRequest" key used on entry, so
     * the caller must read that key.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        request.setTrafficFeeList(trafficFeeList);
        Intent intent = new Intent();
        intent.putExtra("request", request);
        setResult(RESULT_OK, intent);
        finish();
    }
}
