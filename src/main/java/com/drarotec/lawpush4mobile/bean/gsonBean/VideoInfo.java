/*
 * Holds one video article in detail: flags, text, source, sort value, the video itself, cover
 * pictures and paragraphs.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class VideoInfo {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public boolean is_webview;
        public String id;
        public String time;
        public boolean is_cover;
        public VideoBean video;
        public String tab_name;
        public int sort;
        public String content;
        public String title;
        public String nohtml_content;
        public String source;
        public List<ParasBean> paras;
        public List<CoverPicsBean> cover_pics;

        public static class ParasBean {

            /**
             * para_name is typed Object, so its runtime type depends on what fills it. Check the
             * type before casting or printing it as text.
             */
            public Object para_name;
            public boolean is_webview;
            public String content;
        }

        /**
         * The video type repeats the cover picture's url and name shape, but the two are distinct
         * classes.
         */
        public static class VideoBean {

            public String url;
            public String name;
        }

        public static class CoverPicsBean {

            public String url;
            public String name;
        }
    }
}
