/*
 * Carries an expense claim: claimant and department data, business-trip dates, linked orders, and
 * three fee lists (other, traffic, travel), each with its own total. The same type also serves as
 * each element of ExpensePageToolResponse's list. All totals are stored as strings. Three *Double
 * getters turn them into display text: they parse the total with Double.valueOf and format it with
 * NumUtil.formatStr, or return "0" when the value is empty.
 */
package com.brisatix.app.shop.entity.expense;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.order.Order;

import java.util.List;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：报销单请求结构体
 */

public class ExpenseAddRequest extends BaseBean{
	private String  bussinessEnd;//出差结束日期,yyyy-MM-dd
	private String  bussinessStart;//出差开始日期 ,yyyy-MM-dd
	private String  claimant;//报销人
	private String  claimantid;//报销人id
	private String  comment;//处理意见
	private String  deptId;//部门id
	private String  employeeNo;//工号
	private String  expenseNo;//报销单号,仅用于修改单据时传入
	private String  mobile;//报销人手机号
	//订单列表:concerId+order
	private List<Order> orderList;
	private List<OtherFeeInfo> otherFeeList;//其他费用列表
	/**
	 * None of the totals are computed from their fee lists here; each is set on its own and can
	 * disagree with its list.
	 */
	private String otherFeeSum;//其他费用总计
	private String  remark;//备注
	private String  status;//状态
	private String  statusCh;//状态中文
	private List<TrafficFeeInfo> trafficFeeList;//交通费用列表
	private String  trafficFeeSum;//交通费用总计
	private String  traveFeeSum;//差旅费总计
	private List<TravelFeeInfo> travelFeeList;//差旅费列表
	private String deptName;//部门名称
	/**
	 * gmtCreate and totalPrice have getters but no setters in this class.
	 */
	private String gmtCreate;//申请时间，时间格式：yyyy-MM-dd HH:mm
	private String totalPrice;//总计
	public void setBussinessEnd(String  bussinessEnd){
		this.bussinessEnd=bussinessEnd;
	}
	public void setBussinessStart(String  bussinessStart){
		this.bussinessStart=bussinessStart;
	}
	public void setClaimant(String  claimant){
		this.claimant=claimant;
	}
	public void setClaimantid(String  claimantid){
		this.claimantid=claimantid;
	}
	public void setComment(String  comment){
		this.comment=comment;
	}
	public void setDeptId(String  deptId){
		this.deptId=deptId;
	}
	public void setEmployeeNo(String  employeeNo){
		this.employeeNo=employeeNo;
	}
	public void setExpenseNo(String  expenseNo){
		this.expenseNo=expenseNo;
	}
	public void setMobile(String  mobile){
		this.mobile=mobile;
	}
	public void setOrderList(List<Order> orderList){
		this.orderList=orderList;
	}
	public void setOtherFeeList(List<OtherFeeInfo> otherFeeList){
		this.otherFeeList=otherFeeList;
	}
	public void setOtherFeeSum(String  otherFeeSum){
		this.otherFeeSum=otherFeeSum;
	}
	public void setRemark(String  remark){
		this.remark=remark;
	}
	public void setStatus(String  status){
		this.status=status;
	}
	public void setStatusCh(String  statusCh){
		this.statusCh=statusCh;
	}
	public void setTrafficFeeList(List<TrafficFeeInfo> trafficFeeList){
		this.trafficFeeList=trafficFeeList;
	}
	public void setTrafficFeeSum(String  trafficFeeSum){
		this.trafficFeeSum=trafficFeeSum;
	}
	public void setTraveFeeSum(String  traveFeeSum){
		this.traveFeeSum=traveFeeSum;
	}
	public void setTravelFeeList(List<TravelFeeInfo> travelFeeList){
		this.travelFeeList=travelFeeList;
	}
	public String getBussinessEnd() {
		return bussinessEnd;
	}
	public String getBussinessStart() {
		return bussinessStart;
	}
	public String getClaimant() {
		return claimant;
	}
	public String getClaimantid() {
		return claimantid;
	}
	public String getComment() {
		return comment;
	}
	public String getDeptId() {
		return deptId;
	}
	public String getEmployeeNo() {
		return employeeNo;
	}
	public String getExpenseNo() {
		return expenseNo;
	}
	public String getMobile() {
		return mobile;
	}
	public List<Order> getOrderList() {
		return orderList;
	}
	public List<OtherFeeInfo> getOtherFeeList() {
		return otherFeeList;
	}
	public String getOtherFeeSum() {
		return otherFeeSum;
	}
	
	/**
	 * If Validator.isNotEmpty accepts otherFeeSum, the value is parsed with Double.valueOf and
	 * passed to NumUtil.formatStr. Otherwise the literal "0" is returned, since 0+"" is "0",
	 * without going through formatStr. Non-numeric text such as "12元" makes Double.valueOf throw
	 * NumberFormatException.
	 */
	public String getOtherFeeSumDouble() {
		return Validator.isNotEmpty(otherFeeSum) ? NumUtil.formatStr(Double.valueOf(otherFeeSum)):0+"";
	}
	
	public String getRemark() {
		return remark;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusCh() {
		return statusCh;
	}
	public List<TrafficFeeInfo> getTrafficFeeList() {
		return trafficFeeList;
	}
	public String getTrafficFeeSum() {
		return trafficFeeSum;
	}
	/**
	 * Same parse-and-format path as getOtherFeeSumDouble, applied to trafficFeeSum, with the same
	 * "0" fallback and the same exception on non-numeric text.
	 */
	public String getTrafficFeeSumDouble() {
		return Validator.isNotEmpty(trafficFeeSum) ? NumUtil.formatStr(Double.valueOf(trafficFeeSum)):0+"";
	}
	public String getTraveFeeSum() {
		return traveFeeSum;
	}
	/**
	 * Same pattern for traveFeeSum: parse, then format, or "0" when empty.
	 */
	public String getTraveFeeSumDouble() {
		return Validator.isNotEmpty(traveFeeSum) ? NumUtil.formatStr(Double.valueOf(traveFeeSum)):0+"";
	}
	public List<TravelFeeInfo> getTravelFeeList() {
		return travelFeeList;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	
}
