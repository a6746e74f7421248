/*
 * Builds and runs the personal-user home screen. initView sets up the scroll-dependent switch
 * button and fills the top image carousel from the banner API. It also chains two travel requests
 * whose combined results feed the topic list. onResume reloads the promotion banner and the
 * per-product permission flags each time the fragment resumes. Those flags are cached as JSON in
 * preferences under "p_permission", and the product navigation clicks go through isPermission,
 * which reads that cache back before starting the target screen. goToBuss switches the stored
 * login to the business version, or offers company binding when no business token exists.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.core.CommonOutCallBack;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.PMainTopicBaseAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.Calcprice;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.persion.DestinationForAppVo;
import com.brisatix.app.shop.entity.persion.air.BaseProForAppVo;
import com.brisatix.app.shop.entity.persion.tour.TopicBean;
import com.brisatix.app.shop.entity.user.PMainPermiss;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.ApiTravelService;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.impl.CommonServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.ImagePayTool;
import com.brisatix.app.shop.util.view.MyScrollView;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.component.CommonLoopViewPager;
import com.brisatix.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.brisatix.app.shop.view.persion.hotel.HotelPurchaseActivity;
import com.brisatix.app.shop.view.persion.tour.SpecialTourActivity;
import com.brisatix.app.shop.view.persion.user.PBindCompanyActivity;
import com.brisatix.app.shop.view.persion.user.PMsgActivity;
import com.brisatix.app.shop.view.persion.visa.VisaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;

@ContentView(R.layout.fragment_p_main)
public class PMainFragment extends TbiBaseFragment {
    /**
     * Scroll container whose listener, set in initView, hides btnGoBuss while the page moves and
     * shows it again once scrolling stops.
     */
    @ViewInject(R.id.sv)
    MyScrollView sv;

    @ViewInject(R.id.p_main_banner_cv)
    private CommonLoopViewPager p_main_banner_cv;

    @ViewInject(R.id.p_main_banner_ci)
    private CircleIndicator p_main_banner_ci;

    @ViewInject(R.id.p_main_nav_airplane)
    LinearLayout p_main_nav_airplane;

    @ViewInject(R.id.p_main_nav_hotel)
    LinearLayout p_main_nav_hotel;

    @ViewInject(R.id.p_main_nav_travel)
    LinearLayout p_main_nav_travel;

    @ViewInject(R.id.rv_topic)
    RecyclerView rvTopic;

    @ViewInject(R.id.btn_go_buss)
    RelativeLayout btnGoBuss;

    @ViewInject(R.id.promotionBanner)
    Banner promotionBanner;


    @ViewInject(R.id.lin_hotel_advance)
    LinearLayout lin_hotel_advance;

    @ViewInject(R.id.lin_air_advance)
    LinearLayout lin_air_advance;

    @ViewInject(R.id.lin_indicator)
    LinearLayout linIndicator;

    @ViewInject(R.id.lin_visa_advance)
    LinearLayout lin_visa_advance;

    @ViewInject(R.id.rl_title)
    RelativeLayout rlTitle;

    @ViewInject(R.id.iv_special_air)
    ImageView ivSpecialAir;

    @ViewInject(R.id.iv_special_hotel)
    ImageView ivSpecialHotel;

    @ViewInject(R.id.iv_special_travel)
    ImageView ivSpecialTravel;

    @ViewInject(R.id.iv_common_hotel)
    ImageView ivCommonHotel;

    @ViewInject(R.id.iv_common_air)
    ImageView ivCommonAir;

    @ViewInject(R.id.iv_common_visa)
    ImageView ivCommonVisa;

    @ViewInject(R.id.iv_message)
    ImageView ivMeaasge;

    @ViewInject(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Created in initImagePay and then used by setImagePay as the outer instance for its inner
     * adapter and page-listener classes, so initImagePay has to run before any banner data is
     * applied.
     */
    private ImagePayTool imagePayTool;
   private boolean isFirst;
    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static PMainFragment newInstance() {
        Bundle args = new Bundle();
        PMainFragment fragment = new PMainFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs first so the carousel already has an empty adapter and imagePayTool exists before
        // the banner response below calls setImagePay.
        initImagePay();
        // Every scroll-position change hides the switch button, and the stop callback makes it
        // visible again, so it only shows while the page is at rest.
        sv.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollStopped() {
                btnGoBuss.setVisibility(View.VISIBLE);

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                btnGoBuss.setVisibility(View.GONE);
            }
        });
        // Banner images come back as plain URL strings; no click targets are passed, so
        // setImagePay gets null for its pics list and an empty or missing response leaves the
        // empty carousel in place.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.Person.class).getBanner(), new IApiReturn<List<String>>() {
            @Override
            public void run(ApiResult<List<String>> apiResult) {
                if(ListUtil.isNotEmpty(apiResult.getContent())){
                    setImagePay(apiResult.getContent(),null);
                }
            }
        });

        LogMe.e("住Fragmrnt初始化");

        // Pushes the title bar down by the status-bar height so its content does not sit under the
        // system status bar.
        rlTitle.setPadding(0,Utils.getStatusBarHeight(ctx),0,0);

        // Destinations are requested first, and the topic request starts only inside this
        // callback, so destination entries always come before topics in the combined list.
        Observable<ApiResult<List<DestinationForAppVo>>> serviceAll = getApplication().getApiExtService(ApiTravelService.Person.class).getDestinationForAppVo();
        getTbiAppActivity().Subscribe(serviceAll, new IApiReturn<List<DestinationForAppVo>>() {
            @Override
            public void run(ApiResult<List<DestinationForAppVo>> apiResult) {
                final List<TopicBean> list=new ArrayList<>();
                if (ListUtil.isNotEmpty(apiResult.getContent())){
                    for (DestinationForAppVo d:apiResult.getContent()){
                        TopicBean topicBean=new TopicBean();
                        topicBean.setActivitiesPic(d.getActivitiesPic());
                        topicBean.setCountry(d.getCountry());
                        topicBean.setCountryName(d.getCountryName());
                        // Each destination link gets the country and the personal token appended,
                        // e.g. country JP and token T give url?country=JP&authorization=T; with no
                        // login config the authorization value is empty.
                        topicBean.setDestinationUrl(d.getDestinationUrl()+"?country="+d.getCountry()+"&authorization="+(getLoginConfig() != null ? getLoginConfig().getPtoken() : ""));
                        list.add(topicBean);
                    }
                }
                Observable<ApiResult<List<TopicBean>>> serviceAll =getApplication().getApiExtService(ApiTravelService.Person.class).getTravelTopic();
                getTbiAppActivity().Subscribe(serviceAll, new IApiReturn<List<TopicBean>>() {
                    @Override
                    public void run(ApiResult<List<TopicBean>> apiResult) {
                        if (ListUtil.isNotEmpty(apiResult.getContent())){
                            // Marks where topics begin relative to the destinations, e.g. 3
                            // destinations give a start position of 2 and none gives 0; the value
                            // is stored on the first topic only.
                            apiResult.getContent().get(0).setStartPosition(list.size()>0?list.size()-1:list.size());
                            list.addAll(apiResult.getContent());
                        }
                        // The adapter is built here even when both responses were empty, so the
                        // list is replaced by an empty one rather than left unset.
                        rvTopic.setHasFixedSize(true);
                        rvTopic.setLayoutManager(new LinearLayoutManager(ctx));
                        // Nested scrolling is off so the list scrolls with the outer scroll view
                        // instead of on its own.
                        rvTopic.setNestedScrollingEnabled(false);
                        PMainTopicBaseAdapter adapter=new PMainTopicBaseAdapter(list,0);
                        rvTopic.setAdapter(adapter);
                    }
                });

            }
        });
    }

    @Override
    public void onActivate() {
        // Replays an idle scroll-state change on the top banner's own page listener whenever this
        // fragment becomes active.
        p_main_banner_cv.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Observable<ApiResult<List<BaseProForAppVo>>> observable = getApplication().getApiExtService(ApiFlightService.Persion.class).promotionApp();
        getTbiAppActivity().Subscribe(observable, new IApiReturn<List<BaseProForAppVo>>() {
            @Override
            public void run(final ApiResult<List<BaseProForAppVo>> apiResult) {
                // The banner is shown only for a success code with a non-empty list; any other
                // result hides it.
                if (apiResult.getCode()== ApiCodeEnum.SUCCESS.getCode()&&ListUtil.isNotEmpty(apiResult.getContent())) {
                    // Clears dots left from a previous resume; new dots are drawn only when a page
                    // is selected.
                    linIndicator.removeAllViews();
                    promotionBanner.setVisibility(View.VISIBLE);
                    promotionBanner.setImages(apiResult.getContent());
                    promotionBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // The banner was given the promotion objects themselves through
                            // setImages, so each path is a BaseProForAppVo whose picture URL is
                            // loaded, with a placeholder image while loading or on failure.
                            BaseProForAppVo imageBean = (BaseProForAppVo) path;
                            com.brisatix.app.lib.util.ui.ImageLoader.getInstance().displayImage(context, imageBean.getActivitiesPic(), imageView, R.mipmap.ic_no_img);
                        }
                    });
                    promotionBanner.setBannerStyle(0);
                    promotionBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Rebuilds the whole dot row on every page change, one ImageView per
                            // promotion with the current one marked. For example, 3 items at
                            // position 1 give unselected, selected, unselected. No dots are drawn
                            // for a single item.
                            linIndicator.removeAllViews();
                            if (ListUtil.isNotEmpty(apiResult.getContent())&&apiResult.getContent().size()>1) {
                                for (int i = 0; i < apiResult.getContent().size(); i++) {
                                    ImageView imageView = new ImageView(ctx);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.rightMargin=16;
                                    imageView.setLayoutParams(params);
                                    if(i==position){
                                        imageView.setImageResource(R.mipmap.img_indicitor_circlr_sel);
                                    }else{
                                        imageView.setImageResource(R.mipmap.img_indicitor_circle);
                                    }
                                    linIndicator.addView(imageView);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    promotionBanner.start();
                    promotionBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Clicks do nothing unless a personal token is present.
                            if (getLoginConfig() != null && Validator.isNotEmpty(getLoginConfig().getPtoken())) {
                                BaseProForAppVo vo = apiResult.getContent().get(position);
                                // The marker value VISA opens the visa screen directly. Any other
                                // URL opens in the web view with id and token added, e.g. url U,
                                // id 7 and token T give U?id=7&token=T.
                                if("VISA".equals(vo.getActivitiesUrl())){
                                    IntentUtil.get().goActivity(ctx, VisaActivity.class);
                                }else{
                                    Intent intent = new Intent(ctx, LoadHtmlActivity.class);
                                    intent.putExtra("URL", vo.getActivitiesUrl() + "?id=" + vo.getId() + "&token=" + getLoginConfig().getPtoken());
                                    ctx.startActivity(intent);
                                }

                            }
                        }
                    });
                }else{
                    promotionBanner.setVisibility(View.GONE);
                }
            }
        });

        Observable<ApiResult<PMainPermiss>> observablePermission = getApplication().getApiExtService(ApiUserService.Person.class).getPPermission();
        getTbiAppActivity().Subscribe(observablePermission, new IApiReturn<PMainPermiss>() {
            @Override
            public void run(ApiResult<PMainPermiss> apiResult) {
                // The whole permission object is cached as JSON for isPermission; a missing
                // response or content removes the cache, which makes isPermission let every type
                // through.
                if (apiResult != null && apiResult.getContent() != null) {
                    Gson gson = new Gson();
                    String p = gson.toJson(apiResult.getContent());
                    PrefManager.saveString(ctx, "p_permission", p);
                    // A value of "0" disables the matching icon. Icons are only ever disabled
                    // here, not re-enabled by a later response.
                    if ("0".equals(apiResult.getContent().getCair())) {
                        ivSpecialAir.setEnabled(false);
                    }
                    if ("0".equals(apiResult.getContent().getChotel())) {
                        ivSpecialHotel.setEnabled(false);
                    }
                    if ("0".equals(apiResult.getContent().getTravel())) {
                        ivSpecialTravel.setEnabled(false);
                    }
                    if ("0".equals(apiResult.getContent().getAir())) {
                        ivCommonAir.setEnabled(false);
                    }
                    if ("0".equals(apiResult.getContent().getHotel())) {
                        ivCommonHotel.setEnabled(false);
                    }
                    if ("0".equals(apiResult.getContent().getVisa())) {
                        ivCommonVisa.setEnabled(false);
                    }
                } else {
                    PrefManager.remove(ctx, "p_permission");
                }
            }
        });
    }

    /**
     * Installs an adapter built with 0 and hides the indicator, so the carousel has a placeholder
     * until setImagePay supplies images.
     */
    public void initImagePay() {
        //设置轮播图片控件
        imagePayTool = new ImagePayTool();
        ImagePayTool.ImagePagerAdapter imageAdapter = imagePayTool.new ImagePagerAdapter(0);
        p_main_banner_cv.setAdapter(imageAdapter);
        p_main_banner_ci.setViewPager(p_main_banner_cv);
        p_main_banner_cv.setCurrentItem(0);
        p_main_banner_ci.setVisibility(View.GONE);
    }

    /**
     * Replaces the carousel adapter with one built from the URLs and reattaches the indicator; a
     * null or empty list changes nothing.
     */
    public void setImagePay(List<String> data, final List<Calcprice.Pics> picses) {
        if (ListUtil.isNotEmpty(data)) {
            ImagePayTool.ImagePagerAdapter imageAdapter = imagePayTool.new ImagePagerAdapter(ctx, data.toArray(new String[data.size()]));
            imageAdapter.setCallback(new CommonCallback<Integer>() {
                @Override
                public void onCallBack(Integer integer) {
                    // The clicked index is used only when a pics list was given and holds that
                    // index, e.g. index 2 needs at least 3 entries; it then hands the link to
                    // CommonServiceImpl.href for a personal user.
                    if (integer != null && ListUtil.isNotEmpty(picses) && integer < picses.size()) {
                            CommonServiceImpl.href(getTbiAppActivity(), picses.get(integer), UserType.PERSION);
                    }
                }
            });
            p_main_banner_cv.setAdapter(imageAdapter);
            // Passes the image count to the loop listener so paging wraps over exactly these
            // images.
            p_main_banner_cv.addOnPageChangeListener(imagePayTool.new OnPageChangeListener(p_main_banner_cv, data.size()));

            p_main_banner_ci.setViewPager(p_main_banner_cv);
            // One image shows no indicator; two or more show it.
            if (data.size() > 1) {
                p_main_banner_ci.setVisibility(View.VISIBLE);
            } else {
                p_main_banner_ci.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 跳转消息
     *
     * @param v
     */
    @Event(R.id.iv_message)
    private void msg(View v) {
        IntentUtil.get().goActivity(ctx, PMsgActivity.class);
    }

    /**
     * 跳转特价机票
     *
     * @param v
     */
    @Event(R.id.p_main_nav_airplane)
    private void pMainNavAirplaneClk(View v) {
        isPermission(v, "cair", CAirplaneQueryActivity.class);
    }



    /**
     * Reads the permission JSON cached by onResume and blocks the named type with an alert only
     * when its flag is exactly "0". When nothing parses (permiss is null), or the type is not one
     * of cair, chotel, travel, air, hotel or visa, the target activity is started. The view
     * argument is not used.
     */
    private void isPermission(View v, String type, Class clazz) {
        String p;
        p = PrefManager.getString(ctx, "p_permission");
        Gson gson = new Gson();
        PMainPermiss permiss = gson.fromJson(p, PMainPermiss.class);
        if (type.equals("cair")) {
            if (permiss != null && "0".equals(permiss.getCair())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        } else if (type.equals("chotel")) {
            if (permiss != null && "0".equals(permiss.getChotel())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        } else if (type.equals("travel")) {
            if (permiss != null && "0".equals(permiss.getTravel())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        } else if (type.equals("air")) {
            if (permiss != null && "0".equals(permiss.getAir())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        } else if (type.equals("hotel")) {
            if (permiss != null && "0".equals(permiss.getHotel())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        } else if (type.equals("visa")) {
            if (permiss != null && "0".equals(permiss.getVisa())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
                return;
            }
        }

        // Reached only when no branch above returned early.
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * 跳转普通机票
     *
     * @param v
     */
    @Event(R.id.lin_air_advance)
    private void airAdvance(View v) {
        isPermission(v, "air", CAirplaneQueryActivity.class);
    }

    /**
     * 跳转特价酒店
     *
     * @param v
     */
    @Event(R.id.p_main_nav_hotel)
    private void pMainNavHotelClk(View v) {
        isPermission(v, "chotel", HotelPurchaseActivity.class);
    }

    /**
     * 跳转普通酒店
     *
     * @param v
     */
    @Event(R.id.lin_hotel_advance)
    private void hotelAdvance(View v) {
        isPermission(v, "hotel", GeneralHotelActivity.class);
    }

    /**
     * 跳转特价旅游
     *
     * @param v
     */
    @Event(R.id.p_main_nav_travel)
    private void pMainNavTravelClk(View v) {
        isPermission(v, "travel", SpecialTourActivity.class);
    }

    /**
     * 跳转普通签证
     *
     * @param v
     */
    @Event(R.id.lin_visa_advance)
    private void pMainNavVisaClk(View v) {
        isPermission(v, "visa", VisaActivity.class);
    }

    @Event(R.id.ft_air)
    private void ftAir(final View v) {
    }

    @Event(R.id.btn_go_buss)
    private void goToBuss(View v) {
        // The progress dialog stays up on the success path because the activity is restarted. The
        // error and no-business paths dismiss it themselves, and onDestroy clears any that remain.
        DialogUtil.showProgress(ctx, true);
        final LoginConfig config = getTbiAppActivity().getTbiLoginConfig();
        // A business token on the login config is what decides whether the switch is possible;
        // without it the user is asked to bind a company.
        if (config != null && Validator.isNotEmpty(config.getToken())) {
            // Marks the config as the business version before it is saved, so the restarted
            // MainActivity reads the new version from the database.
            config.setCurVersion("1");
            try {
                String lan = LanguageSeting.getCurLanguage(ctx);
                // Only a current language of ja is reapplied as the Japanese locale before the
                // restart; other languages are left as they are.
                if (lan.equals("ja")) {
                    Configuration configuration = getResources().getConfiguration();
                    configuration.locale = Locale.JAPANESE;

                    LanguageSeting.setLanguage(ctx, configuration);
                }
                // All stored LoginConfig rows are deleted before the config is saved, so the
                // database ends up holding just this one.
                getTbiAppActivity().getBaseApplication().getDb().delete(LoginConfig.class);
                getTbiAppActivity().getBaseApplication().getDb().saveOrUpdate(config);
                // Starts MainActivity through goActivityKill, after both the version flag and the
                // saved config are in place.
                IntentUtil.get().goActivityKill(ctx, MainActivity.class);
            } catch (DbException ex) {
                ex.printStackTrace();
                DialogUtil.dismissProgress();
                DialogUtil.showAlert(ctx, getString(R.string.switch_version_exception)+ex.getMessage(), null);
            }
        } else {
            DialogUtil.dismissProgress();
            DialogUtil.showAlertCustomer(ctx, getString(R.string.no_bussiness), getString(R.string.btn_yes), getString(R.string.btn_no), new CommonOutCallBack<Dialog, Boolean>() {
                @Override
                public void onCallBack(Dialog dialog, Boolean yesOrNo) {
                    // Only a yes answer opens company binding; no just closes the dialog.
                    if (yesOrNo) { //绑定企业
                        IntentUtil.get().goActivity(ctx, PBindCompanyActivity.class);
                    }
                }
            });
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing, including the one left open when goToBuss
        // succeeded.
        DialogUtil.dismissProgress();
    }

}
