/*
 * User kinds as integer indexes: 1 for company users and 2 for personal users.
 */
package com.brisatix.app.shop.constant;

/**
 * 用户类型
 */
public enum UserType {
    COM(1),//企业用户

    PERSION(2);//个人用户

    int index;

    UserType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
