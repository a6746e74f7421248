/*
 * Wraps the static nested class OrderSpecialPersonInfoListBean. That class records one traveller's
 * Chinese and English names, phone, ID card and passport numbers, nationality, sex, type and
 * birthday as strings. The outer class has no members of its own. Because the nested class is
 * static and Serializable, it can be serialized without the outer class being Serializable.
 */
package com.brisatix.app.shop.entity.persion;

import java.io.Serializable;

public class PTravelOrderSpecialInfo {

    /**
     * Used as the element type of POrderTravel's traveller list. Every field is a String with a
     * plain getter and setter and none is validated, so an ID card or passport number may be null
     * or empty.
     */
    public static class OrderSpecialPersonInfoListBean implements Serializable {
        private String personNameCn;
        private String personNameEn;
        private String personPhone;
        /**
         * The ID card and passport numbers are separate fields, and nothing here requires either
         * one or checks its format.
         */
        private String personIdCard;
        private String personPassport;
        private String personNationality;
        private String personSex;
        /**
         * The type is free text, so callers comparing it must match the exact string that was
         * stored.
         */
        private String personType; //成人、儿童
        /**
         * The birthday is a string with no date format enforced and no age derived from it.
         */
        private String personBirthDay;

        public String getPersonNameCn() {
            return personNameCn;
        }

        public void setPersonNameCn(String personNameCn) {
            this.personNameCn = personNameCn;
        }

        public String getPersonNameEn() {
            return personNameEn;
        }

        public void setPersonNameEn(String personNameEn) {
            this.personNameEn = personNameEn;
        }

        public String getPersonPhone() {
            return personPhone;
        }

        public void setPersonPhone(String personPhone) {
            this.personPhone = personPhone;
        }

        public String getPersonIdCard() {
            return personIdCard;
        }

        public void setPersonIdCard(String personIdCard) {
            this.personIdCard = personIdCard;
        }

        public String getPersonPassport() {
            return personPassport;
        }

        public void setPersonPassport(String personPassport) {
            this.personPassport = personPassport;
        }

        public String getPersonNationality() {
            return personNationality;
        }

        public void setPersonNationality(String personNationality) {
            this.personNationality = personNationality;
        }

        public String getPersonSex() {
            return personSex;
        }

        public void setPersonSex(String personSex) {
            this.personSex = personSex;
        }

        public String getPersonType() {
            return personType;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }

        public String getPersonBirthDay() {
            return personBirthDay;
        }

        public void setPersonBirthDay(String personBirthDay) {
            this.personBirthDay = personBirthDay;
        }
    }
}
