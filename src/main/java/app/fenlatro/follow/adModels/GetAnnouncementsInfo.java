/*
 * Holds one announcement with an id, title, description, image, link and creation time. The
 * constructor fills them and getters read them; there are no setters.
 */
package app.fenlatro.follow.adModels;

public class GetAnnouncementsInfo {


    /**
     * Unlike the other fields, this one is neither private nor final, so same-package code can
     * change the id after construction.
     */
    int announcementId;
    private final String announcementTitle;
    private final String announcementDescription;
    private final String announcementImage;
    private final String announcementLink;
    /**
     * Stored as the raw string; nothing here parses or validates it.
     */
    private final String announcementCreatedAt;


    public GetAnnouncementsInfo(int announcementId, String announcementTitle, String announcementDescription, String announcementImage, String announcementLink, String announcementCreatedAt) {
        this.announcementId = announcementId;
        this.announcementTitle = announcementTitle;
        this.announcementDescription = announcementDescription;
        this.announcementImage = announcementImage;
        this.announcementLink = announcementLink;
        this.announcementCreatedAt = announcementCreatedAt;
    }

    public String getAnnouncementCreatedAt() {
        return announcementCreatedAt;
    }

    public String getAnnouncementDescription() {
        return announcementDescription;
    }

    public int getAnnouncementId() {
        return announcementId;
    }

    public String getAnnouncementImage() {
        return announcementImage;
    }

    public String getAnnouncementLink() {
        return announcementLink;
    }

    public String getAnnouncementTitle() {
        return announcementTitle;
    }
}
