/*
 * Holds two flags, IsValid and IsNeedVerifyCode, both false until set and read back through
 * isValid and isNeedVerifyCode.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

public class CVVReturn extends BaseBean{
	private boolean IsValid;
	private boolean IsNeedVerifyCode;
	public boolean isValid() {
		return IsValid;
	}
	public void setValid(boolean valid) {
		IsValid = valid;
	}
	public boolean isNeedVerifyCode() {
		return IsNeedVerifyCode;
	}
	public void setNeedVerifyCode(boolean needVerifyCode) {
		IsNeedVerifyCode = needVerifyCode;
	}
	
}
