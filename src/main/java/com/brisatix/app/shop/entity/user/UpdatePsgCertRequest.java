/*
 * Request body for editing a passenger's certificates, carrying nationality entries and
 * certificate entries set through two setters. Each setter stores the list reference as given, and
 * the class has no getters.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.shop.entity.air.NationInfo;
import com.brisatix.app.shop.entity.company.CNewCertificate;

import java.util.List;

/**
 * 编辑证件信息
 */
public class UpdatePsgCertRequest {

    List<NationInfo> paNationInfos;
    List<CNewCertificate> psgCertInfoList;

    public void setPaNationInfos(List<NationInfo> paNationInfos) {
        this.paNationInfos = paNationInfos;
    }

    public void setPsgCertInfoList(List<CNewCertificate> psgCertInfoList) {
        this.psgCertInfoList = psgCertInfoList;
    }
}
