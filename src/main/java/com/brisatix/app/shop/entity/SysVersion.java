package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 系统版本
 */
public class SysVersion extends BaseBean {
}
