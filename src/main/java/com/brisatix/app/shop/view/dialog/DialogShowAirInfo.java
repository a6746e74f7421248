/*
 * Shows flight details in a popup window over a RecyclerView of InterAirCabin rows. One
 * constructor splits a single cabin into an outbound row and a return row; the other takes rows
 * that are already prepared. Each constructor flags "transit" when a row has more than one flight
 * and sizes the container from the row count and that flag. show and show1 set the popup height
 * from an anchor view before displaying it. The optional dialogShow callback receives true when
 * the popup is shown and false when it is dismissed.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.WindowUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.BInterAirCabinAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;

import java.util.ArrayList;
import java.util.List;

public class DialogShowAirInfo {
    @BindView(R.id.rv_air)
    RecyclerView rvAir;
    @BindView(R.id.lin_air)
    LinearLayout linAir;

    private Activity activity;
    private View view;
    private PopupWindow popupWindow;
    /**
     * Optional listener, typed by the interface in DialogOrderDetails. It is told about popup
     * visibility from show, show1 and the dismiss listener.
     */
    private DialogOrderDetails.DialogShow dialogShow;

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    /**
     * 航班详情显示
     */
    public DialogShowAirInfo(Activity activity, InterAirCabin info) {
        this.activity = activity;
        // initView must run before bind, because it inflates the view that ButterKnife binds into.
        initView();
        ButterKnife.bind(this, view);
        //设置不同显示样式
        if (info == null) {
            // With null info the popup is still created, but the list gets no adapter.
            LogMe.e("DialogShowAirInfo航班信息是空的");
            return;
        }
        // Starts as one-way and switches to DOUBLE only when both outbound and return flights are
        // present.
        int index = AirBussinessTypeEnum.ONE.getCode();
        List<InterAirCabin> list = new ArrayList<>();
        boolean isTransit = false;//是否有中转
        if (info != null) {
            //判断航程
            if (ListUtil.isNotEmpty(info.getGoFlightInfos()) && ListUtil.isNotEmpty(info.getBackFlightInfos())) {
                index = AirBussinessTypeEnum.DOUBLE.getCode();
            }
            //去程信息
            List<CFlight> go = info.getGoFlightInfos();
            if (ListUtil.isNotEmpty(go)) {
                InterAirCabin in;
                in = new InterAirCabin();
                in.setGoFlightInfos(go);
                list.add(in);
                // More than one flight leg in a direction means a connection, which enlarges the
                // container and is passed to the adapter.
                if (go.size() > 1) {
                    isTransit = true;
                }
                // curIndex 1 marks the outbound row and 2 the return row. Each row carries only
                // its own direction's flights plus the shared cabin.
                in.setCurIndex(1);
                if (index == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    in.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                } else {
                    in.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                }
                in.setCabin(info.getCabin());
            }
            //返回信息
            List<CFlight> back = info.getBackFlightInfos();
            if (ListUtil.isNotEmpty(back)) {
                InterAirCabin in = new InterAirCabin();
                in.setBackFlightInfos(back);
                list.add(in);

                if (back.size() > 1) {
                    isTransit = true;
                }
                in.setCurIndex(2);
                if (index == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    in.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                } else {
                    in.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                }
                in.setCabin(info.getCabin());
            }
        }
        // Container heights in dp for one row are 350 with transit and 218 without. For any other
        // count, including zero, they are 420 and 390. Example: one outbound row with two legs
        // gives 350dp.
        if (ListUtil.isNotEmpty(list) && list.size() == 1) {
            if (isTransit) {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 350)));
            } else {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 218)));
            }
        } else {
            if (isTransit) {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 420)));
            } else {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 390)));
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the rows built above and the transit flag that switches its connection
        // layout.
        BInterAirCabinAdapter adapter = new BInterAirCabinAdapter(null, list, 0);
        adapter.setTranfer(isTransit);
        rvAir.setAdapter(adapter);
    }

    /**
     * 航班详情显示
     */
    public DialogShowAirInfo(Activity activity, List<InterAirCabin> list) {
        this.activity = activity;
        initView();
        ButterKnife.bind(this, view);
        if (ListUtil.isEmpty(list)) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }
        boolean isTransit = false;//是否有中转
        // Only outbound lists are checked here. The first row with more than one outbound leg sets
        // transit and stops the scan.
        for (InterAirCabin interAirCabin : list) {
            //显示中转信息
            if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos()) && interAirCabin.getGoFlightInfos().size() > 1) {
                isTransit = true;
                break;
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        // One row gets 350dp with transit or 213dp without, and several rows always get 420dp.
        if (ListUtil.isNotEmpty(list) && list.size() == 1) {
            if (isTransit) {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 350)));
            } else {
                linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 213)));
            }
        } else {
            linAir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 420)));
        }
        BInterAirCabinAdapter adapter = new BInterAirCabinAdapter(null, list, 0);
        adapter.setTranfer(isTransit);
        rvAir.setAdapter(adapter);
    }


    /**
     * The popup fills the width and has a drawable background. With outside touches and focus
     * enabled, tapping outside or pressing back dismisses it, and that also notifies dialogShow.
     */
    private void initView() {
        view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_air_details, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽

        //设置背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void dismiss() {
        // Guarded so that calling it on a hidden or never-shown popup does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View v, View mark) {
        int statusBarH = WindowUtil.getStatusBarHeight(activity);
        int screenH = v.getMeasuredHeight();
        // The height leaves room for the status bar, the mark view and 2px. Example: a 1920px
        // anchor, a 72px bar and a 150px mark give 1920-72-150-2 = 1696px, placed at the top-left.
        int height = screenH - statusBarH - mark.getHeight() - 2;
        popupWindow.setHeight(height); // 设置高
        popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public void show1(View v) {
        // Changes the host activity's own window attributes and removes decor padding before
        // showing the popup. The popup takes the anchor's measured height and is placed at the
        // bottom-left.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        LogMe.e("" + rvAir.getHeight() + "--------" + rvAir.getMeasuredHeight());
        activity.getWindow().getDecorView().setPadding(0, 0, 0, 0);//去除默认的间隙
        activity.getWindow().setAttributes(params);
        int height = v.getMeasuredHeight();
        popupWindow.setHeight(height); // 设置高
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
        LogMe.e("" + rvAir.getHeight() + "--------" + rvAir.getMeasuredHeight());
    }

    /**
     * Callback with a visibility flag. The dialogShow field above uses the DialogOrderDetails
     * type, not this one.
     */
    public interface DialogShow {
        void show(boolean isShow);
    }
}
