/*
 * Shows a non-cancelable waiting dialog with a two-minute countdown while a train seat is being
 * held. show starts an Rx interval that ticks once per second on the main thread. Each tick counts
 * the minute and second fields down and redraws the text through getWaitTime. When both fields
 * reach zero, it re-enables the caller's button, shows a failure alert and dismisses. hide and
 * dismiss both cancel the shared subscription, so no tick runs after the dialog is gone.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.dialog_train_save_seat_ing)
public class DialogTrainSaveSeatIng extends BaseDialog {
    @ViewInject(R.id.dialog_train_save_seat_ing_tv_time)
    private TextView dialog_train_save_seat_ing_tv_time;
    /**
     * Together with timeMis this starts the countdown at 2:00. The fields are set only here, so
     * showing the same instance again resumes from whatever value was left.
     */
    private Integer time = 2; //分钟
    private Integer timeMis = 0; //秒
    private Subscription subscription;
    /**
     * Caller's button, re-enabled on timeout; it may be null.
     */
    private TextView c_train_check_order_ticket_btn;

    public DialogTrainSaveSeatIng(Activity activity, TextView c_train_check_order_ticket_btn) {
        super(activity);
        x.view().inject(this, this.getView());
        this.c_train_check_order_ticket_btn = c_train_check_order_ticket_btn;
    }

    /**
     * 刷新剩余等待时间的显示
     */
    private void getWaitTime() {
        String remainTime = "";
        if (time > 0) {
            // Pads seconds to two digits, e.g. time 1 and timeMis 5 give 1:05.
            if (timeMis < 10) {
                remainTime = time + ":0" + timeMis;
            } else {
                remainTime = time + ":" + timeMis;
            }
        } else {
            // time never drops below zero, because onNext only decrements it while it is above 0,
            // so this branch renders 0:ss.
            if (timeMis < 10) {
                remainTime = "0:0" + timeMis.toString();
            } else {
                remainTime = "0:" + timeMis.toString();
            }
        }
        dialog_train_save_seat_ing_tv_time.setText(remainTime);
    }

    @Override
    public void show() {
        super.show();
        // onNext changes views, so observeOn moves each tick to the main thread. The text is first
        // written on the first tick, one second after show.
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Starting from 2:00, the display reaches 0:00 after 120 ticks, and this
                        // branch runs on the 121st.
                        if (time <= 0 && timeMis <= 0) {
                            if (c_train_check_order_ticket_btn != null){
                                c_train_check_order_ticket_btn.setEnabled(true);
                            }
                            DialogUtil.showAlert(getActivity(), getActivity().getString(R.string.dialog_train_save_seat_fail), null);
                            dismiss();
                            subscription.unsubscribe();
                            return;
                        }
                        // Borrows a minute, e.g. 1:00 becomes 0:59.
                        if (timeMis <= 0) {
                            time--;
                            timeMis = 59;
                        } else {
                            timeMis--;
                        }
                        getWaitTime();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_train_save_seat_ing;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public void hide() {
        super.hide();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
