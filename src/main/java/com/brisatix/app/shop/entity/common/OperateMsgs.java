package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 订单操作记录
 */
public class OperateMsgs extends BaseBean {
}
