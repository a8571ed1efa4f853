/*
 * Winner record whose four fields are all final, set once by the constructor and then only read
 * through getters. Passes is kept as a String, so any arithmetic on it needs parsing by the caller
 * first.
 */
package app.fenlatro.follow.adModels;

public class MonetizationWinnerInfo {
    private final int winnerUserId;
    private final String channelTitle;
    private final String videoLink;
    private final String userPasses;

    public MonetizationWinnerInfo(int winner_user_id, String channelTitle, String videoLink, String userPasses) {
        this.winnerUserId = winner_user_id;
        this.channelTitle = channelTitle;
        this.videoLink = videoLink;
        this.userPasses = userPasses;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getUserPasses() {
        return userPasses;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public int getWinnerUserId() {
        return winnerUserId;
    }
}
