// Stand-in for the RxPermissions library (not served by any registry): small replacement over the platform permission calls.
package com.tbruyelle.rxpermissions;

/**
 * The answer for one permission: whether it is granted and, if not, whether the system would
 * still show a rationale (false once the user chose not to be asked again).
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
