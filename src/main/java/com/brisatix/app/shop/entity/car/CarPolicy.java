/*
 * Read-only pairing of a policy key with its list of car level strings.
 */
package com.brisatix.app.shop.entity.car;

import java.util.List;

public class CarPolicy{

    private String key;
    private List<String> carLevel;

    public String getKey() {
        return key;
    }

    public List<String> getCarLevel() {
        return carLevel;
    }
}
