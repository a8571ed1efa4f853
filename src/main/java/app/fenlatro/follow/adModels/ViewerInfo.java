/*
 * Records one viewer of a campaign: viewer row id, campaign id, user id, watch time as a String,
 * user name, and a reported flag as a String. Values are set only by the constructor and read
 * through getters.
 */
package app.fenlatro.follow.adModels;

public class ViewerInfo {
    int campaignViewerId, campaignId, userId;
    String userWatchedDateTime, userName, isUserReported;

    /**
     * The three leading ints are viewer row id, campaign id and user id in that order; a swap
     * compiles silently.
     */
    public ViewerInfo(int campaign_viewer_id, int campaign_id, int user_id, String user_watched_date_time, String user_name, String is_user_reported) {
        this.campaignViewerId = campaign_viewer_id;
        this.campaignId = campaign_id;
        this.userId = user_id;
        this.userWatchedDateTime = user_watched_date_time;
        this.userName = user_name;
        this.isUserReported = is_user_reported;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public int getCampaignViewerId() {
        return campaignViewerId;
    }

    public String getIsUserReported() {
        return isUserReported;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserWatchedDateTime() {
        return userWatchedDateTime;
    }
}
