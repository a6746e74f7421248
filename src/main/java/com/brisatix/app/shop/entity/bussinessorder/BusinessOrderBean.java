/*
 * Holds one business-trip approval record and derives display values from its raw string fields.
 * Status codes map to ZqlBussOrdderApvEnum values, and need-book codes map to localized labels
 * through a Context. setCanUsetrips filters incoming trips so that a passenger is kept only when
 * none of their trips is marked unavailable. The other members are plain accessors, and several
 * fields, such as tripPassengerId and approves, have no setter here.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import android.content.Context;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.order.ApproveRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BusinessOrderBean extends BaseBean implements Cloneable {
    private String businessTripId;
    private String corpCode;
    private String gmtCreate;
    private String id;
    private String needBook;
    private String purpose;
    private String status;
    private String tripEndTime;
    private String tripReason;
    private String tripStartTime;
    private String userCreate;
    private String duration;
    private String tripPassengerId;
    private String tripPassengerName;
    private List<ApproveRecord> approves;
    private List<HotelSparepartsVo> passengers;//出行人
    private List<BusinessTripRelTrip> trips;//行程
    private List<BusinessTripRelTrip> canUsetrips;//可用的行程
    /**
     * Codes read by getNeedBooksStr; only "1" to "4" produce text.
     */
    private List<String> needBooks;

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedBook(String needBook) {
        this.needBook = needBook;
    }

    public void setPassengers(List<HotelSparepartsVo> passengers) {
        this.passengers = passengers;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTripEndTime(String tripEndTime) {
        this.tripEndTime = tripEndTime;
    }

    public void setTripReason(String tripReason) {
        this.tripReason = tripReason;
    }

    public void setTripStartTime(String tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public void setUserCreate(String userCreate) {
        this.userCreate = userCreate;
    }

    public List<HotelSparepartsVo> getPassengers() {
        return passengers;
    }

    public String getBusinessTripId() {
        return businessTripId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getId() {
        return id;
    }

    /**
     * Substitutes an empty string whenever Validator.isNotEmpty rejects the stored value, so
     * callers can concatenate or compare without a null check.
     */
    public String getNeedBook() {
        if(Validator.isNotEmpty(needBook))
        return needBook;
        else
        return "";
    }

    public String getPurpose() {
        return purpose;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps the status code by exact string match: "0", "1" and "2" give the first three states,
     * and every other value, including null or an unknown code, falls through to Rejected.
     */
    public ZqlBussOrdderApvEnum getStatusCh() {
        if ("0".equals(status)) {
            return ZqlBussOrdderApvEnum.NoApproval;
        } else if ("1".equals(status)) {
            return ZqlBussOrdderApvEnum.ApprovalIng;
        } else if("2".equals(status)){
            return ZqlBussOrdderApvEnum.Passed;
        }
        else{
            return ZqlBussOrdderApvEnum.Rejected;
        }
    }

    public String getTripEndTime() {
        return tripEndTime;
    }

    public String getTripReason() {
        return tripReason;
    }

    public String getTripStartTime() {
        return tripStartTime;
    }

    public String getUserCreate() {
        return userCreate;
    }

    public String getTripPassengerName() {
        return tripPassengerName;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getNeedBooks() {
        return needBooks;
    }

    /**
     * Appends, in the fixed order 1, 2, 3, 4, the label for each code present, with no separator,
     * so list order and duplicates do not matter. For example ["3", "1"] yields the code-1 label
     * followed by the code-3 label. A null or empty list gives an empty string.
     */
    public String getNeedBooksStr(Context context) {
        if (ListUtil.isNotEmpty(needBooks)){
            String content="";
            if (needBooks.contains("1")){
                content = content + context.getString(R.string.p_main_nav_airplane);
            }
            if (needBooks.contains("2")){
                content = content + context.getString(R.string.p_main_nav_hotel);
            }
            if (needBooks.contains("3")){
                content = content + context.getString(R.string.c_main_fragment_business_train);
            }
            if (needBooks.contains("4")){
                content = content + context.getString(R.string.p_main_nav_car1);
            }
            return content;
        }else {
            return "";
        }
    }

    public List<ApproveRecord> getApproves() {
        return approves;
    }

    public List<BusinessTripRelTrip> getTrips() {
        return trips;
    }

    public void setTrips(List<BusinessTripRelTrip> trips) {
        this.trips = trips;
    }

    public List<BusinessTripRelTrip> getCanUsetrips() {
        return canUsetrips;
    }

    /**
     * Groups the trips by passenger id and keeps all of a passenger's trips only if none of them
     * has avalible equal to "0"; a null avalible counts as usable. Example: passenger A with "1"
     * and "0" and passenger B with "1" leaves only B's trip. An empty or null argument leaves the
     * current field untouched rather than clearing it.
     */
    public void setCanUsetrips(List<BusinessTripRelTrip> canUsetrips1) {
        if (ListUtil.isNotEmpty(canUsetrips1)){
            List<BusinessTripRelTrip> canUsetrips=new ArrayList<>();
            // A null passenger id is accepted as one more key and forms its own group.
            Map<String, List<BusinessTripRelTrip>> map = new HashMap<>();
            for (BusinessTripRelTrip trip : canUsetrips1) {
                String tripPassengerId = trip.getPassengerId();
                // Every list put into the map starts with one trip, so a non-empty result means
                // this passenger was seen before.
                if (ListUtil.isNotEmpty(map.get(tripPassengerId))) {
                    map.get(tripPassengerId).add(trip);
                } else {
                    List<BusinessTripRelTrip> arrayList = new ArrayList<BusinessTripRelTrip>();
                    arrayList.add(trip);
                    map.put(tripPassengerId, arrayList);
                }
            }
            // Output follows HashMap iteration order, so passengers may come out in a different
            // order than given, while each passenger's trips keep their input order.
            Iterator<Map.Entry<String,List<BusinessTripRelTrip>>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String,List<BusinessTripRelTrip>> entry = entries.next();
                List<BusinessTripRelTrip> businessTripRelTrips = entry.getValue();
                boolean isCan=true;
                for (BusinessTripRelTrip trip : businessTripRelTrips) {
                    if ("0".equals(trip.getAvalible())){
                        isCan=false;
                        break;
                    }
                }
                if (isCan){
                    canUsetrips.addAll(businessTripRelTrips);
                }
            }
            // Replaces the field even when every passenger was dropped, leaving it an empty list.
            this.canUsetrips = canUsetrips;
        }

    }
}
