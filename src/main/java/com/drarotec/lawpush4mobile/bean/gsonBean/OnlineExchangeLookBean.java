/*
 * Gson shape of the post list: for each post, its id, title, content, creator, time, like and
 * comment counts, pinned flag and picture urls.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

/**
 * 大家谈帖子列表
 */
public class OnlineExchangeLookBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String content;
        public String creator;
        public String time;
        public int likes_count;
        public int comments_count;
        public boolean is_top;
        /**
         * Filled on the client from the like status request.
         */
        public boolean isLike;
        /**
         * Gson leaves this null when the reply has no pics key, so readers must allow for a null
         * list.
         */
        public List<PicsBean> pics;

        public static class PicsBean {

            public String url;
        }
    }
}
