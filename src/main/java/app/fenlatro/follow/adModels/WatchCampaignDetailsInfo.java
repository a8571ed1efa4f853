/*
 * Details of one watch campaign: id, time limit, target, coins, owner user id and video link.
 * There is only the default constructor, and campaignId is the only field with a setter, so
 * outside this package the other fields stay 0 or null unless same-package code writes them.
 */
package app.fenlatro.follow.adModels;

public class WatchCampaignDetailsInfo {
    int campaignId;
    int campaignTimeLimit;
    int campaignTarget;
    int campaignCoins;
    int campaignUserId;
    String campaignVideoLink;

    public int getCampaignCoins() {
        return campaignCoins;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public int getCampaignTarget() {
        return campaignTarget;
    }

    public int getCampaignTimeLimit() {
        return campaignTimeLimit;
    }

    public int getCampaignUserId() {
        return campaignUserId;
    }

    public String getCampaignVideoLink() {
        return campaignVideoLink;
    }

    /**
     * Only setter; the other fields have no public way to be assigned.
     */
    public void setCampaignId(int campaign_id) {
        this.campaignId = campaign_id;
    }
}
