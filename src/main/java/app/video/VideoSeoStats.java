/*
 * Mutable holder for per-video statistics and SEO scoring results, filled through setters and read
 * through getters. Every field starts at its Java default: null for references, zero for counts
 * and false for flags, until a setter runs. The flags hdThumbnailAvailable, hdVideoAvailable,
 * tagsPresent, tagKeywordInTitle, tagKeywordInDescription and titleWordsInDescription have setters
 * but no getters here, so they are read through the public fields.
 */
package app.video;

import java.util.List;

public final class VideoSeoStats {
    public String channelTitle;
    public String description;
    /**
     * Stored exactly as given; it is independent of the actual word count of description.
     */
    public int fakeDescriptionWordCount;
    /**
     * The list setters store the caller's reference, so later changes to that list show through
     * the getter.
     */
    public List<String> fakeTags;
    public boolean hdThumbnailAvailable;
    public boolean hdVideoAvailable;
    /**
     * Held as an int, so the stored count cannot exceed 2,147,483,647.
     */
    public int likeCount;
    /**
     * Kept as a plain string; no date format is parsed or checked.
     */
    public String publishedDate;
    /**
     * Set separately from seoScore; this class does not derive one from the other.
     */
    public String seoGrade;
    public int seoScore;
    public boolean tagKeywordInDescription;
    public boolean tagKeywordInTitle;
    public List<String> tags;
    public boolean tagsPresent;
    /**
     * Independent of hdThumbnailAvailable; setting one does not change the other.
     */
    public String thumbnailUrl;
    public boolean titleWordsInDescription;
    public String videoTitle;
    public int viewCount;

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getFakeDescriptionWordCount() {
        return this.fakeDescriptionWordCount;
    }

    public final List<String> getFakeTags() {
        return this.fakeTags;
    }

    public final int getLikeCount() {
        return this.likeCount;
    }

    public final String getPublishedDate() {
        return this.publishedDate;
    }

    public final String getSeoGrade() {
        return this.seoGrade;
    }

    public final int getSeoScore() {
        return this.seoScore;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getVideoTitle() {
        return this.videoTitle;
    }

    public final int getViewCount() {
        return this.viewCount;
    }

    public final void setChannelTitle(final String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final void setFakeDescriptionWordCount(final int fakeDescriptionWordCount) {
        this.fakeDescriptionWordCount = fakeDescriptionWordCount;
    }

    public final void setFakeTags(final List<String> fakeTags) {
        this.fakeTags = fakeTags;
    }

    public final void setHdThumbnailAvailable(final boolean hdThumbnailAvailable) {
        this.hdThumbnailAvailable = hdThumbnailAvailable;
    }

    public final void setHdVideoAvailable(final boolean hdVideoAvailable) {
        this.hdVideoAvailable = hdVideoAvailable;
    }

    public final void setLikeCount(final int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setPublishedDate(final String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public final void setRanking(final boolean ranking) {
    }

    public final void setSeoGrade(final String seoGrade) {
        this.seoGrade = seoGrade;
    }

    public final void setSeoScore(final int seoScore) {
        this.seoScore = seoScore;
    }

    public final void setTagKeywordInDescription(final boolean tagKeywordInDescription) {
        this.tagKeywordInDescription = tagKeywordInDescription;
    }

    public final void setTagKeywordInTitle(final boolean tagKeywordInTitle) {
        this.tagKeywordInTitle = tagKeywordInTitle;
    }

    public final void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public final void setTagsPresent(final boolean tagsPresent) {
        this.tagsPresent = tagsPresent;
    }

    public final void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setTitleWordsInDescription(final boolean titleWordsInDescription) {
        this.titleWordsInDescription = titleWordsInDescription;
    }

    public final void setVideoTitle(final String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public final void setViewCount(final int viewCount) {
        this.viewCount = viewCount;
    }
}
