/*
 * Describes one approver, with a uid, a name, a level, a list of emails and a separate single
 * approval email, plus the trip reason. The one-argument constructor sets only tripReason and
 * leaves every approver field null.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 审批人
 */
public class CApprove extends BaseBean {
    private String apverUid;
    private String apverName;
    private String apverLevel;
    /**
     * Has a getter but no setter, while approvePersonEmail has a setter but no getter. The two are
     * never synchronized.
     */
    private List<String> apverEmails;
    private String approvePersonEmail;
    private String tripReason;//出差原因

    public CApprove() {
    }

    /**
     * Builds an object that carries only a trip reason. Approver fields must be set afterwards if
     * they are needed.
     */
    public CApprove(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getApverUid() {
        return apverUid;
    }

    public void setApverUid(String apverUid) {
        this.apverUid = apverUid;
    }

    public String getApverName() {
        return apverName;
    }

    public void setApverName(String apverName) {
        this.apverName = apverName;
    }

    public String getApverLevel() {
        return apverLevel;
    }

    public void setApverLevel(String apverLevel) {
        this.apverLevel = apverLevel;
    }

    public List<String> getApverEmails() {
        return apverEmails;
    }

    public void setApprovePersonEmail(String approvePersonEmail) {
        this.approvePersonEmail = approvePersonEmail;
    }

    public String getTripReason() {
        return tripReason;
    }
}
