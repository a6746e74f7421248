/*
 * Serves both as the query sent for a hotel list and as one hotel in the answer. It holds search
 * conditions (city, dates, keyword, location, filters, price bounds, paging) alongside a found
 * hotel's id, name, address, phone, photos and facilities. setHotelNewData fills the conditions
 * from a Hotel in one step. setFilter then refreshes only dates, parIds, keyword and location, so
 * paging and the other filters carry over between calls. HotelQueryRequest returns a count with a
 * list of these objects.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class HotelNew extends BaseBean {
    private String cityId;
    private String cityName;
    private String cityLevel;
    private String arrivalDate;
    private String departureDate;
    private String keyWord;
    private GeoInfo geoInfo;
    private String districtId;
    private String brandId;
    private String starRate;
    /**
     * Boxed so that null can stand for no lower bound, and two setters accept it as either a
     * Double or an Integer.
     */
    private Double lowRate;
    /**
     * A boxed Integer, unlike lowRate's Double, so the upper bound holds whole numbers only, and
     * it stays null until set.
     */
    private Integer highRate;
    private String hotelType; //0全部 1协议酒店
    private String sort;
    private String lat;
    private String lon;
    private String useLat;
    private String useLon;
    /**
     * Primitive, so it reads 0 until set, and setHotelNewData leaves it unchanged when the source
     * Hotel has no radius.
     */
    private int radius;
    private List<String> groupCodes;
    private List<String> parIds;
    private String corpCode;
    /**
     * Starts at 0.0 and neither bulk setter fills it, so only setMaxCityRate changes it.
     */
    private double maxCityRate;
    /**
     * Primitive and starts at 0; neither bulk setter touches it, so the page moves only through
     * setPageNum.
     */
    private int pageNum;
    /**
     * Boxed, so null and 0 are distinct, and it stays null until setPageSize is called.
     */
    private Integer pageSize;
    /**
     * Neither setHotelNewData nor setFilter touches it, so a session id set here outlives later
     * filter changes.
     */
    private String sId; //分页查询会话id
    /**
     * Holds the hotels of one result page and stays null until setList is called.
     */
    private List<Hotel> list;
    private String hotelId;
    private String hotelOwnId;
    private String hotelName;
    private String hotelAddress;
    private String hotelPhone;
    private String cover;
    private String mealDesc;
    private String businessZone;
    private String district;
    private List<String> facilitiesV2List;
    private List<String> images;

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

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public Double getLowRate() {
        return lowRate;
    }

    public Integer getHighRate() {
        return highRate;
    }

    public void setHighRate(Integer highRate) {
        this.highRate = highRate;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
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

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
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

    public double getMaxCityRate() {
        return maxCityRate;
    }

    public void setMaxCityRate(double maxCityRate) {
        this.maxCityRate = maxCityRate;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public List<Hotel> getList() {
        return list;
    }

    public void setList(List<Hotel> list) {
        this.list = list;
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

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMealDesc() {
        return mealDesc;
    }

    public void setMealDesc(String mealDesc) {
        this.mealDesc = mealDesc;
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

    public List<String> getFacilitiesV2List() {
        return facilitiesV2List;
    }

    public void setFacilitiesV2List(List<String> facilitiesV2List) {
        this.facilitiesV2List = facilitiesV2List;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Stores the Double as given, null included.
     */
    public void setLowRate(Double lowRate) {
        this.lowRate = lowRate;
    }

    /**
     * Widens an Integer to double, so 300 becomes 300.0, and keeps null as null instead of
     * unboxing it, which would throw NullPointerException. A bare null literal fits both
     * overloads, so a caller must cast it to pick one.
     */
    public void setLowRate(Integer lowRate) {
        this.lowRate = lowRate == null ? null : lowRate.doubleValue();
    }

    /**
     * 由查询条件生成请求
     */
    public void setHotelNewData(Hotel hotel) {
        // Overwrites each search field from hotel with plain assignments, nulls included, so a
        // value the Hotel lacks is cleared here. cityLevel, hotelType, the price bounds,
        // maxCityRate, paging and sId are not touched and keep their earlier values. hotel must
        // not be null, or the first line throws.
        cityId = hotel.getCityId();
        cityName = hotel.getCityName();
        arrivalDate = hotel.getArrivalDate();
        departureDate = hotel.getDepartureDate();
        keyWord = hotel.getKeyWord();
        geoInfo = hotel.getGeoInfo();
        districtId = hotel.getDistrictId();
        brandId = hotel.getBrandId();
        starRate = hotel.getStarRate();
        sort = hotel.getSort();
        lat = hotel.getLat();
        lon = hotel.getLon();
        useLat = hotel.getUseLat();
        useLon = hotel.getUseLon();
        // radius is a primitive int, so unboxing a null Integer would throw NullPointerException;
        // with null the previous radius stays, which is 0 on a new object.
        if (hotel.getRadius() != null) {
            radius = hotel.getRadius();
        }
        // The lists are stored as the references the getters return, and no new list is built
        // here.
        groupCodes = hotel.getGroupCodes();
        parIds = hotel.getParIds();
        corpCode = hotel.getCorpCode();
    }

    /**
     * 每次查询前带上最新的日期、入住人和搜索条件
     */
    public void setFilter(Hotel hotel, String keyWord, GeoInfo geoInfo) {
        // Refreshes these five fields only, so city, sort, location, radius and other filters must
        // already be set, for example by setHotelNewData, or they stay at their defaults.
        arrivalDate = hotel.getArrivalDate();
        departureDate = hotel.getDepartureDate();
        parIds = hotel.getParIds();
        // keyWord and geoInfo come from the arguments rather than from hotel, so passing null
        // clears them even when hotel holds values.
        this.keyWord = keyWord;
        this.geoInfo = geoInfo;
    }
}
