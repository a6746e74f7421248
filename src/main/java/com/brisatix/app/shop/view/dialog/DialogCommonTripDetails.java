/*
 * Fills a confirmation dialog whose layout holds a title, up to seven two-column rows, a bottom
 * tip and one action button. Every setter looks its views up again through getView() on each call
 * instead of keeping references, so the setters can run in any order and any number of times after
 * construction, and a later call overwrites the earlier text. Rows that are never set keep
 * whatever visibility the layout gives them, because only a setRowN call makes a row box visible.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.shop.R;

/**
 * 支持行程单故时单通用确认Dialog
 */
public class DialogCommonTripDetails extends BaseDialog {

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		TextView tvTitle = (TextView) getView().findViewById(R.id.dialog_common_trip_details_title);
		tvTitle.setText(title);
	}

	/**
	 * 设置第一行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow1(String left, String right) {
		// Each setRowN follows the same steps for its own box: it shows the row, always writes the
		// left text, and writes the right text only when that text is non-null. Passing null for
		// right therefore leaves the TextView's current text in place, such as the layout default
		// or a value from an earlier call, instead of clearing it.
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box01);
		// The box is made visible even when both strings are empty, so calling a row setter always
		// reveals that row.
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box01_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box01_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第二行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow2(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box02);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box02_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box02_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第三行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow3(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box03);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box03_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box03_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第四行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow4(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box04);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box04_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box04_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第五行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow5(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box05);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box05_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box05_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第六行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow6(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box06);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box06_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box06_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置第七行
	 * 
	 * @param left
	 * @param right
	 */
	public void setRow7(String left, String right) {
		RelativeLayout rlBox = (RelativeLayout) getView().findViewById(R.id.dialog_common_trip_details_ll_box07);
		rlBox.setVisibility(View.VISIBLE);
		TextView leftTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box07_tv_left);
		leftTv.setText(left);
		TextView rightTv = (TextView) getView().findViewById(R.id.dialog_common_trip_details_box07_tv_right);
		if (null != right) {
			rightTv.setText(right);
		}
	}

	/**
	 * 设置底部提示信息
	 * 
	 * @param tips
	 */
	public void setBottomTips(String tips) {
		TextView tvTips = (TextView) getView().findViewById(R.id.tv_tips);
		tvTips.setText(tips);
	}

	/**
	 * 设置确认按钮
	 * 
	 * @param str
	 * @param listener
	 */
	public void setButton(String str, View.OnClickListener listener) {
		// This listener is the only click handling on the button, and nothing here dismisses the
		// dialog, so a caller that wants the dialog closed must close it inside the listener. A
		// second call replaces both the label and the earlier listener.
		Button btn = (Button) getView().findViewById(R.id.dialog_common_trip_details_btn_service);
		btn.setText(str);
		btn.setOnClickListener(listener);
	}

	@Override
	protected int getLayout() {
		// BaseDialog inflates this layout, so every id the setters look up must exist in it. If an
		// id is missing, findViewById returns null and the following setText or setVisibility call
		// throws.
		return R.layout.dialog_common_trip_details;
	}

	/**
	 * Construction only hands the activity to BaseDialog, and no text is filled until the setters
	 * run.
	 */
	public DialogCommonTripDetails(Activity activity) {
		super(activity);
	}

}
