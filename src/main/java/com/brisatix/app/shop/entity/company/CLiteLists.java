package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 出行人简表
 */
public class CLiteLists extends BaseBean {
}
