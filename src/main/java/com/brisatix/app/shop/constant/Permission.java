package com.brisatix.app.shop.constant;

/**
 * 权限类
 */
public enum Permission {
    Flight("app:front:order:flight"),//国内机票
    INTERFlight("front:menu:globalair"),//国际机票
    Hotel("app:front:order:hotel"),//国内酒店
    Car("app:front:order:car"),//用车
    Train("app:front:order:train"),//火车票
    /**
     * Approval and OaApproval carry the same string, so a check by string cannot tell them apart.
     */
    Approval("front:menu:shenpi"),//审批
    VIP("front:menu:vip"),//VIP业务
    OaApproval("front:menu:shenpi"),//oa审批
    Insurance("insurance"),//航班无优惠保险
    InsuranceAll("insuranceAll"),//有优惠保险
    EXPENSE("front:menu:baoxiao"),//费用单
    BUSSINESSORDER("front:menu:chuchaidan"),//出差单
    DateReport("front:menu:statistics");//出差统计
    private String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
