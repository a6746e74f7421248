package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 审批提交参数
 */
public class CApverParam extends BaseBean {
}
