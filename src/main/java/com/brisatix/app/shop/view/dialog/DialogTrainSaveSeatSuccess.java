/*
 * Shows a non-cancelable confirmation after a train seat is held. When its close control is
 * tapped, it hands the stored order ids, order numbers and remaining time to the order service's
 * approval check, then closes. show1 writes the message text before showing, so it is the entry
 * point to use rather than show.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_train_save_seat_success)
public class DialogTrainSaveSeatSuccess extends BaseDialog {
    @ViewInject(R.id.dialog_train_save_seat_success_tv_time)
    private TextView dialog_train_save_seat_success_tv_time;

    private List<String> orderId;
    private final ArrayList<String> orderNo;
    private final Long remainingTime;

    public DialogTrainSaveSeatSuccess(Activity activity, List<String> orderId, Long remainingTime,ArrayList<String> orderNo) {
        super(activity);
        this.orderId = orderId;
        this.remainingTime = remainingTime;
        this.orderNo = orderNo;
        x.view().inject(this, this.getView());
        setWidthPercentage(85);
    }

    @Event(R.id.dialog_hotel_match_ll_close)
    private void okClk(View view) {
        // Copies orderId into a new ArrayList, which is what gets passed on; a null orderId throws
        // here.
        ArrayList<String> orderIdCodeList = new ArrayList<>();
        orderIdCodeList.addAll(orderId);
        new OrderServiceImpl().judgeIsApproveV2((TbiAppActivity) getActivity(), orderIdCodeList, null, remainingTime, OrderTypeEnum.TRAIN.getCode(),orderNo);
        hide();
        dismiss();
    }

    /**
     * 根据isTrue判断弹窗显示哪种情况
     *
     * @param isTrue true 显示审批截止时间（当前时间后30分钟），false 显示占座成功
     */
    public void show1(Boolean isTrue) {
        // isTrue is unboxed, so null throws. With true, the deadline is the current time plus 30
        // minutes in HH:mm form, e.g. opened at 14:45 it reads 15:15.
        if (isTrue) {
            dialog_train_save_seat_success_tv_time.setText(String.format(getActivity().getString(R.string.please_finish_approve), DateUtil.date2Str(DateUtil.addMinute(new Date(), 30), "HH:mm")));
        } else {
            dialog_train_save_seat_success_tv_time.setText(getActivity().getString(R.string.have_sit_success));
        }
        show();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_train_save_seat_success;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }
}
