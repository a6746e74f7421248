package com.brisatix.app.lib.entity;

/**
 * 登录信息
 */
public interface ILoginConfig {

    /**
     * 企业token
     */
    String getToken();

    /**
     * 个人token
     */
    String getPtoken();

    /**
     * 0个人版 1企业版
     */
    String getCurVsersion();
}
