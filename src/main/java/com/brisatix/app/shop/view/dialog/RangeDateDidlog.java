/*
 * A bottom-anchored dialog with year, month and day wheels lets the user pick a date no earlier
 * than the start time formDate, and passes it to a callback as year-MM-dd. showDateMenu builds
 * each wheel from getYear, getMonth and getDay. These fill yearList, monthList and dayList in step
 * with the label arrays, so a wheel index maps to a number through the matching list. onChanged
 * and the month scroll listener update selYear, selMonth and selDay and rebuild the wheels below
 * them, from year to months to days. The starting selection is applied through the handler at
 * staggered delays. getYear must run before the other two builders because it replaces a zero
 * formDate with the current time.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.view.component.wheel.OnWheelChangedListener;
import com.brisatix.app.lib.view.component.wheel.OnWheelScrollListener;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 带日期数据日历选择日期时间对话框
 */
public class RangeDateDidlog implements OnWheelChangedListener {

    /**
     * Used for the dialog, the layout inflater, the label suffix strings and the wheel adapters.
     */
    private Context ctx;
    private WheelView alert_date_dialog_wv_date;
    private WheelView alert_date_dialog_wv_hour;
    private WheelView alert_date_dialog_wv_mm;
    /**
     * Selected values are plain numbers with a 1-based month, not wheel indexes.
     */
    private int selYear;//选中年
    private int selMonth;//选中月
    private int selDay;//选中日
    /**
     * Only controls whether the day wheel is visible; selDay is still part of the callback text.
     */
    private boolean showDay =true;

    /**
     * Each list holds the numbers behind the labels of one wheel at the same index, and is rebuilt
     * whenever its wheel's adapter is replaced.
     */
    private List<Integer> yearList = new ArrayList<Integer>();
    private List<Integer> monthList =new ArrayList<Integer>();
    private List<Integer> dayList =new ArrayList<Integer>();

    /**
     * Number of years offered after the start year; the year wheel gets addYear + 1 entries.
     */
    private int addYear = 0 ;//向后显示的年数
    /**
     * Earliest selectable moment in milliseconds; a value of 0 or less means the current time.
     */
    private long formDate = 0 ;//起始时间

    public RangeDateDidlog(Context ctx){
        this.ctx = ctx;
    }

    public RangeDateDidlog(Context ctx, int addYear,long formDate){
        this.ctx = ctx;
        this.addYear = addYear;
        this.formDate = formDate;
        Calendar c =  Calendar.getInstance();
        // With no positive start time, the initial selection is today.
        if(formDate > 0) {
            c.setTimeInMillis(formDate);
        }
        selMonth = c.get(Calendar.MONTH )+1;
        selYear = c.get(Calendar.YEAR);
        selDay = c.get(Calendar.DAY_OF_MONTH);

        // Messages carry a wheel index in what and the target wheel in arg1: 1 is year, 2 is
        // month, anything else is day.
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg != null){
                    if(msg.arg1 == 1){
                        alert_date_dialog_wv_date.setCurrentItem(msg.what);
                        alert_date_dialog_wv_date.getViewAdapter().setCurItem(msg.what);
                    }else if(msg.arg1 == 2){
                        alert_date_dialog_wv_hour.setCurrentItem(msg.what);
                        alert_date_dialog_wv_hour.invalidateWheel(false);
                        alert_date_dialog_wv_hour.getViewAdapter().setCurItem(msg.what);
                        // The bounds check keeps a stale index from reading past the rebuilt month
                        // list.
                        if(monthList.size()-1 >= msg.what) {
                            selMonth = monthList.get(msg.what);
                            // Applying the month index also rebuilds the day wheel for the new
                            // selMonth.
                            changeDay(msg.what);
                        }
                    }else{
                        alert_date_dialog_wv_mm.setCurrentItem(msg.what);
                        alert_date_dialog_wv_mm.setSelected(true);
                        alert_date_dialog_wv_mm.invalidateWheel(false);
                    }
                }

            }
        };
    }

    /**
     * Chains to the three-argument constructor for the handler, then recomputes the same starting
     * selection and records showDay.
     */
    public RangeDateDidlog(Context ctx, int addYear,long formDate,boolean showDay){
        this(ctx, addYear, formDate);
        this.ctx = ctx;
        this.addYear = addYear;
        this.formDate = formDate;

        Calendar c =  Calendar.getInstance();
        if(formDate > 0) {
            c.setTimeInMillis(formDate);
        }
        this.showDay = showDay;
        selMonth = c.get(Calendar.MONTH )+1;
        selYear = c.get(Calendar.YEAR);
        selDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setSelYear(int selYear) {
        this.selYear = selYear;
    }

    public void setSelMonth(int selMonth) {
        this.selMonth = selMonth;
    }

    public void setSelDay(int selDay) {
        this.selDay = selDay;
    }

    /**
     * 显示日历
     * @param callback
     */
    public void showDateMenu(final String title,final CommonCallback<String> callback){
        try{
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            final View view = LayoutInflater.from(ctx).inflate(R.layout.alert_date_dialog, null);
            // The window width is read before any content or layout is set, and the view starts
            // shifted right by that amount.
            int screenWidth = mAlertDialog.getWindow().getAttributes().width;
            view.setTranslationX(screenWidth);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            if(Validator.isNotEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }
            // 取消
            view.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.cancel();
                }
            });
            // 确定
            view.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Month and day values of 9 or less get a leading zero, so month 3 and day 7
                    // become "-03-07".
                    callback.onCallBack( selYear + "-"+ (selMonth<=9?"0"+selMonth:selMonth)+ "-"+ (selDay<=9?"0"+selDay:selDay));

                    mAlertDialog.dismiss();
                }
            });

            /** 年*/
            alert_date_dialog_wv_date = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_date);
            String[] yearArr = getYear();

            // Wheel labels are numbers plus a localized suffix, and the selection code below
            // matches on that exact text.
            ArrayWheelAdapter for_date_dialog_wv_adapter = new ArrayWheelAdapter<String>(ctx, yearArr);

            alert_date_dialog_wv_date.setViewAdapter(for_date_dialog_wv_adapter);
            alert_date_dialog_wv_date.addChangingListener(this);

            /**月*/
            alert_date_dialog_wv_hour = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_hour);
            String[] monthArr = getMonth();

            ArrayWheelAdapter for_hour_dialog_wv_adapter = new ArrayWheelAdapter<String>(ctx, monthArr);
            alert_date_dialog_wv_hour.setViewAdapter(for_hour_dialog_wv_adapter);
            alert_date_dialog_wv_hour.addChangingListener(this);
            alert_date_dialog_wv_hour.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }
                @Override
                public void onScrollingFinished(WheelView wheel) {
                    if(wheel == alert_date_dialog_wv_hour){
                        int value = wheel.getCurrentItem();
                        LogMe.e(value);
                        // The month is only taken when the index exists in the current month list.
                        if(monthList.size()-1 >= value) {
                            selMonth = monthList.get(value);
                        }
                        changeDay(value);

                        // After each month scroll, the day selection falls back to the first entry
                        // of the rebuilt day list.
                        selDay = dayList.get(0);
                    }
                }
            });

            /**日 */
            alert_date_dialog_wv_mm = (WheelView) view.findViewById(R.id.alert_date_dialog_wv_mm);
            // Built for the initial selYear and selMonth, so the day search below looks for selDay
            // within that month.
            String[] dayArr =getDay(selYear,selMonth);

            ArrayWheelAdapter for_mm_dialog_wv_adapter = new ArrayWheelAdapter<String>(ctx, dayArr);
            alert_date_dialog_wv_mm.setViewAdapter(for_mm_dialog_wv_adapter);
            alert_date_dialog_wv_mm.addChangingListener(this);

            /*** 赋值*/
            for(int i=0;i < yearArr.length ;i++){
                if(yearArr[i].equals(selYear + ctx.getString(R.string.dialog_date_wheel_view_year) ) ){
                    Message msg =new Message();
                    msg.what =i;
                    msg.arg1 = 1;
                    handler.sendMessageDelayed(msg,500);
                    for(int j=0;j<monthArr.length; j++){
                        if(monthArr[j].equals(selMonth + ctx.getString(R.string.dialog_date_wheel_view_mm))){
                            Message msg2 =new Message();
                            msg2.what =j;
                            msg2.arg1 =2;
                            handler.sendMessageDelayed(msg2,1000);
                            for(int k=0;k<dayArr.length;k++){
                                if(dayArr[k].equals(selDay + ctx.getString(R.string.dialog_date_wheel_view_day))){
                                    Message msg3 =new Message();
                                    msg3.what =k;
                                    msg3.arg1 =3;
                                    handler.sendMessageDelayed(msg3,1500);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }

            if(showDay){
                alert_date_dialog_wv_mm.setVisibility(View.VISIBLE);
            }else{
                alert_date_dialog_wv_mm.setVisibility(View.GONE);
            }

            // 点击外围关闭
            mAlertDialog.setCanceledOnTouchOutside(true);
            // 显示在界面底部
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            // 设置动画
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            // The content view and width are set after show, on the shown window.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            // Width becomes the full screen width in pixels, while the window's current height is
            // kept.
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels,
                    mAlertDialog.getWindow().getAttributes().height);
        }catch (Exception e){
            // Any failure while building the dialog is only logged, and the callback is not
            // called.
            LogMe.e(e.getMessage(),e);
        }
    }

    private Handler handler;

    /*** 获取年*/
    private String [] getYear(){
        // Clears and refills yearList on each call, so opening the dialog again does not stack old
        // years.
        yearList.clear();
        List<String> yearDate =new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        if(formDate > 0) {
            c.setTimeInMillis(formDate);
        }else{
            // Side effect: later calls to getMonth and getDay use this moment as the lower bound.
            formDate = new Date().getTime();
        }
        int year = c.get(Calendar.YEAR);
        if(addYear > 0) {
            // The range is inclusive, so a start year Y with addYear 2 gives Y, Y+1 and Y+2;
            // addYear of 0 or less gives no years.
            for (int i = year; i <= (year + addYear); i++) {
                yearList.add(i);
                yearDate.add(i + ctx.getString(R.string.dialog_date_wheel_view_year));
            }
        }
        return yearDate.toArray(new String[]{});
    }

    /*** 获取月*/
    private String [] getMonth(){
        monthList.clear();
        String[] date = new String[] {};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(formDate);
        int currYear = c.get(Calendar.YEAR);
        int currMonth = c.get(Calendar.MONTH )+1;
        List<String> mouoth = new ArrayList<String>();
        // In the start year, months run from the start month to 12; with a start month of 9 that
        // gives 4 entries. Other years get all 12 months.
        if(currYear == selYear) {
            for(int i = currMonth;i <= 12;i ++){
                monthList.add(i);
                mouoth.add(i+ ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        }else{
            for(int i=1;i <= 12;i ++){
                monthList.add(i);
                mouoth.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        }
        date = mouoth.toArray(new String[]{});
        return date;
    }

    /*** 根据年 ， 月 获得当月的 日 */
    private String[] getDay(int year,int month){
        dayList.clear();
        String [] date = new String[]{};
        List<String> day = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(formDate);
        int currMonth = c.get(Calendar.MONTH);
        // In the start year and month, days run from the start day to the month's end; a start day
        // of 20 in a 30-day month gives days 20 to 30.
        if(c.get(Calendar.YEAR) == year && (currMonth+1) == month){
            int firstDay = c.get(Calendar.DAY_OF_MONTH);
            int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for(int i=firstDay;i<=maxDay;i++){
                dayList.add(i);
                day.add(i+ ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        }else {
            Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the year and month. Otherwise a current day such as 31
            // would roll a 30-day target month into the next month and give the wrong maximum.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);
            int minDay = 1;
            int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = minDay; i <= maxDay; i++) {
                dayList.add(i);
                day.add(i+ ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        }
        date = day.toArray(new String[]{});
        return date;
    }
    /**
     * Handles year and day changes only; month changes reach the selection through the month
     * scroll listener and the handler.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(wheel == alert_date_dialog_wv_date){
            // Guards against an index beyond the current list after an adapter swap.
            if(yearList.size()-1 >= newValue ) {
                selYear = yearList.get(newValue);
                changeYear(newValue);
            }
        }else if(wheel == alert_date_dialog_wv_mm){
            if(dayList.size()-1 >= newValue) {
                selDay = dayList.get(newValue);
            }
        }
    }

    /*** 改变天数 */
    private void changeDay(int value) {
        // Rebuilds the day wheel from selYear and selMonth, so callers must update those fields
        // first.
        String[] dayArr =getDay(selYear,selMonth);
        ArrayWheelAdapter ajadapter = new ArrayWheelAdapter<String>(ctx, dayArr);
        alert_date_dialog_wv_mm.setViewAdapter(ajadapter);
    }

    /*** 改变 年 */
    private void changeYear(int value) {
        // The month wheel goes back to index 0 before its adapter is replaced. The selection then
        // becomes the first month and first day that are allowed. For example, moving to the start
        // year selects the start month and the start day.
        alert_date_dialog_wv_hour.setCurrentItem(0);
        String[] monthArr = getMonth();
        ArrayWheelAdapter ajadapter = new ArrayWheelAdapter<String>(ctx, monthArr);
        alert_date_dialog_wv_hour.setViewAdapter(ajadapter);
        selMonth = monthList.get(0);
        changeDay(value);
        selDay = dayList.get(0);
    }

}
