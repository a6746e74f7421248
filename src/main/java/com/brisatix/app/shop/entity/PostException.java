package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 提交的异常日志
 */
public class PostException extends BaseBean {
}
