/*
 * Callbacks for two header buttons; goHisClick may throw a checked Exception, which callers must
 * catch or declare.
 */
package com.brisatix.app.shop.event;

public interface HeaderBtnOnClickListener {
    void goHisClick() throws Exception;
    void SubmitClick();
}
