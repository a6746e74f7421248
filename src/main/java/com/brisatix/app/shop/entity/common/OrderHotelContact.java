package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单联系人
 */
public class OrderHotelContact extends BaseBean {
}
