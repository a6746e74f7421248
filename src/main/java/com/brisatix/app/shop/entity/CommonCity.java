/*
 * Plain public-field city record: a name, firstWord and an isFirstBean flag.
 */
package com.brisatix.app.shop.entity;

public class CommonCity {
    public String name;
    public boolean isFirstBean;
    public String firstWord;
}
