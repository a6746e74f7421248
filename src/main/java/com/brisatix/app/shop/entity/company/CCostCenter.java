package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 成本中心
 */
public class CCostCenter extends BaseBean {
}
