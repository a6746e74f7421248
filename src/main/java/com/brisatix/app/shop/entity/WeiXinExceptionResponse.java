package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 异常日志提交的返回
 */
public class WeiXinExceptionResponse<T> extends BaseBean {
}
