/*
 * Holds one day's reward as a day number, a type string, and separate free and premium amounts.
 * All four are final and set once by the constructor.
 */
package app.fenlatro.follow.adModels;

public class DailyRewardInfo {

    private final int day;
    private final String type;
    private final int freeAmount;
    private final int premiumAmount;

    public DailyRewardInfo(int day, String type, int freeAmount, int premiumAmount) {
        this.day = day;
        this.type = type;
        this.freeAmount = freeAmount;
        this.premiumAmount = premiumAmount;
    }

    public int getDay() {
        return day;
    }

    public int getFreeAmount() {
        return freeAmount;
    }

    public int getPremiumAmount() {
        return premiumAmount;
    }

    public String getType() {
        return type;
    }
}
