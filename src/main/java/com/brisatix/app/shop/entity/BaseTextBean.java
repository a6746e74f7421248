/*
 * Bean base that requires subclasses to expose one readable and writable text value.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

public abstract class BaseTextBean extends BaseBean {
    public abstract String getText();
    public abstract void setText(String text);
}
