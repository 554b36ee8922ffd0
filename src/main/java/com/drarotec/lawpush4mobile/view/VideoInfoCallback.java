/*
 * Two callbacks: one delivers a VideoInfo object, the other a RelateVideo object.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.RelateVideo;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoInfo;

public interface VideoInfoCallback {
    void onVideoInfo(VideoInfo videoInfo);
    void onRelateVideo(RelateVideo relateVideo);
}
