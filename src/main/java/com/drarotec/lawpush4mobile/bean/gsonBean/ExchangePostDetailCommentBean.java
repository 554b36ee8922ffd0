/*
 * Holds a paged list of post comments with code and msg. Each comment has commentator and replier
 * details, content, time, a like count, pictures, and boolean flags for authority, good, delete
 * permission and isLike.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExchangePostDetailCommentBean {
    /**
     * msg : ok
     * data : [{"commentator":"commentator","priority":1,"replier_name":"爱爱爱无","content":"哈峨鹅配","id":"5c83f0cb3de3f4578c8a2910","replier_id":"12","time":"17:33","zan":0,"num":0,"pics":[{"name":"name","url":"url"}]}]
     * code : 200
     */

    public int code;
    public String msg;
    public PagerBean pager;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * commentator : commentator
         * priority : 1
         * replier_name : 爱爱爱无
         * content : 哈峨鹅配
         * id : 5c83f0cb3de3f4578c8a2910
         * replier_id : 12
         * time : 17:33
         * zan : 0
         * num : 0
         * pics : [{"name":"name","url":"url"}]
         */

        public String commentator;
        public int priority;
        public String replier_name;
        public String content;
        public String id;
        /**
         * replier_id is a String here, as "12" in the sample.
         */
        public String replier_id;
        public String time;
        /**
         * The sample sends zan and num, which have no field. likes_count fills only when the reply
         * uses that key and stays 0 otherwise.
         */
        public int likes_count;
        public String commentator_id;
        public boolean is_authority;
        public boolean is_good;
        public boolean has_delete_perm;
        /**
         * All four flags are plain booleans and read false when their key is absent.
         */
        public boolean isLike;

        public List<PicBean> pics;

        public static class PicBean {
            /**
             * name : name
             * url : url
             */

            public String name;
            public String url;
        }
    }

    public static class PagerBean {
        /**
         * total : 1
         * page : 1
         * page_size : 10
         */

        public boolean enable;
        public int page_size;
        public int page;
        public int page_num;
        public int total;
        public int skip;
        public int max_page;
        public List<Integer> pages;
        public boolean has_more;

    }
}
