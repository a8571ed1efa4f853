/*
 * Holds the account state returned at login: ids, balances, VIP plan settings, limits, campaign
 * settings, and rating and reward flags. The constructor fills part of the fields; dollarBalance,
 * coinsWheelLimit, device_secret, isNewUser, rewardClaimDay, rewardPurchaseStatus and userEmail
 * start at 0, false or null and change only through their setters. All fields but diamondBalance
 * have setters, so one instance can be updated in place as balances or limits change. Yes/no
 * values such as isVipUser and isRated are Strings, so their meaning rests on the text callers
 * compare against.
 */
package app.fenlatro.follow.adModels;

public class UserOnLogin {
    int userId;
    int coinsBalance;
    /**
     * Not a constructor parameter; stays 0.0f until setDollarBalance is called.
     */
    float dollarBalance;
    /**
     * Set only by the constructor; with no setter it cannot be changed on an existing instance,
     * unlike coinsBalance.
     */
    float diamondBalance;
    int coinsWheelLimit;
    String device_secret;
    String userName;
    String googleUserId;
    String channelId;
    String vipAccountType;
    String isVipUser;
    String vipPlanName;
    int vipDiscountPercent;
    int seoLimit;
    int spinLimit;
    String totalReports;
    String responseStatus;
    String countryCode;
    /**
     * A float, while VipInfo keeps the same setting as an int; copying from VipInfo widens, e.g.
     * 15 becomes 15.0f, while copying the other way needs a cast that drops the fraction, so 12.5f
     * becomes 12.
     */
    float campaignCoinsDeductionPercent;
    int maxActiveCampaigns;
    int campaignWatchInterval;
    int adsCount;
    String isRated;
    String wrapper;
    /**
     * The constructor does not take it, so it starts false; read through isNewUser and written
     * through setNewUser.
     */
    boolean isNewUser;
    int rewardClaimDay;
    String rewardPurchaseStatus;
    String userEmail;

    /**
     * Many neighbouring parameters share a type, such as seo_limit and spin_limit or the run of
     * Strings from user_name to is_vip_user, so a swapped argument compiles; callers must follow
     * this exact order.
     */
    public UserOnLogin(int user_id, int coins_balance, float diamond_balance, String user_name, String google_user_id, String channel_id, String vip_account_type, String is_vip_user, String vip_plan_name, int vip_discount_percent, int seo_limit, int spin_limit, String total_reports, String response_status, String country_code, float campaign_coins_deduction_percent, int max_active_campaigns, int campaign_watch_interval, int ads_count, String is_rated, String wrapper) {
        this.userId = user_id;
        this.coinsBalance = coins_balance;
        this.diamondBalance = diamond_balance;
        this.userName = user_name;
        this.googleUserId = google_user_id;
        this.channelId = channel_id;
        this.vipAccountType = vip_account_type;
        this.isVipUser = is_vip_user;
        this.vipPlanName = vip_plan_name;
        this.vipDiscountPercent = vip_discount_percent;
        this.seoLimit = seo_limit;
        this.spinLimit = spin_limit;
        this.totalReports = total_reports;
        this.responseStatus = response_status;
        this.countryCode = country_code;
        this.campaignCoinsDeductionPercent = campaign_coins_deduction_percent;
        this.maxActiveCampaigns = max_active_campaigns;
        this.campaignWatchInterval = campaign_watch_interval;
        this.adsCount = ads_count;
        this.isRated = is_rated;
        this.wrapper = wrapper;
    }

    public int getAdsCount() {
        return adsCount;
    }

    public float getCampaignCoinsDeductionPercent() {
        return campaignCoinsDeductionPercent;
    }

    public int getCampaignWatchInterval() {
        return campaignWatchInterval;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCoinsBalance() {
        return coinsBalance;
    }

    public int getCoinsWheelLimit() {
        return coinsWheelLimit;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Accessor names keep the field's underscore spelling rather than camel case.
     */
    public String getDevice_secret() {
        return device_secret;
    }

    public float getDiamondBalance() {
        return diamondBalance;
    }

    public float getDollarBalance() {
        return dollarBalance;
    }

    public String getGoogleUserId() {
        return googleUserId;
    }

    public String getIsRated() {
        return isRated;
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public int getMaxActiveCampaigns() {
        return maxActiveCampaigns;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public int getRewardClaimDay() {
        return rewardClaimDay;
    }

    public String getRewardPurchaseStatus() {
        return rewardPurchaseStatus;
    }

    public int getSeoLimit() {
        return seoLimit;
    }

    public int getSpinLimit() {
        return spinLimit;
    }

    public String getTotalReports() {
        return totalReports;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipAccountType() {
        return vipAccountType;
    }

    public int getVipDiscountPercent() {
        return vipDiscountPercent;
    }

    public String getVipPlanName() {
        return vipPlanName;
    }

    public String getWrapper() {
        return wrapper;
    }

    /**
     * With getter isNewUser and setter setNewUser, JavaBeans-style tools see the property as
     * newUser, not isNewUser.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAdsCount(int adsCount) {
        this.adsCount = adsCount;
    }

    public void setCampaignCoinsDeductionPercent(float campaignCoinsDeductionPercent) {
        this.campaignCoinsDeductionPercent = campaignCoinsDeductionPercent;
    }

    public void setCampaignWatchInterval(int campaignWatchInterval) {
        this.campaignWatchInterval = campaignWatchInterval;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Replaces the balance outright rather than adding to the previous value.
     */
    public void setCoinsBalance(int coinsBalance) {
        this.coinsBalance = coinsBalance;
    }

    public void setCoinsWheelLimit(int coinsWheelLimit) {
        this.coinsWheelLimit = coinsWheelLimit;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevice_secret(String device_secret) {
        this.device_secret = device_secret;
    }

    public void setDollarBalance(float dollarBalance) {
        this.dollarBalance = dollarBalance;
    }

    public void setGoogleUserId(String googleUserId) {
        this.googleUserId = googleUserId;
    }

    public void setIsRated(String isRated) {
        this.isRated = isRated;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setMaxActiveCampaigns(int maxActiveCampaigns) {
        this.maxActiveCampaigns = maxActiveCampaigns;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setRewardClaimDay(int rewardClaimDay) {
        this.rewardClaimDay = rewardClaimDay;
    }

    public void setRewardPurchaseStatus(String rewardPurchaseStatus) {
        this.rewardPurchaseStatus = rewardPurchaseStatus;
    }

    public void setSeoLimit(int seoLimit) {
        this.seoLimit = seoLimit;
    }

    public void setSpinLimit(int spinLimit) {
        this.spinLimit = spinLimit;
    }

    public void setTotalReports(String totalReports) {
        this.totalReports = totalReports;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipAccountType(String vipAccountType) {
        this.vipAccountType = vipAccountType;
    }

    public void setVipDiscountPercent(int vipDiscountPercent) {
        this.vipDiscountPercent = vipDiscountPercent;
    }

    public void setVipPlanName(String vipPlanName) {
        this.vipPlanName = vipPlanName;
    }

    public void setWrapper(String wrapper) {
        this.wrapper = wrapper;
    }
}
