/*
 * Serves as the hotel detail bean. Its nested class holds one guarantee rule: a description, a
 * start and end time, whether the guarantee depends on arrival time or on room count, the count,
 * and a guarantee type.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 酒店详情
 */
public class HotelDetail extends BaseBean {

    /**
     * 担保规则
     */
    public static class OHotelGuaranteeRuleList extends BaseBean {
        private String description;
        private String startTime;
        private String endTime;
        private Boolean timeGuarantee;//到店时间担保
        private Boolean amountGuarantee;//房量担保
        /**
         * Primitive int, so it reads 0 when unset, unlike the two Boolean flags, which read null.
         */
        private int amount;
        private String guaranteeType;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns a boxed Boolean that can be null; unboxing it directly in a condition then
         * throws NullPointerException.
         */
        public Boolean getTimeGuarantee() {
            return timeGuarantee;
        }

        public void setTimeGuarantee(Boolean timeGuarantee) {
            this.timeGuarantee = timeGuarantee;
        }

        public Boolean getAmountGuarantee() {
            return amountGuarantee;
        }

        public void setAmountGuarantee(Boolean amountGuarantee) {
            this.amountGuarantee = amountGuarantee;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        /**
         * guaranteeType can be set but has no getter in this class.
         */
        public void setGuaranteeType(String guaranteeType) {
            this.guaranteeType = guaranteeType;
        }
    }
}
