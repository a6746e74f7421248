/*
 * Carries the outcome of submitting an order or a refund/change as a Parcelable, so Android can
 * pass it inside an Intent or Bundle. writeToParcel and the protected Parcel constructor are a
 * matched pair: they write and then read the same nine fields in exactly the same order. CREATOR
 * is the hook Android calls to rebuild an instance on the receiving side. Adding, removing or
 * reordering a field means changing both methods in step; otherwise each later read picks up the
 * bytes of a different field.
 */
package com.brisatix.app.shop.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单/退改提交结果，传给结果页
 */
public class OrderSubmitResult extends BaseBean implements Parcelable {
    private String type;//1退改签结果
    private boolean success;
    private String tips;
    private String failReason;
    private String orderType;//OrderTypeEnum
    private String orderNo;
    /**
     * A boxed Long, so "no time given" (null) stays distinct from zero seconds.
     */
    private Long remainingTime;//剩余支付时间(秒)
    private List<String> orderIds;
    /**
     * Declared as ArrayList, unlike orderIds, so the getter and setter take and return that
     * concrete type.
     */
    private ArrayList<String> tOrderNos;

    public OrderSubmitResult() {
    }

    /**
     * Reads must mirror writeToParcel field for field. A mismatch does not throw; it silently
     * misassigns values.
     */
    protected OrderSubmitResult(Parcel in) {
        type = in.readString();
        // The boolean comes back from a single byte: any non-zero value means true, matching the
        // 1/0 written out.
        success = in.readByte() != 0;
        tips = in.readString();
        failReason = in.readString();
        orderType = in.readString();
        orderNo = in.readString();
        // readValue pairs with writeValue, so a null remainingTime survives the trip, which a
        // plain readLong could not represent.
        remainingTime = (Long) in.readValue(Long.class.getClassLoader());
        // The list is rebuilt as a new ArrayList, or as null if null was written. The receiver
        // therefore never shares the sender's list object.
        orderIds = in.createStringArrayList();
        tOrderNos = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static CREATOR field for unmarshalling; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<OrderSubmitResult> CREATOR = new Creator<OrderSubmitResult>() {
        @Override
        public OrderSubmitResult createFromParcel(Parcel in) {
            return new OrderSubmitResult(in);
        }

        @Override
        public OrderSubmitResult[] newArray(int size) {
            return new OrderSubmitResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(tips);
        dest.writeString(failReason);
        dest.writeString(orderType);
        dest.writeString(orderNo);
        dest.writeValue(remainingTime);
        dest.writeStringList(orderIds);
        dest.writeStringList(tOrderNos);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public ArrayList<String> gettOrderNos() {
        return tOrderNos;
    }

    public void settOrderNos(ArrayList<String> tOrderNos) {
        this.tOrderNos = tOrderNos;
    }
}
