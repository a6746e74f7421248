/*
 * Read-only set of one ticket's refund figures: airline refund, deduction, fuel tax, tax, gross
 * and net refund, with passenger name, ticket number and status. All amounts are strings, so
 * callers must parse them before doing arithmetic.
 */
package com.brisatix.app.shop.entity.order;

public class RefundPriceCpResultVO {

  private String airlineRefund;
  private String deduction;
  private String fuelTax;
  private String grossRefund;
  private String netRefund;
  private String passengerName;
  private String status;
  private String tax;
  private String ticketNo;

  public String getAirlineRefund() {
    return airlineRefund;
  }

  public String getDeduction() {
    return deduction;
  }

  public String getFuelTax() {
    return fuelTax;
  }

  public String getGrossRefund() {
    return grossRefund;
  }

  public String getNetRefund() {
    return netRefund;
  }

  public String getPassengerName() {
    return passengerName;
  }

  public String getStatus() {
    return status;
  }

  public String getTax() {
    return tax;
  }

  public String getTicketNo() {
    return ticketNo;
  }
}
