/*
 * Holds a paged video list: a code, a message, a pager, and a list of entries. Each entry has
 * cover pictures, a video, a title, text, source, sort value and timing fields.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * description：干部网络学院bean
 */

public class VideoListBean {

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;

    public static class PagerBean {

        public int page;
        public int page_size;
        public int total;
        public int page_num;
        public boolean enable;
        public boolean has_more;
        public int skip;
        public int max_page;
        public List<Integer> pages;
    }

    public static class DataBean {

        public List<CoverPicsBean> cover_pics;
        public String id;
        public String title;
        public int sort;
        public VideoBean video;
        public String source;
        public String tab_name;
        /**
         * This is an int, so it reads 0 when unset.
         */
        public int cover_pic_loc;
        public String time;
        /**
         * publish_time is typed Object while time is a String, so the two cannot be compared
         * without first checking publish_time's runtime type.
         */
        public Object publish_time;
        public String nohtml_content;
        /**
         * This is false until set.
         */
        public boolean is_cover;
        public String content;

        public static class CoverPicsBean {

            public String url;
            public String name;
        }

        public static class VideoBean {

            public String url;
            public String name;
        }
    }
}
