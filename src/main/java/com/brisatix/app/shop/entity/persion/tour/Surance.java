/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.brisatix.app.shop.entity.persion.tour;

public class Surance {
}
