/*
 * Maps a response of code, msg and a list of DataBean entries. Each entry has an id, a name, an
 * int num count and a PicBean holding a name and url.
 */
package com.drarotec.lawpush4mobile.bean;

import java.util.List;

public class OnLineTypeBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 5800637e6c79563f1f006c79
         * name : 案由
         * num : 8
         */

        public String id;
        public String name;
        public int num;
        public PicBean pic;

        public static class PicBean {

            public String name;
            public String url;
        }
    }
}
