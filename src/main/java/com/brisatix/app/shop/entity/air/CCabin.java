/*
 * Describes one bookable cabin class of a flight: adult and child fares and taxes, fuel tax, seats
 * left, a policy-violation flag with its reason, negotiated-price flags, reissue fee, luggage,
 * fare difference, discount and sub-codes. Several getters normalize values for display or
 * transport. Empty text becomes "" or "0", spaces are stripped from shipping, and the policy flag
 * is also offered as "1" or "0". fuelTax and orginPrice are boxed, so they can be absent.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.Validator;

import java.io.Serializable;

/**
 * 舱位信息
 *
 *
 */
public class CCabin implements Serializable {

	private String id;
	private String code; // 仓等
	private double price; // 成人价
	private double tax; // 成人税
	private int amount; // 余票
	private String ei; // 子舱code
	private boolean contraryPolicy; // 是否违反政策
	private String contraryPolicyDesc; // 违反政策原因
	private double childPrice; // 儿童价
	private double childTax;
	private double childFuelTax;
	/**
	 * Boxed, unlike the other amounts, so it stays null until setFuelTax runs. Until then
	 * getFuelTax returns null, and unboxing that into a double throws NullPointerException.
	 */
	private Double fuelTax;
	private boolean protocol; // 协议价
	private boolean ifAccountCodePrice; // 散客是否可订票
	private String cacheId; // 成人返回的唯一id
	// 退改签
	private String reissueFee;
	private String reissueAmt;
	//行李额
	private String luggage;
	private String policyId;
	//差异费用
	private String differFare;
	/**
	 * Boxed like fuelTax, so it is null until setOrginPrice is called, and getOrginPrice passes
	 * that null through.
	 */
	private Double orginPrice;
	private double discount = 0d; //折扣
	private String priceType; //政策类型
	private String subCode; //子舱(艺龙) ,在获取价格/规则时使用
	private String shipping; //舱位说明(艺龙) ,在获取价格/规则时使用

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public Double getFuelTax() {
		return fuelTax;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Removes every plain space character but no other whitespace; for example "Y 1 " becomes
	 * "Y1". Null or empty shipping yields "".
	 */
	public String getShipping() {
		return Validator.isNotEmpty(shipping) ? shipping.replace(" ", "") : "";
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	/**
	 * Returns "" for a null or empty code, so the value can be concatenated or compared without a
	 * null check.
	 */
	public String getCode() {
		return Validator.isNotEmpty(code) ? code : "";
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isContraryPolicy() {
		return contraryPolicy;
	}

	/**
	 * String form of the policy flag: true gives "1" and false gives "0". It reads through
	 * isContraryPolicy, so an override of that method also changes this result.
	 */
	public String getContraryPolicyStr() {
		return isContraryPolicy() ? "1" : "0";
	}

	public void setContraryPolicy(boolean contraryPolicy) {
		this.contraryPolicy = contraryPolicy;
	}

	public boolean isProtocol() {
		return protocol;
	}

	public void setProtocol(boolean protocol) {
		this.protocol = protocol;
	}

	public String getEi() {
		return ei;
	}

	public void setEi(String ei) {
		this.ei = ei;
	}

	public String getContraryPolicyDesc() {
		return contraryPolicyDesc;
	}

	public void setContraryPolicyDesc(String contraryPolicyDesc) {
		this.contraryPolicyDesc = contraryPolicyDesc;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public double getChildFuelTax() {
		return childFuelTax;
	}

	public void setChildFuelTax(double childFuelTax) {
		this.childFuelTax = childFuelTax;
	}

	public double getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(double childPrice) {
		this.childPrice = childPrice;
	}

	public double getChildTax() {
		return childTax;
	}

	public void setChildTax(double childTax) {
		this.childTax = childTax;
	}

	/**
	 * Takes a primitive, so after autoboxing the field holds a non-null value, and this setter
	 * cannot clear it back to null; setOrginPrice works the same way.
	 */
	public void setFuelTax(double fuelTax) {
		this.fuelTax = fuelTax;
	}

	public boolean isIfAccountCodePrice() {
		return ifAccountCodePrice;
	}

	public void setIfAccountCodePrice(boolean ifAccountCodePrice) {
		this.ifAccountCodePrice = ifAccountCodePrice;
	}

	public Double getOrginPrice() {
		return orginPrice;
	}

	public void setOrginPrice(double orginPrice) {
		this.orginPrice = orginPrice;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getMeal() {
		return meal;
	}

	private String meal; //餐食


	public String getLuggage() {
		return luggage;
	}

	public void setLuggage(String luggage) {
		this.luggage = luggage;
	}

	public String getDifferFare() {
		return differFare;
	}

	public void setDifferFare(String differFare) {
		this.differFare = differFare;
	}

	/**
	 * Defaults to "0" when reissueFee is null or empty. For example, a fee that was never set
	 * reads as "0", while a fee of "50" reads unchanged.
	 */
	public String getReissueFeeStr() {

		return Validator.isNotEmpty(reissueFee) ? reissueFee : "0";
	}

	public void setReissueFee(String reissueFee) {
		this.reissueFee = reissueFee;
	}
}
