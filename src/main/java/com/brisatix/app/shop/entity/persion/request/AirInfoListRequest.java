/*
 * Declares an empty class with no members apart from the implicit constructor.
 */
package com.brisatix.app.shop.entity.persion.request;

public class AirInfoListRequest {
}
