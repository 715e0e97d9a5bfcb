/*
 * Holds one month of performance figures parsed by Gson: chat count, earnings, fee, paid amount,
 * performance value, bonus, subvention and total earnings, all read through getters only.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

public class PerformanceMonth {
    /**
     * Counts and the performance value are ints, while money amounts are doubles, so adding them
     * can carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("chatCount")
    private int chatCount;

    @SerializedName("earnings")
    private double earnings;

    @SerializedName("femyoFee")
    private double femyoFee;

    @SerializedName("payed")
    private double payed;

    @SerializedName("performance")
    private int performance;

    @SerializedName("performanceBonus")
    private double performanceBonus;

    @SerializedName("subvention")
    private double subvention;

    @SerializedName("totalEarnings")
    private double totalEarnings;

    public int getChatCount() {
        return chatCount;
    }

    public double getEarnings() {
        return earnings;
    }

    public double getFemyoFee() {
        return femyoFee;
    }

    public double getPayed() {
        return payed;
    }

    public int getPerformance() {
        return performance;
    }

    public double getPerformanceBonus() {
        return performanceBonus;
    }

    public double getSubvention() {
        return subvention;
    }

    public double getTotalEarnings() {
        return totalEarnings;
    }


}
