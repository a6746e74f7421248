/*
 * Holds a flight passenger's personal, contact and certificate data and passes it between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must write and read the fields in the
 * same order and with the same types. certInfos is preceded by a one-byte presence flag so that
 * null survives the round trip. getDefaultCheckCert picks the certificate to use, getGenderCn maps
 * gender to a string resource, and clone returns a shallow copy.
 */
package com.brisatix.app.shop.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.company.CNewCertificate;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票乘机人(下单、保险校验)，经 Intent 以 Parcelable 传给乘机人编辑页并带回
 */
public class InsuranceTraveler implements Parcelable, Cloneable {
    private String parId;
    private String personName;
    private String personEnName;
    private String enHostName;//英文名
    private String personType;//1乘机人
    private String gender;//1男 2女
    private String birthday;//yyyy-MM-dd
    private String nation;//国籍二字码
    private String nationCn;//国籍名称
    private String certIssueNation;//证件签发国
    private String mobile;
    private String email;
    private String isSpecial;
    private Integer certType;
    private String certNo;
    private List<CNewCertificate> certInfos;
    private int curIndex;//在乘机人列表中的位置

    public InsuranceTraveler() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later field into the wrong place.
     */
    protected InsuranceTraveler(Parcel in) {
        parId = in.readString();
        personName = in.readString();
        personEnName = in.readString();
        enHostName = in.readString();
        personType = in.readString();
        gender = in.readString();
        birthday = in.readString();
        nation = in.readString();
        nationCn = in.readString();
        certIssueNation = in.readString();
        mobile = in.readString();
        email = in.readString();
        isSpecial = in.readString();
        // writeValue and readValue keep a null certType as null, which an int read and write could
        // not do.
        certType = (Integer) in.readValue(Integer.class.getClassLoader());
        certNo = in.readString();
        // A byte of 1 means a list follows and 0 leaves certInfos null; an empty list still writes
        // 1 and comes back as an empty list.
        if (in.readByte() == 1) {
            certInfos = new ArrayList<>();
            // The CNewCertificate class loader is passed so readList can rebuild that element
            // type.
            in.readList(certInfos, CNewCertificate.class.getClassLoader());
        }
        // curIndex is the last value on both the write side and the read side.
        curIndex = in.readInt();
    }

    /**
     * Android uses this creator to rebuild a traveler from a Parcel, such as when reading one back
     * out of an Intent.
     */
    public static final Creator<InsuranceTraveler> CREATOR = new Creator<InsuranceTraveler>() {
        @Override
        public InsuranceTraveler createFromParcel(Parcel in) {
            return new InsuranceTraveler(in);
        }

        @Override
        public InsuranceTraveler[] newArray(int size) {
            return new InsuranceTraveler[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parId);
        dest.writeString(personName);
        dest.writeString(personEnName);
        dest.writeString(enHostName);
        dest.writeString(personType);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(nation);
        dest.writeString(nationCn);
        dest.writeString(certIssueNation);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(isSpecial);
        dest.writeValue(certType);
        dest.writeString(certNo);
        // Writes 0 for a null list and 1 otherwise, matching the check in the Parcel constructor.
        dest.writeByte((byte) (certInfos == null ? 0 : 1));
        if (certInfos != null) {
            dest.writeList(certInfos);
        }
        dest.writeInt(curIndex);
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonEnName() {
        return personEnName;
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public String getEnHostName() {
        return enHostName;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    /**
     * personType has a setter but no getter here.
     */
    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 性别的文字资源："2"为女，其余为男
     */
    public int getGenderCn() {
        // Uses "2".equals(gender), so a null gender does not throw and yields the male resource,
        // as does "1" or any other value.
        return "2".equals(gender) ? R.string.common_flight_surance_female : R.string.common_flight_surance_male;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationCn() {
        return nationCn;
    }

    public void setCertIssueNation(String certIssueNation) {
        this.certIssueNation = certIssueNation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    /**
     * 默认选中且可用的证件，没有为 null
     */
    public CNewCertificate getDefaultCheckCert() {
        // Returns the first certificate that is both default-checked and checkable; a default
        // certificate that cannot be checked is skipped, and a null or empty list gives null.
        if (certInfos != null) {
            for (CNewCertificate c : certInfos) {
                if (c.isDefaultCheck() && c.isCanCheck()) {
                    return c;
                }
            }
        }
        return null;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the same certInfos list and
        // certificate objects; the String fields cannot change, so sharing them has no effect.
        return super.clone();
    }
}
