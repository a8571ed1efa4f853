/*
 * Carries the current user's event registration id, rank and passes; fields are package-private
 * with getters only, so outside this package they keep their constructed values.
 */
package app.fenlatro.follow.adModels;

public class MonetizationUserInfo {
    int eventRegistrationId;
    String userRank;
    String userPasses;
    public MonetizationUserInfo(int event_registration_id, String user_rank, String user_passes) {
        this.eventRegistrationId = event_registration_id;
        this.userRank = user_rank;
        this.userPasses = user_passes;
    }

    public int getEventRegistrationId() {
        return eventRegistrationId;
    }

    public String getUserPasses() {
        return userPasses;
    }

    public String getUserRank() {
        return userRank;
    }
}
