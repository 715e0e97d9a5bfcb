/*
 * Maps the three account kinds to stored int codes and back.
 */
package com.health.femyo.utils;

public enum AccountType {

    NONE(0),

    DOCTOR(1),

    PATIENT(2);

    private int value;

    AccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over values(); any unknown code, such as 5, falls back to NONE.
     */
    public static AccountType getValue(int value) {
        for (int i = 0; i < AccountType.values().length; i++) {
            if (AccountType.values()[i].getValue() == value) {
                return AccountType.values()[i];
            }
        }
        return NONE;
    }
}
