/*
 * One flight search leg that can travel inside an Intent as a Parcelable: a trip type code,
 * departure and arrival airport codes, and departure and optional return dates. Parcel data has no
 * field names, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. Dates travel as epoch milliseconds, with -1 marking a null date.
 */
package com.brisatix.app.shop.entity.air;

import android.os.Parcel;
import android.os.Parcelable;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.Date;

/**
 * 机票查询条件(一段航程)，经 Intent 以 Parcelable 列表传递
 */
public class AirQueryBean extends BaseBean implements Parcelable {
    private int airBussinessTypeCode;//单程/往返/多程
    private String startAirportCode;
    private String arriveAirportCode;
    private Date startDate;
    private Date backDate;//往返时的返程日期

    public AirQueryBean(int airBussinessTypeCode, String startAirportCode, String arriveAirportCode, Date startDate, Date backDate) {
        this.airBussinessTypeCode = airBussinessTypeCode;
        this.startAirportCode = startAirportCode;
        this.arriveAirportCode = arriveAirportCode;
        this.startDate = startDate;
        this.backDate = backDate;
    }

    protected AirQueryBean(Parcel in) {
        airBussinessTypeCode = in.readInt();
        startAirportCode = in.readString();
        arriveAirportCode = in.readString();
        // Reads back in the order written: an int, two strings, then two longs. A -1 becomes null,
        // so a leg written without a back date returns with backDate null.
        long start = in.readLong();
        startDate = start == -1 ? null : new Date(start);
        long back = in.readLong();
        backDate = back == -1 ? null : new Date(back);
    }

    public static final Creator<AirQueryBean> CREATOR = new Creator<AirQueryBean>() {
        @Override
        public AirQueryBean createFromParcel(Parcel in) {
            return new AirQueryBean(in);
        }

        @Override
        public AirQueryBean[] newArray(int size) {
            return new AirQueryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(airBussinessTypeCode);
        dest.writeString(startAirportCode);
        dest.writeString(arriveAirportCode);
        // A null date is written as -1 so the reader can tell it apart from a real time, which
        // getTime gives in milliseconds.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(backDate == null ? -1 : backDate.getTime());
    }

    public int getAirBussinessTypeCode() {
        return airBussinessTypeCode;
    }

    public String getStartAirportCode() {
        return startAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getBackDate() {
        return backDate;
    }
}
