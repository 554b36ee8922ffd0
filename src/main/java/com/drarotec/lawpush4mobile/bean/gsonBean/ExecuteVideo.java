/*
 * Holds one video entry's image URL, title, time and video URL.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

public class ExecuteVideo {

    public String imgUrl;
    public String title;
    public String time;
    public String videoUrl;

    /**
     * Leaves all four fields null for the caller to fill.
     */
    public ExecuteVideo() {
    }

    public ExecuteVideo(String imgUrl, String title, String time, String videoUrl) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.time = time;
        this.videoUrl = videoUrl;
    }
}
