package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 保险子订单
 */
public class CSuranceOrderItem extends BaseBean {
}
