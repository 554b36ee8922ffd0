/*
 * Two callbacks: one delivers a VideoItemListBean, the other a VideoListBean paired with an
 * integer requestCount.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.VideoItemListBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;

public interface VideoListCallback {
    void onVideoItemList(VideoItemListBean videoList);
    void onVideoList(VideoListBean videoList, int requestCount);
}
