/*
 * Builds the company user's home screen. It holds a banner carousel, a scrolling notice strip, and
 * booking tiles for flights, hotels, trains and cars. It also has entries for approvals, business
 * and expense orders, order-status counters, and a swipeable trip list for some users. xUtils
 * injects the views and routes taps to the @Event methods. initView wires the carousel, notices
 * and secretary dialog once, while onResume re-runs permission styling, order counts and the trip
 * fetch each time the screen returns. Permission checks read the CUserBaseInfo taken from the host
 * in initView, and a tapped tile's Permission value flows through goPage into a direct launch, the
 * business-form picker or the secretary dialog, which reads it back from selectType.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.sunfusheng.marqueeview.MarqueeView;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.ContextUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.CMainTripAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.Calcprice;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.company.CJourneysCount;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.ZqlNewTrip;
import com.brisatix.app.shop.entity.user.BannerBean;
import com.brisatix.app.shop.entity.user.CNewNotice;
import com.brisatix.app.shop.entity.user.CNotice;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.entity.user.NoticeRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.impl.CommonServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.SPUtils;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.ImagePayTool;
import com.brisatix.app.shop.view.H5Activity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.CApprovalLeaderList;
import com.brisatix.app.shop.view.CommonMemberOpinionActivity;
import com.brisatix.app.shop.view.company.VipServiceActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.bussinessorder.BussinessOrderActivity;
import com.brisatix.app.shop.view.company.bussinessorder.SelBussinessOrderActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.expense.ExpenseOrderListActivity;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.company.user.CNoticeActivity;
import com.brisatix.app.shop.view.company.user.CNoticeDetailsActivity;
import com.brisatix.app.shop.view.company.user.MyPolicyActivity;
import com.brisatix.app.shop.view.component.CommonLoopViewPager;
import com.brisatix.app.shop.view.dialog.DialogSecretarySelect;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;
import me.leolin.shortcutbadger.ShortcutBadger;
import me.relex.circleindicator.CircleIndicator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen fragment whose layout comes from the ContentView annotation; it implements CustomAdapt so
 * AndroidAutoSize takes its design size from getSizeInDp and isBaseOnWidth below.
 */
@ContentView(R.layout.fragment_c_main_new)
public class CMainNewFragment extends TbiBaseFragment implements CustomAdapt {


    /*航空*/
    @ViewInject(R.id.c_main_new_rl_flights)
    private RelativeLayout c_main_new_rl_flights;

    /*酒店*/
    @ViewInject(R.id.c_main_new_rl_hotel)
    private RelativeLayout c_main_new_rl_hotel;

    /*机票*/
    @ViewInject(R.id.c_main_new_tvimg_flights)
    private TextView c_main_new_tvimg_flights;
    /**
     * Flight tile title and subtitle; resetStatus gives them the disabled text colours and
     * setListData turns them white when the user has flight permission.
     */
    @ViewInject(R.id.c_main_new_tv_flights)
    private TextView c_main_new_tv_flights;
    @ViewInject(R.id.c_main_new_tv_flights_eg)
    private TextView c_main_new_tv_flights_eg;


    /*酒店*/
    @ViewInject(R.id.c_main_new_tvimg_hotel)
    private TextView c_main_new_tvimg_hotel;

    /**
     * Hotel tile title and subtitle, styled the same way as the flight texts by resetStatus and
     * setListData.
     */
    @ViewInject(R.id.c_main_new_tv_hotel)
    private TextView c_main_new_tv_hotel;
    @ViewInject(R.id.c_main_new_tv_hotel_eg)
    private TextView c_main_new_tv_hotel_eg;

    /*火车*/
    @ViewInject(R.id.c_main_new_rl_train)
    private RelativeLayout c_main_new_rl_train;

    @ViewInject(R.id.c_main_new_tvimg_train)
    private TextView c_main_new_tvimg_train;
    /**
     * Second train icon text, enabled and disabled together with c_main_new_tvimg_train.
     */
    @ViewInject(R.id.c_main_new_tvimg_train_new)
    private TextView c_main_new_tvimg_train_new;

    /**
     * Train tile background, switched between menu_train_bg_gray and menu_train_bg according to
     * train permission.
     */
    @ViewInject(R.id.img_c_main_new_rl_train)
    private ImageView img_c_main_new_rl_train;

    @ViewInject(R.id.c_main_new_tv_train)
    private TextView c_main_new_tv_train;
    @ViewInject(R.id.c_main_new_tv_train_eg)
    private TextView c_main_new_tv_train_eg;

    /*租车*/
    @ViewInject(R.id.c_main_new_rl_car)
    private RelativeLayout c_main_new_rl_car;

    /**
     * Car tile icon text, disabled by resetStatus and enabled again only with car permission.
     */
    @ViewInject(R.id.c_main_new_tvimg_car)
    private TextView c_main_new_tvimg_car;

    @ViewInject(R.id.c_main_new_tv_car)
    private TextView c_main_new_tv_car;
    @ViewInject(R.id.c_main_new_tv_car_eg)
    private TextView c_main_new_tv_car_eg;


    /*快速审批*/
    @ViewInject(R.id.c_main_new_rl_quick_approval)
    private RelativeLayout c_main_new_rl_quick_approval;

    /*快速审批*/
    @ViewInject(R.id.c_main_new_tvimg_quick_approval)
    private ImageView c_main_new_tvimg_quick_approval;

    /**
     * Pending-approval badge on the quick-approval tile; initOrder shows it with the approving
     * count when that count is above zero and makes it INVISIBLE at zero.
     */
    @ViewInject(R.id.c_main_new_tv_approval_num)
    private TextView c_main_new_tv_approval_num;


    @ViewInject(R.id.c_main_new_ll_bulid)
    private LinearLayout c_main_new_ll_bulid;

    /**
     * Banner pager; setImagePay gives it its adapter and page listener, and onActivate replays its
     * idle scroll state.
     */
    @ViewInject(R.id.c_new_main_banner_cv)
    private CommonLoopViewPager c_new_main_banner_cv;
    /**
     * Dot indicator for the banner, hidden until setImagePay receives more than one image.
     */
    @ViewInject(R.id.c_new_main_banner_ci)
    private CircleIndicator c_new_main_banner_ci;
    /**
     * Count of planning orders, filled by initOrder; its row opens the order list with
     * selectKeyWord 1.
     */
    @ViewInject(R.id.c_main_new_tv_status_planning_num)
    private TextView c_main_new_tv_status_planning_num;
    //等待审批
    @ViewInject(R.id.c_main_new_tv_status_approval_num)
    private TextView c_main_new_tv_status_approval_num;
    //等待出票
    @ViewInject(R.id.c_main_new_tv_status_confirm_num)
    private TextView c_main_new_tv_status_confirm_num;
    /**
     * Count of ticketed orders, filled by initOrder from getTicketed; its row opens the order list
     * with selectKeyWord 4.
     */
    @ViewInject(R.id.c_main_new_tv_status_confirmed_num)
    private TextView c_main_new_tv_status_confirmed_num;


    /**
     * Booking type stored by goPage just before the secretary dialog is shown, so the dialog
     * callback knows which page to open; it keeps the last chosen type afterwards.
     */
    private Permission selectType;

    private ImagePayTool imagePayTool;
    /**
     * Banner adapter, null until the first non-empty image list arrives; setImagePay uses that
     * null check to build the carousel only once.
     */
    private ImagePayTool.ImagePagerAdapter adapter;
    private ImagePayTool.OnPageChangeListener onPageChangeListener;

    /**
     * Profile taken from the host activity in initView; the permission checks, the trip section
     * and the logo all read this one reference, and when it is null every permission check fails.
     */
    private CUserBaseInfo userBaseInfo;

    /**
     * Menu area highlighted by the first newbie-guide page in onResume.
     */
    @ViewInject(R.id.lin_main_page_menu)
    private LinearLayout linMenu;
    /**
     * Order status area and phone icon, highlighted by the second and fourth guide pages.
     */
    @ViewInject(R.id.lin_order)
    LinearLayout linOrder;
    @ViewInject(R.id.c_main_new_img_tel)
    ImageView ivTel;


    /**
     * Trip list currently shown; initTrip compares its string form with each new result to skip
     * rebuilding when nothing changed.
     */
    private List<CTravel.PersonalJourneyListResponse> journeyInfos;
    @ViewInject(R.id.rv_trip)
    RecyclerView rvTrip;
    /**
     * Whole trip block; initView hides it for users without isVarFlight, and initTrip hides it
     * when there are no journeys.
     */
    @ViewInject(R.id.lin_trip)
    LinearLayout linTrip;

    /**
     * Business-order entry icons; setListData swaps in the grey versions when the user lacks
     * BUSSINESSORDER permission.
     */
    @ViewInject(R.id.iv_bussiness_order)
    ImageView ivBussinessOrder;
    @ViewInject(R.id.iv_bussiness_order_title)
    ImageView ivBussinessOrderTitle;
    @ViewInject(R.id.lin_bussiness_order)
    LinearLayout linBussinessOrder;

    /**
     * Company logo, made visible by setLogo only when a non-empty logo value exists; nothing here
     * hides it again.
     */
    @ViewInject(R.id.c_main_new_img_toyota)
    private ImageView c_main_new_img_toyota;
    
    @ViewInject(R.id.c_main_new_img_vip)
    private ImageView c_main_new_img_vip;
    @ViewInject(R.id.c_main_new_ll_vip)
    private LinearLayout c_main_new_ll_vip;

    /**
     * Expense-order entry, greyed by setListData without EXPENSE permission; expenseOrder checks
     * the same permission on tap.
     */
    @ViewInject(R.id.lin_expense_order)
    LinearLayout lin_expense_order;
    @ViewInject(R.id.iv_expense_order_title)
    ImageView iv_expense_order_title;
    @ViewInject(R.id.iv_expense_order)
    ImageView iv_expense_order;
    /**
     * Login configuration from the host; goPage launches the plain booking page or the secretary
     * dialog only when this is non-null.
     */
    private LoginConfig loginConfig;

    /**
     * Row of small indicator bars for the trip list, one per journey, rebuilt by initTrip and
     * recoloured by the scroll listener.
     */
    @ViewInject(R.id.lin_index)
    LinearLayout linIndex;

    @ViewInject(R.id.c_main_new_tvimg_bulid)
    private TextView c_main_new_tvimg_bulid;

    /**
     * Tile backgrounds for car, flights and hotel; each has a _gray image set by resetStatus and a
     * coloured one set by setListData.
     */
    @ViewInject(R.id.img_c_main_new_rl_car)
    private ImageView img_c_main_new_rl_car;
    @ViewInject(R.id.img_c_main_new_rl_flights)
    private ImageView img_c_main_new_rl_flights;
    @ViewInject(R.id.img_c_main_new_rl_hotel)
    private ImageView img_c_main_new_rl_hotel;
    /**
     * Secretary choice dialog created once in setBottomSheetDlg; goPage shows it, so
     * setBottomSheetDlg must have run before any tile tap.
     */
    private DialogSecretarySelect mDialogSecretarySelect;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        initImagePay();

        setNoticeData();
        setBottomSheetDlg();
        requireBanner();
        TbiAppActivity tbiAppActivity=getTbiAppActivity();
        // Clears the stored DisPolicyReason value on each view creation; goPage clears it again
        // before opening flight search.
        SPUtils.putString(getContext(),"DisPolicyReason","");
        // This is the company home: the orders tab opens on 企业, as MainFragment saved it.
        PrefManager.saveInt(getContext(), "mainUserType", UserType.COM.getIndex());
        // Both values are read once here; onResume's permission and trip checks use these
        // references without asking the host again.
        loginConfig=tbiAppActivity.getTbiLoginConfig();
        userBaseInfo = tbiAppActivity.getUserBaseInfo();
        // Only users with isVarFlight get the horizontal trip carousel; for everyone else the
        // block is hidden and onResume skips initTrip.
        if (userBaseInfo!=null&&userBaseInfo.isVarFlight()){
            LinearLayoutManager manager = new LinearLayoutManager(ctx);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTrip.setLayoutManager(manager);
            // PagerSnapHelper makes each fling settle on one trip card, so the first visible
            // position at rest is the card on screen.
            final PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvTrip);
            rvTrip.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Recolours only when scrolling stops. Example: after snapping to the third
                    // card, position is 2, so bar 2 turns zql_light_blue and every other bar turns
                    // view_divider.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = manager.findFirstVisibleItemPosition();
                        int count = linIndex.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = linIndex.getChildAt(i);
                            if (i == position)
                                child.setBackgroundResource(R.color.zql_light_blue);
                            else
                                child.setBackgroundResource(R.color.view_divider);
                        }
                    }
                }
            });

        }else {
            linTrip.setVisibility(View.GONE);
        }
    }

    private void initTrip() {
        // Runs from onResume for isVarFlight users, so the trip list reloads each time the screen
        // returns.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).getNewMainPageTravels(), new IApiReturn<ZqlNewTrip>() {
            @Override
            public void run(ApiResult<ZqlNewTrip> result) {
                if (result.getContent()!=null){
                    // Returns early when the new list prints the same as the current one, so the
                    // check depends on the entries' own toString output. When the current list is
                    // null or empty, the comparison is skipped and the view is rebuilt.
                    if (ListUtil.isNotEmpty(journeyInfos) && journeyInfos.toString().equals(String.valueOf(result.getContent().getJourneyInfos())))
                        return;
                    journeyInfos=result.getContent().getJourneyInfos();
                    // Builds one 15 by 5 dp bar per journey and highlights the first to match the
                    // carousel's start at position 0; three journeys give three bars with the
                    // leftmost blue.
                    if (ListUtil.isNotEmpty(journeyInfos)){
                        linTrip.setVisibility(View.VISIBLE);
                        linIndex.removeAllViews();
                        for (int i=0;i<journeyInfos.size();i++){
                            View child=new View(ctx);
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DisplayUtil.dipToPx(ctx,15),DisplayUtil.dipToPx(ctx,5));
                            if (i==0)
                                child.setBackgroundResource(R.color.zql_light_blue);
                            else
                                child.setBackgroundResource(R.color.view_divider);
                            child.setLayoutParams(params);
                            linIndex.addView(child);
                        }
                    }else
                        linTrip.setVisibility(View.GONE);
                    // The adapter is replaced with the list as received, including when that list
                    // is empty or null.
                    rvTrip.setAdapter(new CMainTripAdapter(journeyInfos,0));
                }else
                    linTrip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Supplies an empty argument bundle; nothing in this class reads arguments.
     */
    public static CMainNewFragment newInstance() {
        Bundle args = new Bundle();

        CMainNewFragment fragment = new CMainNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the Object to String before the emptiness test; a non-empty value is loaded into the
     * logo view and made visible.
     */
    public void setLogo(Object content){
        if (Validator.isNotEmpty((String) content)){
            c_main_new_img_toyota.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ctx,content.toString(),c_main_new_img_toyota);
        }
    }
    @Override
    public void onActivate() {
        // Replaying ViewPager's idle scroll state runs the banner listener's idle handling each
        // time the fragment becomes active.
        c_new_main_banner_cv.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // Reapplies the company logo on each activation when a profile exists.
        if (userBaseInfo!=null)
            setLogo(userBaseInfo.getCorpLogo());
    }

    /**
     * Creates the helper whose inner adapter and page listener setImagePay builds, binds the
     * indicator to the pager, and hides the indicator until images arrive.
     */
    public void initImagePay() {
        imagePayTool = new ImagePayTool();

        c_new_main_banner_ci.setViewPager(c_new_main_banner_cv);
        c_new_main_banner_cv.setCurrentItem(0);
        c_new_main_banner_ci.setVisibility(View.GONE);
    }

    /**
     * Only the first call with a non-empty list builds anything. Later calls leave the carousel
     * untouched because adapter is then non-null, and an empty or null list does nothing.
     */
    public void setImagePay(List<String> img, List<Calcprice.Pics> picsList) {

        if (ListUtil.isNotEmpty(img)&&adapter==null){
            adapter = imagePayTool.new ImagePagerAdapter(ctx,img.toArray(new String[img.size()]));
            // A tapped banner index is passed to CommonServiceImpl.href with the matching picsList
            // entry only when picsList is non-empty and the index is inside it; otherwise the tap
            // does nothing.
            adapter.setCallback(new CommonCallback<Integer>() {
                @Override
                public void onCallBack(Integer integer) {
                    if (integer!=null&& ListUtil.isNotEmpty(picsList)){
                        if (integer< picsList.size())
                            CommonServiceImpl.href(getTbiAppActivity(), picsList.get(integer), UserType.PERSION);
                    }
                }
            });
            c_new_main_banner_cv.setAdapter(adapter);
            onPageChangeListener = imagePayTool.new OnPageChangeListener(c_new_main_banner_cv, img.size());
            c_new_main_banner_cv.addOnPageChangeListener(onPageChangeListener);
            // The indicator is bound again after setAdapter so it picks up the new pages. It is
            // shown only for two or more images: three banners give visible dots, one banner gives
            // none.
            c_new_main_banner_ci.setViewPager(c_new_main_banner_cv);
            if (img.size()>1)
                c_new_main_banner_ci.setVisibility(View.VISIBLE);
            else
                c_new_main_banner_ci.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the banner response into image URLs, one per BannerBean; a null or empty response
     * yields an empty list, which setImagePay ignores. The link list is passed as null, so the
     * click callback's guard stops every banner tap here.
     */
    public void requireBanner() {
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).getBanner(), new IApiReturn<List<BannerBean>>() {
            @Override
            public void run(ApiResult<List<BannerBean>> result) {
                List<String> pics1 = new ArrayList<>();
                if (ListUtil.isNotEmpty(result.getContent()))
                    for (BannerBean bean : result.getContent()) {
                        pics1.add(bean.getUrl());
                    }
                setImagePay(pics1, null);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        LogMe.e("执行了onResume");
        // Permission styling, order counts and, for isVarFlight users, trips refresh on every
        // resume, not only on creation.
        setListData();
        initOrder();
        if (userBaseInfo!=null&&userBaseInfo.isVarFlight())
            initTrip();
        // The label guide1 with setShowCounts(1) makes NewbieGuide show this walkthrough once. Its
        // four pages highlight the menu, the order area, the approval tile with the main tab's
        // trip button, and the phone icon. The third page casts ctx to MainActivity, so the host
        // must be MainActivity.
        if (linMenu!=null)
            NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false).addHighLight(linMenu).setLayoutRes(R.layout.fragment_c_mian_new_guide, R.id.iv_known))
                .addGuidePage(GuidePage.newInstance().addHighLight(linOrder).setEverywhereCancelable(false).setLayoutRes(R.layout.fragment_c_mian_new_guide_order, R.id.iv_known))
                .addGuidePage(GuidePage.newInstance().addHighLight(c_main_new_rl_quick_approval).addHighLight(((MainActivity)ctx).getMain_cp_tab().cp_common_rdoBtn_trip).setEverywhereCancelable(false).setLayoutRes(R.layout.fragment_c_mian_new_guide_approve, R.id.iv_known))
                .addGuidePage(GuidePage.newInstance().addHighLight(ivTel).setEverywhereCancelable(false).setLayoutRes(R.layout.fragment_c_mian_new_guide_call, R.id.iv_known))
                .show();
    }

    @Event(R.id.c_main_new_img_tel)
    private void telClk(View view) {
        // Delegates to the host activity's call method.
        getTbiAppActivity().call();
    }
    /**
     * Creates the dialog once; buttonClicked receives 0 or 1 and reads selectType, which goPage
     * sets before showing the dialog.
     */
    private void setBottomSheetDlg(){
        mDialogSecretarySelect  = new DialogSecretarySelect(getContext());
        mDialogSecretarySelect.setOnClickListener(new DialogSecretarySelect.OnClickListener() {
            @Override
            public void buttonClicked(int id) {
                // Button 0 opens the booking page for the stored type and passes the type value as
                // cMainFragmentType; a type outside the four booking types leaves intent null, so
                // nothing starts.
                if(id == 0) {
                    Intent intent = null;
                    if(Permission.Hotel == selectType) {
                        intent = new Intent(getActivity(), H5Activity.class);
                    }
                    if(Permission.Flight == selectType) {
                        intent = new Intent(getActivity(), CAirplaneQueryActivity.class);
                    }
                    if(Permission.Train == selectType) {
                        intent = new Intent(getActivity(), CTrainQueryActivity.class);
                    }
                    if(Permission.Car == selectType) {
                        intent = new Intent(getActivity(), CCarActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("cMainFragmentType", selectType.getValue());
                        startActivity(intent);
                    }

                }else if(id == 1) {
                    // Button 1 opens the H5 page with type 1 for hotels; every other type goes to
                    // the employee chooser with cMainFragmentType.
                    Intent intent = null;
                    if(Permission.Hotel == selectType) {
                        intent = new Intent(getActivity(), H5Activity.class);
                        intent.putExtra("type", 1);
                    }else {
                        intent = new Intent(getActivity(), CChoiceNewEmployeeActivity.class);
                        intent.putExtra("cMainFragmentType", selectType.getValue());
                    }
                    startActivity(intent);

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Starts from resetStatus's all-grey state and re-enables a booking tile only for a company
     * user with the matching permission. A null profile or a non-company user leaves every tile
     * grey. The approval tile additionally requires that isOaCrop is false.
     */
    private void setListData() {
        resetStatus();

        if(getTbiAppActivity().isComUser()) {
            if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.Flight)){
                img_c_main_new_rl_flights.setImageResource(R.mipmap.menu_air_bg);
                c_main_new_rl_flights.setEnabled(true);
                c_main_new_tvimg_flights.setEnabled(true);
                c_main_new_tv_flights.setTextColor(ContextUtil.getColor(R.color.white));
                c_main_new_tv_flights_eg.setTextColor(ContextUtil.getColor(R.color.white));
            }


            if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.Hotel)){
                c_main_new_rl_hotel.setEnabled(true);
                img_c_main_new_rl_hotel.setImageResource(R.mipmap.menu_hotel_bg);
                c_main_new_tvimg_hotel.setEnabled(true);
                c_main_new_tv_hotel.setTextColor(ContextUtil.getColor(R.color.white));
                c_main_new_tv_hotel_eg.setTextColor(ContextUtil.getColor(R.color.white));
            }

            if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.Train)){
                c_main_new_rl_train.setEnabled(true);
                img_c_main_new_rl_train.setImageResource(R.mipmap.menu_train_bg);
                c_main_new_tvimg_train.setEnabled(true);
                c_main_new_tvimg_train_new.setEnabled(true);
                c_main_new_tv_train.setTextColor(ContextUtil.getColor(R.color.white));
                c_main_new_tv_train_eg.setTextColor(ContextUtil.getColor(R.color.white));
            }

            if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.Car)){
                c_main_new_rl_car.setEnabled(true);
                img_c_main_new_rl_car.setImageResource(R.mipmap.menu_car_bg);
                c_main_new_tvimg_car.setEnabled(true);
                c_main_new_tv_car.setTextColor(ContextUtil.getColor(R.color.white));
                c_main_new_tv_car_eg.setTextColor(ContextUtil.getColor(R.color.white));
            }


            if (userBaseInfo!=null&&!userBaseInfo.isOaCrop()&&userBaseInfo.isPermission(Permission.Approval)){
                c_main_new_rl_quick_approval.setEnabled(true);
                c_main_new_tvimg_quick_approval.setEnabled(true);
                c_main_new_tv_approval_num.setEnabled(true);
            }
            // These two blocks run when the permission is missing: the entry is set enabled but
            // switched to its grey icons, and the tap handlers then show the no-module toast
            // instead of opening the page.
            if (userBaseInfo!=null&&!userBaseInfo.isPermission(Permission.BUSSINESSORDER)){
                linBussinessOrder.setEnabled(true);
                ivBussinessOrder.setImageResource(R.mipmap.icon_trip_order_gray);
                ivBussinessOrderTitle.setImageResource(R.mipmap.img_bussiness_order_title_gray);
            }

            if (userBaseInfo!=null&&!userBaseInfo.isPermission(Permission.EXPENSE)){
                lin_expense_order.setEnabled(true);
                iv_expense_order.setImageResource(R.mipmap.icon_expense_order_gray);
                iv_expense_order_title.setImageResource(R.mipmap.img_expense_order_title_gray);
            }

        }

    }

    /**
     * Greys the four tile images and texts, disables their icon texts, and disables the approval
     * tile. setListData calls this first so that a permission removed since the last resume leaves
     * its tile grey.
     */
    private void resetStatus() {
        img_c_main_new_rl_flights.setImageResource(R.mipmap.menu_air_bg_gray);
        c_main_new_tvimg_flights.setEnabled(false);
        c_main_new_tv_flights.setTextColor(ContextUtil.getColor(R.color.no_enable_text_tit));
        c_main_new_tv_flights_eg.setTextColor(ContextUtil.getColor(R.color.no_enable_text_sub_tit));

        img_c_main_new_rl_hotel.setImageResource(R.mipmap.menu_hotel_bg_gray);
        c_main_new_tvimg_hotel.setEnabled(false);
        c_main_new_tv_hotel.setTextColor(ContextUtil.getColor(R.color.no_enable_text_tit));
        c_main_new_tv_hotel_eg.setTextColor(ContextUtil.getColor(R.color.no_enable_text_sub_tit));

        img_c_main_new_rl_train.setImageResource(R.mipmap.menu_train_bg_gray);
        c_main_new_tvimg_train.setEnabled(false);
        c_main_new_tvimg_train_new.setEnabled(false);
        c_main_new_tv_train.setTextColor(ContextUtil.getColor(R.color.no_enable_text_tit));
        c_main_new_tv_train_eg.setTextColor(ContextUtil.getColor(R.color.no_enable_text_sub_tit));

        img_c_main_new_rl_car.setImageResource(R.mipmap.menu_car_bg_gray);
        c_main_new_tvimg_car.setEnabled(false);
        c_main_new_tv_car.setTextColor(ContextUtil.getColor(R.color.no_enable_text_tit));
        c_main_new_tv_car_eg.setTextColor(ContextUtil.getColor(R.color.no_enable_text_sub_tit));

        c_main_new_rl_quick_approval.setEnabled(false);
        c_main_new_tvimg_quick_approval.setEnabled(false);
        c_main_new_tv_approval_num.setEnabled(false);
    }

    /**
     * With isBaseOnWidth returning false, AndroidAutoSize scales this screen by height against a
     * 720 dp design height.
     */
    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * The target class is picked from the type, then permission is checked. With permission, a
     * corporation whose getHasBusinessTripForm is "1" goes through the business-form picker, with
     * hotels going to the H5 page with type 2. Otherwise a non-null loginConfig leads to the
     * secretary dialog for secretaries and to the plain booking page for everyone else. With a
     * null loginConfig and no form flag, nothing starts. Without permission a custom toast
     * appears.
     */
    private void goPage(Permission type){
        Class c = null;
        if(Permission.Flight == type) {
            c = CAirplaneQueryActivity.class;
            // Only the flight path clears DisPolicyReason before opening, repeating the reset done
            // in initView.
            SPUtils.putString(getContext(),"DisPolicyReason","");
        }else if(Permission.Hotel == type) {
            c = H5Activity.class;
        }else if(Permission.Train == type) {
            c = CTrainQueryActivity.class;
        }else if(Permission.Car == type) {
            c = CCarActivity.class;
        }

        if (userBaseInfo!=null&&userBaseInfo.isPermission(type)){
            if(userBaseInfo!=null&&userBaseInfo.getCorpBsaeInfo()!=null&&"1".equals(userBaseInfo.getCorpBsaeInfo().getHasBusinessTripForm())){
                //跳转至选择业务单
                Intent inet = null;
                if(Permission.Hotel == type) {
                    inet = new Intent(getActivity(), H5Activity.class);
                    inet.putExtra("type", 2);
                }else {
                    inet = new Intent(getActivity(), SelBussinessOrderActivity.class);
                    inet.putExtra("cMainFragmentType", type.getValue());
                }
                getActivity().startActivity(inet);
            }else if (loginConfig!=null) {
                if (userBaseInfo!=null&&userBaseInfo.isSecretary()){
                    //选择秘书为谁下单  可以选择新的人 也可以选择自己
                    selectType = type;
                    mDialogSecretarySelect.show();
                }else{
                    startActivity(new Intent(getActivity(), c));
                }
            }
        }else {
            DialogUtil.showToastCust(ctx, getString(R.string.company_no_module),R.layout.toast_quanxian);
        }
    }

    @Event(R.id.c_main_new_rl_flights)
    private void flightClk(View view) {
        // A tap is dropped when Utils.isFastClick returns true, so a rapid double tap does not
        // open two pages; every tap handler below starts the same way.
        if (Utils.isFastClick())return;
        goPage(Permission.Flight);
    }

    @Event(R.id.c_main_new_rl_train)
    private void trainClk(View view) {
        if (Utils.isFastClick())return;
        goPage(Permission.Train);
    }

    //酒店
    @Event(R.id.c_main_new_rl_hotel)
    private void hotelClk(View view) {
        if (Utils.isFastClick())return;
        goPage(Permission.Hotel);
    }

    @Event(R.id.c_main_new_rl_car)
    private void carClk(View view) {
        if (Utils.isFastClick())return;
        goPage(Permission.Car);
    }

    @Event(R.id.c_main_new_rl_quick_approval)
    private void approvalClk(View view) {
        if (Utils.isFastClick())return;
        // Opens the leader approval list only with Approval permission; isOaCrop is not checked
        // here, since setListData uses it only when enabling the tile.
        if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.Approval)){
            getTbiAppActivity().toActivityNoClear(CApprovalLeaderList.class);
        }else {
            DialogUtil.showToastCust(ctx, getString(R.string.company_no_module),R.layout.toast_quanxian);
        }
    }

    @Event(R.id.lin_bussiness_order)
    private void toBussinessOrder(View view){
        if (Utils.isFastClick())return;
        // Opens business orders only with BUSSINESSORDER permission; without it the no-module
        // toast appears.
        if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.BUSSINESSORDER)){
            getTbiAppActivity().toActivityNoClear(BussinessOrderActivity.class);
        }else {
            DialogUtil.showToastCust(ctx, getString(R.string.company_no_module),R.layout.toast_quanxian);
        }
    }

    @Event(R.id.lin_expense_order)
    private void expenseOrder(View view){
        if (Utils.isFastClick())return;
        if (userBaseInfo!=null&&userBaseInfo.isPermission(Permission.EXPENSE)){
            getTbiAppActivity().toActivityNoClear(ExpenseOrderListActivity.class);
        }else {
            DialogUtil.showToastCust(ctx, getString(R.string.company_no_module),R.layout.toast_quanxian);
        }
    }

    @Event(R.id.myPolicy)
    private void myPolicy(View view){
        if (Utils.isFastClick())return;
        IntentUtil.get().goActivity(ctx,MyPolicyActivity.class);
    }
    @Event(R.id.c_main_ll_orders)
    private void orderClk(View view) {
        if (Utils.isFastClick())return;
        // Opens the order page without a selectKeyWord extra, unlike the status rows below.
        getTbiAppActivity().toActivityNoClear(COrderNewActivity.class);
    }
    @Event(R.id.ll_vip_service)
    private void vipServiceClk(View view){
        if (Utils.isFastClick())return;
        // Without a profile or VIP permission the tap is ignored silently, while the other entries
        // show a toast.
        if (userBaseInfo==null||!userBaseInfo.isPermission(Permission.VIP))
            return;
        ((TbiAppActivity) getActivity()).toActivityNoClear(VipServiceActivity.class);
    }

    /*
    征求意见*/

    @Event(R.id.zqyj)
    private void yq(View view){
        if (Utils.isFastClick())return;
        IntentUtil.get().goActivity(ctx, CommonMemberOpinionActivity.class);
    }

    /**************************************通知轮播**********************************************/
    private List<CNewNotice> notices1;
    @ViewInject(R.id.c_main_new_marqueeView)
    private MarqueeView c_main_new_marqueeView;
    /**
     * Fetches notices and feeds their titles to the marquee, then installs the click listener at
     * once. The listener maps a marquee position to notices1 in the same order the titles were
     * added.
     */
    public void setNoticeData(){
        getTbiAppActivity().Subscribe( getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).getNotices(),new IApiReturn<NoticeRequest>() {
            @Override
            public void run(ApiResult<NoticeRequest> result) {
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()&&result.getContent()!=null) {
                    // Kept in a field so the click listener can map a marquee position back to the
                    // full notice.
                    notices1 = result.getContent().getNotices();
                    if (ListUtil.isNotEmpty(notices1)) {
                        List<String> noticeTitleList = new ArrayList<>();
                        for (CNewNotice cNotice : notices1
                                ) {
                            // Each CNewNotice goes through CNotice.setNoticeData to obtain the
                            // title shown in the strip.
                            CNotice notice = new CNotice();
                            notice.setNoticeData(cNotice);
                            noticeTitleList.add(notice.getTitle());
                        }
                        if (noticeTitleList.size() <= 0) {
                            c_main_new_marqueeView.setClickable(false);
                        }
                        // After the list starts, each child TextView present at that moment is set
                        // to end-ellipsize, so long titles are cut with an ellipsis.
                        c_main_new_marqueeView.startWithList(noticeTitleList);
                        for (int i = 0; i < c_main_new_marqueeView.getChildCount(); i++) {
                            TextView childAt = (TextView) c_main_new_marqueeView.getChildAt(i);
                            childAt.setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }
            }
        });
        c_main_new_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Builds a CNotice from the notice's start time, name and text, then passes it to
                // the details page as the cNoticeCur extra.
                CNewNotice cNotice1=notices1.get(position);
                CNotice nnotice=new CNotice();
                nnotice.setPubDate(cNotice1.getNoticeStartTime());
                nnotice.setTitle(cNotice1.getNoticeName());
                nnotice.setContent(cNotice1.getNoticeText());
                Intent intent=new Intent(ctx, CNoticeDetailsActivity.class);
                intent.putExtra("cNoticeCur",nnotice);
                startActivity(intent);
            }
        });

    }
    /***************************更多*********************************/
    @Event(R.id.c_main_top_more_ll)
    private void newMoreClk(View view) {
        if (Utils.isFastClick())return;
        // Opens the full notice list.
        Intent intent=new Intent(getActivity(), CNoticeActivity.class);
        startActivity(intent);
    }
    
    /**
     * Fills the four status counters and the approval badge. Each counter is written only when its
     * value is non-null, so a missing field keeps the previous text.
     */
    private void initOrder() {
        getTbiAppActivity().Subscribe( getApplication().getApiExtService(ApiOrderService.Company.class).journeysCount(),new IApiReturn<CJourneysCount>() {
            @Override
            public void run(ApiResult<CJourneysCount> result) {
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()&&result.getContent()!=null) {
                    if (result.getContent().getPlanning()!=null)
                        c_main_new_tv_status_planning_num.setText(result.getContent().getPlanning()+"");
                    //等待审批
                    if (result.getContent().getWaitForapprove()!=null){
                        // For isFtms users the waiting-for-approval count is shown disabled, but
                        // the number is still written.
                        if (userBaseInfo!=null&&userBaseInfo.isFtms()){
                            c_main_new_tv_status_approval_num.setEnabled(false);
                        }
                        c_main_new_tv_status_approval_num.setText(result.getContent().getWaitForapprove()+"");
                    }
                    //等待出票
                    if (result.getContent().getWaitForTicket()!=null)
                        c_main_new_tv_status_confirm_num.setText(result.getContent().getWaitForTicket()+"");
                    //已出票
                    if (result.getContent().getTicketed()!=null)
                        c_main_new_tv_status_confirmed_num.setText(result.getContent().getTicketed()+"");

                    // A null or negative approving count leaves the badge and launcher icon as
                    // they were. Example: 5 shows "5" on the tile and sets the launcher badge to 5
                    // through ShortcutBadger. 0 makes the tile badge INVISIBLE, keeping its space,
                    // and clears the launcher badge.
                    if (result.getContent().getApproving()!=null&&result.getContent().getApproving()>=0){
                        if (result.getContent().getApproving()>0){
                            c_main_new_tv_approval_num.setVisibility(View.VISIBLE);
                            c_main_new_tv_approval_num.setText(result.getContent().getApproving()+"");

                            /*角标*/
                            int count=result.getContent().getApproving();
                            ShortcutBadger.applyCount(ctx,count);
                        }else {
                            c_main_new_tv_approval_num.setVisibility(View.INVISIBLE);
                            ShortcutBadger.applyCount(ctx,0);
                        }
                    }
                }
            }
        });

    }

    /**
     * Turns the zero-based status row into the order page's selectKeyWord by adding one: planning
     * 0→1, approval 1→2, awaiting ticket 2→3, ticketed 3→4.
     */
    private void openOrderList(int position) {
        Intent intent = new Intent(getContext(), COrderNewActivity.class);
        intent.putExtra("selectKeyWord", position + 1);
        getTbiAppActivity().startActivity(intent);

    }

    @Event(R.id.c_main_new_ll_status_planning)
    private void planningOrderClk(View view) {
        if (Utils.isFastClick())return;
        openOrderList(0);
    }

    @Event(R.id.c_main_new_ll_status_approval)
    private void approvalOrderClk(View view) {
        if (Utils.isFastClick())return;
        openOrderList(1);

    }

    @Event(R.id.c_main_new_ll_status_confirm)
    private void confirmOrderClk(View view) {
        if (Utils.isFastClick())return;
        openOrderList(2);
    }

    @Event(R.id.c_main_new_ll_status_confirmed)
    private void confirmedOrderClk(View view) {
        if (Utils.isFastClick())return;
        openOrderList(3);
    }
}
