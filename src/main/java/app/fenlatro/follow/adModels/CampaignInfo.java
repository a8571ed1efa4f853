/*
 * Describes one campaign: ids, target, time limit, coin amount, priority, link, type, status,
 * category, and creation and completion times. The constructor fills twelve fields, and setters
 * let callers change most of them later. Timestamps stay as plain strings with no parsing or
 * checks.
 */
package app.fenlatro.follow.adModels;

public class CampaignInfo {

    int campaignId;
    int userId;
    int campaignTarget;
    int campaignTimeLimit;
    int campaignCoins;
    int campaignOrderPriority;
    String campaignVideoLink;
    String campaignType;
    String campaignStatus;
    String campaignVideoCategory;
    /**
     * Kept as the raw string received; nothing here parses it, so its format is whatever the
     * caller passed.
     */
    String campaignCreatedAt;
    String campaignCompletedAt;

    /**
     * This is not a constructor argument and has no setter, so it stays 0 unless same-package code
     * or reflection writes the package-private field.
     */
    int achievedTarget;

    /**
     * Takes twelve values in declaration order. Neighbouring arguments often share a type, so
     * swapping two ints or two strings still compiles and silently fills the wrong fields.
     */
    public CampaignInfo(int campaignId, int userId, int campaignTarget, int campaignTimeLimit, int campaignCoins, int campaignOrderPriority, String campaignVideoLink, String campaignType, String campaignStatus, String campaignVideoCategory, String campaignCreatedAt, String campaignCompletedAt) {
        this.campaignId = campaignId;
        this.userId = userId;
        this.campaignTarget = campaignTarget;
        this.campaignTimeLimit = campaignTimeLimit;
        this.campaignCoins = campaignCoins;
        this.campaignOrderPriority = campaignOrderPriority;
        this.campaignVideoLink = campaignVideoLink;
        this.campaignType = campaignType;
        this.campaignStatus = campaignStatus;
        this.campaignVideoCategory = campaignVideoCategory;
        this.campaignCreatedAt = campaignCreatedAt;
        this.campaignCompletedAt = campaignCompletedAt;
    }

    /**
     * Nothing in this class writes the field, so this returns 0 for objects built by the
     * constructor.
     */
    public int getAchievedTarget() {
        return achievedTarget;
    }

    public int getCampaignCoins() {
        return campaignCoins;
    }

    public String getCampaignCompletedAt() {
        return campaignCompletedAt;
    }

    public String getCampaignCreatedAt() {
        return campaignCreatedAt;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public int getCampaignOrderPriority() {
        return campaignOrderPriority;
    }

    public String getCampaignStatus() {
        return campaignStatus;
    }

    /**
     * campaignTarget has no setter, so after construction only same-package code can change it.
     */
    public int getCampaignTarget() {
        return campaignTarget;
    }

    public int getCampaignTimeLimit() {
        return campaignTimeLimit;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public String getCampaignVideoCategory() {
        return campaignVideoCategory;
    }

    public String getCampaignVideoLink() {
        return campaignVideoLink;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Setters store any value as given, with no range or null checks; a negative coin count is
     * kept unchanged.
     */
    public void setCampaignCoins(int campaignCoins) {
        this.campaignCoins = campaignCoins;
    }

    public void setCampaignCompletedAt(String campaignCompletedAt) {
        this.campaignCompletedAt = campaignCompletedAt;
    }

    public void setCampaignCreatedAt(String campaignCreatedAt) {
        this.campaignCreatedAt = campaignCreatedAt;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignOrderPriority(int campaignOrderPriority) {
        this.campaignOrderPriority = campaignOrderPriority;
    }

    public void setCampaignStatus(String campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    public void setCampaignTimeLimit(int campaignTimeLimit) {
        this.campaignTimeLimit = campaignTimeLimit;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setCampaignVideoCategory(String campaignVideoCategory) {
        this.campaignVideoCategory = campaignVideoCategory;
    }

    public void setCampaignVideoLink(String campaignVideoLink) {
        this.campaignVideoLink = campaignVideoLink;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
