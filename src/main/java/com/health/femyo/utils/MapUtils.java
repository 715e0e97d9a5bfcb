package com.health.femyo.utils;

import java.util.Map;
import java.util.Objects;

public class MapUtils {

    /**
     * The first key found for the value, or null when no entry holds it.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
