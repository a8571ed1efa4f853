/*
 * Holds one coins log entry with type, category, amount, description and creation time. All are
 * strings set once by the constructor and exposed by getters.
 */
package app.fenlatro.follow.adModels;

public class HistoryInfo {


    String logType;
    String logCategory;
    /**
     * Kept as a string, so any sum or comparison needs the caller to parse it first.
     */
    String logCoinsAmount;
    String logDescription;
    String logCreatedAt;

    public HistoryInfo(String logType, String logCategory, String logCoinsAmount, String logDescription, String logCreatedAt) {
        this.logType = logType;
        this.logCategory = logCategory;
        this.logCoinsAmount = logCoinsAmount;
        this.logDescription = logDescription;
        this.logCreatedAt = logCreatedAt;
    }

    public String getLogCategory() {
        return logCategory;
    }

    public String getLogCoinsAmount() {
        return logCoinsAmount;
    }

    public String getLogCreatedAt() {
        return logCreatedAt;
    }

    public String getLogDescription() {
        return logDescription;
    }

    public String getLogType() {
        return logType;
    }
}
