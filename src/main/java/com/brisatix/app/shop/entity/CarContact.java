/*
 * Contact record with an id, name, phone, email, and certificate number and type. equals and
 * hashCode treat two contacts as the same when name, phone and email all match. Hash sets and list
 * lookups therefore merge such contacts whatever their id or certificate.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 联系人
 */
public class CarContact extends BaseBean {
    private String parId;
    private String name;
    private String phone;
    private String email;
    private String certNo;
    private Integer certType;

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    /**
     * 姓名、电话、邮箱都相同即为同一联系人
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarContact)) return false;
        CarContact that = (CarContact) o;
        // parId, certNo and certType are ignored, so two contacts with different ids but the same
        // name, phone and email are equal.
        return same(name, that.name) && same(phone, that.phone) && same(email, that.email);
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields equals compares, multiplying by 31 at each step, with
        // null counting as 0, so equal contacts always get equal hashes.
        int h = name == null ? 0 : name.hashCode();
        h = h * 31 + (phone == null ? 0 : phone.hashCode());
        return h * 31 + (email == null ? 0 : email.hashCode());
    }

    private static boolean same(String a, String b) {
        // Null-safe comparison: two nulls match, but null and a value do not.
        return a == null ? b == null : a.equals(b);
    }
}
