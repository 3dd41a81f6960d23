/*
 * Static access to the device's manufacturer and model strings, as the library reports them.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's DeviceUtils. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return com.blankj.utilcode.util.DeviceUtils.getManufacturer();
    }

    public static String getModel() {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }
}
