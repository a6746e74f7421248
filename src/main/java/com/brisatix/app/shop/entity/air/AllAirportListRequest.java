package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 全部机场列表
 */
public class AllAirportListRequest extends BaseBean {
}
