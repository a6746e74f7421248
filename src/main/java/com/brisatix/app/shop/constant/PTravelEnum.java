/*
 * Groups the travel module's fixed codes as nested enums, each pairing a numeric or string code
 * with, in most cases, an Android string resource id for display. Enums keyed by code offer a
 * static getEnum that walks values() and returns the first constant whose code matches, or null
 * when the argument is null or nothing matches. AdvEnum and TravelTypeEnum line up by number:
 * TravelTypeEnum's adv codes 6 to 10 equal the indices of the same-named AdvEnum constants, so an
 * ad slot index can be turned into a route type. Several enums reuse the same numbers with
 * different meanings, so a code only means something within its own enum.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

import java.io.Serializable;

/**
 * 旅游枚举类
 */
public class PTravelEnum {
    /**
     * 旅游广告类型
     */
    public enum AdvEnum {
        /**
         * Indices 1 to 5 are home-page slots with no route type; 6 to 10 match TravelTypeEnum adv
         * codes, e.g. AdvEnum.InlandFree and TravelTypeEnum.InlandFree both use 9.
         */
        TravelHome1(1),
        TravelHome2(2),
        TravelHome3(3),
        TravelHome4(4),
        TravelHome5(5),
        OutboundGroup(6),
        OutboundFree(7),
        InlandGroup(8),
        InlandFree(9),
        LocalGroup(10);
        private int index;

        AdvEnum(int index) {
            this.index = index;
        }

        /**
         * Boxes the int on each call, so callers comparing two results must use intValue() or
         * equals rather than ==, as getEnum does, since == on two Integer objects compares
         * references.
         */
        public Integer getIndex() {
            return index;
        }

        /**
         * Linear search over all ten constants; a null input skips the loop and returns null, as
         * does any index outside 1 to 10.
         */
        public static AdvEnum getEnum(Integer index) {
            if (index != null) {
                AdvEnum[] values = values();
                for (AdvEnum value : values) {
                    if (value.getIndex().intValue() == index.intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 旅游线路格式化数据类型
     */
    public enum TravelTypeEnum {
        /**
         * The first argument is the label string resource and the second is the matching AdvEnum
         * index.
         */
        OutboundGroup(R.string.p_travel_destination_left_outbound_group, 6),
        OutboundFree(R.string.p_travel_destination_left_outbound_free, 7),
        InlandGroup(R.string.p_travel_destination_left_inland_group, 8),
        InlandFree(R.string.p_travel_destination_left_inland_free, 9),
        LocalGroup(R.string.p_travel_destination_left_local_group, 10);

        private int value;
        private int adv;

        TravelTypeEnum(int value, int adv) {
            this.value = value;
            this.adv = adv;
        }

        public Integer getValue() {
            return value;
        }

        public Integer getAdv() {
            return adv;
        }

        /**
         * Finds a route type by AdvEnum index, e.g. getEnum(7) gives OutboundFree, while
         * getEnum(3), a home slot, and getEnum(null) both give null.
         */
        public static TravelTypeEnum getEnum(Integer adv) {
            if (adv != null) {
                TravelTypeEnum[] values = values();
                for (TravelTypeEnum value : values) {
                    if (value.getAdv().intValue() == adv.intValue())
                        return value;

                }
            }
            return null;
        }

    }

    /**
     * 订单生成乘机人类型
     * 0 成人 1 儿童带床 2 儿童不带床
     */
    public enum PersionTypeEnum {
        /**
         * Codes run 0 to 2 here, but PersionType below starts at 1, so Adult is 0 in order
         * creation and 1 on list pages; don't pass one enum's index into the other.
         */
        Adult(0, R.string.p_travel_reserve_adult),
        ChildNeedBed(1, R.string.p_travel_reserve_child_need_bed),
        ChildNoBed(2, R.string.p_travel_reserve_child_no_bed);

        private int index;
        private int value;

        PersionTypeEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * 列表页面乘机人类型
     */
    public enum PersionType {
        Adult(1, R.string.p_travel_reserve_adult),
        Child(2, R.string.p_travel_reserve_child);

        private int index;
        private int value;

        PersionType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Index 0 is male and 1 is female; value is the display string resource.
     */
    public enum SexEnum {
        man(0, R.string.common_flight_surance_male),
        woman(1, R.string.common_flight_surance_female);
        private int index;
        private int value;

        SexEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Index 0 is a company invoice and 1 a personal one.
     */
    public enum InvoiceType {
        Com(0, R.string.p_travel_order_confirm_invoice_type_company),
        Persion(1, R.string.p_travel_order_confirm_invoice_type_person);
        private int index;
        private int value;

        InvoiceType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * NO is 0 and YES is 1, the same codes ConfirmEnum uses.
     */
    public enum IsNeedInvoiceEnum {
        NO(0), YES(1);
        private int index;

        IsNeedInvoiceEnum(int index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }
    }

    /**
     * 邮寄
     */
    public enum ConfirmEnum {
        NO(0), YES(1);
        private int index;

        ConfirmEnum(int index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }
    }

    /**
     * 价格状态
     */
    public enum PriceState {
        /**
         * Codes are the strings "1" to "4", so lookups go through getEnum(String) and compare with
         * equals, not by number.
         */
        Ing("1", R.string.p_travel_enum_price_state_ing),
        Null("2", R.string.p_travel_enum_price_state_null),
        Ed("3", R.string.p_travel_enum_price_state_ed),
        Stop("4", R.string.p_travel_enum_price_state_stop);
        private String index;
        private int value;

        PriceState(String index, int value) {
            this.index = index;
            this.value = value;
        }

        public String getIndex() {
            return index;
        }

        /**
         * Setters change the shared enum constant for the whole process, so a new index also
         * changes what getEnum matches for every caller.
         */
        public void setIndex(String index) {
            this.index = index;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Only dereferences index after Validator.isNotEmpty passes; otherwise, or when there is
         * no exact case-sensitive match, returns null, e.g. "3" gives Ed and "03" gives null.
         */
        public static PriceState getEnum(String index) {
            if (Validator.isNotEmpty(index)) {
                PriceState[] values = values();
                for (PriceState value : values) {
                    if (index.equals(value.getIndex())) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 排序规则
     */
    public enum ListOrderByEnum {
        /**
         * Codes come in pairs: odd for ascending and the next even number for descending on the
         * same key, e.g. 5 PriceAsc and 6 PriceDesc.
         */
        FollowAsc(1, R.string.order_by_enum_follow_asc),
        FollowDesc(2, R.string.order_by_enum_follow_desc),
        TimeAsc(3, R.string.order_by_enum_time_asc),
        TimeDesc(4, R.string.order_by_enum_time_desc),
        PriceAsc(5, R.string.order_by_enum_price_asc),
        PriceDesc(6, R.string.order_by_enum_price_desc),
        DayAsc(7, R.string.order_by_enum_day_asc),
        DayDesc(8, R.string.order_by_enum_day_desc),
        OrderAsc(9, R.string.order_by_enum_order_asc),
        OrderDesc(10, R.string.order_by_enum_order_desc);
        private int index;
        private int value;

        ListOrderByEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

        /**
         * Not static, so it is reached through any constant and ignores that receiver, e.g.
         * FollowAsc.getEnum(8) returns DayDesc; null or an unknown index gives null.
         */
        public ListOrderByEnum getEnum(Integer index) {
            if (index != null) {
                ListOrderByEnum[] values = ListOrderByEnum.values();
                for (ListOrderByEnum enumObj : values) {
                    if (enumObj.getIndex().intValue() == index.intValue()) {
                        return enumObj;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 列表排序规则
     */
    public enum OrderByEnum {
        /**
         * getIndex returns these literal strings unchanged, so their exact case, as in
         * "salePrice", is kept.
         */
        HOT("hot"),
        SORT("sort"),
        SALEPRICE("salePrice");
        private String index;

        OrderByEnum(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }
    }

    public enum OrderByDescEnum {
        /**
         * index holds the capitalised words "Asc" and "Desc" exactly as written.
         */
        Asc("Asc"),
        Desc("Desc");
        private String index;

        OrderByDescEnum(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }
    }

    /**
     * 判断海外还是海内
     */
    public enum Region {
        RegionIn(1),//海内
        RegionOut(2);//海外

        private int index;

        Region(int index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }

        /**
         * Maps 1 to RegionIn and 2 to RegionOut; null or any other number gives null.
         */
        public static Region getEnum(Integer index) {
            if (index != null) {
                Region[] values = values();
                for (Region value : values) {
                    if (index.intValue() == value.getIndex().intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 机票 机票+酒店 机票+汽车
     */
    public enum ProductTypeEnum {
        /**
         * Codes start at 2 and no constant has 1, so getEnum(1) returns null.
         */
        Flight(2, R.string.p_travel_enum_flight),
        FlightCar(3, R.string.p_travel_enum_flight_car),
        FlightVisa(4, R.string.p_travel_enum_flight_visa),
        Hotel(5, R.string.p_travel_enum_hotel),
        HotelEat(6, R.string.p_travel_enum_hotel_eat),
        Holiday(7, R.string.p_travel_enum_holiday);
        private int index;
        private int value;

        ProductTypeEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

        public static ProductTypeEnum getEnum(Integer index) {
            if (index != null) {
                ProductTypeEnum[] values = values();
                for (ProductTypeEnum value : values) {
                    if (value.getIndex().intValue() == index.intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    //旅游酒店间酒店列表跳转
    public enum PTravelListType implements Serializable {
        Travel(1), Hot(2);
        private int index;

        PTravelListType(int index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }

        /**
         * Takes a primitive int, so it needs no null check; it compares the private field directly
         * and returns null for anything but 1 or 2.
         */
        public static PTravelListType getEnum(int value) {
            for (PTravelListType at : PTravelListType.values()) {
                if (at.index == value) {
                    return at;
                }
            }
            return null;
        }
    }
}
