/*
 * Shows international flight details in a PopupWindow holding a RecyclerView of InterAirCabin
 * entries. Either constructor inflates the popup and binds its views, then fills the list: the
 * single-record form splits one record into a go entry and a back entry, and the list form uses
 * the given entries as they are. A caller then opens it with show or show1. Each dismissal,
 * whether from the close icon, an outside touch or otherwise, reports false to the registered
 * DialogShow listener, and each show reports true.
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
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.WindowUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.BInterAirCabinAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际航线日历
 */
public class DialogInterAirCalander {
    private PopupWindow popupWindow;
    private View view;
    /**
     * Optional listener told true when the popup opens and false when it closes; set it before
     * showing for the open notice to reach it.
     */
    private DialogOrderDetails.DialogShow dialogShow;
    private Activity activity;

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    @BindView(R.id.rv_air)
    RecyclerView rvAir;

    public DialogInterAirCalander(Activity activity, InterAirCabin info) {
        this.activity = activity;
        // initView must run first: it creates the view that ButterKnife binds rvAir and the close
        // click to.
        this.initView();
        ButterKnife.bind(this, view);
        // With a null record the popup is still built, but the list gets no adapter and shows no
        // rows.
        if (info == null) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }

        boolean isCFlightSort = false;
        int airBussNiessType = AirBussinessTypeEnum.ONE.getCode();
        List<InterAirCabin> goCabins = new ArrayList<>();
        if (info != null) {
            // A record counts as round trip (DOUBLE) only when both the go and back flight lists
            // are non-empty; otherwise each entry is ONE.
            if (ListUtil.isNotEmpty(info.getGoFlightInfos()) && ListUtil.isNotEmpty(info.getBackFlightInfos())) {
                airBussNiessType = AirBussinessTypeEnum.DOUBLE.getCode();
            }
            List<CFlight> goFlightPolicys = info.getGoFlightInfos();
            if (ListUtil.isNotEmpty(goFlightPolicys)) {
                InterAirCabin goCabin = new InterAirCabin();
                goCabin.setGoFlightInfos(goFlightPolicys);
                goCabins.add(goCabin);
                // Transfer mode turns on when either direction has more than one flight segment.
                // Example: two go flights and one back flight give two entries, curIndex 1 and 2,
                // both DOUBLE, with transfer on.
                isCFlightSort = goFlightPolicys.size() > 1;
                goCabin.setCurIndex(1);
                if (airBussNiessType == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    goCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                } else {
                    goCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                }
                goCabin.setCabin(info.getCabin());
            }
            List<CFlight> backFlightInfos = info.getBackFlightInfos();
            if (ListUtil.isNotEmpty(backFlightInfos)) {
                InterAirCabin backCabin = new InterAirCabin();
                backCabin.setBackFlightInfos(backFlightInfos);
                goCabins.add(backCabin);
                if (backFlightInfos.size() > 1) {
                    isCFlightSort = true;
                }
                backCabin.setCurIndex(2);
                if (airBussNiessType == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    backCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                } else {
                    backCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                }
                backCabin.setCabin(info.getCabin());
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        BInterAirCabinAdapter cabinAdapter = new BInterAirCabinAdapter(null, goCabins, 0);
        cabinAdapter.setTranfer(isCFlightSort);
        rvAir.setAdapter(cabinAdapter);
    }

    public DialogInterAirCalander(Activity activity, List<InterAirCabin> infos) {
        this.activity = activity;
        this.initView();
        ButterKnife.bind(this, view);
        if (ListUtil.isEmpty(infos)) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }

        // 判断国际航班是否是联程航班
        boolean isCFlightSort = false;
        // Unlike the single-record constructor, only go flight lists are checked here; the first
        // entry with more than one go flight turns transfer mode on.
        for (InterAirCabin info : infos) {
            if (ListUtil.isNotEmpty(info.getGoFlightInfos()) && info.getGoFlightInfos().size() > 1) {
                isCFlightSort = true;
                break;
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        BInterAirCabinAdapter cabinAdapter = new BInterAirCabinAdapter(null, infos, 0);
        cabinAdapter.setTranfer(isCFlightSort);
        rvAir.setAdapter(cabinAdapter);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_air_details, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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

    @OnClick(R.id.imv_close)
    public void dismiss() {
        // Calling it while hidden does nothing; an actual dismissal triggers the dismiss listener
        // set in initView.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View rootView, View parentView) {
        // rootView must already be measured, or its measured height is 0 and the popup height goes
        // negative. Example: root 1920 px, status bar 72 px and parentView 150 px give 1698 px, so
        // the popup is 1696 px tall.
        int parentHeight = rootView.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - parentView.getHeight();
        popupWindow.setHeight(parentHeight - 2);
        // Placed at offset 0,0 from the top-left of rootView's window.
        popupWindow.showAtLocation(rootView, Gravity.START | Gravity.TOP, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public void show1(View rootView) {
        // These attribute changes apply to the activity's own window, not the popup, and nothing
        // here restores them after dismissal.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        activity.getWindow().getDecorView().setPadding(0,0,0,0);
        activity.getWindow().setAttributes(params);

        // The popup takes the full measured height of rootView and is anchored at the bottom left.
        int parentHeight = rootView.getMeasuredHeight();
        popupWindow.setHeight(parentHeight);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public interface DialogShow{
        void show(boolean isShow);
    }
}
