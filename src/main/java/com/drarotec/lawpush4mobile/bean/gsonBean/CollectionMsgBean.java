package com.drarotec.lawpush4mobile.bean.gsonBean;

public class CollectionMsgBean {

    /**
     * msg : ok
     * data : {"star_id":"5c6523d27fdf3761c4fd1e76","content_type":"art","title":"wwr98m3hsf6fivhg233mo取决均老基"}
     * code : 200
     */

    public String msg;
    /**
     * data is a single object here, not a list as in CollectBean. It has the fields of one
     * CollectBean entry except time.
     */
    public DataBean data;
    public int code;

    public static class DataBean {
        /**
         * star_id : 5c6523d27fdf3761c4fd1e76
         * content_type : art
         * title : wwr98m3hsf6fivhg233mo取决均老基
         */

        public String star_id;
        public String content_type;
        public String title;
    }
}
