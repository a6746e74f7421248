/*
 * Holds one resourceRegex String; nothing here compiles or checks it as a pattern.
 */
package com.brisatix.app.shop.entity.user;

public class PermissionResource {
    private String resourceRegex;

    public String getResourceRegex() {
        return resourceRegex;
    }

    public void setResourceRegex(String resourceRegex) {
        this.resourceRegex = resourceRegex;
    }
}
