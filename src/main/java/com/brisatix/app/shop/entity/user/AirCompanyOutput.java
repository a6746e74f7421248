/*
 * Read-only row for one airline in a statistics chart: its code, name and count, all kept as
 * strings.
 */
package com.brisatix.app.shop.entity.user;

public class AirCompanyOutput {

    private String airCode = "";
    private String airlineName = "";
    private String totalCount = "";

    /**
     * The arguments replace the empty-string defaults, so passing null makes the getter return
     * null.
     */
    public AirCompanyOutput(String airCode, String airlineName, String totalCount) {
        this.airCode = airCode;
        this.airlineName = airlineName;
        this.totalCount = totalCount;
    }

    public String getAirCode() {
        return airCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
