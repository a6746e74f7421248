package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单简表
 */
public class COrderLiteList extends BaseBean {
}
