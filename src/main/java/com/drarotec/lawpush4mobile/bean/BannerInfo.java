/*
 * Holds one banner slide for the Xbanner widget, backed either by a remote image address or by a
 * local image resource id, plus a caption that the widget reads through the two overridden
 * getters.
 */
package com.drarotec.lawpush4mobile.bean;

import android.text.TextUtils;

import com.drarotec.lawpush4mobile.widget.Xbanner.SimpleBannerInfo;

public class BannerInfo extends SimpleBannerInfo {

    /**
     * 图片地址
     */
    public String url;
    /**
     * 本地图片id
     */
    public int res;
    /**
     * 图片描述
     */
    public String des;

    public BannerInfo() {

    }

    public BannerInfo(String url, String des) {
        this.url = url;
        this.des = des;
    }

    public BannerInfo(int res, String des) {
        this.des = des;
        this.res = res;
    }

    @Override
    public String toString() {
        return "BannerInfo{" +
                "url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", res=" + res +
                '}';
    }

    @Override
    public Object getXBannerUrl() {
        // Falls back to the local resource id, boxed as an Integer, whenever url is null or empty.
        // A slide built with (url, des) yields the url string, and one built with (res, des)
        // yields res.
        return TextUtils.isEmpty(url) ? res : url;
    }

    @Override
    public String getXBannerTitle() {
        return des;
    }
}
