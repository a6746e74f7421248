/*
 * Declares an empty class that carries no data and no behaviour.
 */
package com.brisatix.app.shop.entity.persion.order;

public class OrderInvoiceBase {
}
