/*
 * Holds a travel list response: a count and total, a list of flight summaries, and a list of
 * journey entries. Each entry has four item slots (flight, hotel, train and car), and its numeric
 * type 1 to 4 chooses which slot the display methods read. Times arrive as seconds, either as
 * numbers or as digit strings. The item getters turn them into milliseconds, by multiplying by
 * 1000 or by appending "000", before DateUtil formats them with patterns from Activity string
 * resources. PersonalJourneyListResponse builds the text to show: getCountDown, getStartDate and
 * getEndDate switch on type and fall back to an empty or finished string when the item or its time
 * is missing.
 */
package com.brisatix.app.shop.entity.company;

import android.app.Activity;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;

import java.util.Date;
import java.util.List;

/**
 * Root object of the response; count and total have no accessors here, so only the two lists are
 * read through this class.
 */
public class CTravel extends BaseBean {

    private Integer count;

    private Integer total;

    /**
     * Read through getCarFlightInfos; each element is a PersonalFlightInfo holding only strings.
     */
    private List<PersonalFlightInfo> personalFlightInfos;
    /**
     * Journey entries read through getJourneyInfos; each entry's type decides which nested item
     * its display methods use.
     */
    private List<PersonalJourneyListResponse> journeyInfos;

    /**
     * Hotel item of a journey entry, read when type is 2; city, commit number and the
     * order-creator flag have getters but no setters here.
     */
    public class HotelJourneyItem extends BaseBean {

        private String hotelCity;

        private String hotelName;


        private String lastArrivalTime;

        private String roomName;

        /**
         * Kept in seconds and converted only on read, so toString prints the raw seconds.
         */
        private Long arriveDate;

        private String commitNo;

        private Long leaveDate;

        private String contactNumber;

        private String address;

        public String getHotelCity() {
            return hotelCity;
        }

        /**
         * Removes every ".0" in the stored text, e.g. "18:00.0" becomes "18:00"; a value that
         * Validator.isNotEmpty rejects gives "" instead of null.
         */
        public String getLastArrivalTime() {
            return (Validator.isNotEmpty(lastArrivalTime))
                    ? lastArrivalTime.replace(".0", "") : "";
        }

        /**
         * No setter is declared; isOrderCreater is its only reader here.
         */
        private boolean orderCreater;

        public boolean isOrderCreater() {
            return orderCreater;
        }

        public String getCommitNo() {
            return commitNo;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        // Seconds from the server, returned as milliseconds
        public Long getArriveDate() {
            // For example 1700000000 becomes 1700000000000, and null passes through instead of
            // failing on unboxing.
            return arriveDate != null ? arriveDate * 1000 : null;
        }

        public void setArriveDate(Long arriveDate) {
            this.arriveDate = arriveDate;
        }

        public Long getLeaveDate() {
            // Same conversion as getArriveDate; null stays null.
            return leaveDate != null ? leaveDate * 1000 : null;
        }

        public void setLeaveDate(Long leaveDate) {
            this.leaveDate = leaveDate;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Tests the raw field before calling getArriveDate, so a missing date yields "" and the
         * multiply never sees null; the pattern comes from the common_trip_info_trip_data
         * resource, which is why an Activity is needed.
         */
        public String getArriveDateStr(Activity activity) {
            if (arriveDate != null) {
                return DateUtil.date2Str(new Date(getArriveDate()), activity.getString(R.string.common_trip_info_trip_data));
            } else {
                return "";
            }
        }

        /**
         * Mirror of getArriveDateStr for the leave date, using the same pattern resource.
         */
        public String getLeaveDateStr(Activity activity) {
            if (leaveDate != null) {
                return DateUtil.date2Str(new Date(getLeaveDate()), activity.getString(R.string.common_trip_info_trip_data));
            } else {
                return "";
            }
        }

        @Override
        public String toString() {
            return "HotelJourneyItem{" +
                    "hotelCity='" + hotelCity + '\'' +
                    ", hotelName='" + hotelName + '\'' +
                    ", lastArrivalTime='" + lastArrivalTime + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", arriveDate=" + arriveDate +
                    ", commitNo='" + commitNo + '\'' +
                    ", leaveDate=" + leaveDate +
                    ", contactNumber='" + contactNumber + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }

    /**
     * Car item of a journey entry, read when type is 4; the start time is a digit string of
     * seconds, while the end time is returned exactly as stored.
     */
    public class CarJourenyItem extends BaseBean {

        private String orderType;

        private String carType;

        private String startAddress;

        private String startTime;

        private String endAddress;

        private String endTime;

        private String driverName;

        private String driverPhone;

        private String driverNO;

        private String startCity;

        @Override
        public String toString() {
            return "CarJourenyItem{" +
                    "orderType='" + orderType + '\'' +
                    ", carType='" + carType + '\'' +
                    ", startAddress='" + startAddress + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endAddress='" + endAddress + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", driverName='" + driverName + '\'' +
                    ", driverPhone='" + driverPhone + '\'' +
                    ", driverNO='" + driverNO + '\'' +
                    ", startCity='" + startCity + '\'' +
                    '}';
        }

        public String getStartCity() {
            return startCity;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        /**
         * Converts seconds to milliseconds as text, e.g. "1700000000" becomes "1700000000000";
         * getCountDown and getStartDate parse the result with Long.valueOf, so the stored value
         * must be all digits.
         */
        public String getStartTime() {
            return startTime + "000";
        }

        /**
         * No setter; only isOrderCreater reads it.
         */
        private boolean orderCreater;

        public boolean isOrderCreater() {
            return orderCreater;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        /**
         * Unlike getStartTime, nothing is appended, so this is the stored text unchanged.
         */
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getDriverNO() {
            return driverNO;
        }

        public void setDriverNO(String driverNO) {
            this.driverNO = driverNO;
        }
    }

    /**
     * Flight item of a journey entry, read when type is 1; the Dep and Arr accessors map onto
     * differently named fields, e.g. getDepDate reads departureDate and setArrTime writes
     * arriveDate.
     */
    public class FlightJourneyItem extends BaseBean {

        private String departureDate;
        private String depTime;
        private String departureAirport;
        private String depTerm;
        private String departureCity;

        /**
         * Has both getter and setter; nothing else in this class reads it.
         */
        private boolean attention;

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public String getIsInter() {
            return isInter;
        }

        /**
         * Appends "000" to departureDate, giving milliseconds as text that getFlightTime,
         * getCountDown and getStartDate parse with Long.valueOf.
         */
        public String getDepDate() {
            return departureDate + "000";
        }

        public void setDepDate(String departureDate) {
            this.departureDate = departureDate;
        }

        /**
         * Writes arriveDate, the field that getArrTime and getFlightTime read.
         */
        public void setArrTime(String arrTime) {
            this.arriveDate = arrTime;
        }

        /**
         * Milliseconds as text, like getDepDate; "1700003600" becomes "1700003600000".
         */
        public String getArrTime() {
            return arriveDate + "000";
        }

        public String getDepTime() {
            return depTime;
        }

        public void setDepTime(String depTime) {
            this.depTime = depTime;
        }

        public String getDepAirport() {
            return departureAirport;
        }

        public void setDepAirport(String departureAirport) {
            this.departureAirport = departureAirport;
        }

        public String getDepTerm() {
            return depTerm;
        }

        public void setDepTerm(String depTerm) {
            this.depTerm = depTerm;
        }

        public String getDepCity() {
            return departureCity;
        }

        public void setDepCity(String departureCity) {
            this.departureCity = departureCity;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getShipping() {
            return shipping;
        }

        /**
         * These fields are declared after the accessors that use them; orderId, shipping, isInter,
         * ticketNo, stopCity, meal, flightInfo and queryHappinessResponse have getters only.
         */
        private String arriveDate;
        private String arriveAirport;
        private String arriveCity;
        private String arrTerm;
        private String flightNo;
        private String companyName;

        private String orderId;
        private String shipping;

        private String isInter;

        private boolean orderCreater;

        private String ticketNo;

        private String meal;

        private TripFlightHappiness queryHappinessResponse;

        private TripFlightInfo flightInfo;

        private String stopCity;

        private String takeoffTerminal;

        private String arriveTerminal;
        public String getStopCity() {
            return stopCity;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public boolean isOrderCreater() {
            return orderCreater;
        }

        public String getArrAirport() {
            return arriveAirport;
        }

        public void setArrAirport(String arriveAirport) {
            this.arriveAirport = arriveAirport;
        }

        public String getArrCity() {
            return arriveCity;
        }

        public void setArrCity(String arriveCity) {
            this.arriveCity = arriveCity;
        }

        public String getArrTerm() {
            return arrTerm;
        }

        public void setArrTerm(String arrTerm) {
            this.arrTerm = arrTerm;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Joins departure and arrival with "-", both formatted with the
         * common_trip_info_flight_time_format pattern; if either raw field is null it returns ""
         * before any text reaches Long.valueOf.
         */
        public String getFlightTime(Activity activity){
            if (departureDate != null && arriveDate != null) {
                String str = DateUtil.date2Str(new Date(Long.valueOf(getDepDate())), activity.getString(R.string.common_trip_info_flight_time_format));
                str += "-" + DateUtil.date2Str(new Date(Long.valueOf(getArrTime())), activity.getString(R.string.common_trip_info_flight_time_format));
                return str;
            } else {
                return "";
            }
        }

        public TripFlightInfo getFlightInfo() {
            return flightInfo;
        }

        public TripFlightHappiness getQueryHappinessResponse() {
            return queryHappinessResponse;
        }

        /**
         * Covers only the fields up to companyName; orderId, ticketNo, the terminals and the
         * nested objects are left out.
         */
        @Override
        public String toString() {
            return "FlightJourneyItem{" +
                    "departureDate='" + departureDate + '\'' +
                    ", depTime='" + depTime + '\'' +
                    ", departureAirport='" + departureAirport + '\'' +
                    ", depTerm='" + depTerm + '\'' +
                    ", departureCity='" + departureCity + '\'' +
                    ", arriveDate='" + arriveDate + '\'' +
                    ", arriveAirport='" + arriveAirport + '\'' +
                    ", arriveCity='" + arriveCity + '\'' +
                    ", arrTerm='" + arrTerm + '\'' +
                    ", flightNo='" + flightNo + '\'' +
                    ", companyName='" + companyName + '\'' +
                    '}';
        }

        /**
         * A terminal that Validator.isNotEmpty rejects gives "" rather than null;
         * getArriveTerminal applies the same rule.
         */
        public String getTakeoffTerminal() {
            return Validator.isNotEmpty(takeoffTerminal) ? takeoffTerminal : "";
        }

        public String getArriveTerminal() {
            return Validator.isNotEmpty(arriveTerminal) ? arriveTerminal : "";
        }

        public String getMeal() {
            return meal;
        }
    }

    /**
     * Train item of a journey entry, read when type is 3; start and end are primitive seconds
     * where 0 means unset, so there is no null case.
     */
    public class TrainJourneyItem extends BaseBean {

        private String checi;
        public String trainDate;
        /**
         * 0 is the unset marker that getStartTime, getEndTime and getCountDown test.
         */
        private long startTime = 0;
        private long endTime = 0;
        private String day;
        private String fromStationNameCn;
        private String toStationNameCn;
        private String runTime;
        private String siteCode;
        private String siteCodeCH;
        private String siteInfo;

        /**
         * Defaults to "0" when nothing replaces it; no setter is declared, and isEnd works the
         * same way.
         */
        private String isStart = "0";

        private String isEnd = "0";

        public String getIsStart() {
            return isStart;
        }

        public String getIsEnd() {
            return isEnd;
        }


        /**
         * A day that Validator.isNotEmpty rejects becomes "".
         */
        public String getDay() {
            return Validator.isNotEmpty(day) ? day : "";
        }

        public String getRunTime() {
            return runTime;
        }

        public String getSiteCodeCH() {
            return siteCodeCH;
        }

        public String getCheci() {
            return checi;
        }

        public void setCheci(String checi) {
            this.checi = checi;
        }

        /**
         * The month-and-day text is derived from startTime through getTrainDateTime, not from the
         * trainDate field, which setTrainDate fills but this getter never reads.
         */
        public String getTrainDate() {
            return DateUtil.date2Str(new Date(Long.valueOf(getTrainDateTime())), "MM月dd日");
        }

        private boolean orderCreater;

        public boolean isOrderCreater() {
            return orderCreater;
        }

        /**
         * Seconds plus "000" as text, e.g. 1700000000 gives "1700000000000"; getCountDown parses
         * it back with Long.valueOf.
         */
        public String getTrainDateTime() {
            return startTime + "000";
        }

        public void setTrainDate(String trainDate) {
            this.trainDate = trainDate;
        }

        /**
         * Multiplies by 1000 as a long, then formats hours and minutes; 0 gives "" instead of a
         * time.
         */
        public String getStartTime() {
            if (startTime != 0)
                return DateUtil.date2Str(new Date(startTime * 1000), "HH:mm");
            else return "";
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Same rule as getStartTime, applied to endTime.
         */
        public String getEndTime() {
            if (endTime != 0)
                return DateUtil.date2Str(new Date(endTime * 1000), "HH:mm");
            else return "";
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getFromStationNameCn() {
            return fromStationNameCn;
        }

        public void setFromStationNameCn(String fromStationNameCn) {
            this.fromStationNameCn = fromStationNameCn;
        }

        public String getToStationNameCn() {
            return toStationNameCn;
        }

        public void setToStationNameCn(String toStationNameCn) {
            this.toStationNameCn = toStationNameCn;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public String getSiteInfo() {
            return siteInfo;
        }

        public void setSiteInfo(String siteInfo) {
            this.siteInfo = siteInfo;
        }

        /**
         * Prints startTime and endTime as raw seconds, not as formatted times.
         */
        @Override
        public String toString() {
            return "TrainJourneyItem{" +
                    "checi='" + checi + '\'' +
                    ", trainDate='" + trainDate + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", day='" + day + '\'' +
                    ", fromStationNameCn='" + fromStationNameCn + '\'' +
                    ", toStationNameCn='" + toStationNameCn + '\'' +
                    ", runTime='" + runTime + '\'' +
                    ", siteCode='" + siteCode + '\'' +
                    ", siteCodeCH='" + siteCodeCH + '\'' +
                    ", siteInfo='" + siteInfo + '\'' +
                    ", isStart='" + isStart + '\'' +
                    ", isEnd='" + isEnd + '\'' +
                    '}';
        }
    }

    /**
     * Static, unlike the item classes, so it can be created without a CTravel instance; it bundles
     * one entry's date, type, order numbers and the four item slots.
     */
    public static class PersonalJourneyListResponse extends BaseBean {
        /**
         * Either seconds or milliseconds; getTravelData decides which by counting digits.
         */
        private Long travelData;
        private Integer type;
        private String orderNo;
        private String orderId;
        private FlightJourneyItem airInfo;
        private HotelJourneyItem hotelInfo;
        private TrainJourneyItem trainInfo;
        private CarJourenyItem carInfo;

        public CarJourenyItem getCar() {
            return carInfo;
        }

        public void setCar(CarJourenyItem car) {
            this.carInfo = car;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        // Values of up to 11 digits are taken as seconds and converted to milliseconds
        public Long getTravelData() {
            // 1700000000 has 10 digits and becomes 1700000000000, while 1700000000000 has 13 and
            // is returned as is. Callers must rule out null first, as getTravelDataStr and
            // getTravelDataStrMMDD do, because the multiply unboxes the field.
            if (("" + travelData).length() <= 11) {
                return travelData * 1000;
            } else {
                return travelData;
            }
        }

        public void setTravelData(Long travelData) {
            this.travelData = travelData;
        }

        public Integer getType() {
            return type;
        }

        public String getTypeStr() {
            // A null type gives "-1".
            return type != null ? "" + type : "-1";
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Despite the plural name, this returns the single FlightJourneyItem held in airInfo.
         */
        public FlightJourneyItem getPersonalFlightInfos() {
            return airInfo;
        }

        public void setPersonalFlightInfos(FlightJourneyItem airFlightInfos) {
            this.airInfo = airFlightInfos;
        }

        public HotelJourneyItem getHotel() {

            return hotelInfo;
        }

        public void setHotel(HotelJourneyItem hotel) {
            this.hotelInfo = hotel;
        }

        public TrainJourneyItem getTrain() {
            return trainInfo;
        }

        public void setTrain(TrainJourneyItem train) {
            this.trainInfo = train;
        }

        /**
         * Checks the raw field before calling getTravelData, then formats with the
         * common_trip_info_trip_data pattern; the Activity is used only to read that resource.
         */
        public String getTravelDataStr(Activity activity) {
            if (travelData != null) {
                return DateUtil.date2Str(new Date(getTravelData()), activity.getString(R.string.common_trip_info_trip_data));
            } else {
                return "";
            }
        }

        /**
         * Same as getTravelDataStr but with a fixed month-and-day pattern; the Activity parameter
         * is not used.
         */
        public String getTravelDataStrMMDD(Activity activity) {
            if (travelData != null) {
                return DateUtil.date2Str(new Date(getTravelData()), "MM月dd日");
            } else {
                return "";
            }
        }

        /**
         * Types 1 to 4 pick the flight departure, hotel arrival, train start or car start, in
         * milliseconds, and DateUtil.daysBetween compares it with now. If no branch matches
         * because the item or its time is missing, days stays 0 and the trip_day text is built
         * with 0. A result of 3 puts "3" into the trip_day text. Any negative result, or a null
         * type, gives the trip_finish resource instead.
         */
        public String getCountDown(Activity activity) {
            if (type != null) {
                int days = 0;
                // Logs the flight item on every call, whatever the type.
                LogMe.e("机票" + getPersonalFlightInfos());
                if (type == 1 && getPersonalFlightInfos() != null && getPersonalFlightInfos().departureDate != null) {
                    long time = Long.valueOf(getPersonalFlightInfos().getDepDate());
                    days = DateUtil.daysBetween(new Date(), new Date(time));
                } else if (type == 2 && getHotel() != null && getHotel().getArriveDate() != null) {
                    days = DateUtil.daysBetween(new Date(), new Date(getHotel().getArriveDate()));
                } else if (type == 3 && getTrain() != null && getTrain().startTime != 0) {
                    long time = Long.valueOf(getTrain().getTrainDateTime());
                    days = DateUtil.daysBetween(new Date(), new Date(time));

                } else if (type == 4 && getCar() != null && getCar().startTime != null) {
                    long time = Long.valueOf(getCar().getStartTime());
                    days = DateUtil.daysBetween(new Date(), new Date(time));

                }
                if (days >= 0) {
                    String daysStr = activity.getString(R.string.common_trip_info_trip_day);
                    // Replaces every capital N in the resource text, so the template may contain N
                    // only where the day count goes.
                    daysStr = daysStr.replace("N", days + "");
                    return daysStr;
                } else {
                    return activity.getString(R.string.common_trip_info_trip_finish);
                }
            } else {
                return activity.getString(R.string.common_trip_info_trip_finish);
            }
        }

        /**
         * Start text by type: for a flight, the departure in the flight time pattern plus the
         * take_off resource; for a hotel, the arrival in the hotel pattern; for a train, the start
         * as HH:mm plus the car_go resource; for a car, the start in the flight time pattern plus
         * the same car_go resource. Any other type, or a missing item, leaves "".
         */
        public String getStartDate(Activity activity) {
            String startDate = "";
            // Must come before the == comparisons, which unbox type and would throw on null.
            if (type == null) return startDate;
            if (type == 1) {
                if (getPersonalFlightInfos() != null && getPersonalFlightInfos().departureDate != null) {
                    startDate = DateUtil.date2Str(new Date(Long.valueOf(getPersonalFlightInfos().getDepDate())), activity.getString(R.string.common_trip_info_flight_time_format));
                    startDate += activity.getString(R.string.take_off);
                }
            } else if (type == 2) {
                if (getHotel() != null && getHotel().getArriveDate() != null) {
                    startDate = DateUtil.date2Str(new Date(getHotel().getArriveDate()), activity.getString(R.string.common_trip_info_hotel_format));
                }
            } else if (type == 3) {
                if (getTrain() != null && getTrain().getStartTime() != null) {
                    startDate = getTrain().getStartTime();
                    startDate += activity.getString(R.string.common_trip_info_car_go);
                }
            } else if (type == 4){
                if (getCar() != null && getCar().startTime != null) {
                    startDate = DateUtil.date2Str(new Date(Long.valueOf(getCar().getStartTime())), activity.getString(R.string.common_trip_info_flight_time_format));
                    startDate += activity.getString(R.string.common_trip_info_car_go);
                }
            }
            return startDate;
        }

        /**
         * End text by type: for a flight, the arrival plus the c_train_query_list_tab_end
         * resource; for a hotel, the leave date in the hotel pattern; for a train, the end as
         * HH:mm plus the same resource; for a car, the name of its order type instead of a time.
         */
        public String getEndDate(Activity activity) {
            String endDate = "";
            if (type == null) return endDate;
            if (type == 1) {
                if (getPersonalFlightInfos() != null && getPersonalFlightInfos().arriveDate != null) {
                    endDate = DateUtil.date2Str(new Date(Long.valueOf(getPersonalFlightInfos().getArrTime())), activity.getString(R.string.common_trip_info_flight_time_format));
                    endDate += activity.getString(R.string.c_train_query_list_tab_end);
                }
            } else if (type == 2) {
                if (getHotel() != null && getHotel().getLeaveDate() != null) {
                    endDate = DateUtil.date2Str(new Date(getHotel().getLeaveDate()), activity.getString(R.string.common_trip_info_hotel_format));
                }
            } else if (type == 3) {
                if (getTrain() != null && getTrain().getEndTime() != null) {
                    endDate = getTrain().getEndTime();
                    endDate += activity.getString(R.string.c_train_query_list_tab_end);
                }
            }else if(type == 4){
                if (getCar() != null && getCar().getOrderType() != null) {
                    // CarOrderTypeEnum.getEnum maps the orderType string to an enum value, and its
                    // getName result is passed to getString as a string resource id.
                    endDate = activity.getString(CarOrderTypeEnum.getEnum(getCar().getOrderType()).getName());
                }
            }
            return endDate;
        }

        @Override
        public String toString() {
            return "PersonalJourneyListResponse{" +
                    "travelData=" + travelData +
                    ", type=" + type +
                    ", orderNo='" + orderNo + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", airInfo=" + airInfo +
                    ", hotelInfo=" + hotelInfo +
                    ", trainInfo=" + trainInfo +
                    ", carInfo=" + carInfo +
                    '}';
        }
    }


    /**
     * Read-only flight summary held in CTravel's list: every field is a string returned as stored,
     * and no setters exist.
     */
    public class PersonalFlightInfo {
        private String arrAirport;

        private String arrCity;

        private String arrDate;

        private String arrTerm;

        private String arrTime;

        private String depAirport;

        private String depCity;

        private String depDate;

        private String depTerm;

        private String depTime;

        private String flightNo;

        public String getArrAirport() {
            return arrAirport;
        }

        public String getArrCity() {
            return arrCity;
        }

        public String getArrDate() {
            return arrDate;
        }

        public String getArrTerm() {
            return arrTerm;
        }

        public String getArrTime() {
            return arrTime;
        }

        public String getDepAirport() {
            return depAirport;
        }

        public String getDepCity() {
            return depCity;
        }

        public String getDepDate() {
            return depDate;
        }

        public String getDepTerm() {
            return depTerm;
        }

        public String getDepTime() {
            return depTime;
        }

        public String getFlightNo() {
            return flightNo;
        }

        @Override
        public String toString() {
            return "PersonalFlightInfo{" +
                    "arrAirport='" + arrAirport + '\'' +
                    ", arrCity='" + arrCity + '\'' +
                    ", arrDate='" + arrDate + '\'' +
                    ", arrTerm='" + arrTerm + '\'' +
                    ", arrTime='" + arrTime + '\'' +
                    ", depAirport='" + depAirport + '\'' +
                    ", depCity='" + depCity + '\'' +
                    ", depDate='" + depDate + '\'' +
                    ", depTerm='" + depTerm + '\'' +
                    ", depTime='" + depTime + '\'' +
                    ", flightNo='" + flightNo + '\'' +
                    '}';

        }
    }

    /**
     * Returns the personalFlightInfos list reference itself, or null when it was never filled.
     */
    public List<PersonalFlightInfo> getCarFlightInfos() {
        return personalFlightInfos;
    }

    public List<PersonalJourneyListResponse> getJourneyInfos() {
        return journeyInfos;
    }
}
