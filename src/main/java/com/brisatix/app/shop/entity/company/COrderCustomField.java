package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单自定义字段
 */
public class COrderCustomField extends BaseBean {
}
