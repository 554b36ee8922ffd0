/*
 * Holds a topic search reply: a code, a message, a pager, and a list of topic posts. Each post has
 * a creator, a name, a time, content, comment and like counts, a like flag and pictures. The pager
 * and post types are Serializable; the outer class is not.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题搜索结果
 */
public class SearchTopic {

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;


    public static class PagerBean implements Serializable{

        public int skip;
        public int page;
        public int page_size;
        public int total;
        public int page_num;
        public boolean enable;
        public boolean has_more;
        public int max_page;
        public List<Integer> pages;
        /**
         * The pager also carries an isLike flag, separate from the per-post isLike in DataBean.
         */
        public boolean isLike;
    }

    public static class DataBean implements Serializable{

        public String creator;
        public String id;
        public String time;
        public String topic_name;
        public int comments_count;
        public int likes_count;
        /**
         * This is a boolean, so it is false until set.
         */
        public boolean isLike;
        public String content;
        public List<PicsBean> pics;

        /**
         * Leaves out isLike. Pictures print through PicsBean, which has no toString override, so
         * each one shows the default class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", content='" + content + '\'' +
                    ", creator='" + creator + '\'' +
                    ", topic_name='" + topic_name + '\'' +
                    ", time='" + time + '\'' +
                    ", comments_count=" + comments_count +
                    ", likes_count=" + likes_count +
                    ", pics=" + pics +
                    '}';
        }

        public static class PicsBean implements Serializable{

            public String name;
            public String url;
        }
    }
}
