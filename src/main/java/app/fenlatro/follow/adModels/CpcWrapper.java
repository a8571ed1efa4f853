/*
 * Carries one server response. The constructor sets a status, a wrapper string and an updated coin
 * balance; the class also holds many optional lists and values for campaigns, orders, history,
 * packages, announcements and events. Only responseStatus and wrapper have setters, and every
 * other field is read through getters. Fields the constructor does not set keep Java defaults:
 * lists and objects read as null, numbers as 0 and flags as false until something else fills them.
 */
package app.fenlatro.follow.adModels;

import java.util.List;

public class CpcWrapper {

    MonetizationEventInfo eventData;
    MonetizationUserInfo userData;
    MonetizationParticipatorList currentUserEventData;
    MonetizationWinnerInfo winnerData;
    List<MonetizationParticipatorList> participantsList;
    List<GetAnnouncementsInfo> announcementList;
    /**
     * These private fields have no setters and are absent from the constructor, so only reflection
     * can give them values; otherwise their getters return null, 0, 0.0 or false.
     */
    private String productCategory;
    private int seoLimit;
    private String userRank;
    private boolean winnerStatus;
    private float updatedDiamondBalance;
    private String userPasses;
    private boolean isUserRegistered;
    List<PackageInfos> packageList;
    List<HandleOrderInfo> orderList;
    List<HistoryInfo> logCoinsList;
    List<WatchCampaignDetailsInfo> campaignsList;
    List<CampaignInfo> userCampaignList;
    List<AddedVideoUrlInfo> addedVideosList;
    /**
     * coinsBalance is a String, separate from the final int updatedCoinsBalance, and nothing here
     * keeps the two in step.
     */
    String coinsBalance;
    List<VipInfo> vipInfoList;
    String responseMessage;
    String responseStatus;
    int spinReward;
    String wrapper;
    List<ViewerInfo> campaignViewerList;
    /**
     * Final, so the constructor fixes it for the life of the object.
     */
    private final int updatedCoinsBalance;

    public CpcWrapper(String responseStatus, String wrapper, int updatedCoinsBalance) {

        this.responseStatus = responseStatus;
        this.wrapper = wrapper;
        this.updatedCoinsBalance = updatedCoinsBalance;
    }

    /**
     * Returns the same list as getAddedVideosList below; both give null when the list was never
     * set.
     */
    public List<AddedVideoUrlInfo> getAddedVideoList() {
        return addedVideosList;
    }

    public List<AddedVideoUrlInfo> getAddedVideosList() {
        return addedVideosList;
    }

    public List<GetAnnouncementsInfo> getAnnouncementList() {
        return announcementList;
    }

    public List<ViewerInfo> getCampaignViewerList() {
        return campaignViewerList;
    }

    public List<WatchCampaignDetailsInfo> getCampaignsList() {
        return campaignsList;
    }
    public String getCoinsBalance() {
        return coinsBalance;
    }

    public MonetizationParticipatorList getCurrentUserEventData() {
        return currentUserEventData;
    }

    public MonetizationEventInfo getEventData() {
        return eventData;
    }

    public List<HistoryInfo> getLogCoinsList() {
        return logCoinsList;
    }

    public List<HandleOrderInfo> getOrderList() {
        return orderList;
    }

    public List<PackageInfos> getPackageList() {
        return packageList;
    }

    public List<MonetizationParticipatorList> getParticipantsList() {
        return participantsList;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * setResponseStatus below can replace this value after construction.
     */
    public String getResponseStatus() {
        return responseStatus;
    }

    public int getSeoLimit() {
        return seoLimit;
    }

    public int getSpinReward() {
        return spinReward;
    }

    public int getUpdatedCoinsBalance() {
        return updatedCoinsBalance;
    }

    public float getUpdatedDiamondBalance() {
        return updatedDiamondBalance;
    }

    public List<CampaignInfo> getUserCampaignList() {
        return userCampaignList;
    }

    public MonetizationUserInfo getUserData() {
        return userData;
    }

    public String getUserPasses() {
        return userPasses;
    }

    public String getUserRank() {
        return userRank;
    }

    public List<VipInfo> getVipInfoList() {
        return vipInfoList;
    }

    public MonetizationWinnerInfo getWinnerData() {
        return winnerData;
    }

    public String getWrapper() {
        return wrapper;
    }

    /**
     * The getter name equals the field name and, like the field, defaults to false.
     */
    public boolean isUserRegistered() {
        return isUserRegistered;
    }

    public boolean isWinnerStatus() {
        return winnerStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setWrapper(String wrapper) {
        this.wrapper = wrapper;
    }
}
