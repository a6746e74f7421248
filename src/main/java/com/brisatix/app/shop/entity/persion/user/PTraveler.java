/*
 * Holds one traveler's identity record (names, birthday, gender, mobile and numbers for several
 * certificate kinds) as a mutable bean that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * shape, because a Parcel carries no field names. Nullable Integer fields travel as a presence
 * byte followed by an int only when present. Several getters adjust values on read: the English
 * name getters and the three certificate getters turn a rejected value into an empty string, and
 * getGender hides non-positive values as null.
 */
package com.brisatix.app.shop.entity.persion.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.brisatix.app.lib.util.Validator;

public class PTraveler implements Parcelable {
    private String birthday;// 出生日期
    private String certType;// 证件类型
    private String certNo;// 证件号码
    private String chName;// 中文名
    private String enNameFirst;// 英文名
    private String enNameSecond;// 英文名
    private String gangaoNo;// 港澳通行证号
    private Integer gender;// 性别标识
    private Integer id;// ID
    private String militaryCard;// 军官证号
    private String mobile;// 手机号
    private String passportNo;// 护照号
    private String passportCountry;// 护照国家
    private String passportExpireDate;// 护照过期时间
    private String taiwanNo;// 台湾通行证号
    private String taiwanpassNo;// 台胞证号
    private Integer relationType;// 同行人与常用联系人关系
    private String userId;// 同行人所属用户
    private String winflg;// 常旅是否可以选择
    private String hadRelationShip;// 同行人与成人的关系
    private long fromDate;// 证件开始日期
    /**
     * Rebuilds a traveler from a Parcel by reading values in the order writeToParcel wrote them.
     * The three certificate strings are read right after gender and before id, matching where they
     * are written rather than where they are declared. Adding, removing or reordering a read
     * without the matching write shifts every later value.
     */
    protected PTraveler(Parcel in) {
        birthday = in.readString();
        certType = in.readString();
        certNo = in.readString();
        chName = in.readString();
        enNameFirst = in.readString();
        enNameSecond = in.readString();
        gangaoNo = in.readString();
        // A 0 byte marks a null gender with no int following; any other byte means the next int is
        // the value.
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readInt();
        }
        huixiangCert = in.readString();
        hukouCert = in.readString();
        bornCert = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        militaryCard = in.readString();
        mobile = in.readString();
        passportNo = in.readString();
        passportCountry = in.readString();
        passportExpireDate = in.readString();
        taiwanNo = in.readString();
        taiwanpassNo = in.readString();
        if (in.readByte() == 0) {
            relationType = null;
        } else {
            relationType = in.readInt();
        }
        userId = in.readString();
        winflg = in.readString();
        hadRelationShip = in.readString();
        // fromDate is a primitive, so it is always present and is read without a presence byte.
        fromDate = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal PTraveler instances;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<PTraveler> CREATOR = new Creator<PTraveler>() {
        @Override
        public PTraveler createFromParcel(Parcel in) {
            return new PTraveler(in);
        }

        @Override
        public PTraveler[] newArray(int size) {
            return new PTraveler[size];
        }
    };

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    /**
     * Returns an empty string instead of the stored value when Validator.isNotEmpty rejects it, so
     * the two English name parts can be concatenated without a null check.
     */
    public String getEnNameFirst() {
        return Validator.isNotEmpty(enNameFirst)?enNameFirst:"";
    }

    public void setEnNameFirst(String enNameFirst) {
        this.enNameFirst = enNameFirst;
    }

    public String getEnNameSecond() {
        return Validator.isNotEmpty(enNameSecond)?enNameSecond:"";
    }

    public void setEnNameSecond(String enNameSecond) {
        this.enNameSecond = enNameSecond;
    }

    public String getGangaoNo() {
        return gangaoNo;
    }

    public void setGangaoNo(String gangaoNo) {
        this.gangaoNo = gangaoNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMilitaryCard() {
        return militaryCard;
    }

    public void setMilitaryCard(String militaryCard) {
        this.militaryCard = militaryCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getTaiwanNo() {
        return taiwanNo;
    }

    public void setTaiwanNo(String taiwanNo) {
        this.taiwanNo = taiwanNo;
    }

    public String getTaiwanpassNo() {
        return taiwanpassNo;
    }

    public void setTaiwanpassNo(String taiwanpassNo) {
        this.taiwanpassNo = taiwanpassNo;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWinflg() {
        return winflg;
    }

    public void setWinflg(String winflg) {
        this.winflg = winflg;
    }

    public String getHadRelationShip() {
        return hadRelationShip;
    }

    public void setHadRelationShip(String hadRelationShip) {
        this.hadRelationShip = hadRelationShip;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public void setPassportExpireDate(String passportExpireDate) {
        this.passportExpireDate = passportExpireDate;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public String getPassportExpireDate() {
        return passportExpireDate;
    }

    private String huixiangCert;// 回乡证
    private String hukouCert;// 户口簿

    /**
     * The no-argument constructor leaves every field at its default: null for objects and 0 for
     * fromDate.
     */
    public PTraveler() {
    }

    /**
     * Treats zero and negative values as unset, so a stored 0 returns null and a stored 2 returns
     * 2. writeToParcel still stores the raw field, including 0.
     */
    public Integer getGender() {
        if (gender != null && gender > 0)
            return gender;
        return null;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * travellerId is neither written to nor read from the Parcel, so a copy rebuilt through
     * CREATOR has it null.
     */
    private Integer travellerId;

    public void setTravellerId(Integer travellerId) {
        this.travellerId = travellerId;
    }

    public Integer getTravellerId() {
        return travellerId;
    }

    public void setHuixiangCert(String huixiangCert) {
        this.huixiangCert = huixiangCert;
    }

    public void setHukouCert(String hukouCert) {
        this.hukouCert = hukouCert;
    }

    public void setBornCert(String bornCert) {
        this.bornCert = bornCert;
    }

    /**
     * The three certificate getters fall back to an empty string in the same way as the English
     * name getters.
     */
    public String getHuixiangCert() {
        return Validator.isNotEmpty(huixiangCert)?huixiangCert:"";
    }

    public String getHukouCert() {
        return Validator.isNotEmpty(hukouCert)?hukouCert:"";
    }

    public String getBornCert() {
        return Validator.isNotEmpty(bornCert)?bornCert:"";
    }

    private String bornCert;// 出生证明


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(birthday);
        dest.writeString(certType);
        dest.writeString(certNo);
        dest.writeString(chName);
        dest.writeString(enNameFirst);
        dest.writeString(enNameSecond);
        dest.writeString(gangaoNo);
        // Example: a null gender writes only byte 0, while a gender of 2 writes byte 1 and then
        // int 2. The constructor relies on this byte to know whether an int follows.
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gender);
        }
        // The certificate strings are written here, between gender and id, and the constructor
        // reads them at the same point.
        dest.writeString(huixiangCert);
        dest.writeString(hukouCert);
        dest.writeString(bornCert);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(militaryCard);
        dest.writeString(mobile);
        dest.writeString(passportNo);
        dest.writeString(passportCountry);
        dest.writeString(passportExpireDate);
        dest.writeString(taiwanNo);
        dest.writeString(taiwanpassNo);
        if(relationType == null){
            dest.writeByte((byte)0);
        }else{
            dest.writeByte((byte)1);
            dest.writeInt(relationType);
        }
        dest.writeString(userId);
        dest.writeString(winflg);
        dest.writeString(hadRelationShip);
        // This must stay the last value written because the constructor reads it last.
        dest.writeLong(fromDate);
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }
}
