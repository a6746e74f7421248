/*
 * One selectable option that owns a list of GeoInfo children and a few boolean flags for expanded,
 * checked, multiple-choice and point display. setData builds the option from one brand-map entry
 * and gives the option and every child the entry's integer key as id. setDataStr builds only the
 * children, from text labels, and infers each child's id from characters in the label. compareTo
 * sorts options by id with the highest first.
 */
package com.brisatix.app.shop.entity.hotel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.service.view.service.HotelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeoOptionInfo implements Comparable<GeoOptionInfo> {
    private String name;
    private List<GeoInfo> geoInfoList;
    /**
     * Stays 0 unless setData runs; compareTo orders options by this value.
     */
    private int id = 0;
    private boolean isExpand;
    private boolean isCheck;
    private boolean isMultiple;
    private boolean isShowPiont;
    /**
     * Can only be set through the one-argument constructor, because there is no setter.
     */
    private boolean isEmpty = false;

    public GeoOptionInfo() {
    }

    public GeoOptionInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getName() {
        return name;
    }

    public List<GeoInfo> getGeoInfoList() {
        return geoInfoList;
    }

    public void setGeoInfoList(List<GeoInfo> geoInfoList) {
        this.geoInfoList = geoInfoList;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    /**
     * Both name and id come from the entry key parsed as an int. A non-numeric key throws
     * NumberFormatException from the first Integer.valueOf, before any field is assigned.
     */
    public void setData(Map.Entry<String, List<HotelBrand>> brandEntry,Context context) {
        name = HotelService.judgeSpecialHotelGrade2(Integer.valueOf(brandEntry.getKey()),context);
        id = Integer.valueOf(brandEntry.getKey());
        List<HotelBrand> tmpValue = brandEntry.getValue();
        // When ListUtil reports the brand list empty, geoInfoList keeps whatever value it had
        // before.
        if (ListUtil.isNotEmpty(tmpValue)) {
            List<GeoInfo> geoInfoList = new ArrayList<>();
            for (HotelBrand hotelBrand : tmpValue) {
                // Each brand becomes a child with the brand name as cnName, the brand elong id as
                // code and the parent's key as id. For example, key "5" with two brands gives the
                // option id 5 and both children id 5.
                GeoInfo g = new GeoInfo();
                g.setCnName(hotelBrand.getBrandName());
                g.setCode(hotelBrand.getBrandElongId());
                try {
                    g.setId(Integer.valueOf(brandEntry.getKey()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                geoInfoList.add(g);
            }
            this.geoInfoList = geoInfoList;
        }
    }

    /**
     * Fills only the children; this option's own name and id are left unchanged. If the list is
     * empty, the previous children are kept.
     */
    public void setDataStr(List<String> tmpValue) {
        if (ListUtil.isNotEmpty(tmpValue)) {
            geoInfoList = new ArrayList<>();
            for (int i = 0; i < tmpValue.size(); i++) {
                GeoInfo g = new GeoInfo();
                g.setCnName(tmpValue.get(i));
                // The checks run in order 五, 四, 三, so the first match wins. A label containing
                // both 五 and 四 gets 5, and a label with none of the three gets 2.
                if (tmpValue.get(i).contains("五")) {
                    g.setId(5);
                } else if (tmpValue.get(i).contains("四")) {
                    g.setId(4);
                } else if (tmpValue.get(i).contains("三")) {
                    g.setId(3);
                } else {
                    g.setId(2);
                }
                geoInfoList.add(g);
            }
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setShowPiont(boolean showPiont) {
        isShowPiont = showPiont;
    }

    public boolean isShowPiont() {
        return isShowPiont;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the other id minus this id, so a sort puts larger ids first. For example, ids 3 and
     * 5 sort as 5, then 3.
     */
    @Override
    public int compareTo(@NonNull GeoOptionInfo geoOptionInfo) {
        return geoOptionInfo.getId()-this.id;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
