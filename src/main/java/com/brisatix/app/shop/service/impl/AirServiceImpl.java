/*
 * Backs the flight booking screens. It wraps the flight API calls: booking calendar, city lists,
 * international fare search, rebooking, refund, insurance and international ordering. Each call
 * runs through the inherited Subscribe, and most of them close the progress dialog before handing
 * results to a CommonCallback. It also keeps a capped, per-category history of picked cities and
 * airports as JSON in shared preferences, fills views for flight segments and already-chosen
 * trips, and supplies the predicates the flight list uses for filtering. The traveler certificate
 * methods form a chain: findCanUseCert sets each certificate's canCheck and defaultCheck flags,
 * and checkedCert, findCheckCert and the verify and duplicate checks read those flags, so they
 * only see a selection once the flags are set.
 */
package com.brisatix.app.shop.service.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.air.AirAirport;
import com.brisatix.app.shop.entity.air.AirCalendarlimit;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;
import com.brisatix.app.shop.entity.air.AirCheckInsuranceRequest;
import com.brisatix.app.shop.entity.air.AirCityResponse;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AirListQuest;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.air.ReBookAirListRequest;
import com.brisatix.app.shop.entity.air.RebookAirCommitRequest;
import com.brisatix.app.shop.entity.air.TicketOrderInfoOutVo;
import com.brisatix.app.shop.entity.common.InsuranceBean;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.AirRecordBean;
import com.brisatix.app.shop.entity.company.CFlightOrderCommitForm;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.RefundPriceCpResultVO;
import com.brisatix.app.shop.entity.order.TicketRefundV0;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.util.view.AirRuleDialog;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;
import com.brisatix.app.shop.view.persion.PHotelDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rx.Observable;

/**
 * 机票：查询、舱位、证件与保险、下单、改签退票，以及列表筛选
 */
public class AirServiceImpl extends OrderServiceImpl {

    /**
     * 航班城市选择历史（AirCitySearchBean 列表，最新的在后）
     */
    private static final String AIR_CITY_HISTORY = "AIR_CITY_HISTORY";

    /**
     * 每类（国内、国际）最多记住的个数
     */
    private static final int AIR_HISTORY_SIZE = 6;

    /**
     * 日历可选天数（国内、国际），结果交给 callBack
     */
    public void calendarlimit(CommonCallback<AirCalendarlimit> callBack) {
        // The callback gets result.getContent() as is, with no success check, so it must cope with
        // whatever content comes back. The progress dialog is closed first.
        Subscribe(getApiExService(ApiFlightService.Com.class).calendarlimit(), result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 航班城市，type 1 国内 2 国际
     */
    public void getAirCity(String type, CommonCallback<AirCityResponse> callBack) {
        Subscribe(getApiExService(ApiFlightService.Com.class).getAirCity(type), result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 航班城市的原始 json，供页面自己缓存和解析；失败时回调 ""
     */
    public void getAirCityJosn(String type, CommonCallback<String> callBack) {
        subscribeJson(getApiExService(ApiFlightService.Com.class).getAirCityJson(type), callBack);
    }

    /**
     * 航班城市选择历史，type "0" 国内、"1" 国际；按选择先后排列
     */
    public List<AirCitySearchBean> getAirHistory(String type) {
        // When nothing has been saved yet, PrefManager yields no JSON, Gson returns null, and the
        // isNotEmpty guard below turns that into an empty result.
        List<AirCitySearchBean> history = new Gson().fromJson(PrefManager.getString(getTbiApplication(), AIR_CITY_HISTORY),
                new TypeToken<List<AirCitySearchBean>>() {
                }.getType());
        List<AirCitySearchBean> result = new ArrayList<>();
        if (ListUtil.isNotEmpty(history)) {
            for (AirCitySearchBean bean : history) {
                // Compares two booleans. Type "1" keeps only international entries, and any other
                // type, including "0" or null, keeps only domestic ones. Saved order, oldest
                // first, is kept.
                if (bean != null && bean.isInter() == "1".equals(type)) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /**
     * 记下选过的城市
     */
    public void saveAirHistory(AirCityAndAirport city) {
        // Data type "0" marks a city entry and city type "1" marks international. The airport
        // overload writes "1" as its data type, so the two kinds of entry stay apart in the shared
        // list.
        AirCitySearchBean bean = new AirCitySearchBean();
        bean.setDataType("0");
        bean.setCityType(city.isInter() ? "1" : "0");
        bean.setCityName(city.getCnName());
        bean.setCityCode(city.getCityCode());
        bean.setCountryName(city.getCountryName());
        saveAirHistory(bean);
    }

    /**
     * 记下选过的机场
     */
    public void saveAirHistory(AirAirport airport) {
        AirCitySearchBean bean = new AirCitySearchBean();
        bean.setDataType("1");
        bean.setCityType(airport.isInter() ? "1" : "0");
        bean.setAirportName(airport.getAirportName());
        bean.setCityCode(airport.getCityCode());
        saveAirHistory(bean);
    }

    /**
     * 同一城市或机场只留最新一次，每类超出个数时去掉最早的
     */
    private void saveAirHistory(AirCitySearchBean bean) {
        // Reads the whole stored list, mixing both categories, edits it in place and writes all of
        // it back. Entries of the other category are never trimmed here.
        Gson gson = new Gson();
        List<AirCitySearchBean> history = gson.fromJson(PrefManager.getString(getTbiApplication(), AIR_CITY_HISTORY),
                new TypeToken<List<AirCitySearchBean>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        // Counts only surviving entries in the new bean's category. It runs after duplicates and
        // null entries have been dropped in the same pass.
        int sameType = 0;
        for (Iterator<AirCitySearchBean> it = history.iterator(); it.hasNext(); ) {
            AirCitySearchBean old = it.next();
            // A stored entry counts as the same pick only when kind, category, city code, city
            // name and airport name all match. Matches are removed so the re-added bean becomes
            // the newest, and null entries are purged along the way.
            if (old == null || (old.isCity() == bean.isCity() && old.isInter() == bean.isInter()
                    && TextUtils.equals(old.getCityCode(), bean.getCityCode())
                    && TextUtils.equals(old.getCityName(), bean.getCityName())
                    && TextUtils.equals(old.getAirportName(), bean.getAirportName()))) {
                it.remove();
            } else if (old.isInter() == bean.isInter()) {
                sameType++;
            }
        }
        // Walks from the front, where the oldest entries sit, and removes same-category entries
        // until fewer than AIR_HISTORY_SIZE remain. Example: with 6 domestic entries and a new
        // distinct domestic pick, sameType is 6, one entry is removed to leave 5, and the append
        // brings it back to 6. If the pick was already stored, the first loop removed it, the
        // count is 5, and nothing is trimmed.
        for (Iterator<AirCitySearchBean> it = history.iterator(); it.hasNext() && sameType >= AIR_HISTORY_SIZE; ) {
            if (it.next().isInter() == bean.isInter()) {
                it.remove();
                sameType--;
            }
        }
        // Appending at the end keeps the list oldest first, which is the order getAirHistory
        // returns and the order the trim loop relies on.
        history.add(bean);
        PrefManager.saveString(getTbiApplication(), AIR_CITY_HISTORY, gson.toJson(history));
    }

    /**
     * 国际机票列表：type 0 单程、1 往返去程，2 往返返程（带去程航班号和缓存 id）
     */
    public void getBInterAirList(AirListQuest request, CommonCallback<CFlightTicketSearchResult> callBack) {
        ApiFlightService.Com service = getApiExService(ApiFlightService.Com.class);
        // A return date of zero or less is sent as null rather than as a number.
        Long returnDate = request.getReturnDate() > 0 ? request.getReturnDate() : null;
        Observable<ApiResult<CFlightTicketSearchResult>> observable;
        // Type 2 fetches the return leg. It needs the outbound flight numbers plus the query and
        // cabin cache ids from the earlier search. Types 0 and 1 use the plain list endpoint,
        // which takes none of those.
        if (request.getType() == 2) {
            observable = service.getQueryInterGoAndBackFlightList(request.getTakeOffAirportCode(), request.getArriveAirportCode(),
                    request.getDepartureDate(), returnDate, 0, request.getType(), request.getTravelPolicyId(), request.getTravellerUid(),
                    request.getPreArrTime(), request.getNeedFilterPolicy(), request.getCorpCode(), request.getGoFlightNos(),
                    request.getQueryCacheId(), request.getCabinCacheId(), request.getVersion());
        } else {
            observable = service.getQueryInterFlightList(request.getTakeOffAirportCode(), request.getArriveAirportCode(),
                    request.getDepartureDate(), returnDate, 0, request.getType(), request.getTravelPolicyId(), request.getTravellerUid(),
                    request.getPreArrTime(), request.getNeedFilterPolicy(), request.getCorpCode(), request.getVersion());
        }
        Subscribe(observable, result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 改签可选的航班
     */
    public void rebookAirList(ReBookAirListRequest request, CommonCallback<CFlightTicketSearchResult> callBack) {
        Subscribe(getApiExService(ApiFlightService.Com.class).rebookAirList(request), result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result.getContent());
        });
    }

    /**
     * 提交改签，整个结果交给 callBack
     */
    public void reBookAirCommit(RebookAirCommitRequest request, CommonCallback<ApiResult<AirRecordBean>> callBack) {
        Subscribe(getApiExService(ApiFlightService.Com.class).reBookAirCommit(request), result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result);
        });
    }

    /**
     * 退票金额试算，失败时提示并回调 null
     */
    public void getRefundAmount(AirRefundParamVO vo, CommonCallback<List<RefundPriceCpResultVO>> callBack) {
        Subscribe(getApiExService(ApiFlightService.Com.class).getRefundAmount(vo), result -> {
            DialogUtil.dismissProgress();
            // An alert appears only when the call failed and the server gave a non-empty message.
            // The callback still runs in every case, with null on failure.
            if (!isSuccess(result) && Validator.isNotEmpty(result.getMessage())) {
                DialogUtil.showAlert(getActivtiy(), result.getMessage(), null);
            }
            callBack.onCallBack(isSuccess(result) ? result.getContent() : null);
        });
    }

    /**
     * 提交退票，整个结果交给 callBack
     */
    public void checkRefund(AirRefundParamVO vo, CommonCallback<ApiResult<TicketRefundV0>> callBack) {
        Subscribe(getApiExService(ApiFlightService.Com.class).checkRefund(vo), result -> {
            DialogUtil.dismissProgress();
            callBack.onCallBack(result);
        });
    }

    /**
     * 保险查询，失败时回调 null
     */
    public void checkSurance(AirCheckInsuranceRequest request, CommonCallback<InsuranceBean> callBack) {
        // Unlike its neighbours, this handler does not close the progress dialog, so a caller that
        // opened one must close it.
        Subscribe(getApiExService(ApiFlightService.Com.class).checkInsurance(request), result ->
                callBack.onCallBack(isSuccess(result) ? result.getContent() : null));
    }

    /**
     * 国际机票下单：全部成功走超标提示和审批，其他结果到失败页
     */
    public void createInterOrder(CFlightOrderCommitForm form) {
        DialogUtil.showProgressByApi(getActivtiy(), false);
        Subscribe(getApiExService(ApiFlightService.Com.class).createInterOrder(form), result -> {
            DialogUtil.dismissProgress();
            CFlightOrderVOResponse order = result.getContent();
            // Success needs all three at once: an API success, a non-null body and order status
            // "0". Any other combination goes to the failure branch.
            if (isSuccess(result) && order != null && "0".equals(order.getStatus())) {
                // Collects the order number from every ticket order, but the payment countdown
                // comes only from the first ticket order. Without ticket orders the list stays
                // empty and the time stays null.
                ArrayList<String> orderNumbers = new ArrayList<>();
                Long remainingTime = null;
                if (ListUtil.isNotEmpty(order.getTicketOrderInfoOutVos())) {
                    for (TicketOrderInfoOutVo outVo : order.getTicketOrderInfoOutVos()) {
                        orderNumbers.add(outVo.getOrderNo());
                    }
                    remainingTime = order.getTicketOrderInfoOutVos().get(0).getRemainingTime();
                }
                createOrderShowTips(order.getAlertMsg(), order.getOrderIds(), null, OrderTypeEnum.AIRGJ.getCode(),
                        "", remainingTime, order.getOrderIds(), orderNumbers);
            } else {
                // The failure text prefers the order's own message, then the result message, then
                // the generic order_fail string. Example: a null body with an empty result message
                // shows order_fail.
                String msg = order != null && Validator.isNotEmpty(order.getMsg()) ? order.getMsg() : result.getMessage();
                judgeIsApprove(getActivtiy(), null, Validator.isNotEmpty(msg) ? msg : getString(R.string.order_fail), OrderTypeEnum.AIRGJ.getCode());
            }
        });
    }

    /**
     * 按行程拆成去程、返程两条，用于规则和确认框
     */
    public List<InterAirCabin> toInterAirCabinList(InterAirCabin airAndCabin) {
        List<InterAirCabin> list = new ArrayList<>();
        if (airAndCabin == null) {
            return list;
        }
        // Marked DOUBLE only when both outbound and return segments exist. Example: a round trip
        // yields two items, both DOUBLE, with curIndex 1 and 2. A one-way fare yields one ONE item
        // with curIndex 1. A fare holding only return segments yields one ONE item with curIndex
        // 2.
        AirBussinessTypeEnum type = ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())
                ? AirBussinessTypeEnum.DOUBLE : AirBussinessTypeEnum.ONE;
        if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos())) {
            list.add(newInterAirCabin(airAndCabin, type, 1, airAndCabin.getGoFlightInfos(), null));
        }
        if (ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
            list.add(newInterAirCabin(airAndCabin, type, 2, null, airAndCabin.getBackFlightInfos()));
        }
        return list;
    }

    /**
     * Builds a one-direction view of the source: exactly one of go or back is non-null. Cabin,
     * flight cache id and the inter flag are taken from the source, so both legs of a round trip
     * carry the same cabin and cache id.
     */
    private InterAirCabin newInterAirCabin(InterAirCabin source, AirBussinessTypeEnum type, int index, List<CFlight> go, List<CFlight> back) {
        InterAirCabin in = new InterAirCabin();
        in.setGoFlightInfos(go);
        in.setBackFlightInfos(back);
        in.setCabin(source.getCabin());
        in.setFlightCacheId(source.getFlightCacheId());
        in.setInter(source.isInter());
        in.setCurIndex(index);
        in.setAirBussinessTypeEnum(type);
        return in;
    }

    /**
     * 退改签规则页：每个行程带舱位、航班缓存 id、起止城市和中转信息
     */
    public void showPolicy(Context context, List<InterAirCabin> interAirCabins) {
        AirRuleDialog airRuleDialog = new AirRuleDialog(context);
        List<String> params = new ArrayList<>();
        String flightType = "1";
        String isInter = "0";
        if (ListUtil.isNotEmpty(interAirCabins)) {
            // Flight type and the inter flag come from the first item only. They map to "1" by
            // default, "2" for DOUBLE and "3" for MORE. An empty list leaves "1" and "0" with no
            // params.
            AirBussinessTypeEnum type = interAirCabins.get(0).getAirBussinessTypeEnum();
            if (type == AirBussinessTypeEnum.DOUBLE) {
                flightType = "2";
            } else if (type == AirBussinessTypeEnum.MORE) {
                flightType = "3";
            }
            isInter = interAirCabins.get(0).isInter() ? "1" : "0";
            for (InterAirCabin item : interAirCabins) {
                // Each item uses its outbound segments if it has any, otherwise its return
                // segments. Items with neither are skipped entirely.
                List<CFlight> flights = ListUtil.isNotEmpty(item.getGoFlightInfos()) ? item.getGoFlightInfos() : item.getBackFlightInfos();
                if (ListUtil.isEmpty(flights)) {
                    continue;
                }
                // Each item adds its own run of query fragments. Only cabinCacheId lacks a leading
                // "&", so every item's group starts with it. A missing cabin gives an empty value.
                params.add("cabinCacheId=" + (item.getCabin() != null ? item.getCabin().getCacheId() : ""));
                params.add("&flightCacheId=" + item.getFlightCacheId());
                params.add("&takeOffCity=" + flights.get(0).getTakeOffCity());
                params.add("&arriveCity=" + flights.get(flights.size() - 1).getArriveCity());
                if (flights.size() > 1) {
                    // Only the first segment's arrival city is sent as the transfer city. With
                    // three segments, the second stop is not named.
                    params.add("&transferCity=" + flights.get(0).getArriveCity());
                }
                params.add("&isTransfer=" + (flights.size() > 1 ? "1" : "0"));
            }
        }
        airRuleDialog.setSubmitQ(flightType + "&", isInter + "&", "b;", params);
        airRuleDialog.show();
    }

    /**
     * 订单确认和部分成功页的航段信息：起降时间、机场、航班号、舱位、总时长、跨天和中转经停
     */
    public static void setBOrderConfirmAirSegmentData(ViewHolder holder, CCabin cabin, List<CFlight> flights, boolean isInter, Context context) {
        if (ListUtil.isEmpty(flights)) {
            return;
        }
        CFlight first = flights.get(0);
        CFlight last = flights.get(flights.size() - 1);
        // Total time runs from the first segment's take-off to the last segment's arrival, so
        // transfer waits count toward it. Both values go through Long.valueOf before use.
        long takeOff = Long.valueOf(first.getTakeOffDate());
        long arrive = Long.valueOf(last.getArriveDate());
        holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(takeOff), "HH:mm"));
        holder.setText(R.id.tv_end_time, DateUtil.date2Str(new Date(arrive), "HH:mm"));
        // The terminal is appended straight after the airport name with no separator. A blank
        // terminal adds nothing.
        holder.setText(R.id.tv_start_airport, first.getTakeOffAirportName() + (Validator.isNotEmpty(first.getTakeOffTerminal()) ? first.getTakeOffTerminal() : ""));
        holder.setText(R.id.tv_end_airport, last.getArriveAirportName() + (Validator.isNotEmpty(last.getArriveTerminal()) ? last.getArriveTerminal() : ""));
        StringBuilder flightNo = new StringBuilder();
        // Joins the segments with "/". Each part is an optional short name followed by flight code
        // and number. Example: two segments with blank short names, codes AB and CD and numbers 12
        // and 34 give "AB12/CD34".
        for (CFlight flight : flights) {
            if (flightNo.length() > 0) {
                flightNo.append("/");
            }
            flightNo.append(Validator.isNotEmpty(flight.getFlightShortName()) ? flight.getFlightShortName() : "")
                    .append(flight.getFlightCode()).append(flight.getFlightNo());
        }
        holder.setText(R.id.tv_air_code, flightNo.toString());
        holder.setText(R.id.tv_cabin_name, cabin != null && Validator.isNotEmpty(cabin.getShipping()) ? cabin.getShipping() : "");
        holder.setText(R.id.tv_total_time, DateUtil.getTimeHM(takeOff, arrive));
        String addDay = addDay(takeOff, arrive);
        // A blank day difference, meaning same day, clears the label. Otherwise it reads "+", the
        // count, then the day string.
        holder.setText(R.id.tv_add_day, Validator.isNotEmpty(addDay) ? "+" + addDay + context.getString(R.string.day) : "");
        // 中转显示中转城市，直飞有经停时显示经停城市
        if (flights.size() > 1) {
            holder.setVisable(R.id.tv_stop_city, View.VISIBLE);
            holder.setText(R.id.tv_stop_city, context.getString(R.string.zz_notice) + first.getArriveCity());
        } else if (first.isStopOver() && Validator.isNotEmpty(first.getStopOverCity())) {
            holder.setVisable(R.id.tv_stop_city, View.VISIBLE);
            holder.setText(R.id.tv_stop_city, context.getString(R.string.common_flight_stop_over) + first.getStopOverCity());
        } else {
            // The text is cleared as well as hidden, so no earlier text remains if the same holder
            // is bound again.
            holder.setVisable(R.id.tv_stop_city, View.GONE);
            holder.setText(R.id.tv_stop_city, "");
        }
    }

    /**
     * 已选行程（往返的去程、多程的前几程）显示在列表上方
     */
    public void setSelectedAir(RecyclerView rvSelAir, List<CAirfare> selAir, int airBussinessTypeCode) {
        rvSelAir.setLayoutManager(new LinearLayoutManager(getActivtiy()));
        // A null list becomes an empty adapter rather than being passed through.
        rvSelAir.setAdapter(new BaseRecycleViewAdapter<CAirfare>(selAir != null ? selAir : new ArrayList<>(), R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Round trips show one fixed title for every row. Other trip types show a numbered
                // title from the 1-based position, so row 0 reads as trip 1.
                if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    holder.setText(R.id.tv_jounery_index, getString(R.string.c_train_query_list_title_send));
                } else {
                    holder.setText(R.id.tv_jounery_index, String.format(getString(R.string.c_train_query_list_title_jounery), (position + 1) + ""));
                }
                CAirfare airfare = mdatas.get(position);
                // For a null item or one without segments, only the title is set and the other
                // fields keep their layout values. Date and take-off time come from the first
                // segment, arrival from the last.
                if (airfare != null && ListUtil.isNotEmpty(airfare.getFlightInfos())) {
                    List<CFlight> flightInfos = airfare.getFlightInfos();
                    CFlight co = flightInfos.get(0);
                    CFlight last = flightInfos.get(flightInfos.size() - 1);
                    holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(co.getTakeOffDate())), "MM-dd"));
                    holder.setText(R.id.tv_air_port, co.getTakeOffCity() + "-" + last.getArriveCity());
                    holder.setText(R.id.tv_air_time, DateUtil.date2Str(new Date(Long.valueOf(co.getTakeOffDate())), "HH:mm")
                            + "-" + DateUtil.date2Str(new Date(Long.valueOf(last.getArriveDate())), "HH:mm"));
                    holder.setText(R.id.tv_air_code, (Validator.isNotEmpty(co.getFlightShortName()) ? co.getFlightShortName() : "") + co.getFlightCode() + co.getFlightNo());
                }
            }
        });
    }

    /**
     * "更多排序"单选框，选中的一项交给 callBack
     */
    public void selMoreSortDialog(ArrayList<KeyValueCheck> sortList, CommonCallback<KeyValueCheck> callBack) {
        DialogHotelFilter.showDialogRadioBg(getActivtiy(), CustomFieldTypeEnum.Radio,
                getString(R.string.btn_ok),
                getString(R.string.btn_cancel),
                sortList,
                checks -> {
                    // Hands over only the first checked item. If the dialog returns null or
                    // nothing is checked, the callback is never called.
                    if (checks != null) {
                        for (KeyValueCheck check : checks) {
                            if (check.isCheck()) {
                                callBack.onCallBack(check);
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * 个人推荐酒店到详情页
     */
    public void ttHotelListToDetails(Hotel hotel, Context context) {
        Intent intent = new Intent(context, PHotelDetailsActivity.class);
        // putExtra compiles here only because Hotel is Serializable or Parcelable. The details
        // screen must read the same key.
        intent.putExtra("hotelQueryToHotelList", hotel);
        context.startActivity(intent);
    }

    /**
     * 按 key 排序（行程序号）
     */
    public Map<Integer, CAirfare> sortMapByKey(Map<Integer, CAirfare> map) {
        // Returns a new map sorted by ascending Integer key and leaves the input untouched. A null
        // key would make TreeMap throw.
        return new TreeMap<>(map);
    }

    /**
     * 差标："" 不限，"1" 有符合政策的舱位，"2" 有违背政策的舱位
     */
    public boolean matchTravelPolicy(CAirfare airfare, String policy) {
        // An empty policy, or a fare with no cabins, always passes.
        if (Validator.isEmpty(policy) || ListUtil.isEmpty(airfare.getCabins())) {
            return true;
        }
        for (CCabin cabin : airfare.getCabins()) {
            // The fare passes as soon as one cabin fits the chosen policy. Any policy value other
            // than "1" or "2" matches no cabin and so returns false whenever cabins exist.
            if ("1".equals(policy) && !cabin.isContraryPolicy()) {
                return true;
            }
            if ("2".equals(policy) && cabin.isContraryPolicy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * onlyDirect 时只要直飞
     */
    public boolean matchDirectCondition(CAirfare airfare, boolean onlyDirect) {
        // With onlyDirect false every fare passes, whatever isDirect reports.
        return !onlyDirect || airfare.isDirect();
    }

    /**
     * 起飞时段，如 "6-12"；不选或选了"不限"都通过
     */
    public boolean matchTimeRangCondition(CAirfare airfare, List<String> timeRanges) {
        if (ListUtil.isEmpty(airfare.getFlightInfos())) {
            return true;
        }
        // Only the first segment's take-off is checked. A fare with no segments passes.
        return matchHour(Long.valueOf(airfare.getFlightInfos().get(0).getTakeOffDate()), timeRanges);
    }

    /**
     * 到达时段，格式同起飞时段
     */
    public boolean matchArriveTimeRangCondition(CAirfare airfare, List<String> timeRanges) {
        if (ListUtil.isEmpty(airfare.getFlightInfos())) {
            return true;
        }
        List<CFlight> flights = airfare.getFlightInfos();
        // Checks the arrival time of the last segment, so for a transfer it is the final landing
        // that counts.
        return matchHour(Long.valueOf(flights.get(flights.size() - 1).getArriveDate()), timeRanges);
    }

    /**
     * Passes when no ranges are chosen or the "" entry for unlimited is among them. The hour is
     * read in the device's default time zone.
     */
    private boolean matchHour(long time, List<String> timeRanges) {
        if (ListUtil.isEmpty(timeRanges) || timeRanges.contains("")) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (String range : timeRanges) {
            String[] hours = range.split("-");
            // The start hour is inclusive and the end hour exclusive. Example: "6-12" accepts
            // 06:00 through 11:59 but not 12:00. An entry without exactly one "-" is ignored. A
            // non-numeric part makes parseInt throw.
            if (hours.length == 2 && hour >= Integer.parseInt(hours[0]) && hour < Integer.parseInt(hours[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 舱等（经济舱、公务舱、头等舱）：有一个舱位的说明落在所选舱等里
     */
    public boolean matchCabinCondition(CAirfare airfare, String cabinClass) {
        if (Validator.isEmpty(cabinClass) || ListUtil.isEmpty(airfare.getCabins())) {
            return true;
        }
        for (CCabin cabin : airfare.getCabins()) {
            // A substring test on the selected text. A cabin passes when its shipping name appears
            // anywhere inside cabinClass, so cabinClass can hold several class names joined
            // together.
            if (Validator.isNotEmpty(cabin.getShipping()) && cabinClass.contains(cabin.getShipping())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 航司（航司二字码，取首段）
     */
    public boolean matchAirlineCompanyCondition(CAirfare airfare, List<String> airlineCodes) {
        if (ListUtil.isEmpty(airlineCodes) || airlineCodes.contains("") || ListUtil.isEmpty(airfare.getFlightInfos())) {
            return true;
        }
        // Only the first segment's airline code is compared. A later leg on another carrier does
        // not affect the result.
        return airlineCodes.contains(airfare.getFlightInfos().get(0).getFlightCode());
    }

    /**
     * 出发机场（首段起飞机场名）
     */
    public boolean matchStartAirCondition(CAirfare airfare, String airportName) {
        if (Validator.isEmpty(airportName) || ListUtil.isEmpty(airfare.getFlightInfos())) {
            return true;
        }
        // An exact, case-sensitive match against the first segment's take-off airport name.
        return airportName.equals(airfare.getFlightInfos().get(0).getTakeOffAirportName());
    }

    /**
     * 到达机场（末段到达机场名）
     */
    public boolean matchEndAirCondition(CAirfare airfare, String airportName) {
        if (Validator.isEmpty(airportName) || ListUtil.isEmpty(airfare.getFlightInfos())) {
            return true;
        }
        List<CFlight> flights = airfare.getFlightInfos();
        return airportName.equals(flights.get(flights.size() - 1).getArriveAirportName());
    }

    /**
     * 首段起飞到末段到达的分钟数
     */
    public int calculateAirTotalTimeInt(List<CFlight> flights) {
        if (ListUtil.isEmpty(flights)) {
            return 0;
        }
        long takeOff = Long.valueOf(flights.get(0).getTakeOffDate());
        long arrive = Long.valueOf(flights.get(flights.size() - 1).getArriveDate());
        // Milliseconds become minutes by integer division, dropping leftover seconds. Example:
        // 08:00 to 10:35 is 9,300,000 ms, which gives 155. An empty list gives 0.
        return (int) ((arrive - takeOff) / (60 * 1000));
    }

    /**
     * 总时长，如 "2h35m"
     */
    public String calculateAirTotalTime(List<CFlight> flights) {
        return calculateAirTotalTime(calculateAirTotalTimeInt(flights));
    }

    /**
     * Formats a minute count via DateUtil.getTimeHM. The list overload funnels into this one.
     */
    public String calculateAirTotalTime(int minutes) {
        return DateUtil.getTimeHM(minutes);
    }

    /**
     * 各段之间的中转分钟数之和，数字字符串
     */
    public String calculateTranfer(List<CFlight> flights) {
        long minutes = 0;
        if (ListUtil.isNotEmpty(flights)) {
            // Sums the gap between each segment's take-off and the previous segment's arrival,
            // truncating each gap to whole minutes on its own. Example: landing at 10:00 and
            // leaving at 11:30 adds 90. A single segment, null or empty list gives "0".
            for (int i = 1; i < flights.size(); i++) {
                minutes += (Long.valueOf(flights.get(i).getTakeOffDate()) - Long.valueOf(flights.get(i - 1).getArriveDate())) / (60 * 1000);
            }
        }
        return minutes + "";
    }

    /**
     * 到达比起飞晚几天，同一天为 ""
     */
    public String getFlyAddDay(long takeOffTime, long arriveTime) {
        return addDay(takeOffTime, arriveTime);
    }

    /**
     * Static so the static segment binder can use it. Only a positive day count from
     * DateUtil.daysBetween is returned. Zero or negative gives "".
     */
    private static String addDay(long takeOffTime, long arriveTime) {
        int days = DateUtil.daysBetween(new Date(takeOffTime), new Date(arriveTime));
        return days > 0 ? days + "" : "";
    }

    /**
     * 首段起飞到末段到达跨了几天，同一天为 ""
     */
    public String getFlyDay(List<CFlight> flights) {
        if (ListUtil.isEmpty(flights)) {
            return "";
        }
        // Compares the first segment's take-off with the last segment's arrival, so an overnight
        // transfer counts even if no single leg crosses midnight.
        return getFlyAddDay(Long.valueOf(flights.get(0).getTakeOffDate()), Long.valueOf(flights.get(flights.size() - 1).getArriveDate()));
    }

    /**
     * 保险份数：每人每个行程一份
     *
     * @param isInter      国际机票
     * @param journeyNum   行程数
     * @param takeOffDates 国际往返的去程、返程起飞时间，只用来确认两个行程都在
     * @param travelerNum  乘机人数
     */
    public int getMaxSurance(boolean isInter, int journeyNum, List<Date> takeOffDates, int travelerNum) {
        // For international trips with a non-null date list, the list size replaces journeyNum, so
        // an empty list gives 0 copies. Example: an international round trip with two dates and 3
        // travelers gives 6. Domestic trips use journeyNum as passed.
        if (isInter && takeOffDates != null) {
            journeyNum = takeOffDates.size();
        }
        return journeyNum * travelerNum;
    }

    /**
     * 行程可用的证件类型，按默认选用的先后排列
     */
    private List<Integer> canUseCertTypes(boolean isHome, boolean isHKAndMacao, boolean isTw, boolean isHaveHome) {
        // Domestic trips accept a fixed set of six types in this priority order. The returned list
        // is fixed-size and is only read by callers.
        if (isHome) {
            return Arrays.asList(BCertTypeEnum.SFZ.getCode(), BCertTypeEnum.HZ.getCode(), BCertTypeEnum.JRZ.getCode(),
                    BCertTypeEnum.CJZ.getCode(), BCertTypeEnum.HXZ.getCode(), BCertTypeEnum.TBZ.getCode());
        }
        List<Integer> types = new ArrayList<>();
        // 从内地往来港澳台可用通行证
        if (isHKAndMacao && isHaveHome) {
            types.add(BCertTypeEnum.GATXZ.getCode());
            types.add(BCertTypeEnum.HXZ.getCode());
        }
        if (isTw && isHaveHome) {
            types.add(BCertTypeEnum.TWTXZ.getCode());
            types.add(BCertTypeEnum.TBZ.getCode());
        }
        types.add(BCertTypeEnum.HZ.getCode());
        return types;
    }

    /**
     * 标出乘机人可用的证件，并默认选中最靠前的一种
     *
     * @param isHome 国内机票
     */
    public void findCanUseCert(boolean isHome, InsuranceTraveler traveler, boolean isHKAndMacao, boolean isTw, boolean isHaveHome) {
        if (traveler == null || ListUtil.isEmpty(traveler.getCertInfos())) {
            return;
        }
        List<Integer> types = canUseCertTypes(isHome, isHKAndMacao, isTw, isHaveHome);
        CNewCertificate defaultCert = null;
        // Every certificate's flags are reset first, so an earlier default is cleared. A null type
        // is never usable.
        for (CNewCertificate cert : traveler.getCertInfos()) {
            boolean canUse = cert.getCertType() != null && types.contains(cert.getCertType());
            cert.setCanCheck(canUse);
            cert.setDefaultCheck(false);
            // The earliest type in the priority list wins. Because the test is strict, a tie keeps
            // the certificate found first. Example: on a domestic trip with a passport listed
            // before an ID card, the ID card wins at index 0 against index 1. If nothing is
            // usable, no certificate becomes the default.
            if (canUse && (defaultCert == null || types.indexOf(cert.getCertType()) < types.indexOf(defaultCert.getCertType()))) {
                defaultCert = cert;
            }
        }
        if (defaultCert != null) {
            defaultCert.setDefaultCheck(true);
        }
    }

    /**
     * 把选中的证件（可用且默认选中）写到乘机人上
     */
    public void findCheckCert(List<InsuranceTraveler> travelers) {
        if (ListUtil.isEmpty(travelers)) {
            return;
        }
        for (InsuranceTraveler traveler : travelers) {
            // A traveler with no selected certificate is left unchanged.
            CNewCertificate cert = checkedCert(traveler);
            if (cert != null) {
                traveler.setCertType(cert.getCertType());
                traveler.setCertNo(cert.getCertNo());
                // Comparing as strings works whether the type is boxed or primitive, and a null
                // type becomes "null", which never equals the ID type. Any non-ID certificate
                // takes its own name-on-certificate, falling back to the traveler's enHostName.
                if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + cert.getCertType())) {
                    traveler.setPersonEnName(Validator.isNotEmpty(cert.getNameOnCert()) ? cert.getNameOnCert() : traveler.getEnHostName());
                }
            }
        }
    }

    /**
     * Returns the first certificate that is both usable and default, or null. After
     * findCanUseCert, at most one certificate per traveler meets both.
     */
    private CNewCertificate checkedCert(InsuranceTraveler traveler) {
        if (traveler != null && ListUtil.isNotEmpty(traveler.getCertInfos())) {
            for (CNewCertificate cert : traveler.getCertInfos()) {
                if (cert.isCanCheck() && cert.isDefaultCheck()) {
                    return cert;
                }
            }
        }
        return null;
    }

    /**
     * 国内机票：每位乘机人都选了带号码的证件
     */
    public boolean verifyCert(List<InsuranceTraveler> travelers) {
        // An empty or null list fails without an alert. Otherwise the check stops at the first
        // traveler lacking a selected certificate with a number, and the alert names that
        // traveler.
        if (ListUtil.isEmpty(travelers)) {
            return false;
        }
        for (InsuranceTraveler traveler : travelers) {
            CNewCertificate cert = checkedCert(traveler);
            if (cert == null || Validator.isEmpty(cert.getCertNo())) {
                DialogUtil.showAlert(getActivtiy(), traveler.getPersonName() + getString(R.string.common_flight_psg_cert_hint), null);
                return false;
            }
        }
        return true;
    }

    /**
     * 国际机票：在国内要求之外，非身份证还要有英文名
     */
    public boolean verifyCertInter(List<InsuranceTraveler> travelers) {
        if (!verifyCert(travelers)) {
            return false;
        }
        // A certificate is present here only because verifyCert has just passed for the same list.
        // A non-ID certificate needs an English name from the certificate or from the traveler.
        for (InsuranceTraveler traveler : travelers) {
            CNewCertificate cert = checkedCert(traveler);
            if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + cert.getCertType())
                    && Validator.isEmpty(cert.getNameOnCert()) && Validator.isEmpty(traveler.getEnHostName())) {
                DialogUtil.showAlert(getActivtiy(), traveler.getPersonName() + getString(R.string.please_perfect_en_name), null);
                return false;
            }
        }
        return true;
    }

    /**
     * 国际机票：乘机人之间证件（类型和号码）不重复
     */
    public boolean isRequestTraveler(List<InsuranceTraveler> travelers) {
        return noRepeatCert(travelers, true);
    }

    /**
     * 国内机票：乘机人之间证件号码不重复
     */
    public boolean isRequestTravelerHome(List<InsuranceTraveler> travelers) {
        return noRepeatCert(travelers, false);
    }

    /**
     * An empty list, or travelers lacking a numbered selected certificate, never cause a failure;
     * those travelers are skipped.
     */
    private boolean noRepeatCert(List<InsuranceTraveler> travelers, boolean withType) {
        Set<String> certs = new HashSet<>();
        if (ListUtil.isNotEmpty(travelers)) {
            for (InsuranceTraveler traveler : travelers) {
                CNewCertificate cert = checkedCert(traveler);
                if (cert == null || Validator.isEmpty(cert.getCertNo())) {
                    continue;
                }
                // The key is upper-cased, so numbers that differ only in letter case still
                // collide. Example: "e123" and "E123" on two passports give the same key. With
                // withType, the same number under two different types is allowed. Without it, the
                // number alone must be unique.
                String key = (withType ? cert.getCertType() + "_" : "") + cert.getCertNo().toUpperCase();
                if (!certs.add(key)) {
                    return false;
                }
            }
        }
        return true;
    }
}
