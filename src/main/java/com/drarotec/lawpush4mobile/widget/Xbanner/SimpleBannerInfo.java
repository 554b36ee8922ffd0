package com.drarotec.lawpush4mobile.widget.Xbanner;

/**
 * One banner entry: what the image loader shows, and an optional title.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
