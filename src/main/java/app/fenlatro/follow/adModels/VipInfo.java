/*
 * Holds a VIP plan's settings: title, VIP flag, discount percent, SEO, spin and wheel limits,
 * campaign cap, watch interval and coin deduction percent. Instances can be built with the full
 * constructor or with the empty one followed by setters, since every field has a setter. All
 * numeric settings are ints, unlike UserOnLogin, which keeps the deduction percent as a float.
 */
package app.fenlatro.follow.adModels;

public class VipInfo {
    private String packageTitle;
    private String isVipUser;
    private int vipDiscountPercent;
    private int seoLimit;
    private int spinLimit;
    private int coinsWheelLimit;
    private int maxActiveCampaigns;
    private int campaignWatchInterval;
    /**
     * Int here; copying into UserOnLogin's float widens, e.g. 15 becomes 15.0f, without loss.
     */
    private int campaignCoinsDeductionPercent;
    /**
     * The int parameters come in a different order than the fields: deduction percent, campaign
     * cap and watch interval first, then discount, SEO, spin and wheel limits. All are ints, so a
     * swapped argument compiles and silently lands in the wrong setting.
     */
    public VipInfo(String package_title, String vip_plan_name, String isVipUser, int campaign_coins_deduction_percent, int max_active_campaigns, int campaign_watch_interval, int vip_discount_percent, int seo_limit, int spin_limit, int coins_wheel_limit) {
        this.packageTitle = package_title;
        this.isVipUser = isVipUser;
        this.campaignCoinsDeductionPercent = campaign_coins_deduction_percent;
        this.maxActiveCampaigns = max_active_campaigns;
        this.campaignWatchInterval = campaign_watch_interval;
        this.vipDiscountPercent = vip_discount_percent;
        this.seoLimit = seo_limit;
        this.spinLimit = spin_limit;
        this.coinsWheelLimit = coins_wheel_limit;
    }
    /**
     * Leaves ints 0 and Strings null; values then come from the setters.
     */
    public VipInfo(){}

    public int getCampaignCoinsDeductionPercent() {
        return campaignCoinsDeductionPercent;
    }

    public int getCampaignWatchInterval() {
        return campaignWatchInterval;
    }

    public int getCoinsWheelLimit() {
        return coinsWheelLimit;
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public int getMaxActiveCampaigns() {
        return maxActiveCampaigns;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public int getSeoLimit() {
        return seoLimit;
    }

    public int getSpinLimit() {
        return spinLimit;
    }

    public int getVipDiscountPercent() {
        return vipDiscountPercent;
    }

    public void setCampaignCoinsDeductionPercent(int campaignCoinsDeductionPercent) {
        this.campaignCoinsDeductionPercent = campaignCoinsDeductionPercent;
    }

    public void setCampaignWatchInterval(int campaignWatchInterval) {
        this.campaignWatchInterval = campaignWatchInterval;
    }

    public void setCoinsWheelLimit(int coinsWheelLimit) {
        this.coinsWheelLimit = coinsWheelLimit;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setMaxActiveCampaigns(int maxActiveCampaigns) {
        this.maxActiveCampaigns = maxActiveCampaigns;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public void setSeoLimit(int seoLimit) {
        this.seoLimit = seoLimit;
    }

    public void setSpinLimit(int spinLimit) {
        this.spinLimit = spinLimit;
    }

    public void setVipDiscountPercent(int vipDiscountPercent) {
        this.vipDiscountPercent = vipDiscountPercent;
    }
}
