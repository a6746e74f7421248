package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单详情
 */
public class COrderDetail extends BaseBean {
}
