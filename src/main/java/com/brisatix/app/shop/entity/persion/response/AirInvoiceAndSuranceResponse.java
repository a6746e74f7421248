/*
 * Carries a list of OrderInvoiceBase invoices, a list of Surance entries and one TaxVo, and
 * exposes them only through getters. There are no setters or constructor, so the private fields
 * can only be filled from outside by reflection.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.air.TaxVo;
import com.brisatix.app.shop.entity.persion.order.OrderInvoiceBase;
import com.brisatix.app.shop.entity.persion.tour.Surance;

import java.util.List;

public class AirInvoiceAndSuranceResponse {

    private List<OrderInvoiceBase> invoices;

    private List<Surance> surances;

    private TaxVo taxVo;

    public List<OrderInvoiceBase> getInvoices() {
        return invoices;
    }

    public List<Surance> getSurances() {
        return surances;
    }

    public TaxVo getTaxVo() {
        return taxVo;
    }
}
