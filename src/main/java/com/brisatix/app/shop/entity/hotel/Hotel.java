/*
 * Holds one hotel record. Its fields cover search conditions (city, dates, keyword, geo and brand
 * filters, sort, location, radius), hotel facts, the chosen room and rate plan, and travel-policy
 * limits for the guest and any roommate. Most members are plain accessors. The logic sits in the
 * HotelNew constructor, the two limit getters that parse strings into doubles, the two lowRate
 * setters, getAverageRateStr and isPingfang. Values are mostly strings, so numeric conversion
 * happens only in those few methods and in callers.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.common.HotelDetail;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.company.CFiliale;

import java.util.List;

/**
 * No field has an initializer, so every String, list and boxed number starts null and every
 * primitive at 0, 0.0 or false until a constructor or setter assigns it.
 */
public class Hotel extends BaseBean {
    private String cityId;
    private String cityName;
    private String cityLevel;
    private String countryCode;
    /**
     * The dates stay strings with no parsing here, unlike the Long dates of CNewTraveOrder, and
     * nothing checks that departure follows arrival.
     */
    private String arrivalDate; //入住日期
    private String departureDate; //离店日期
    /**
     * Has only a setter; the night count is stored as passed and is neither derived from nor
     * checked against the two dates.
     */
    private String totalNight;
    private String keyWord;
    /**
     * Stored by reference through setGeoInfo, so later changes to that GeoInfo object show through
     * getGeoInfo.
     */
    private GeoInfo geoInfo;
    private String districtId;
    private String commericalId;
    private String landmarkId;
    private String landmarkName;
    private String cityAreaName;
    private String brandId;
    /**
     * The underscore names carry into the accessors, such as getBrand_position and
     * setLevel_position, so renaming a field means renaming its accessors too.
     */
    private String brand_position;
    private String level_position;
    private String starRate;
    private String score;
    /**
     * lowRate is text while highRate is an Integer. lowRate's format depends on which path filled
     * it: the HotelNew constructor runs it through NumUtil.formatStr, but setLowRate(Integer)
     * writes plain digits.
     */
    private String lowRate;
    private Integer highRate;
    private String sort;
    /**
     * The constructor fills lat and lon from HotelNew.getLat and getLon, apart from the useLat and
     * useLon pair; all four stay strings and are never parsed here.
     */
    private String lat;
    private String lon;
    private String useLat; //定位纬度
    private String useLon; //定位经度
    /**
     * Boxed, so an unset radius is null rather than 0, and unboxing it without a check throws
     * NullPointerException.
     */
    private Integer radius;
    private boolean locImg;
    /**
     * Only written, through setcFiliale, whose name keeps the lowercase c after set.
     */
    private CFiliale cFiliale;
    /**
     * Both lists are stored by reference from their setters, so a caller that keeps and edits its
     * list changes what this Hotel returns.
     */
    private List<String> groupCodes;
    private List<String> parIds;
    private String corpCode;
    private String sId;
    private String regionType;
    private String orderNo; //出差单号
    private List<OrderHotelRoomCustomer> orderHotelRoomCustomers; //入住人
    /**
     * The only input to isPingfang; orderHotelRoomCustomers plays no part in that check.
     */
    private List<OrderHotelRoomCustomer> cohabitantCustomers; //同住人
    /**
     * Kept as raw strings, while the matching getters return doubles parsed from the trimmed text,
     * or 0, so the setter and getter types differ.
     */
    private String rzlimitPrice; //预订人差标
    private String cohabitantlimitPrice; //同住人差标
    /**
     * A primitive, so it reads 0.0 after the no-arg constructor until setMaxCityRate is called;
     * the HotelNew constructor sets it from its argument.
     */
    private double maxCityRate; //城市最高差标
    private String hotelId;
    private String hotelOwnId;
    private String hotelName;
    private String hotelDesc;
    private String address;
    private String phone;
    private String cover;
    private String businessZone;
    private String district;
    private String mealDesc;
    private List<String> facilitiesV2List;
    /**
     * Set-only and separate from corpCode, which the HotelNew constructor fills; the two are not
     * kept in step.
     */
    private String hotelCropCode;
    private String roomId;
    private String roomName;
    private String roomTypeId;
    private String roomUrl;
    private String bedType;
    private String ratePlanId;
    private String ratePlanName;
    private String valueAdd;
    /**
     * Boxed Integers, so either may be null, and callers comparing or unboxing them must check
     * first.
     */
    private Integer mealCount;
    private Integer needShowCard;
    /**
     * A primitive, so it is never null; getAverageRateStr formats this value, which gives the
     * formatting of 0.0 when no rate was set.
     */
    private double averageRate;
    /**
     * An int flag, 0 by default; guaranteeTypeStr carries separate text and is not derived from
     * it.
     */
    private int isGuarantee;
    private String guaranteeTypeStr;
    private String refundDesc;
    private List<RoomNightPrice> nightRateList;
    /**
     * Uses the nested type HotelDetail.OHotelGuaranteeRuleList, and its accessors keep the
     * lowercase o after get and set.
     */
    private List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList;
    /**
     * Both flags default to false and change only through their setters; neither is computed here
     * from the limit prices or maxCityRate.
     */
    private boolean travelPolicy;
    private boolean roomTravelPolicy;

    /**
     * Keeps every field at its default. Java adds no implicit no-arg constructor once another
     * constructor is declared, so this one is what allows plain new Hotel() calls.
     */
    public Hotel() {
    }

    /**
     * Builds a hotel entry from a HotelNew, copying the hotel-level facts and taking maxCityRate
     * from the argument; the search, date, room, rate-plan and policy fields stay unset. hotelNew
     * must be non-null, since otherwise the first read from it throws NullPointerException.
     */
    public Hotel(HotelNew hotelNew, double maxCityRate) {
        this.maxCityRate = maxCityRate;
        hotelId = hotelNew.getHotelId();
        hotelOwnId = hotelNew.getHotelOwnId();
        hotelName = hotelNew.getHotelName();
        // The field names differ from the source getters here: address comes from getHotelAddress
        // and phone from getHotelPhone.
        address = hotelNew.getHotelAddress();
        phone = hotelNew.getHotelPhone();
        cityName = hotelNew.getCityName();
        cover = hotelNew.getCover();
        corpCode = hotelNew.getCorpCode();
        starRate = hotelNew.getStarRate();
        businessZone = hotelNew.getBusinessZone();
        district = hotelNew.getDistrict();
        mealDesc = hotelNew.getMealDesc();
        lat = hotelNew.getLat();
        lon = hotelNew.getLon();
        // Stores whatever list getFacilitiesV2List returns; no copy is made here.
        facilitiesV2List = hotelNew.getFacilitiesV2List();
        // Only a non-null low rate is formatted; otherwise lowRate keeps its default null, so
        // callers still need to handle a missing price.
        if (hotelNew.getLowRate() != null) {
            lowRate = NumUtil.formatStr(hotelNew.getLowRate());
        }
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLevel() {
        return cityLevel;
    }

    public void setCityLevel(String cityLevel) {
        this.cityLevel = cityLevel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setTotalNight(String totalNight) {
        this.totalNight = totalNight;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public GeoInfo getGeoInfo() {
        return geoInfo;
    }

    public void setGeoInfo(GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setCommericalId(String commericalId) {
        this.commericalId = commericalId;
    }

    public void setLandmarkId(String landmarkId) {
        this.landmarkId = landmarkId;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrand_position() {
        return brand_position;
    }

    public void setBrand_position(String brand_position) {
        this.brand_position = brand_position;
    }

    public String getLevel_position() {
        return level_position;
    }

    public void setLevel_position(String level_position) {
        this.level_position = level_position;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLowRate() {
        return lowRate;
    }

    public Integer getHighRate() {
        return highRate;
    }

    public void setHighRate(Integer highRate) {
        this.highRate = highRate;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getUseLat() {
        return useLat;
    }

    public void setUseLat(String useLat) {
        this.useLat = useLat;
    }

    public String getUseLon() {
        return useLon;
    }

    public void setUseLon(String useLon) {
        this.useLon = useLon;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public void setLocImg(boolean locImg) {
        this.locImg = locImg;
    }

    public void setcFiliale(CFiliale cFiliale) {
        this.cFiliale = cFiliale;
    }

    public List<String> getGroupCodes() {
        return groupCodes;
    }

    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public List<String> getParIds() {
        return parIds;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    /**
     * Named setsId to follow the sId field, and there is no getter.
     */
    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers() {
        return orderHotelRoomCustomers;
    }

    public void setOrderHotelRoomCustomers(List<OrderHotelRoomCustomer> orderHotelRoomCustomers) {
        this.orderHotelRoomCustomers = orderHotelRoomCustomers;
    }

    public List<OrderHotelRoomCustomer> getCohabitantCustomers() {
        return cohabitantCustomers;
    }

    public void setCohabitantCustomers(List<OrderHotelRoomCustomer> cohabitantCustomers) {
        this.cohabitantCustomers = cohabitantCustomers;
    }

    /**
     * 差标按数字取，未设置时为0
     */
    public double getRzlimitPrice() {
        // Parses the trimmed string only when Validator.isNumeric accepts it and returns 0
        // otherwise. For example, "450" yields 450.0 if accepted, while any string it rejects
        // yields 0, so a zero limit and a rejected one look alike to callers.
        return Validator.isNumeric(rzlimitPrice) ? Double.parseDouble(rzlimitPrice.trim()) : 0;
    }

    /**
     * Takes a String although getRzlimitPrice returns a double, so copying the limit from one
     * Hotel to another needs a conversion. For example, String.valueOf(other.getRzlimitPrice())
     * turns 450.0 into "450.0".
     */
    public void setRzlimitPrice(String rzlimitPrice) {
        this.rzlimitPrice = rzlimitPrice;
    }

    public double getCohabitantlimitPrice() {
        // Same rule as getRzlimitPrice, applied to the roommate's limit: the trimmed text parsed
        // when numeric, else 0.
        return Validator.isNumeric(cohabitantlimitPrice) ? Double.parseDouble(cohabitantlimitPrice.trim()) : 0;
    }

    public void setCohabitantlimitPrice(String cohabitantlimitPrice) {
        this.cohabitantlimitPrice = cohabitantlimitPrice;
    }

    public double getMaxCityRate() {
        return maxCityRate;
    }

    public void setMaxCityRate(double maxCityRate) {
        this.maxCityRate = maxCityRate;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelOwnId() {
        return hotelOwnId;
    }

    public void setHotelOwnId(String hotelOwnId) {
        this.hotelOwnId = hotelOwnId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMealDesc() {
        return mealDesc;
    }

    public void setMealDesc(String mealDesc) {
        this.mealDesc = mealDesc;
    }

    public List<String> getFacilitiesV2List() {
        return facilitiesV2List;
    }

    public void setFacilitiesV2List(List<String> facilitiesV2List) {
        this.facilitiesV2List = facilitiesV2List;
    }

    public void setHotelCropCode(String hotelCropCode) {
        this.hotelCropCode = hotelCropCode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getValueAdd() {
        return valueAdd;
    }

    public void setValueAdd(String valueAdd) {
        this.valueAdd = valueAdd;
    }

    public Integer getMealCount() {
        return mealCount;
    }

    public void setMealCount(Integer mealCount) {
        this.mealCount = mealCount;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public void setNeedShowCard(Integer needShowCard) {
        this.needShowCard = needShowCard;
    }

    public double getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(double averageRate) {
        this.averageRate = averageRate;
    }

    public int getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(int isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public List<RoomNightPrice> getNightRateList() {
        return nightRateList;
    }

    public void setNightRateList(List<RoomNightPrice> nightRateList) {
        this.nightRateList = nightRateList;
    }

    public List<HotelDetail.OHotelGuaranteeRuleList> getoHotelGuaranteeRuleList() {
        return oHotelGuaranteeRuleList;
    }

    public void setoHotelGuaranteeRuleList(List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList) {
        this.oHotelGuaranteeRuleList = oHotelGuaranteeRuleList;
    }

    public boolean isTravelPolicy() {
        return travelPolicy;
    }

    public void setTravelPolicy(boolean travelPolicy) {
        this.travelPolicy = travelPolicy;
    }

    public boolean isRoomTravelPolicy() {
        return roomTravelPolicy;
    }

    public void setRoomTravelPolicy(boolean roomTravelPolicy) {
        this.roomTravelPolicy = roomTravelPolicy;
    }

    /**
     * Stores the text unchanged. Because setLowRate(Integer) also accepts null, a bare null
     * literal argument is ambiguous and fails to compile, so callers must pass a typed variable or
     * a cast.
     */
    public void setLowRate(String lowRate) {
        this.lowRate = lowRate;
    }

    public void setLowRate(Integer lowRate) {
        // Keeps null as null and otherwise writes the plain decimal digits, e.g. 300 becomes
        // "300", without the NumUtil.formatStr step that the HotelNew constructor applies.
        this.lowRate = lowRate == null ? null : String.valueOf(lowRate);
    }

    public String getAverageRateStr() {
        // Formats averageRate through NumUtil.formatStr on each call; nothing is cached, so the
        // text always follows the current averageRate.
        return NumUtil.formatStr(averageRate);
    }

    /**
     * 拼房：选了同住人
     */
    public boolean isPingfang() {
        // Decides by cohabitantCustomers alone, through ListUtil.isNotEmpty; the guests in
        // orderHotelRoomCustomers don't affect the result.
        return ListUtil.isNotEmpty(cohabitantCustomers);
    }
}
