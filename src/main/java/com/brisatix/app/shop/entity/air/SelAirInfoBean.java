/*
 * Describes one selected flight option: cache ids, a policy-breach flag, direct or transfer
 * details, its segments and its cabin. Every value except searchCacheId is fixed by the
 * constructor and exposed only through getters; searchCacheId alone is set afterwards. Because it
 * implements Serializable, Java serialization also needs the CFlight and CCabin values it holds to
 * be serializable.
 */
package com.brisatix.app.shop.entity.air;

import java.io.Serializable;
import java.util.List;

public class SelAirInfoBean implements Serializable{
    //缓存Id
   private String  searchCacheId;
    //缓存Id
    private String cacheId;
    //超标标识
    private boolean contraryPolicy;
    //是否是直飞
    private boolean direct;
    //经停机场
    private String transferAirport;
    //经停城市
    private String transferCity;
    //经停时长
    private String transferTime;

    private List<CFlight> flightInfos;

    /**
     * Returns the cabin passed to the constructor; there is no setter for it.
     */
    public CCabin getcCabin() {
        return cCabin;
    }

    private CCabin cCabin;

    /**
     * Assigns every field except searchCacheId and keeps the list and cabin references as given.
     */
    public SelAirInfoBean(String cacheId, boolean contraryPolicy, boolean direct, String transferAirport, String transferCity, String transferTime, List<CFlight> flightInfos, CCabin cCabin) {
        this.cacheId = cacheId;
        this.contraryPolicy = contraryPolicy;
        this.direct = direct;
        this.transferAirport = transferAirport;
        this.transferCity = transferCity;
        this.transferTime = transferTime;
        this.flightInfos = flightInfos;
        this.cCabin = cCabin;
    }

    public String getCacheId() {
        return cacheId;
    }

    public boolean isContraryPolicy() {
        return contraryPolicy;
    }

    public boolean isDirect() {
        return direct;
    }

    public String getTransferAirport() {
        return transferAirport;
    }

    public String getTransferCity() {
        return transferCity;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public List<CFlight> getFlightInfos() {
        return flightInfos;
    }

    public String getSearchCacheId() {
        return searchCacheId;
    }

    public void setSearchCacheId(String searchCacheId) {
        this.searchCacheId = searchCacheId;
    }

    @Override
    public String toString() {
        // Omits searchCacheId and prints flightInfos and cCabin through their own toString.
        return "SelAirInfoBean{" +
                "cacheId='" + cacheId + '\'' +
                ", contraryPolicy=" + contraryPolicy +
                ", direct=" + direct +
                ", transferAirport='" + transferAirport + '\'' +
                ", transferCity='" + transferCity + '\'' +
                ", transferTime='" + transferTime + '\'' +
                ", flightInfos=" + flightInfos +
                ", cCabin=" + cCabin +
                '}';
    }
}
