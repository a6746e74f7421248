/*
 * Formats whole numbers with thousands grouping, reusing MyValueFormatter's suffix handling.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 整数格式的MyValueFormatter
 */
public class MyIntValueFormatter extends MyValueFormatter {

    public MyIntValueFormatter(String suffix) {
        super(suffix, "###,###,###,##0");
    }
}
