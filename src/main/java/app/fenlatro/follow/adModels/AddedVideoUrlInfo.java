/*
 * Holds one added video entry: ids, link, title, score and click count. All are set once through
 * the constructor and read through getters; there are no setters.
 */
package app.fenlatro.follow.adModels;

public class AddedVideoUrlInfo {

    int addedVideoId;
    int userId;
    int videoSeoScore;
    int videoSeoClickCount;
    String addedVideoLink;
    String videoTitle;

    /**
     * Arguments map in order onto the fields, and strings are stored exactly as passed, including
     * null.
     */
    public AddedVideoUrlInfo(int addedVideoId, int userId, int videoSeoScore, int videoSeoClickCount, String addedVideoLink, String videoTitle) {
        this.addedVideoId = addedVideoId;
        this.userId = userId;
        this.videoSeoScore = videoSeoScore;
        this.videoSeoClickCount = videoSeoClickCount;
        this.addedVideoLink = addedVideoLink;
        this.videoTitle = videoTitle;
    }

    public int getAddedVideoId() {
        return addedVideoId;
    }

    public String getAddedVideoLink() {
        return addedVideoLink;
    }

    /**
     * The getter name differs from the field; it returns videoTitle.
     */
    public String getAddedVideoTitle() {
        return videoTitle;
    }

    public int getUserId() {
        return userId;
    }

    public int getVideoSeoClickCount() {
        return videoSeoClickCount;
    }

    public int getVideoSeoScore() {
        return videoSeoScore;
    }
}
