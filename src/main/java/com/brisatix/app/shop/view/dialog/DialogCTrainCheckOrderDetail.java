/*
 * Shows a pop-up fare breakdown for a train order check screen, filling the area above a given
 * anchor view. The constructor inflates the layout into a PopupWindow and then injects the view
 * fields with xUtils, so the fields can be used only after construction. setTranBean fills the
 * outbound row. It also fills either a return-trip row or a fare-difference row, multiplying seat
 * prices by the traveller count. show sizes the popup to the space above the anchor, and
 * dismissing the popup resets an arrow image on the host screen.
 */
package com.brisatix.app.shop.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.view.commonview.train.CommonTrainCheckOrder;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_c_train_check_order_detail)
public class DialogCTrainCheckOrderDetail {
    /**
     * Host screen that supplies the string resources and the arrow image that is reset when the
     * popup closes.
     */
    private CommonTrainCheckOrder activity;

    /**
     * Row used for the return-trip price or, for single trips, for the fare-difference line; it is
     * hidden unless one of those applies.
     */
    @ViewInject(R.id.dialog_c_train_check_order_detail_ll_back)
    private LinearLayout dialog_c_train_check_order_detail_ll_back;

    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_back_num)
    private TextView dialog_c_train_check_order_detail_tv_back_num;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_back_price)
    private TextView dialog_c_train_check_order_detail_tv_back_price;
    /**
     * Label of that row; it is changed to a difference label only in the fare-difference case.
     */
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_back)
    TextView dialog_c_train_check_order_detail_tv_back;

    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go_num)
    private TextView dialog_c_train_check_order_detail_tv_go_num;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go_price)
    private TextView dialog_c_train_check_order_detail_tv_go_price;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go)
    private TextView dialog_c_train_check_order_detail_tv_go;
    private View view;
    private PopupWindow popupWindow;

    public DialogCTrainCheckOrderDetail(CommonTrainCheckOrder activity) {
        this.activity = activity;
        // The view must be inflated before injection, because injection looks up the annotated ids
        // inside this.view.
        initView();
        x.view().inject(this, this.view);
    }

    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_c_train_check_order_detail, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(view);
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Both checks guard against a missing host or arrow view; on dismiss the arrow
                // switches back to the gray up icon.
                if (null != getActivity() && null != getActivity().c_train_check_order_ticket_img_up) {
                    getActivity().c_train_check_order_ticket_img_up.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                }
            }
        });
        // A tap anywhere on the popup content also closes it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

            }
        });
    }

    public CommonTrainCheckOrder getActivity() {
        return activity;
    }

    public void setTranBean(TrainBean trainBean) {
        if (null != trainBean) {
            // Traveller count; it stays 0 when the list is null, which makes every total below 0.
            int persion = 0;
            if (null != trainBean.getTravellers())
                persion = trainBean.getTravellers().size();
            // Round-trip branch: both rows show price × travellers. For example, seat prices 100.0
            // and 80.0 with 3 travellers give 300.0 and 240.0 after the money unit.
            if (null != trainBean.getTrainType() && trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.GoBack.getCode()) {
                setSinglePrice(trainBean, persion);
                dialog_c_train_check_order_detail_tv_back_num.setText("x" + persion + getActivity().getString(R.string.dialog_c_train_check_order_tv_persion));
                // Without a return seat price, the return price text is left as it was.
                if (null != trainBean.getGoBackTrainSit() && null != trainBean.getGoBackTrainSit().getPriceDouble()) {
                    double priceDouble = trainBean.getGoBackTrainSit().getPriceDouble();
                    Double goBackPrice = priceDouble * persion;
                    dialog_c_train_check_order_detail_tv_back_price.setText(activity.getString(R.string.money_unit) + Validator.format(goBackPrice, ""));
                }

            } else {
                // Single-trip branch: the return row starts hidden and the go label switches to
                // the single-trip text.
                dialog_c_train_check_order_detail_ll_back.setVisibility(View.GONE);
                dialog_c_train_check_order_detail_tv_go.setText(getActivity().getString(R.string.dialog_c_train_check_order_detail));
                setSinglePrice(trainBean, persion);

                //订单号含order-时显示与原票价的差价
                if (Validator.isNotEmpty(trainBean.getOrderNo()) && trainBean.getOrderNo().contains("order-")) {
                    List<CTraveller> travellers = trainBean.getTravellers();
                    if (ListUtil.isNotEmpty(travellers)) {
                        // Only the first traveller's price is taken as the original fare, and it
                        // is applied to every traveller.
                        CTraveller cTraveller = travellers.get(0);
                        String price = cTraveller.getPrice();
                        if (Validator.isNotEmpty(price) && null != trainBean.getSingleTrainSit() && null != trainBean.getSingleTrainSit().getPriceDouble()) {
                            // Per-traveller difference times travellers. New 150.0, original 120.0
                            // and 2 travellers give 60.0, while a new fare of 100.0 gives -40.0.
                            // price must parse as a double.
                            double re = (trainBean.getSingleTrainSit().getPriceDouble() - Double.valueOf(price)) * persion;
                            // A positive result is shown under the yuji_buchajia label; equal
                            // fares (0) leave the row hidden.
                            if (re > 0) {
                                dialog_c_train_check_order_detail_tv_back.setText(R.string.yuji_buchajia);
                                dialog_c_train_check_order_detail_tv_back_price.setText(activity.getString(R.string.money_unit) + Validator.format(re, ""));
                                dialog_c_train_check_order_detail_ll_back.setVisibility(View.VISIBLE);
                            } else if (re < 0) {
                                // For a negative result the minus sign is stripped, so -40.0 is
                                // shown as 40.0 under the yuji_tuichajia label.
                                dialog_c_train_check_order_detail_tv_back_price.setText(activity.getString(R.string.money_unit) + Validator.format(re, "").replace("-", ""));
                                dialog_c_train_check_order_detail_tv_back.setText(R.string.yuji_tuichajia);
                                dialog_c_train_check_order_detail_ll_back.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Writes the traveller count on the outbound row and, when the single seat price exists, its
     * total; otherwise the previous price text stays.
     */
    private void setSinglePrice(TrainBean trainBean, int persion) {
        dialog_c_train_check_order_detail_tv_go_num.setText("x" + persion + getActivity().getString(R.string.dialog_c_train_check_order_tv_persion));
        if (null != trainBean.getSingleTrainSit() && null != trainBean.getSingleTrainSit().getPriceDouble()) {
            double priceDouble = trainBean.getSingleTrainSit().getPriceDouble();
            Double singlePrice = priceDouble * persion;
            dialog_c_train_check_order_detail_tv_go_price.setText(activity.getString(R.string.money_unit) + Validator.format(singlePrice, ""));
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Shows the popup from the window's top-left corner with a height equal to the anchor's top y
     * position, so it ends where the anchor begins. An anchor at y 1500 gives a 1500 px tall
     * popup, and an anchor at y 0 gives a zero-height one.
     */
    public void show(View view) {
        int[] loaction = new int[2];
        view.getLocationInWindow(loaction);// 获取控件在窗口中的位置，返回的是左上角的坐标
        int popHeight = loaction[1];
        popupWindow.setHeight(popHeight);
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, 0, 0);
    }

}
