package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 企业登录结果
 */
public class CLoginParam extends BaseBean {
}
