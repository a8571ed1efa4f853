/*
 * Holds one participant row of an event: user id and registration id, both final and set once,
 * plus rank, channel title and passes kept as strings. Only getters exist, so code outside this
 * package sees the values as constructed.
 */
package app.fenlatro.follow.adModels;

public class MonetizationParticipatorList {
    private final int userId;
    String userRank;
    private final int eventRegistrationId;
    String channelTitle;
    String userPasses;

    /**
     * Order is user id, registration id, rank, title, passes; the adjacent ints and Strings can be
     * swapped without a compile error.
     */
    public MonetizationParticipatorList(int user_id, int event_registration_id, String user_rank, String channelTitle, String userPasses) {
        this.userId = user_id;
        this.eventRegistrationId = event_registration_id;
        this.userRank = user_rank;
        this.channelTitle = channelTitle;
        this.userPasses = userPasses;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public int getEventRegistrationId() {
        return eventRegistrationId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPasses() {
        return userPasses;
    }

    public String getUserRank() {
        return userRank;
    }
}
