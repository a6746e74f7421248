/*
 * Analysis result for one flight number: aircraft type and age, on-time rates, average delays,
 * bridge values, average departure and arrival values, and departure and arrival StatisticData
 * lists. It also holds up to three AirAnalyseCabin entries, yCabin, cCabin and fCabin.
 * getCabinList collects those three into a list. Only avgArr and avgDep have setters, so only
 * those two can be replaced after the object is filled.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AirAnalyseData extends BaseBean {

    private String airType;
    private String airTypeCh;
    private String airYear;
    private String arrAvgDelaytime;
    private String arrBridge;
    private String arrOntimeRate;
    private String avgArr;
    private String avgDep;
    private String depAvgDelaytime;
    private String depBridge;
    private String flightNo;
    private String ontimeRate;//准点率

    private List<StatisticData> depList;
    private List<StatisticData> arrList;
    private AirAnalyseCabin yCabin;
    private AirAnalyseCabin cCabin;
    private AirAnalyseCabin fCabin;

    private List<AirAnalyseCabin> cabinList;

    public String getAirType() {
        return airType;
    }

    public String getAirTypeCh() {
        return airTypeCh;
    }

    public String getAirYear() {
        return airYear;
    }

    public String getArrAvgDelaytime() {
        return arrAvgDelaytime;
    }

    public String getArrBridge() {
        return arrBridge;
    }

    public List<StatisticData> getArrList() {
        return arrList;
    }

    public String getArrOntimeRate() {
        return arrOntimeRate;
    }


    public String getAvgArr() {
        return avgArr;
    }

    public String getAvgDep() {
        return avgDep;
    }

    /**
     * Builds a new list on each call, in the fixed order y, c, f, and skips null cabins. For
     * example, only yCabin and fCabin set gives [yCabin, fCabin], and no cabins gives an empty
     * list, never null. Editing the returned list does not change this object.
     */
    public List<AirAnalyseCabin> getCabinList() {
        List<AirAnalyseCabin> list = new ArrayList<>();
        if (yCabin != null)
            list.add(yCabin);
        if (cCabin != null)
            list.add(cCabin);
        if (fCabin != null)
            list.add(fCabin);
        return list;
    }

    public String getDepAvgDelaytime() {
        return depAvgDelaytime;
    }

    public String getDepBridge() {
        return depBridge;
    }

    public List<StatisticData> getDepList() {
        return depList;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    /**
     * avgArr and avgDep are the only fields callers can overwrite, for example to replace a parsed
     * value with a display form.
     */
    public void setAvgArr(String avgArr) {
        this.avgArr = avgArr;
    }

    public void setAvgDep(String avgDep) {
        this.avgDep = avgDep;
    }
}
