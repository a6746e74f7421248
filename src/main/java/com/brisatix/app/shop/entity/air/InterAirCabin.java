/*
 * Holds the state of an international cabin booking step: the chosen priced cabin, outbound and
 * return segment lists, traveller flags, cache and trip ids, a current index and a business type.
 * Most members are plain accessors. isHKAndMacao and isTw instead derive their flag from the
 * segment lists on each call and write the result back to the field, so both lists should be set
 * before either check is read.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;

import java.util.List;

public class InterAirCabin extends BaseBean {
    //选中的批价对象
    private CCabin cabin;

    //飞机去程航段
    private List<CFlight> goFlightInfos;
    /**
     * Return segments in travel order; the region checks read only the first takeoff city and the
     * last arrival city of this list.
     */
    private List<CFlight> backFlightInfos;
    /**
     * Defaults to true until setInter is called.
     */
    private boolean isInter = true;
    //是否存在身份证
    private boolean isHaveHome;
    private boolean isChoiceTicketForOther;
    //港澳标识
    private boolean isHKAndMacao;
    //台湾标识
    private boolean isTw;
    private String flightCacheId;
    private Integer curIndex;

    private String userNotice;

    private String businessTripId;


    private AirBussinessTypeEnum airBussinessTypeEnum;


    public List<CFlight> getGoFlightInfos() {
        return goFlightInfos;
    }

    public void setGoFlightInfos(List<CFlight> goFlightInfos) {
        this.goFlightInfos = goFlightInfos;
    }

    public List<CFlight> getBackFlightInfos() {
        return backFlightInfos;
    }

    public void setBackFlightInfos(List<CFlight> backFlightInfos) {
        this.backFlightInfos = backFlightInfos;
    }

    public CCabin getCabin() {
        return cabin;
    }

    public void setCabin(CCabin cabin) {
        this.cabin = cabin;
    }

    public void setUserNotice(String userNotice) {
        this.userNotice = userNotice;
    }

    public String getUserNotice() {
        return userNotice;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    /**
     * Checks, in order, the outbound first takeoff city, the outbound last arrival city, then the
     * same two on the return list, and stops at the first city name that is a substring of the
     * literal. For example, outbound 北京→香港 fails on 北京 and passes on 香港. Intermediate connection
     * cities are never checked, and the checked city names must be non-null because
     * String.contains rejects null.
     */
    public boolean isHKAndMacao() {
        if (ListUtil.isNotEmpty(goFlightInfos)) {
            isHKAndMacao = "香港澳门".contains(goFlightInfos.get(0).getTakeOffCity());
            if (!isHKAndMacao) {
                isHKAndMacao = "香港澳门".contains(goFlightInfos.get(goFlightInfos.size() - 1).getArriveCity());
            }

        }
        // With an empty or null outbound list the field is not reset first, so a true left by an
        // earlier call is returned without looking at the return segments.
        if (!isHKAndMacao && ListUtil.isNotEmpty(backFlightInfos)) {
            isHKAndMacao = "香港澳门".contains(backFlightInfos.get(0).getTakeOffCity());
            if (!isHKAndMacao) {
                isHKAndMacao = "香港澳门".contains(backFlightInfos.get(backFlightInfos.size() - 1).getArriveCity());
            }
        }
        return isHKAndMacao;
    }

    /**
     * Uses the same order and substring matching as isHKAndMacao, against a literal of Taiwan city
     * names; for example, a return segment arriving in 高雄 makes it true. When the outbound list is
     * empty, a true left by an earlier call is likewise kept.
     */
    public boolean isTw() {
        if (ListUtil.isNotEmpty(goFlightInfos)) {
            isTw = "台湾台北新北桃园台中台南高雄".contains(goFlightInfos.get(0).getTakeOffCity());
            if (!isTw) {
                isTw = "台湾台北新北桃园台中台南高雄".contains(goFlightInfos.get(goFlightInfos.size() - 1).getArriveCity());
            }
        }
        if (!isTw && ListUtil.isNotEmpty(backFlightInfos)) {
            isTw = "台湾台北新北桃园台中台南高雄".contains(backFlightInfos.get(0).getTakeOffCity());
            if (!isTw) {
                isTw = "台湾台北新北桃园台中台南高雄".contains(backFlightInfos.get(backFlightInfos.size() - 1).getArriveCity());
            }
        }
        return isTw;
    }

    public boolean isHaveHome() {
        return isHaveHome;
    }

    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public Integer getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(Integer curIndex) {
        this.curIndex = curIndex;
    }

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }

    public String getBusinessTripId() {
        return businessTripId;
    }

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }
}
