/*
 * Bottom sheet of checkboxes for filtering train results by train type, departure time band,
 * whether the station is the origin, and stations passed. A TrainFilter holds the saved choices:
 * init copies them into the checkboxes, submit copies the checkboxes back and reports them through
 * the callback, reset clears everything and reports at once, and cancel restores the saved choices
 * before hiding. setInitData swaps in the caller's TrainFilter and rebuilds the station rows from
 * its station list.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.common.TrainFilter;
import com.brisatix.app.shop.util.view.CustomViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_train_filter)
public class DialogTrainFilter extends BaseDialog {

	// 车次类型(checkBox)
	@ViewInject(R.id.dialog_train_filter_chk_type_gc)
	private CheckBox dialog_train_filter_chk_type_gc;
	@ViewInject(R.id.dialog_train_filter_chk_type_z)
	private CheckBox dialog_train_filter_chk_type_z;
	@ViewInject(R.id.dialog_train_filter_chk_type_k)
	private CheckBox dialog_train_filter_chk_type_k;
	@ViewInject(R.id.dialog_train_filter_chk_type_d)
	private CheckBox dialog_train_filter_chk_type_d;
	@ViewInject(R.id.dialog_train_filter_chk_type_t)
	private CheckBox dialog_train_filter_chk_type_t;
	@ViewInject(R.id.dialog_train_filter_chk_type_else)
	private CheckBox dialog_train_filter_chk_type_else;
	// 出发时间(checkBox);0006表示0点到6点，0612表示6点到12点，1218表示12点到18点，1824表示18点到24点
	@ViewInject(R.id.dialog_train_filter_chk_time_0006)
	private CheckBox dialog_train_filter_chk_time_0006;
	@ViewInject(R.id.dialog_train_filter_chk_time_0612)
	private CheckBox dialog_train_filter_chk_time_0612;
	@ViewInject(R.id.dialog_train_filter_chk_time_1218)
	private CheckBox dialog_train_filter_chk_time_1218;
	@ViewInject(R.id.dialog_train_filter_chk_time_1824)
	private CheckBox dialog_train_filter_chk_time_1824;

	// 始发站(checkBox)
	@ViewInject(R.id.dialog_train_filter_chk_originate_yes)
	private CheckBox dialog_train_filter_chk_originate_yes;
	@ViewInject(R.id.dialog_train_filter_chk_originate_no)
	private CheckBox dialog_train_filter_chk_originate_no;

	// 经过站(CheckBox-station)
	@ViewInject(R.id.dialog_train_filter_ll_station)
	private LinearLayout dialog_train_filter_ll_station;

	/**
	 * Receives the filter on both submit and reset.
	 */
	private CommonCallback<TrainFilter> callback;

	/**
	 * Starts empty so init has a non-null filter to copy before setInitData runs; the object
	 * handed to setInitData is later updated in place by submit.
	 */
	private TrainFilter trainFilter = new TrainFilter();

	public DialogTrainFilter(Activity mActivity, CommonCallback<TrainFilter> cCallback) {
		super(mActivity);
		this.callback = cCallback;
		x.view().inject(this, getView());
		setWidthPercentage(100);
		setHeightPercentage(75);
		setGravity(Gravity.BOTTOM);

		init();
	}
	
	/**
	 * Returns the live filter object, not a copy.
	 */
	public TrainFilter getTrainFilter(){
		return this.trainFilter;
	}

	/**
	 * Applies only the type, time and origin flags; station checks are not touched here.
	 */
	private void init() {
		if (trainFilter != null) {
			setCheck(dialog_train_filter_chk_type_gc, trainFilter.getChk_type_gc());
			setCheck(dialog_train_filter_chk_type_z, trainFilter.getChk_type_z());
			setCheck(dialog_train_filter_chk_type_k, trainFilter.getChk_type_k());
			setCheck(dialog_train_filter_chk_type_d, trainFilter.getChk_type_d());
			setCheck(dialog_train_filter_chk_type_t, trainFilter.getChk_type_t());
			setCheck(dialog_train_filter_chk_type_else, trainFilter.getChk_type_else());

			setCheck(dialog_train_filter_chk_time_0006, trainFilter.getChk_time_0006());
			setCheck(dialog_train_filter_chk_time_0612, trainFilter.getChk_time_0612());
			setCheck(dialog_train_filter_chk_time_1218, trainFilter.getChk_time_1218());
			setCheck(dialog_train_filter_chk_time_1824, trainFilter.getChk_time_1824());

			setCheck(dialog_train_filter_chk_originate_yes, trainFilter.getChk_originate_yes());
			setCheck(dialog_train_filter_chk_originate_no, trainFilter.getChk_originate_no());

			ListUtil.isNotEmpty(trainFilter.getStations());
		}
	}

	/**
	 * A null flag, meaning the choice was never set, shows as unchecked.
	 */
	private void setCheck(CheckBox checkBox, Boolean isCheck) {
		if (isCheck != null) {
			checkBox.setChecked(isCheck);
		} else {
			checkBox.setChecked(false);
		}
	}

	public void setInitData(TrainFilter cTrainFilter) {
		trainFilter = cTrainFilter;

		init();

		// Old station rows are removed so that repeated calls do not stack rows.
		if (dialog_train_filter_ll_station.getChildCount() > 0) {
			dialog_train_filter_ll_station.removeAllViews();
		}

		// Stations are added two per row: with five stations, i=1 adds 0 and 1, i=3 adds 2 and 3,
		// and i=5 adds only 4; getStations must be non-null here.
		for (int i = 1; i < trainFilter.getStations().size() + 1; i += 2) {
			List<KeyValueCheck<String>> filterinfos = new ArrayList<>();
			if (trainFilter.getStations().size() > (i - 1)) {
				filterinfos.add(trainFilter.getStations().get(i - 1));
			}
			if (trainFilter.getStations().size() > i) {
				filterinfos.add(trainFilter.getStations().get(i));
			}
			CustomViewUtils.addFilterStations(dialog_train_filter_ll_station, filterinfos);
		}
	}

	public void clear() {
		// Every CheckBox anywhere under the dialog's root view is unchecked.
		clearChild((ViewGroup) getView());
		// The station list carries over into the fresh filter, and its KeyValueCheck objects are
		// unchecked in place, so stations stay listed but none is selected.
		List<KeyValueCheck<String>> keyValueCheckList = trainFilter.getStations();
		trainFilter = new TrainFilter();
		trainFilter.setStations(keyValueCheckList);
		if (ListUtil.isNotEmpty(trainFilter.getStations())) {

			for (KeyValueCheck<String> keyValueCheck : trainFilter.getStations()) {
				keyValueCheck.setCheck(false);
			}
		}
	}

	private void clearChild(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}
		// Recurses into nested groups so checkboxes at any depth are reached.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof CheckBox) {
				((CheckBox) view).setChecked(false);
			} else if (view instanceof ViewGroup) {
				clearChild((ViewGroup) view);
			}
		}
	}

	@Event(R.id.dialog_train_filter_btn_cancel)
	private void cancelClk(View v) {
		// Re-applying the saved filter throws away checkbox changes that were not submitted, then
		// hides.
		init();
		hide();
	}

	@Event(R.id.dialog_train_filter_btn_reset)
	private void clearClk(View v) {
		clear();
		// Reset reports the empty filter right away and leaves the dialog open.
		callback.onCallBack(trainFilter);
	}

	@Event(R.id.dialog_train_filter_btn_submit)
	private void submitClk(View v) {
		// Writes each flag from its checkbox into the same filter object, then reports it and
		// closes the dialog.
		trainFilter.setChk_type_gc(dialog_train_filter_chk_type_gc.isChecked());
		trainFilter.setChk_type_z(dialog_train_filter_chk_type_z.isChecked());
		trainFilter.setChk_type_k(dialog_train_filter_chk_type_k.isChecked());
		trainFilter.setChk_type_d(dialog_train_filter_chk_type_d.isChecked());
		trainFilter.setChk_type_t(dialog_train_filter_chk_type_t.isChecked());
		trainFilter.setChk_type_else(dialog_train_filter_chk_type_else.isChecked());

		trainFilter.setChk_time_0006(dialog_train_filter_chk_time_0006.isChecked());
		trainFilter.setChk_time_0612(dialog_train_filter_chk_time_0612.isChecked());
		trainFilter.setChk_time_1218(dialog_train_filter_chk_time_1218.isChecked());
		trainFilter.setChk_time_1824(dialog_train_filter_chk_time_1824.isChecked());

		trainFilter.setChk_originate_yes(dialog_train_filter_chk_originate_yes.isChecked());
		trainFilter.setChk_originate_no(dialog_train_filter_chk_originate_no.isChecked());

		callback.onCallBack(trainFilter);
		dismiss();
	}

	@Override
	protected int getLayout() {
		return R.layout.dialog_train_filter;
	}
}
