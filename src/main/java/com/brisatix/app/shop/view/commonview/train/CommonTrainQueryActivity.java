/*
 * Base activity for a train-ticket search screen with one-way and round-trip query fragments in
 * tabs; the subclass supplies the service type S. On create it loads or creates the service's
 * shared TrainBean and builds the tabs. If a JSON list of rebooking entries arrives under the
 * "train" extra, it locks the tabs, hides the bottom bars and fills the bean with the rebooked
 * passengers. Otherwise it takes one location fix, matches the city against the station list and
 * prefills the departure city. City and date picker results come back through onActivityResult and
 * go to the fragments, and tapping the policy text opens a policy dialog.
 */
package com.brisatix.app.shop.view.commonview.train;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.map.LocationTask;
import com.brisatix.app.lib.util.map.PositionEntity;
import com.brisatix.app.lib.util.sys.NetUtils;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.Policy;
import com.brisatix.app.shop.entity.TrainNewCity;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainCity;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.view.service.TrainQueryListService;
import com.brisatix.app.shop.util.view.BottomServiceView;
import com.brisatix.app.shop.util.view.LeftTabDrawable;
import com.brisatix.app.shop.util.view.TabDrawable;
import com.brisatix.app.shop.view.component.CPCommonQueryBottom;
import com.brisatix.app.shop.view.dialog.DialogStandardTravelZql;
import com.brisatix.app.shop.view.fragment.company.CTrainQueryContentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_query)
public abstract class CommonTrainQueryActivity<S extends TrainQueryListService> extends BaseCommonActivity<S> {
    /**
     * Request codes for the city picker, handled in onActivityResult before the date codes are
     * tested in its default branch.
     */
    public final int START_CITY=100;
    public final int END_CITY=200;
    @ViewInject(R.id.bottom_service_view)
    BottomServiceView serviceView;

    /**
     * Rebooking entries parsed from the "train" extra; a non-empty list switches the screen into
     * rebooking mode and also feeds the policy dialog.
     */
    private List<TrainReBookBean> airReBookBeanList;//改签
    /**
     * Rebuilt from scratch on every tap of the policy text.
     */
    private Policy policy;//差旅政策

    @ViewInject(R.id.c_train_query_tl)
    private TabLayout c_train_query_tl;
    @ViewInject(R.id.c_train_query_vp)
    private ViewPager c_train_query_vp;
    @ViewInject(R.id.c_train_cp_qb)
    private CPCommonQueryBottom c_train_cp_qb;
    @ViewInject(R.id.c_train_query_tv_clbz)
    TextView c_train_query_tv_clbz;

    /**
     * Both fragments are created in initTab, and each city or start-date result is pushed to both
     * so the two tabs stay in step.
     */
    CTrainQueryContentFragment singleFragment;
    CTrainQueryContentFragment goBackFragment;
    /**
     * Non-null only while a location request is pending; setLoc releases it after the first
     * result, and onDestroy releases it if still pending.
     */
    private LocationTask locationTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must exist before the rebooking branch below reads it through getTrainBean.
        getTbiService().loadOrCreateTrainBean();
        initTab();
        String trainBean=getIntent().getStringExtra("train");
        // When the extra is absent the string is null and Gson yields a null list, which leads to
        // the normal search path.
        airReBookBeanList=new Gson().fromJson(trainBean, new TypeToken<List<TrainReBookBean>>(){}.getType());
        if(ListUtil.isNotEmpty(airReBookBeanList)) {
            //改签，！=null
            c_train_cp_qb.setVisibility(View.GONE);
            // A TabLayout's first child is the strip holding the tab views; making them
            // unclickable stops a tap from switching query type during rebooking.
            LinearLayout linearLayout = (LinearLayout) c_train_query_tl.getChildAt(0);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View tabViewAt = linearLayout.getChildAt(i);
                if (tabViewAt != null) {
                    tabViewAt.setClickable(false);
                }
            }
            serviceView.setVisibility(View.INVISIBLE);
            TrainBean bean = getTbiService().getTrainBean();
            // A fresh list replaces any saved travellers, so only the rebooked passengers remain.
            bean.setTravellers(new ArrayList<CTraveller>());
            for (TrainReBookBean reBook : airReBookBeanList) {
                OrderAirPassenger passenger = reBook.getPassenger();
                List<CNewCertificate> cer = new ArrayList<>();
                CNewCertificate cer1 = new CNewCertificate();
                cer1.setParId(passenger.getPsgParId());
                cer1.setCertName(passenger.getCertTypeCh());
                cer1.setCertNo(passenger.getCertNo());
                cer1.setCertType(Integer.valueOf(passenger.getCertType()));
                cer.add(cer1);

                CTraveller traveller = new CTraveller();
                traveller.setCertInfos(cer);
                // String concatenation turns the corp id into text for the cost-info id.
                traveller.setCostInfoId("" + passenger.getCorpId());
                traveller.setCostInfoName(passenger.getCostCenter());
                traveller.setName(passenger.getPsgName());
                traveller.setPassagerId(passenger.getPsgParId());
                traveller.setBirthday(passenger.getBirthday());
                traveller.setPrice(passenger.getMoney());
                traveller.setOriPrice(passenger.getPriceDouble());
                traveller.setServicePrice(passenger.getServicePrice());
                traveller.setPolicyId(passenger.getPolicyId());
                traveller.setTrainPolicyShow(reBook.getTrainPolicyShow());
                traveller.setTicketNo(passenger.getTicketNo());
                // Each traveller gets a one-item email list holding the passenger's email.
                ArrayList<String> emails = new ArrayList<>();
                emails.add(passenger.getEmail());
                traveller.setEmails(emails);

                // These order-level fields are overwritten on each entry, so the values of the
                // last entry are the ones kept.
                bean.setContact(reBook.getContact());
                bean.setOrderNo(getIntent().getStringExtra("orderNo"));
                bean.setOrderId(reBook.getOrderId());
                bean.setOutOrderId(reBook.getOutOrderId());
                bean.setRoutId(reBook.getRoutId());

                bean.getTravellers().add(traveller);
            }
        }else {
            // Only normal booking gets a location-based default departure city.
            initLoc();
        }
        // Shown at most once under the "guide3" label, highlighting the policy text; it cannot be
        // dismissed by tapping outside, only through the layout's iv_known view.
        NewbieGuide.with(this)
                .setLabel("guide3")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(c_train_query_tv_clbz)
                        .setLayoutRes(R.layout.guide_travel_policy,R.id.iv_known))
                .show();

        // Passes the user type on to the bottom component.
        if (getUserType() == UserType.COM) {
            c_train_cp_qb.setIsCom(true);
        } else {
            c_train_cp_qb.setIsCom(false);
        }

    }

    /**
     * Builds the two query fragments and ties the ViewPager and TabLayout together.
     */
    private void initTab() {
        List<BaseAppFragment> list = new ArrayList<>();
        singleFragment = CTrainQueryContentFragment.newInstance(TrainEnum.TrainQueryTypeEnum.Single.getCode());
        list.add(singleFragment);
        goBackFragment = CTrainQueryContentFragment.newInstance(TrainEnum.TrainQueryTypeEnum.GoBack.getCode());
        list.add(goBackFragment);

        // Titles are filled by index, so their order must match the fragment list: index 0
        // one-way, index 1 round trip.
        String[] titles = new String[list.size()];
        titles[0] = getString(R.string.c_train_tab_single);
        titles[1] = getString(R.string.c_train_tab_go_back);

        FragmentViewPageAdapter fragmentViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(),
                titles,
                list);

        c_train_query_vp.setAdapter(fragmentViewPageAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles.
        c_train_query_tl.setupWithViewPager(c_train_query_vp);
        //自定义Tabbar 默认第一个
        View tabStrip = c_train_query_tl.getChildAt(0);
        // Custom strip background for the default first tab; the listener below swaps it as the
        // selection changes.
        tabStrip.setBackground(new TabDrawable(tabStrip, Color.WHITE));

        c_train_query_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 uses TabDrawable; any other position uses LeftTabDrawable, each with
                // a white colour.
                if (tab.getPosition() == 0) {
                    View tabStrip = c_train_query_tl.getChildAt(0);

                    tabStrip.setBackground(new TabDrawable(tabStrip, Color.WHITE));
                } else {
                    View tabStrip = c_train_query_tl.getChildAt(0);
                    tabStrip.setBackground(new LeftTabDrawable(tabStrip, Color.WHITE));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationTask != null)
            locationTask.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; with RESULT_OK the data intent is read without a null
        // check.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case START_CITY:
                case END_CITY:
                    Serializable serializable = data.getSerializableExtra("selectCity");

                    // A result without a "selectCity" extra leaves both fragments unchanged.
                    if (serializable != null) {
                        CitySortModel cityResult = (CitySortModel) serializable;
                        if (requestCode == START_CITY) {
                            singleFragment.saveStartCity(cityResult);
                            goBackFragment.saveStartCity(cityResult);
                        } else if(requestCode == END_CITY){
                            singleFragment.saveEndCity(cityResult);
                            goBackFragment.saveEndCity(cityResult);
                        }
                    }
                    break;
                default:
                    // Date picker codes come from the query type code times 100 plus 1001 or 1002;
                    // for a code of 2 these would be 1201 and 1202. For round trip, the start day
                    // goes to both fragments and the end day only to the round-trip one.
                    if (TrainEnum.TrainQueryTypeEnum.GoBack.getCode() * 100 + 1001 == requestCode || TrainEnum.TrainQueryTypeEnum.GoBack.getCode() * 100 + 1002 == requestCode) {
                        String startDay = data.getStringExtra("selectdateStartDate");
                        String endDay = data.getStringExtra("selectdateEndDate");
                        goBackFragment.saveStartTime(startDay);
                        singleFragment.saveStartTime(startDay);
                        goBackFragment.saveEndTime(endDay);

                    } else if (TrainEnum.TrainQueryTypeEnum.Single.getCode() * 100 + 1001 == requestCode || TrainEnum.TrainQueryTypeEnum.Single.getCode() * 100 + 1002 == requestCode) {
                        // A one-way result is read from the end-date extra and stored as the
                        // one-way start time.
                        String singStartDay = data.getStringExtra("selectdateEndDate");
                        singleFragment.saveStartTime(singStartDay);
                    }
                    break;
            }

        }
    }

    private void initLoc() {
        // Without network no location is requested, and the departure city keeps whatever the
        // fragments already hold.
        if (NetUtils.checkNetWorkApp(this)) {

            locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity result) {
                    // A null fix is ignored, and the task then stays alive until onDestroy.
                    if (result != null) {
                        setLoc(result.city);
                    }
                }
            });
            locationTask.startSingleLocate();
        }
    }

    private void setLoc(String city) {
        // Releasing the task after the first result stops further locating; the field is cleared
        // so onDestroy does not release it twice.
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
        // An empty city skips the station lookup.
        if (Validator.isNotEmpty(city)) {
            loadCity(city);
        }
    }

    /**
     * Fetches the full station list, converts each entry to a TrainCity, then picks a station
     * whose name appears inside the located city string.
     */
    private void loadCity(final String city) {
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getStationInfo(),
                new IApiReturn<List<TrainNewCity>>() {
                    @Override
                    public void run(ApiResult<List<TrainNewCity>> result) {

                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            // On a non-success code or empty content, the departure city is left
                            // as it was.
                            if (result.getContent() != null && ListUtil.isNotEmpty(result.getContent())) {
                                List<TrainNewCity> newCities = result.getContent();

                                List<TrainCity> trainCityList = new ArrayList<>();
                                for (TrainNewCity newCity : newCities) {
                                    TrainCity trainCity = new TrainCity();
                                    trainCity.setCity(newCity.getStationCity());
                                    trainCity.setCode(newCity.getStationCode());
                                    trainCity.setId(newCity.getId());
                                    trainCity.setIfhot(newCity.getHotStation());
                                    trainCity.setName(newCity.getStationName());
                                    trainCity.setPy(newCity.getStationPy());
                                    trainCityList.add(trainCity);
                                }

                                for (TrainCity trainCity : trainCityList) {
                                    // Matching is by substring anywhere in the located string, so
                                    // a located "上海市" matches a station named "上海" at index 0; the
                                    // first match in list order wins because of the break below.
                                    int indexCity = city.indexOf(trainCity.getName());
                                    if (indexCity >= 0) {
                                        CitySortModel rs = new CitySortModel();
                                        rs.setCode(trainCity.getCode());
                                        rs.setName(trainCity.getName());
                                        rs.setSpell(trainCity.getPy());
                                        rs.setCity(trainCity.getCity());
                                        // The fragments are null-checked because this runs in an
                                        // async callback.
                                        if (singleFragment != null)
                                            singleFragment.setStartCity(rs);
                                        if (goBackFragment != null)
                                            goBackFragment.setStartCity(rs);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Finishes the activity when the back area is tapped.
     */
    @Event(R.id.left_ll_back)
    private void goBackClk(View view) {
        finish();
    }

    @Event(R.id.c_train_query_tv_clbz)
    private void lookStandardTravel(View view){
        policy = new Policy();
        if (ListUtil.isNotEmpty(airReBookBeanList)) {
            policy.setTrainDesc(airReBookBeanList.get(0).getTrainPolicyShow());
        } else if(getIntent().getSerializableExtra("trainBean") != null) {
            List<CTraveller> travellers = getTbiService().getTrainBean().getTravellers();
            if (ListUtil.isNotEmpty(travellers)) {
                policy.setTrainDesc(travellers.get(0).getTrainPolicyShow());
                policy.setCanOrder(travellers.get(0).getCanOrder());
            }
        } else {
            // userBaseInfo may be null, in which case the dialog opens with an empty Policy.
            if (userBaseInfo != null) {
                policy.setTrainDesc(userBaseInfo.getTrainPolicyShow());
                policy.setCanOrder(userBaseInfo.getCanOrder());
            }
        }

        new DialogStandardTravelZql(ctx, Permission.Train.getValue(), policy).show();
    }

}
