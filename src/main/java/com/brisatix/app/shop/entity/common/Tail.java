package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单尾部信息
 */
public class Tail extends BaseBean {
}
