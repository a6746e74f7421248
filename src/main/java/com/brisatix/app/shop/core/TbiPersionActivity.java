/*
 * Base screen for personal-user pages: once the parent onCreate has run, it checks for a personal
 * token and closes the page if none is present.
 */
package com.brisatix.app.shop.core;

import android.os.Bundle;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.view.LoginActivity;

/**
 * 个人用户页面基类，创建时校验登录。不带泛型参数，子类以它为父类时Subscribe仍保留结果的类型
 */
public class TbiPersionActivity extends TbiAppActivity<ExtandsBaseService> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin();
    }

    /**
     * 没有个人token时关闭本页，没有登录信息时打开登录页
     */
    protected void isLogin() {
        if (tbiLoginConfig == null || Validator.isEmpty(tbiLoginConfig.getPtoken())) {
            DialogUtil.dismissProgress();
            // A login config without a personal token only closes the page, but a missing config
            // also opens the login page before closing.
            if (getTbiApplication().getLoginConfig() == null) {
                toActivityNoClear(LoginActivity.class);
            }
            finish();
        }
    }
}
