/*
 * Shows the cabins of one international flight and starts ordering the chosen one. initData reads
 * an InterToCabinFilter and requests flight and cabin data for its two cache ids. It then passes
 * only the first airfare to showCabins. showCabins splits the flight segments by tripType into
 * outbound and return. It builds a header row for each direction present, then one row for each
 * cabin that passes the filter's cabin-class and policy rules. It hands all the rows to
 * BInterAirCabinAdapter. Picking a cabin stamps the business trip id on it and opens
 * InterAirCreateOrderActivityV2.
 */
package com.brisatix.app.shop.view.company.air;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.BInterAirCabinAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.air.InterToCabinFilter;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票选舱位：按InterToCabinFilter查所选航班的全部舱位，列出去程、返程航段和（按舱等、差标过滤后的）舱位，
 * 选中舱位后进入国际机票填写订单
 */
public class CInterAirCabinActivity extends MyActivity<AirServiceImpl> {

    @BindView(R.id.rv_cabin)
    RecyclerView rvCabin;

    private InterToCabinFilter filter;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_c_inter_air_cabin;
    }

    @Override
    public void initData() {
        // The filter is required. Without it the screen closes before any layout setup or request.
        filter = (InterToCabinFilter) IntentUtil.get().getSerializableExtra(this);
        if (filter == null) {
            finish();
            return;
        }
        rvCabin.setLayoutManager(new LinearLayoutManager(this));
        DialogUtil.showProgressByApi(this, true);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getInterFlightAndCabin(filter.getFlightCacheId(), filter.getAirFareCacheId()), result -> {
            DialogUtil.dismissProgress();
            CFlightTicketSearchResult content = result.getContent();
            // Both a null content and an empty airfare list end in an alert. It shows the server
            // message if there is one, or else the no-data text, and dismissing it closes the
            // screen.
            if (content == null || ListUtil.isEmpty(content.getAirfares())) {
                DialogUtil.showAlert(ctx, Validator.isNotEmpty(result.getMessage()) ? result.getMessage() : getString(R.string.air_result_no_data), b -> finish());
                return;
            }
            // Only the first airfare is shown; any others in the response are ignored.
            showCabins(content.getAirfares().get(0));
        });
    }

    private void showCabins(CAirfare airfare) {
        // 航段按tripType分去程和返程（"2"为返程）
        List<CFlight> goFlights = new ArrayList<>();
        List<CFlight> backFlights = new ArrayList<>();
        if (airfare.getFlightInfos() != null) {
            for (CFlight flight : airfare.getFlightInfos()) {
                // Any tripType other than "2", null included, counts as outbound.
                if ("2".equals(flight.getTripType())) {
                    backFlights.add(flight);
                } else {
                    goFlights.add(flight);
                }
            }
        }
        // One return segment is enough to make both header rows DOUBLE; with none they are ONE.
        AirBussinessTypeEnum type = backFlights.isEmpty() ? AirBussinessTypeEnum.ONE : AirBussinessTypeEnum.DOUBLE;
        List<InterAirCabin> rows = new ArrayList<>();
        if (!goFlights.isEmpty()) {
            InterAirCabin go = new InterAirCabin();
            go.setGoFlightInfos(goFlights);
            // curIndex tells the adapter which header this is: 1 for outbound, 2 for return.
            go.setCurIndex(1);
            go.setAirBussinessTypeEnum(type);
            rows.add(go);
        }
        if (!backFlights.isEmpty()) {
            InterAirCabin back = new InterAirCabin();
            back.setBackFlightInfos(backFlights);
            back.setCurIndex(2);
            back.setAirBussinessTypeEnum(type);
            rows.add(back);
        }
        if (airfare.getCabins() != null) {
            for (CCabin cabin : airfare.getCabins()) {
                // 指定舱等时只留该舱等；差标"1"只留符合政策的，"2"只留违背政策的
                if (Validator.isNotEmpty(filter.getFilterCabinCode()) && !filter.getFilterCabinCode().equals(cabin.getShipping())) {
                    continue;
                }
                // && binds tighter than ||, so this reads as (policy "1" and contrary) or (policy
                // "2" and not contrary). Any other policy value, null included, keeps every cabin.
                if ("1".equals(filter.getFilterPolicy()) && cabin.isContraryPolicy()
                        || "2".equals(filter.getFilterPolicy()) && !cabin.isContraryPolicy()) {
                    continue;
                }
                InterAirCabin row = new InterAirCabin();
                row.setCabin(cabin);
                rows.add(row);
            }
        }

        BInterAirCabinAdapter adapter = new BInterAirCabinAdapter(filter.getFlightCacheId(), rows, 0);
        // The transfer display is on when either direction has more than one segment. For example,
        // 2 outbound segments and 1 return segment give true.
        adapter.setTranfer(goFlights.size() > 1 || backFlights.size() > 1);
        adapter.setReselect(true);
        adapter.setShowNoTaxPrice(filter.isShowNoTaxPrice());
        adapter.setHaveHome(filter.isHaveHome());
        adapter.setChoiceTicketForOther(filter.isChoiceTicketForOther());
        adapter.setSelectDisableMsg(airfare.getSelectDisableMsg());
        // 违背差标的舱位能否预订、特殊差标，与国内舱位页一致取自用户信息
        if (getUserBaseInfo() != null) {
            adapter.setEnable_order(getUserBaseInfo().getCanOrder());
            adapter.setSpecial(getUserBaseInfo().getIsInterSpecial());
        }
        adapter.setOnCabinListener((collectAirCabin, cabin) -> {
            // The business trip id is set on the object the adapter passes back, right before it
            // is sent to the order screen.
            collectAirCabin.setBusinessTripId(filter.getBusinessTripId());
            IntentUtil.get().goActivity(ctx, InterAirCreateOrderActivityV2.class, collectAirCabin);
        });
        rvCabin.setAdapter(adapter);
    }
}
