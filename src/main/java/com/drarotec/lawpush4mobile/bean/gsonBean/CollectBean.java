/*
 * Holds one list of collected items of mixed kinds under msg and code; each item records its star
 * id, a content_type, a time string and a title.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 统一分类收藏Bean
 */
public class CollectBean implements Serializable {


    /**
     * msg : ok
     * data : [{"star_id":"5c6523d27fdf3761c4fd1e76","content_type":"art","time":"2019-02-18 16:59:30","title":"wwr98m3hsf6fivhg233mo取决均老基"},{"star_id":"5c650921d3316c279895e2b8","content_type":"case","time":"2019-02-14 17:15:15","title":"门账参当少我干"},{"star_id":"5c4d5c223de3f47ad0ddf3f7","content_type":"code","time":"2019-01-29 18:42:58","title":"挂黏帝内混枯每迹商"},{"star_id":"5c4d5c503de3f47ad0ddf3f7","detail_content":"如何下载停留在化分歧问题解决","content_type":"star","time":"2019-01-29 18:43:50","internal_client":"回答内容回答内容回答内容","title":"如何下载停留在化"}]
     * code : 200
     */

    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * star_id : 5c6523d27fdf3761c4fd1e76
         * content_type : art
         * time : 2019-02-18 16:59:30
         * title : wwr98m3hsf6fivhg233mo取决均老基
         */

        public String star_id;
        /**
         * content_type tells the item kinds apart; the sample uses art, case, code and star.
         */
        public String content_type;
        public String time;
        /**
         * The sample's star item also sends detail_content and internal_client, which have no
         * field here and are dropped.
         */
        public String title;
    }
}
