/*
 * Counts down and writes the remaining minutes and seconds into two separate TextViews, then sets
 * both to "0" and fires the expiry callback when the timer ends.
 */
package com.brisatix.app.shop.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PeterTimeCount2TextView extends CountDownTimer {

	private TextView leftTv;
	private TextView rightTv;
	private ExpiredCallBack callBack;
	private long millisUntilFinished;

	public PeterTimeCount2TextView(long millisInFuture, long countDownInterval, TextView leftTv, TextView rightTv, ExpiredCallBack callBack) {
		super(millisInFuture, countDownInterval);
		this.leftTv = leftTv;
		this.rightTv = rightTv;
		this.callBack = callBack;

	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.millisUntilFinished = millisUntilFinished;
		DecimalFormat decimalFormat = new DecimalFormat("##.##");
		// For example, 125000 ms left gives minute 2 and second 125000 % 60000 / 1000 = 5; seconds
		// are shown unpadded, as "5".
		long minute = (long) Math.floor(millisUntilFinished / 60000);// 分钟
		long second = millisUntilFinished % 60000 / 1000;// 秒

		leftTv.setText(String.valueOf(minute));
		rightTv.setText(String.valueOf(decimalFormat.format(second)));
	}

	@Override
	public void onFinish() {
		leftTv.setText("0");
		rightTv.setText("0");
		// callBack is invoked without a null check, so the constructor must receive a non-null
		// one.
		callBack.expiredCallBack();
	}

	public interface ExpiredCallBack {
		public void expiredCallBack();
	}
}
