package com.health.femyo.utils;

public class NumberUtils {

    /**
     * Two decimals, in the device's locale.
     */
    public static String formatFigureTwoPlaces(double value) {
        return String.format("%.2f", value);
    }
}
