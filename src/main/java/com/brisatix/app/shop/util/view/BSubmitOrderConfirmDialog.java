/*
 * Shows a full-screen order confirmation dialog. onCreate inflates the layout, binds views with
 * ButterKnife, styles the window and bars through ImmersionBar, and fills a RecyclerView with the
 * BOrderConfirm list. The list, source page and callback must be set with their setters before the
 * first show(), because onCreate reads them then. Tapping submit forwards to CallBackListener. The
 * notice row opens a NoticeDialog, and adapter rows call look() to show flight details from
 * whichever cabin data the constructor received.
 */
package com.brisatix.app.shop.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.BOrderConfirmAdapter;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.common.BOrderConfirm;
import com.brisatix.app.shop.view.dialog.DialogShowAirInfo;

import java.util.List;

/**
 * Implements the adapter's LookAirInfo so rows can ask this dialog to open flight details; ctx is
 * cast to Activity in several places, so the context passed in must be an Activity.
 */
public class BSubmitOrderConfirmDialog extends Dialog implements BOrderConfirmAdapter.LookAirInfo {


    private Context ctx;
    List<BOrderConfirm> bOrderConfirmList;
    /**
     * Set only by the first constructor; look() prefers it over interAirCabinList.
     */
    InterAirCabin airAndCabin;
    /**
     * Set only by the second constructor, which also sets isInter.
     */
    List<InterAirCabin> interAirCabinList;
    private boolean isInter = true;  //默认是国际

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;


    @BindView(R.id.title)
    CommonTitleView titleView;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private CallBackListener callBackListener;
    /**
     * Created on the first tap of the notice row and reused on later taps.
     */
    NoticeDialog noticeDialog;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    /**
     * Handed to the adapter as its source page; stays null if setSoucePage is never called.
     */
    String soucePage;

    public BSubmitOrderConfirmDialog(@NonNull Context context, InterAirCabin airAndCabin) {
        super(context);
        this.ctx = context;
        this.airAndCabin = airAndCabin;
    }

    public BSubmitOrderConfirmDialog(@NonNull Context context, List<InterAirCabin> interAirCabinList, boolean isInter) {
        super(context);
        this.ctx = context;
        this.interAirCabinList = interAirCabinList;
        this.isInter = isInter;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Must be called before the dialog is first shown; onCreate hands this list to the adapter
     * once, and a later call only changes this field.
     */
    public void setbOrderConfirmList(List<BOrderConfirm> bOrderConfirmList) {
        this.bOrderConfirmList = bOrderConfirmList;
    }

    public void setSoucePage(String soucePage) {
        this.soucePage = soucePage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_b_submit_order_confirm, null);
        setContentView(v);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ButterKnife.bind(this,v);
        // A white background plus MATCH_PARENT on both sides makes the dialog cover the whole
        // screen instead of floating as a card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Bar state is tied to both the activity and this dialog; the matching destroy call is in
        // dismiss().
        ImmersionBar.with((Activity) ctx, this).
                statusBarColor(R.color.white).
                fitsSystemWindows(true).
                statusBarDarkFont(true).
                navigationBarColor(R.color.black).
                keyboardEnable(true).
                init();
        titleView.setOnLeftClickListener(new CommonTitleView.OnLeftClickListener() {
            @Override
            public void onLeftClickListener() {
                dismiss();
            }
        });

        rvContent.setLayoutManager(new LinearLayoutManager(ctx));
        BOrderConfirmAdapter adapter = new BOrderConfirmAdapter(ctx, this.bOrderConfirmList, 0);
        adapter.setSourcePage(soucePage);
        adapter.setInter(isInter);
        rvContent.setAdapter(adapter);
        // Lets each adapter row call look() on this dialog.
        adapter.setLookAirInfo(this);

    }



    @OnClick({R.id.notice_layout, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_order:
                if (callBackListener != null) {
                    callBackListener.onClick();
                }
                break;
            case R.id.notice_layout:
                // The isShowing check stops repeated taps from showing the same notice twice.
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(ctx);
                }
                if (!noticeDialog.isShowing()) {
                    noticeDialog.show();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the bars are reset once the window is gone; the title's
        // back arrow also ends here.
        ImmersionBar.destroy((Activity) ctx, this);
    }

    @Override
    public void look() {
        // Single-cabin data wins over the list; if neither holds data, nothing is shown.
        if (airAndCabin != null) {
            new DialogShowAirInfo((Activity) ctx, airAndCabin).show1(rlRoot);
        } else if (ListUtil.isNotEmpty(interAirCabinList)) {
            new DialogShowAirInfo((Activity) ctx, interAirCabinList).show1(rlRoot);
        }
    }


    public interface CallBackListener {
        void onClick();
    }
}
