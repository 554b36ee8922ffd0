package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推送列表. A DataBean is passed whole to ExchangePushDetailActivity.
 */
public class OnlineExchangePushBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String post_id;
        public String pusher_name;
        public String creator;
        public String content;
        public String time;
        public int likes_count;
        public int comments_count;
        /**
         * Filled on the client from the like status request.
         */
        public boolean isLike;
        public List<PicsBean> pics;

        public static class PicsBean implements Serializable {

            public String url;
        }
    }
}
