/*
 * Carries an order's invoice details and moves them between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle fields in the same order, with each
 * nullable Integer preceded by a presence byte; CREATOR passes incoming Parcels to that
 * constructor. init builds a fresh instance prefilled from a UserBaseInfo's saved invoice data,
 * and getAddress returns an empty string in place of a missing address.
 */
package com.brisatix.app.shop.entity.persion.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.persion.user.UserBaseInfo;

public class OrderExpense implements Parcelable {

    /**
     * exAmount    发票金额
     */
    private double exAmount = 0;

    /**
     * exBank   发票开账银行
     */
    private String exBank;

    /**
     * exBankNo  发票银行账号
     */
    private String exBankNo;

    /**
     * exCompanyAddress  发票注册地址
     */
    private String exCompanyAddress;

    /**
     * exCompanyPhone  注册电话
     */
    private String exCompanyPhone;

    /**
     * exContent  发票具体内容
     */
    private String exContent;

    /**
     * exItin  税号
     */
    private String exItin;

    /**
     * exKind  报销类型
     */
    private Integer exKind;


    /**
     * cusExKind 用户端发票报销类型
     */
    private Integer cusExKind;


    /**
     * exName  发票留用人信息
     */
    private String exName;

    /**
     * exPersonName  报销人
     */
    private String exPersonName;

    /**
     * exTitle  发票抬头
     */
    private String exTitle;


    /**
     * exType  发票类型
     */
    private Integer exType;


    /**
     * 地址
     */
    private String address;

    public OrderExpense() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no field
     * names, so reordering or adding a field on one side only shifts every later read.
     */
    protected OrderExpense(Parcel in) {
        exAmount = in.readDouble();
        exBank = in.readString();
        exBankNo = in.readString();
        exCompanyAddress = in.readString();
        exCompanyPhone = in.readString();
        exContent = in.readString();
        exItin = in.readString();
        // A 0 byte means writeToParcel saw null and nothing more follows for this field; otherwise
        // an int follows. For example exKind 3 travels as byte 1 then int 3.
        if (in.readByte() == 0) {
            exKind = null;
        } else {
            exKind = in.readInt();
        }
        if (in.readByte() == 0) {
            cusExKind = null;
        } else {
            cusExKind = in.readInt();
        }
        exName = in.readString();
        exPersonName = in.readString();
        exTitle = in.readString();
        if (in.readByte() == 0) {
            exType = null;
        } else {
            exType = in.readInt();
        }
        address = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild an instance from a Parcel and newArray to size
     * typed arrays; the field must be public, static and named CREATOR.
     */
    public static final Creator<OrderExpense> CREATOR = new Creator<OrderExpense>() {
        @Override
        public OrderExpense createFromParcel(Parcel in) {
            return new OrderExpense(in);
        }

        @Override
        public OrderExpense[] newArray(int size) {
            return new OrderExpense[size];
        }
    };

    public double getExAmount() {
        return exAmount;
    }

    public void setExAmount(double exAmount) {
        this.exAmount = exAmount;
    }

    public String getExBank() {
        return exBank;
    }

    public void setExBank(String exBank) {
        this.exBank = exBank;
    }

    public String getExBankNo() {
        return exBankNo;
    }

    public void setExBankNo(String exBankNo) {
        this.exBankNo = exBankNo;
    }

    public String getExCompanyAddress() {
        return exCompanyAddress;
    }

    public void setExCompanyAddress(String exCompanyAddress) {
        this.exCompanyAddress = exCompanyAddress;
    }

    public String getExCompanyPhone() {
        return exCompanyPhone;
    }

    public void setExCompanyPhone(String exCompanyPhone) {
        this.exCompanyPhone = exCompanyPhone;
    }

    public String getExContent() {
        return exContent;
    }

    public void setExContent(String exContent) {
        this.exContent = exContent;
    }

    public String getExItin() {
        return exItin;
    }

    public void setExItin(String exItin) {
        this.exItin = exItin;
    }

    public Integer getExKind() {
        return exKind;
    }

    public void setExKind(Integer exKind) {
        this.exKind = exKind;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public String getExPersonName() {
        return exPersonName;
    }

    public void setExPersonName(String exPersonName) {
        this.exPersonName = exPersonName;
    }

    public String getExTitle() {
        return exTitle;
    }

    public void setExTitle(String exTitle) {
        this.exTitle = exTitle;
    }

    public Integer getExType() {
        return exType;
    }

    public void setExType(Integer exType) {
        this.exType = exType;
    }

    /**
     * No setter exists for cusExKind in this class, so it only gets a value when read back from a
     * Parcel.
     */
    public Integer getCusExKind() {
        return cusExKind;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Turns a value that Validator.isNotEmpty rejects into an empty string, so callers never get
     * null here; the field itself keeps its raw value.
     */
    public String getAddress() {
        return Validator.isNotEmpty(address)?address:"";
    }



    /**
     * Neither reads nor changes this object's fields; it returns a new OrderExpense with exAmount
     * at 0 and cusExKind and address null, while exKind, exContent, exName and exPersonName are
     * set to null explicitly.
     */
    public OrderExpense init(UserBaseInfo baseInfo){
        OrderExpense newExpense = new OrderExpense();
        newExpense.setExKind(null);
        newExpense.setExContent(null);
        newExpense.setExName(null);
        // baseInfo must not be null, or this first call on it throws NullPointerException.
        newExpense.setExType(baseInfo.getInvoiceType());
        newExpense.setExTitle(baseInfo.getInvoiceTitle());
        newExpense.setExItin(baseInfo.getTaxIdCode());
        newExpense.setExBank(baseInfo.getBank());
        newExpense.setExBankNo(baseInfo.getBankAccount());
        newExpense.setExCompanyAddress(baseInfo.getCompanyAddress());
        newExpense.setExCompanyPhone(baseInfo.getBankFax());
        newExpense.setExPersonName(null);

        return newExpense;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; change the two
        // together.
        dest.writeDouble(exAmount);
        dest.writeString(exBank);
        dest.writeString(exBankNo);
        dest.writeString(exCompanyAddress);
        dest.writeString(exCompanyPhone);
        dest.writeString(exContent);
        dest.writeString(exItin);
        // A presence byte is written before each nullable Integer, since writeInt cannot represent
        // null; the reader checks that byte before calling readInt.
        if (exKind == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exKind);
        }
        if (cusExKind == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cusExKind);
        }
        dest.writeString(exName);
        dest.writeString(exPersonName);
        dest.writeString(exTitle);
        if (exType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exType);
        }
        // address goes last, matching its last read in the constructor.
        dest.writeString(address);
    }
}
