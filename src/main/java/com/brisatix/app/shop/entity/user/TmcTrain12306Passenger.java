/*
 * Holds a train passenger record entirely as strings: identifiers and owning account, name,
 * certificate type and number, contact details, type and status, plus creation and modification
 * stamps and users. It has a getter for each field and no setters or parsing.
 */
package com.brisatix.app.shop.entity.user;

public class TmcTrain12306Passenger {

  private String id;

  private String accountId;

  /**
   * The timestamps stay as raw text, and nothing here parses or validates them.
   */
  private String gmtCreate;

  private String gmtModified;

  private String parBirthday;

  private String parCertno;

  private String parCerttype;

  private String parContactEmail;

  private String parContactMobile;

  private String parEmail;

  private String parName;

  private String parPhone;

  private String parStatus;

  private String parType;

  private String userCreate;

  private String userModified;

  /**
   * Kept as a string rather than a boolean, so callers must compare its text value themselves.
   */
  private String isSelf;

  public String getAccountId() {
    return this.accountId;
  }

  public String getGmtCreate() {
    return this.gmtCreate;
  }

  public String getGmtModified() {
    return this.gmtModified;
  }

  public String getId() {
    return this.id;
  }

  public String getIsSelf() {
    return this.isSelf;
  }

  public String getParBirthday() {
    return this.parBirthday;
  }

  public String getParCertno() {
    return this.parCertno;
  }

  public String getParCerttype() {
    return this.parCerttype;
  }

  public String getParContactEmail() {
    return this.parContactEmail;
  }

  public String getParContactMobile() {
    return this.parContactMobile;
  }

  public String getParEmail() {
    return this.parEmail;
  }

  public String getParName() {
    return this.parName;
  }

  public String getParPhone() {
    return this.parPhone;
  }

  public String getParStatus() {
    return this.parStatus;
  }

  public String getParType() {
    return this.parType;
  }

  public String getUserCreate() {
    return this.userCreate;
  }

  public String getUserModified() {
    return this.userModified;
  }
}
