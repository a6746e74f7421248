/*
 * Holds one contact's name, phone and mail along with parId, all as Strings with plain accessors
 * and no check on the phone or mail format.
 */
package com.brisatix.app.shop.entity.persion.user;

public class ContactPeople {
    private String contactName;
    private String contactPhone;
    private String contactMail;
    /**
     * Stored and returned unchanged; this class does not resolve it to any other object.
     */
    private String parId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }
}
