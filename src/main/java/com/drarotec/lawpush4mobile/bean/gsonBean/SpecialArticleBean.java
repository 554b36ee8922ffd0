/*
 * Models topic articles for a multi-type list: both the wrapper and each article implement
 * MultiItemEntity. The wrapper reports a fixed type, while each article reports whatever int was
 * stored in its type field. Paragraphs and cover pictures extend SimpleBannerInfo, so they can
 * feed a banner directly through the title and url they expose.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import com.drarotec.lawpush4mobile.bean.MultiItemEntity;
import com.drarotec.lawpush4mobile.widget.Xbanner.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * description：专题文章
 */

public class SpecialArticleBean implements MultiItemEntity,Serializable {

    public int code;
    public String msg;
    public String tabName;
    public List<DataBean> data;

    /**
     * Always returns 3, whatever the data holds. Each DataBean instead reports its own stored
     * type.
     */
    @Override
    public int getType() {
        return 3;
    }

    public static class DataBean implements MultiItemEntity,Serializable{

        public String id;
        public String time;
        public String title;
        public String tab_name;
        public String content;
        public boolean is_star;//false/true
        public boolean is_cover;//false/true
        public boolean isOpen;
        public List<ParasBean> paras;
        public List<CoverPicsBean> cover_pics;
        public String source;
        public int cover_pic_loc;
        /**
         * Stays 0 until setType is called or the field is filled directly, so getType returns 0
         * for an untouched article.
         */
        public int type;
        public void setType(int type) {
            this.type = type;
        }
        @Override
        public int getType() {
            return type;
        }
        /**
         * The sort value is declared after the type accessors, but it is an ordinary public field
         * like the others.
         */
        public int sort;

        public static class ParasBean extends SimpleBannerInfo implements Serializable{

            public String para_name;
            public String content;
            public boolean isOpen;


            /**
             * The banner url for a paragraph is its content string, not a separate link, and the
             * banner title is para_name.
             */
            @Override
            public Object getXBannerUrl() {
                return content;
            }

            @Override
            public String getXBannerTitle() {
                return para_name;
            }
        }

        public static class CoverPicsBean extends SimpleBannerInfo implements Serializable{

            public String url;
            public String name;

            /**
             * Cover pictures feed the banner with name as the title and url as the image source.
             */
            @Override
            public String getXBannerTitle() {
                return name;
            }

            @Override
            public Object getXBannerUrl() {
                return url;
            }
        }


    }
}
