/*
 * Read-only response holding a passenger's department name, passenger record and certificate list.
 * It has no setters, and each field is null until populated.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.shop.entity.company.SysParCert;

import java.util.List;

public class PassengerDetailResponse {
    private String depName;
    private SysPassenger sysPassenger;
    private List<SysParCert> sysParCerts;

    public String getDepName() {
        return depName;
    }

    public SysPassenger getSysPassenger() {
        return sysPassenger;
    }

    public List<SysParCert> getSysParCerts() {
        return sysParCerts;
    }
}
