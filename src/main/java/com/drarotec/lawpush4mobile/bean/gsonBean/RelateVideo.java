/*
 * Holds a related-video reply: a status code, a message and a list of entries, each with cover
 * pictures, one video, a title, and content text.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * description：相关视频bean
 */

public class RelateVideo {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public List<CoverPicsBean> cover_pics;
        public String id;
        public String time;

        public VideoBean video;
        public String title;
        public String nohtml_content;
        public String content;
        public String tab_name;

        public static class CoverPicsBean {
            public String url;
            public String name;
        }

        /**
         * Has the same url and name fields as CoverPicsBean, but it is a separate type, so the two
         * cannot be used in place of each other.
         */
        public static class VideoBean {
            public String url;
            public String name;
        }
    }
}
