package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 出行人的常旅客卡
 */
public class CTravelCard extends BaseBean {
}
