/*
 * Request body naming a company code and a statistic type, such as air, for clearing statistics;
 * it exposes only setters.
 */
package com.brisatix.app.shop.entity.user;

public class ClearStatisticRequest {

    /**
     *  公司代码
     */
    private String comCode;

    /**
     * 类型 air国际国内机票
     */
    private String statisticType;


    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setStatisticType(String statisticType) {
        this.statisticType = statisticType;
    }
}
