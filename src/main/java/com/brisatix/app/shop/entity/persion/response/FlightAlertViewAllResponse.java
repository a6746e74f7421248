/*
 * Declares an empty class with no fields, methods or logic.
 */
package com.brisatix.app.shop.entity.persion.response;

public class FlightAlertViewAllResponse {
}
