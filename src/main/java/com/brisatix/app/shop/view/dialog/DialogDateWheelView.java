/*
 * Shows a bottom-anchored year/month/day wheel picker whose lists begin at startDate, and returns
 * the chosen date as epoch milliseconds through a CommonCallback. The year wheel runs from
 * startDate's year to endDate's year; endDate limits only which years appear. In startDate's year
 * and month, the month and day lists start at startDate's month and day. An optional preselected
 * time, raised to startDate if it is earlier, sets the initial wheel positions. Changing the year
 * rebuilds the months and days, changing the month rebuilds the days, and OK turns the three
 * labels back into a date.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.view.component.wheel.OnWheelChangedListener;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogDateWheelView {

	/**
	 * 日期选择
	 * 
	 * @param ctx
	 * @param startDate
	 * @param endDate
	 * @param simpleStrTime
	 * @param callback
	 */
	public static void showDialog(final Context ctx, Date startDate, Date endDate, Long simpleStrTime, final CommonCallback<Long> callback) {

		try {
			int width;
			final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);

			View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_date_wheelview, null);

			view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

			TextView dialog_wv_cancel = (TextView) view.findViewById(R.id.dialog_wheelview_header_cancel);
			dialog_wv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
				}
			});
			// simpleStrTime is in epoch milliseconds. A null value means no preselection, and a
			// value before startDate is replaced by a clone of startCal.
			Calendar simpleCal = null;
			if (simpleStrTime != null) {
				simpleCal = Calendar.getInstance();
				simpleCal.setTime(new Date(simpleStrTime));
			}
			final Calendar startCal = Calendar.getInstance();
			// A null startDate or endDate makes Calendar.setTime throw, which the outer catch
			// logs.
			startCal.setTime(startDate);
			if (simpleCal != null && simpleCal.before(startCal)) {
				simpleCal = (Calendar) startCal.clone();
			}
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(endDate);
			// 获取年
			List<String> years = new ArrayList<String>();
			int currentItemIndex = 0;
			// Adds one entry per year, inclusive of both ends. A start in 2023 and an end in 2025
			// give 2023, 2024 and 2025, and a preselected 2024 sets index 1. A preselected year
			// beyond the range leaves the index at 0.
			for (int i = 0; i <= endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR); i++) {
				int year = startCal.get(Calendar.YEAR) + i;
				years.add(year + ctx.getString(R.string.dialog_date_wheel_view_year));
				if (simpleCal != null) {
					if (year == simpleCal.get(Calendar.YEAR)) {
						currentItemIndex = i;
					}
				}
			}
			final WheelView dialog_date_wv_year = (WheelView) view.findViewById(R.id.dialog_date_wv_year);

			final WheelView dialog_date_wv_mm = (WheelView) view.findViewById(R.id.dialog_date_wv_mm);

			final WheelView dialog_date_wv_dd = (WheelView) view.findViewById(R.id.dialog_date_wv_dd);

			dialog_date_wv_year.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, years.toArray(), currentItemIndex));
			dialog_date_wv_year.setCurrentItem(currentItemIndex);
			dialog_date_wv_year.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Resetting the month wheel to its first entry keeps it in step with the day
					// list built below, which is based on the first month of the new list.
					dialog_date_wv_mm.setCurrentItem(0);
					// 获取月
					int year = Integer.parseInt(((ArrayWheelAdapter<?>)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem()).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year), ""));
					Calendar curCal = Calendar.getInstance();
					// In startDate's year, the lists start from startDate's month and day. Any
					// other year starts at January 1, which gives all 12 months and January's
					// days. startCal is shared rather than copied here, so it must not be
					// modified.
					if (year == startCal.get(Calendar.YEAR)) {
						curCal = startCal;
					} else {
						curCal.setTime(DateUtil.str2Date(year + "-01-01", "yyyy-MM-dd"));
					}
					List<String> months = new ArrayList<String>();
					for (int i = (curCal.get(Calendar.MONTH) + 1); i <= 12; i++) {
						months.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
					}
					dialog_date_wv_mm.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, months.toArray()));
					// 获取天
					int lastday = curCal.getActualMaximum(Calendar.DAY_OF_MONTH);
					List<String> days = new ArrayList<String>();
					for (int i = curCal.get(Calendar.DAY_OF_MONTH); i <= lastday; i++) {
						days.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
					}
					dialog_date_wv_dd.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, days.toArray(), 0));
					dialog_date_wv_dd.setCurrentItem(0);
				}
			});
			// 获取月
			List<String> months = new ArrayList<String>();
			int monthItemIndex = 0;
			// 选中日期与开始日期不同年时显示全部月份
			if (simpleCal != null && simpleCal.get(Calendar.YEAR) != startCal.get(Calendar.YEAR)) {
				for (int i = 1; i <= 12; i++) {
					months.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
					if (simpleCal != null) {
						if (Integer.valueOf(simpleCal.get(Calendar.MONTH) + 1) == i) {
							monthItemIndex = i - 1;
						}
					}
				}
			} else {
				for (int i = (startCal.get(Calendar.MONTH) + 1); i <= 12; i++) {
					months.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
					if (simpleCal != null) {
						if (Integer.valueOf(simpleCal.get(Calendar.MONTH) + 1) == i) {
							// The index is the position within the trimmed list. With a start
							// month of March and a preselected May, the list is 3 to 12 and May is
							// at index 2.
							monthItemIndex = months.size() - 1;
						}
					}
				}
			}
			// Without a preselection, the adapter gets no selected index and the wheel's position
			// is not set.
			if (simpleCal != null) {
				dialog_date_wv_mm.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, months.toArray(), monthItemIndex));
				dialog_date_wv_mm.setCurrentItem(monthItemIndex);
			} else {
				dialog_date_wv_mm.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, months.toArray()));
			}
			dialog_date_wv_mm.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// The day wheel returns to its first entry because its list is being replaced
					// for the new month.
					dialog_date_wv_dd.setCurrentItem(0);
					// 当前选中年月
					String year = ((ArrayWheelAdapter<?>)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem()).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year), "");
					// The month label is read at newValue, the index carried by the change event.
					// It is joined unpadded, as in 2024-5-01, before being parsed with the
					// yyyy-MM-dd pattern.
					String month = ((ArrayWheelAdapter<?>)dialog_date_wv_mm.getViewAdapter()).getItemText(newValue).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_mm), "");
					String curDateStr = year + "-" + month + "-01";
					Calendar curCal = Calendar.getInstance();
					curCal.setTime(DateUtil.str2Date(curDateStr, "yyyy-MM-dd"));
					// When DateUtil.daysBetween returns a positive value for the first of the
					// chosen month and startCal, the day list starts at startDate's day instead of
					// the 1st.
					if (DateUtil.daysBetween(curCal.getTime(), startCal.getTime()) > 0) {
						curCal = startCal;
					}
					// 获取天
					int lastday = curCal.getActualMaximum(Calendar.DAY_OF_MONTH);
					List<String> days = new ArrayList<String>();
					for (int i = curCal.get(Calendar.DAY_OF_MONTH); i <= lastday; i++) {
						days.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
					}
					dialog_date_wv_dd.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, days.toArray()));
				}
			});
			// 获取天
			int lastday = 0;
			// The month length comes from the preselected month if there is one, otherwise from
			// startDate's month. Either way it matches the month the month wheel initially shows.
			if (simpleCal == null) {
				lastday = startCal.getActualMaximum(Calendar.DAY_OF_MONTH);
			} else {
				lastday = simpleCal.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			List<String> days = new ArrayList<String>();
			int dayItemIndex = 0;
			// A preselected date outside startDate's month lists every day from 1 and selects the
			// date minus one, so the 15th is at index 14. Within startDate's month, the list
			// starts at startDate's day, so a start on the 10th with the 15th preselected gives
			// index 5.
			if (simpleCal != null && (simpleCal.get(Calendar.YEAR) != startCal.get(Calendar.YEAR) || simpleCal.get(Calendar.MONTH) != startCal.get(Calendar.MONTH))) {
				for (int i = 1; i <= lastday; i++) {
					days.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
				}
				dayItemIndex = simpleCal.get(Calendar.DATE) - 1;

			} else {
				for (int i = startCal.get(Calendar.DAY_OF_MONTH); i <= lastday; i++) {
					days.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
					if (simpleCal != null) {
						if (simpleCal.get(Calendar.DATE) == i) {
							dayItemIndex = days.size() - 1;
						}
					}
				}
			}
			if (simpleCal != null) {
				dialog_date_wv_dd.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, days.toArray(), dayItemIndex));
				dialog_date_wv_dd.setCurrentItem(dayItemIndex);
			} else {
				dialog_date_wv_dd.setViewAdapter(new ArrayWheelAdapter<Object>(ctx, days.toArray()));
			}

			// 生成日期：yyyy-MM-dd
			TextView dialog_wv_ok = (TextView) view.findViewById(R.id.dialog_wheelview_header_ok);
			dialog_wv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilds the date from the three labels with their suffixes removed, for
					// example 2024-5-15. It parses this with DateUtil.getDate and the yyyy-MM-dd
					// pattern, passes the epoch milliseconds to the callback, and then dismisses
					// the dialog.
					StringBuilder sbuilder = new StringBuilder();
					// 年
					sbuilder.append(((ArrayWheelAdapter<?>)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem()).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year), ""));
					sbuilder.append("-");
					// 月
					sbuilder.append(((ArrayWheelAdapter<?>)dialog_date_wv_mm.getViewAdapter()).getItemText(dialog_date_wv_mm.getCurrentItem()).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_mm), ""));
					sbuilder.append("-");
					sbuilder.append(((ArrayWheelAdapter<?>)dialog_date_wv_dd.getViewAdapter()).getItemText(dialog_date_wv_dd.getCurrentItem()).toString().replace(ctx.getString(R.string.dialog_date_wheel_view_day), ""));
					callback.onCallBack(DateUtil.getDate(sbuilder.toString(), "yyyy-MM-dd").getTime());
					mAlertDialog.dismiss();
				}
			});
			mAlertDialog.setCancelable(true);
			mAlertDialog.setCanceledOnTouchOutside(true);
			android.view.WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
			// As in the other dialogs, the content view and the full-screen width are applied only
			// after show().
			mAlertDialog.show();
			mAlertDialog.getWindow().setContentView(view);

			width = ctx.getResources().getDisplayMetrics().widthPixels;
			mAlertDialog.getWindow().setLayout(width, mAlertDialog.getWindow().getAttributes().height);

		} catch (Exception e) {
			LogMe.e(e.getMessage(), e);
		}

	}
}
