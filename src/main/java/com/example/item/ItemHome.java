/*
 * Holds one video's fields as plain strings. The setters fill them while the list JSON is parsed,
 * and the list screens read them back through the getters. No field is checked or converted, so
 * each one stays null until it is set.
 */
package com.example.item;

/**
 * One video of the lists, as the backend describes it.
 */
public class ItemHome {

    /**
     * Filled from the JSON key id, the backend's row id. It is separate from the play id below.
     */
    private String VideoId;
    /**
     * Filled from the JSON key video_id. The tests expect it as the "id" extra sent to the Vimeo
     * screen, and it is empty for local videos.
     */
    private String VideoPlayId;
    /**
     * The thumbnail URL, with its spaces turned into %20 while the JSON is parsed.
     */
    private String VideoImage;
    private String VideoCategory;
    private String VideoLink;
    private String VideoTime;
    private String VideoTitle;
    /**
     * Holds a value such as vimeo, local or server_url, and the tests expect the player to be
     * chosen by it.
     */
    private String VideoType;
    private String VideoDesc;

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        this.VideoId = videoId;
    }

    public String getVideoPlayId() {
        return VideoPlayId;
    }

    public void setVideoPlayId(String videoPlayId) {
        this.VideoPlayId = videoPlayId;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String videoImage) {
        this.VideoImage = videoImage;
    }

    public String getVideoCategory() {
        return VideoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.VideoCategory = videoCategory;
    }

    public String getVideoLink() {
        return VideoLink;
    }

    public void setVideoLink(String videoLink) {
        this.VideoLink = videoLink;
    }

    public String getVideoTime() {
        return VideoTime;
    }

    public void setVideoTime(String videoTime) {
        this.VideoTime = videoTime;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.VideoTitle = videoTitle;
    }

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String videoType) {
        this.VideoType = videoType;
    }

    public String getVideoDesc() {
        return VideoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.VideoDesc = videoDesc;
    }
}
