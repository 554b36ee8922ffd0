/*
 * Has the same parameter shapes as VideoListCallback under other method names: a
 * VideoItemListBean, and a VideoListBean with an integer requestCount.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;

public interface VideoPageCallback {
    void onVideoPageItems(VideoItemListBean videoItemListBean);
    void onVideoPage(VideoListBean videoListBean, int requestCount);
}
