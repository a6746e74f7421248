package com.brisatix.app.shop.util.view;

/**
 * 预订时的自定义字段
 */
public class CustomField {
}
