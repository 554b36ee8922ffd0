package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class ExchangePostDetailBean {
    /**
     * children : []
     * type : 1
     * content : 爱如爱色好嗯问题啊无区别更大2也福我就究2反馈吗好期数卡片3位支付除饭费等多少好~
     * id : 5c83efbe51dd1449adfab9ee
     * isLike : false
     * creator : creaotr
     * topic_name : 话题2
     * creator_id : creator_id
     * created : 1552323518009
     * modified : 1552323518009
     * zan : 1
     * num : 0
     * title : 新标题新大标题
     * time : 2019-03-14 15:25:00
     */

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String content;

        public String creator;
        public String topic_name;
        public String creator_id;
        public String time;
        public String id;
        public String title;
        /**
         * isLike is read from the key "isLike" exactly, and is false when that key is absent.
         */
        public boolean isLike;
        /**
         * likes_count and comments_count are not in the sample, which sends zan and num instead.
         * Those keys are not mapped, so the counts stay 0 unless the server sends these names.
         */
        public int likes_count;
        public int comments_count;
        public List<PicBean> pics;

        public static class PicBean {
            /**
             * name : name22
             * url : url22
             */

            public String name;
            public String url;
        }
    }
}
