/*
 * Guarantee rule that Android can pass between components as a Parcelable. It holds an amount, two
 * guarantee-kind flags, a start and end time as strings, a description, a type label and a
 * tomorrow flag. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and booleans travel as one byte each. The only constructor is the protected Parcel one, so
 * code outside the package or a subclass gets instances through CREATOR.
 */
package com.brisatix.app.shop.entity.hotel;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelGuaranteeRule implements Parcelable {

    private int amount;
    private boolean amountGuarantee;
    private String endTime;
    private String gDescription;
    private String guaranteeTypeStr;
    private String startTime;
    private boolean timeGuarantee;
    private boolean tomorrow;

    /**
     * Must read the same types in the same order as writeToParcel. Swapping two reads, or adding a
     * field to only one side, silently shifts every later value.
     */
    protected HotelGuaranteeRule(Parcel in) {
        amount = in.readInt();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        amountGuarantee = in.readByte() != 0;
        endTime = in.readString();
        gDescription = in.readString();
        guaranteeTypeStr = in.readString();
        startTime = in.readString();
        timeGuarantee = in.readByte() != 0;
        tomorrow = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public static final and named CREATOR.
     */
    public static final Creator<HotelGuaranteeRule> CREATOR = new Creator<HotelGuaranteeRule>() {
        @Override
        public HotelGuaranteeRule createFromParcel(Parcel in) {
            return new HotelGuaranteeRule(in);
        }

        @Override
        public HotelGuaranteeRule[] newArray(int size) {
            return new HotelGuaranteeRule[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isAmountGuarantee() {
        return amountGuarantee;
    }

    public void setAmountGuarantee(boolean amountGuarantee) {
        this.amountGuarantee = amountGuarantee;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGDescription() {
        return gDescription;
    }

    public void setGDescription(String gDescription) {
        this.gDescription = gDescription;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isTimeGuarantee() {
        return timeGuarantee;
    }

    public void setTimeGuarantee(boolean timeGuarantee) {
        this.timeGuarantee = timeGuarantee;
    }

    public boolean isTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(boolean tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * Writes in the order the Parcel constructor reads. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        // Each boolean is encoded as the byte 1 for true or 0 for false.
        dest.writeByte((byte) (amountGuarantee ? 1 : 0));
        dest.writeString(endTime);
        dest.writeString(gDescription);
        dest.writeString(guaranteeTypeStr);
        dest.writeString(startTime);
        dest.writeByte((byte) (timeGuarantee ? 1 : 0));
        dest.writeByte((byte) (tomorrow ? 1 : 0));
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
