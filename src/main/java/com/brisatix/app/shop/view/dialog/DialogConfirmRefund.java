/*
 * Asks the user to confirm a refund by listing the affected passengers with their certificate and
 * two money amounts, then reports a confirm click to an optional listener. One of two setters
 * fills the RecyclerView: setData takes train entries and derives the returned amount itself,
 * while setDataReAir takes air entries whose two amounts arrive ready-made, and it also hides the
 * tips line. The bound views exist only after the constructor's ButterKnife call, and show reads
 * the air list to size the RecyclerView, so call a setter before show.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.TrainReBookBean;

import java.util.List;

public class DialogConfirmRefund extends BaseDialog {
    /**
     * This listener is optional, and when it is null the confirm button still dismisses the dialog
     * but notifies nobody.
     */
    private ComfirmListener comfirmListener;

    public void setComfirmListener(ComfirmListener comfirmListener) {
        this.comfirmListener = comfirmListener;
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_tui_tips)
    TextView tvTuiTips;

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_refund;
    }

    public DialogConfirmRefund(Activity activity) {
        super(activity);
        setWidthPercentage(80);
        // The @BindView fields stay null until this bind runs against the inherited view, so it
        // must run before either setter.
        ButterKnife.bind(this, view);
    }

    public void setData(List<TrainReBookBean> list) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new BaseRecycleViewAdapter<TrainReBookBean>(list, R.layout.item_dialog_confirm_refund) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                TrainReBookBean bean = mdatas.get(i);
                OrderAirPassenger passenger = bean.getPassenger();
                viewHolder.setText(R.id.tv_name, passenger.getPsgName());
                viewHolder.setText(R.id.tv_cert, passenger.getCertTypeCh());
                viewHolder.setText(R.id.tv_cert_no, passenger.getCertNo());

                // A row shows its fee and returned lines only when the refund price string is
                // non-empty. Otherwise both lines and their titles are hidden and their text
                // cleared, because a recycled item view could still hold a previous row's values.
                // The string must parse as a double, or Double.valueOf throws.
                if (Validator.isNotEmpty(bean.getRefundPrice()) ) {
                    viewHolder.setVisable(R.id.tv_tuifei_title, View.VISIBLE);
                    viewHolder.setVisable(R.id.tv_tui_price, View.VISIBLE);
                    viewHolder.setText(R.id.tv_tui_price,context.getString(R.string.money_unit)+ NumUtil.formatStr(Double.valueOf(bean.getRefundPrice())));
                } else {
                    viewHolder.setVisable(R.id.tv_tuifei_title, View.GONE);
                    viewHolder.setVisable(R.id.tv_tui_price, View.GONE);
                    viewHolder.setText(R.id.tv_tui_price, "");
                }
                if (Validator.isNotEmpty(bean.getRefundPrice())) {
                    viewHolder.setVisable(R.id.tv_tuihui_title, View.VISIBLE);
                    viewHolder.setVisable(R.id.tv_tuihui_price, View.VISIBLE);
                    // The returned amount is the passenger's money minus the refund price. For
                    // example, money 500.0 with a refund price of "120" shows the money unit
                    // followed by NumUtil's formatting of 380.0.
                    viewHolder.setText(R.id.tv_tuihui_price,context.getString(R.string.money_unit)+  NumUtil.formatStr(passenger.getMoneyDouble() - Double.valueOf(bean.getRefundPrice())));
                } else {
                    viewHolder.setVisable(R.id.tv_tuihui_title, View.GONE);
                    viewHolder.setVisable(R.id.tv_tuihui_price, View.GONE);
                    viewHolder.setText(R.id.tv_tuihui_price, "");
                }
                // The last row's divider is set INVISIBLE rather than GONE, so the row keeps its
                // height but draws no line after the final passenger.
                if (i == mdatas.size() - 1) {
                    viewHolder.setVisable(R.id.view_divider, View.INVISIBLE);
                } else {
                    viewHolder.setVisable(R.id.view_divider, View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void show() {
        // Only the air list stored by setDataReAir is checked. With two or more entries the
        // RecyclerView height is fixed at 200 dp, so the list scrolls inside the dialog. With one
        // entry, no entries, or a list filled through setData, the layout's own height stays.
        if (ListUtil.isNotEmpty(refundBeanSelList)) {
            if (refundBeanSelList.size() > 1) {
                ViewGroup.LayoutParams params = rv.getLayoutParams();
                params.height = DisplayUtil.dipToPx(getActivity(), 200);
                rv.setLayoutParams(params);
            }
        }


        super.show();
    }

    List<AirReBookBean> refundBeanSelList;

    public void setDataReAir(List<AirReBookBean> list) {
        this.refundBeanSelList = list;
        tvTuiTips.setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(new BaseRecycleViewAdapter<AirReBookBean>(list, R.layout.item_dialog_confirm_refund) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                AirReBookBean bean = mdatas.get(i);
                OrderAirPassenger passenger = bean.getPassenger();
                viewHolder.setText(R.id.tv_name, passenger.getPsgName());
                viewHolder.setText(R.id.tv_cert, passenger.getCertTypeCh());
                viewHolder.setText(R.id.tv_cert_no, passenger.getCertNo());

                // For air entries the deduction fills the fee line and the airline refund fills
                // the returned line. Each line is shown or hidden on its own value, and nothing is
                // subtracted here.
                if (Validator.isNotEmpty(bean.getDeduction())) {
                    viewHolder.setVisable(R.id.tv_tuifei_title, View.VISIBLE);
                    viewHolder.setVisable(R.id.tv_tui_price, View.VISIBLE);
                    viewHolder.setText(R.id.tv_tui_price, context.getString(R.string.money_unit)+ NumUtil.formatStr(Double.valueOf(bean.getDeduction())));
                } else {
                    viewHolder.setVisable(R.id.tv_tuifei_title, View.GONE);
                    viewHolder.setVisable(R.id.tv_tui_price, View.GONE);
                    viewHolder.setText(R.id.tv_tui_price, "");
                }
                if (Validator.isNotEmpty(bean.getAirlineRefund())) {
                    viewHolder.setVisable(R.id.tv_tuihui_title, View.VISIBLE);
                    viewHolder.setVisable(R.id.tv_tuihui_price, View.VISIBLE);
                    viewHolder.setText(R.id.tv_tuihui_price, context.getString(R.string.money_unit)+ NumUtil.formatStr(Double.valueOf(bean.getAirlineRefund())));
                } else {
                    viewHolder.setVisable(R.id.tv_tuihui_title, View.GONE);
                    viewHolder.setVisable(R.id.tv_tuihui_price, View.GONE);
                    viewHolder.setText(R.id.tv_tuihui_price, "");
                }
            }
        });
    }

    @OnClick({R.id.tv_hulue, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hulue:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The dialog is dismissed first and the listener is called afterwards, so anything
                // the listener starts runs while this dialog is already closing.
                dismiss();
                if (comfirmListener != null) {
                    comfirmListener.confirm();
                }
                break;
        }
    }

    public interface ComfirmListener {
        public void confirm();
    }
}
