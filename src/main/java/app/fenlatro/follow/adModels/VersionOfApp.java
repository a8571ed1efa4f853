/*
 * Holds app version data plus support and store settings. The two version strings are final and
 * come from the constructor. Of the other fields only isRating has a setter, so youApiKey, the
 * support contacts, the order emails and the store fields stay null on any instance built through
 * this constructor.
 */
package app.fenlatro.follow.adModels;

public class VersionOfApp {
    private final String appVersionNumber, appPackageVersion;
    private String youApiKey, firebaseChatSupportStatus,whatsappSupportNumber, primarySupportEmail;
    private String orderTrackingEmail,orderWatchHourEmail;
    private String isRating;
    private String diamondStore, diamondStoreLink;

    /**
     * First argument is the version number, second the package version; both are Strings, so a
     * swap compiles.
     */
    public VersionOfApp(String appVersionNumber, String appPackageVersion) {
        this.appVersionNumber = appVersionNumber;
        this.appPackageVersion = appPackageVersion;
    }

    public String getAppPackageVersion() {
        return appPackageVersion;
    }

    public String getAppVersionNumber() {
        return appVersionNumber;
    }

    public String getFirebaseChatSupportStatus() {
        return firebaseChatSupportStatus;
    }

    public String getIsRating() {
        return isRating;
    }

    public String getOrderTrackingEmail() {
        return orderTrackingEmail;
    }

    public String getOrderWatchHourEmail() {
        return orderWatchHourEmail;
    }

    public String getPrimarySupportEmail() {
        return primarySupportEmail;
    }

    public String getWhatsappSupportNumber() {
        return whatsappSupportNumber;
    }

    public String getDiamondStore() {
        return diamondStore;
    }

    public String getDiamondStoreLink() {
        return diamondStoreLink;
    }

    public String getYouApiKey() {
        return youApiKey;
    }

    /**
     * Only mutable field with a setter; every other value is fixed after construction.
     */
    public void setIsRating(String isRating) {
        this.isRating = isRating;
    }
}
