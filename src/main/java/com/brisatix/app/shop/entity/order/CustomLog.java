/*
 * Holds one log entry as String fields plus an optional nested CustomLog, which lets entries form
 * a chain. Only content has a setter.
 */
package com.brisatix.app.shop.entity.order;

public class CustomLog {
	
	private String alterId;
	private String completeTime;
	private String content;
	/**
	 * This field has the class's own type, so walking the chain means following getExtraCustomLog
	 * until it returns null.
	 */
	private CustomLog extraCustomLog;
	private String parNames;
	private String pnr;
	private String processTime;
	private String status;
	
	
	public String getAlterId() {
		return alterId;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public String getContent() {
		return content;
	}
	public CustomLog getExtraCustomLog() {
		return extraCustomLog;
	}
	public String getParNames() {
		return parNames;
	}
	public String getPnr() {
		return pnr;
	}
	public String getProcessTime() {
		return processTime;
	}
	public String getStatus() {
		return status;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
	
	
}
