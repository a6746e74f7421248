/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brisatix.app.shop.entity.persion;

public class OrderVO {
}
